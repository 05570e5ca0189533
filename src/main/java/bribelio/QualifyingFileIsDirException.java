package bribelio;

/**
 * The exception is thrown when this objects tries to use an existing file but finds a directory.
 */

public class QualifyingFileIsDirException extends Exception {
	
    /**
     * Constructs an <code>QualifyingFileIsDirException</code> with no detail
     * message.
     */
    public QualifyingFileIsDirException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingFileIsDirException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingFileIsDirException(String s) {
    	// Same meaning as BribeLioDBFileIsDirException but a separate checked type, so catching one
    	// does not catch the other.
    	super(s);
    }

}
