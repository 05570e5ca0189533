package bribelio;

/**
 * Shares no supertype with the delete/restore-list variant beyond Exception, so a handler for one
 * misses the other.
 */
public class QualifyingListEditListTokenNotFoundException extends Exception {
	
    /**
     * Constructs an <code>QualifyingListEditListTokenNotFoundException</code> with no detail
     * message.
     */
    public QualifyingListEditListTokenNotFoundException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingListEditListTokenNotFoundException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingListEditListTokenNotFoundException(String s) {
    	super(s);
    }

}
