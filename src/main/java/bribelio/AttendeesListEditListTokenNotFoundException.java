/*
 * Checked exception thrown when an edit list entry has no token to read as a card id.
 */
package bribelio;

public class AttendeesListEditListTokenNotFoundException extends Exception {
	public AttendeesListEditListTokenNotFoundException() {
		super();
	}
	public AttendeesListEditListTokenNotFoundException(String s) {
		super(s);
	}
}
