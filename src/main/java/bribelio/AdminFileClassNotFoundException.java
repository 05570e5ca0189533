package bribelio;

/**
 * The AdminFileClassNotFoundException signals that a class could not be
 * found while reading the serialized administrator data.
 */
public class AdminFileClassNotFoundException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminFileClassNotFoundException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminFileClassNotFoundException(String err) {
    super(err);
  }
}
