/**
 * Checked exception whose constructors forward an optional message to Exception.
 */
public class SerialConnectionException extends Exception {
  public SerialConnectionException(String err) {
    super(err);
  }

  public SerialConnectionException() {
    super();
  }
}
