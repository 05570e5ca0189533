/*
 * Checked exception for a card id that is not in the attendees list.
 */
package bribelio;

public class AttendeesListCardIdNotFoundException extends Exception {
	public AttendeesListCardIdNotFoundException() {
		super();
	}
	public AttendeesListCardIdNotFoundException(String s) {
		super(s);
	}
}
