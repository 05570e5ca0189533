package bribelio;

/**
 * The AdminNodeUserNameBlankException class defines an exception that
 * should be thrown when setting a user name. It should be thrown when the
 * entered user name is blank.
 */
public class AdminNodeUserNameBlankException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminNodeUserNameBlankException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminNodeUserNameBlankException(String err) {
    super(err);
  }
}
