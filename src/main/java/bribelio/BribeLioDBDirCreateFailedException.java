package bribelio;

/**
 * The exception is thrown when this objects tries to create a directory but fails.
 */

public class BribeLioDBDirCreateFailedException extends Exception {
	
    /**
     * Constructs an <code>BribeLioDBDirCreateFailedException</code> with no detail
     * message.
     */
    public BribeLioDBDirCreateFailedException() {
    	super();
    }

    /**
     * Constructs an <code>BribeLioDBDirCreateFailedException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public BribeLioDBDirCreateFailedException(String s) {
    	// setupDirectories passes a message with the quoted directory path. mkdir also fails when
    	// the parent directory is absent.
    	super(s);
    }

}
