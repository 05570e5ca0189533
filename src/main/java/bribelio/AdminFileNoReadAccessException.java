/*
 * Checked exception whose two constructors simply defer to Exception's own.
 */
package bribelio;

public class AdminFileNoReadAccessException extends Exception {
  public AdminFileNoReadAccessException() {
    super();
  }

  public AdminFileNoReadAccessException(String err) {
    super(err);
  }
}
