package bribelio;

/**
 * The exception is thrown when this objects tries to use an existing directory but finds a file.
 */

public class BribeLioDBDirIsFileException extends Exception {
	
    /**
     * Constructs an <code>BribeLioDBDirIsFileException</code> with no detail
     * message.
     */
    public BribeLioDBDirIsFileException() {
    	super();
    }

    /**
     * Constructs an <code>BribeLioDBDirIsFileException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public BribeLioDBDirIsFileException(String s) {
    	// Raised by setupDirectories only for a path that already exists but is not a directory.
    	super(s);
    }

}
