/*
 * Checked exception holding only an optional message, passed unchanged to Exception.
 */
package bribelio;

public class AttendeesFileNotWriteableException extends Exception {
  public AttendeesFileNotWriteableException() {
    super();
  }

  public AttendeesFileNotWriteableException(String err) {
    super(err);
  }
}
