/*
 * Checked exception with an optional message passed directly to Exception.
 */
package bribelio;

public class AdminFileIsDirectoryException extends Exception {
  public AdminFileIsDirectoryException() {
    super();
  }

  public AdminFileIsDirectoryException(String err) {
    super(err);
  }
}
