/*
 * Checked exception for card id text that does not parse as an integer.
 */
package bribelio;

public class AttendeesListBadCardIdException extends Exception {
	public AttendeesListBadCardIdException() {
		super();
	}
	public AttendeesListBadCardIdException(String s) {
		super(s);
	}
}
