package bribelio;

/**
 * The exception is thrown when this objects tries to find a directory but fails.
 */

public class BribeLioDBDirNotFoundException extends Exception {
	
    /**
     * Constructs an <code>BribeLioDBDirNotFoundException</code> with no detail
     * message.
     */
    public BribeLioDBDirNotFoundException() {
    	super();
    }

    /**
     * Constructs an <code>BribeLioDBDirNotFoundException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public BribeLioDBDirNotFoundException(String s) {
    	// Raised by setupDirectories only when createFilesIfMissing is false. With true, the
    	// directory is created instead.
    	super(s);
    }

}
