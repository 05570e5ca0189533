package bribelio;

/**
 * The AdminChangePasswordFailedException is thrown by the changePassword()
 * method in AdminList when the password change fails.
 */
public class AdminChangePasswordFailedException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminChangePasswordFailedException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminChangePasswordFailedException(String err) {
    super(err);
  }
}
