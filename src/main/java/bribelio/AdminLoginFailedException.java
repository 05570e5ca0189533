package bribelio;

/**
 * The AdminLoginFailedException is thrown when the user's login has failed.
 * Typically caused by an error in the user name and/or password.
 */
public class AdminLoginFailedException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminLoginFailedException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminLoginFailedException(String err) {
    super(err);
  }
}
