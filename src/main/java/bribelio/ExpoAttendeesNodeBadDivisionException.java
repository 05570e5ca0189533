/*
 * Checked exception, with optional message, thrown when a division number or name is rejected.
 */
package bribelio;

public class ExpoAttendeesNodeBadDivisionException extends Exception {
    public ExpoAttendeesNodeBadDivisionException() {
        super();
    }

    public ExpoAttendeesNodeBadDivisionException(String s) {
        super(s);
    }
}
