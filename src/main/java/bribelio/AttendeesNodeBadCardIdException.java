/*
 * Checked exception for blank or non-numeric card id text passed to AttendeesNode.
 */
package bribelio;

public class AttendeesNodeBadCardIdException extends Exception {
	public AttendeesNodeBadCardIdException() {
		super();
	}
	public AttendeesNodeBadCardIdException(String s) {
		super(s);
	}
}
