/*
 * Checked exception that addExpo throws when the card id is already listed.
 */
package bribelio;

public class AttendeesListAddExpoCardIdExistsException extends Exception {
	public AttendeesListAddExpoCardIdExistsException() {
		super();
	}
	public AttendeesListAddExpoCardIdExistsException(String s) {
		super(s);
	}
}
