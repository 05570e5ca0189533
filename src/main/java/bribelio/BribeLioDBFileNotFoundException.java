package bribelio;

/**
 * The exception is thrown when this objects tries to find a file but fails.
 */

public class BribeLioDBFileNotFoundException extends Exception {
	
    /**
     * Constructs an <code>BribeLioDBFileNotFoundException</code> with no detail
     * message.
     */
    public BribeLioDBFileNotFoundException() {
    	super();
    }

    /**
     * Constructs an <code>BribeLioDBFileNotFoundException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public BribeLioDBFileNotFoundException(String s) {
    	// Thrown by readFile. readFileSets swallows it silently, so a missing main file falls back
    	// to the backup.
    	super(s);
    }

}
