package bribelio;

/**
 * Checked exception holding only an optional detail message. It adds no fields, so callers
 * identify the failure by type alone.
 */
public class QualifyingListBadScoreException extends Exception {
	
    /**
     * Constructs an <code>QualifyingListBadScoreException</code> with no detail
     * message.
     */
    public QualifyingListBadScoreException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingListBadScoreException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingListBadScoreException(String s) {
    	super(s);
    }

}
