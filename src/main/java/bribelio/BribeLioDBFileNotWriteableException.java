package bribelio;

/**
 * The exception is thrown when this objects tries to use a file but lacks write permissions.
 */

public class BribeLioDBFileNotWriteableException extends Exception {
	
    /**
     * Constructs an <code>BribeLioDBFileNotWriteableException</code> with no detail
     * message.
     */
    public BribeLioDBFileNotWriteableException() {
    	super();
    }

    /**
     * Constructs an <code>BribeLioDBFileNotWriteableException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public BribeLioDBFileNotWriteableException(String s) {
    	// Thrown by writeFile only for an existing file. A missing file is created instead and
    	// never reaches this check.
    	super(s);
    }

}
