package bribelio;

/**
 * The exception is thrown when this objects tries to use a directory but lacks read permissions.
 */

public class BribeLioDBDirNotReadableException extends Exception {
	
    /**
     * Constructs an <code>BribeLioDBDirNotReadableException</code> with no detail
     * message.
     */
    public BribeLioDBDirNotReadableException() {
    	super();
    }

    /**
     * Constructs an <code>BribeLioDBDirNotReadableException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public BribeLioDBDirNotReadableException(String s) {
    	// Checked only for directories that already existed. A directory just created by mkdir
    	// skips this check.
    	super(s);
    }

}
