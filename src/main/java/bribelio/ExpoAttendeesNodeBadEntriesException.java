/*
 * Checked exception, with optional message, thrown when entries text cannot be parsed.
 */
package bribelio;

public class ExpoAttendeesNodeBadEntriesException extends Exception {
    public ExpoAttendeesNodeBadEntriesException() {
        super();
    }

    public ExpoAttendeesNodeBadEntriesException(String s) {
        super(s);
    }
}
