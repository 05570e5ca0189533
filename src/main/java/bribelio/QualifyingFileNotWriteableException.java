package bribelio;

/**
 * The exception is thrown when this objects tries to use a file but lacks write permissions.
 */

public class QualifyingFileNotWriteableException extends Exception {
	
    /**
     * Constructs an <code>QualifyingFileNotWriteableException</code> with no detail
     * message.
     */
    public QualifyingFileNotWriteableException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingFileNotWriteableException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingFileNotWriteableException(String s) {
    	// Same meaning as BribeLioDBFileNotWriteableException but a separate checked type, so each
    	// needs its own catch.
    	super(s);
    }

}
