/*
 * Checked exception carrying an optional message, with no added state.
 */
package bribelio;

public class AdminFileNoWriteAccessException extends Exception {
  public AdminFileNoWriteAccessException() {
    super();
  }

  public AdminFileNoWriteAccessException(String err) {
    super(err);
  }
}
