package bribelio;

/**
 * The AdminListAddPasswordsNotSameException class specifies an exception that
 * should be thrown when adding a username and password. It should be thrown
 * when the entered password does not match the verify password field.
 */
public class AdminListAddPasswordsNotSameException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminListAddPasswordsNotSameException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminListAddPasswordsNotSameException(String err) {
    super(err);
  }
}
