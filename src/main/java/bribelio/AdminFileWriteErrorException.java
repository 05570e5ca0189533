package bribelio;

/**
 * The AdminFileWriteErrorException signals that an error occurred while
 * writing the administrator data.
 */
public class AdminFileWriteErrorException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminFileWriteErrorException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminFileWriteErrorException(String err) {
    super(err);
  }
}
