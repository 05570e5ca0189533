package bribelio;

/**
 * The exception is thrown when this objects tries to use a file but lacks read permissions.
 */

public class BribeLioDBFileNotReadableException extends Exception {
	
    /**
     * Constructs an <code>BribeLioDBFileNotReadableException</code> with no detail
     * message.
     */
    public BribeLioDBFileNotReadableException() {
    	super();
    }

    /**
     * Constructs an <code>BribeLioDBFileNotReadableException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public BribeLioDBFileNotReadableException(String s) {
    	// Thrown by readFile after the exists and directory checks pass. readFileSets ignores it
    	// and uses the backup.
    	super(s);
    }

}
