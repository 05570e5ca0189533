/*
 * Checked exception, with optional message, thrown when scanAtLine cannot enable entries.
 */
package bribelio;

public class ExpoAttendeesNodeScanAtLineFailedException extends Exception {
    public ExpoAttendeesNodeScanAtLineFailedException() {
        super();
    }

    public ExpoAttendeesNodeScanAtLineFailedException(String s) {
        super(s);
    }
}
