/*
 * Checked exception; its constructors just forward any message to Exception.
 */
package bribelio;

public class AttendeesFileIsDirException extends Exception {
  public AttendeesFileIsDirException() {
    super();
  }

  public AttendeesFileIsDirException(String err) {
    super(err);
  }
}
