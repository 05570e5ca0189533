package bribelio;

/**
 * The AdminNodePasswordTooShortException class defines an exception that
 * should be thrown when adding a username and password, or performing a
 * password reset. It should be thrown when the entered password is shorter
 * than AdminNode.ADMIN_PASSWORD_LENGTH_MIN characters long.
 */
public class AdminNodePasswordTooShortException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminNodePasswordTooShortException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminNodePasswordTooShortException(String err) {
    super(err);
  }

}
