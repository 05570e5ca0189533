package bribelio;

/**
 * Separate from QualifyingNodeBadEntryIdException, which QualifyingNode.setEntryId throws. A catch
 * for one misses the other.
 */
public class QualifyingListBadEntryIdException extends Exception {
	
    /**
     * Constructs an <code>QualifyingListBadEntryIdException</code> with no detail
     * message.
     */
    public QualifyingListBadEntryIdException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingListBadEntryIdException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingListBadEntryIdException(String s) {
    	super(s);
    }

}
