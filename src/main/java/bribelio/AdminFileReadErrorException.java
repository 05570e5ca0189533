package bribelio;

/**
 * The AdminFileReadErrorException signals that an error occurred while
 * reading the administrator data.
 */
public class AdminFileReadErrorException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminFileReadErrorException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminFileReadErrorException(String err) {
    super(err);
  }
}
