package bribelio;

/**
 * Separate from QualifyingNodeBadCardIdException, which QualifyingNode.setCardId throws. A catch
 * for one misses the other.
 */
public class QualifyingListBadCardIdException extends Exception {
	
    /**
     * Constructs an <code>QualifyingListBadCardIdException</code> with no detail
     * message.
     */
    public QualifyingListBadCardIdException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingListBadCardIdException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingListBadCardIdException(String s) {
    	super(s);
    }

}
