package bribelio;

/**
 * The exception is thrown when this objects tries to use an existing file but finds a directory.
 */

public class BribeLioDBFileIsDirException extends Exception {
	
    /**
     * Constructs an <code>BribeLioDBFileIsDirException</code> with no detail
     * message.
     */
    public BribeLioDBFileIsDirException() {
    	super();
    }

    /**
     * Constructs an <code>BribeLioDBFileIsDirException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public BribeLioDBFileIsDirException(String s) {
    	// Both readFile and writeFile throw this. writeFile checks it only when the path already
    	// exists.
    	super(s);
    }

}
