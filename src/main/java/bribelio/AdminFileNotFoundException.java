package bribelio;

/**
 * The AdminFileNotFoundException signals that the administrator data file
 * could not be found.
 */
public class AdminFileNotFoundException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminFileNotFoundException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminFileNotFoundException(String err) {
    super(err);
  }
}
