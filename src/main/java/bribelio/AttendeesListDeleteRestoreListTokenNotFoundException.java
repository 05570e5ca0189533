/*
 * Checked exception thrown when a delete/restore list entry has no token to read as a card id.
 */
package bribelio;

public class AttendeesListDeleteRestoreListTokenNotFoundException extends Exception {
	public AttendeesListDeleteRestoreListTokenNotFoundException() {
		super();
	}
	public AttendeesListDeleteRestoreListTokenNotFoundException(String s) {
		super(s);
	}
}
