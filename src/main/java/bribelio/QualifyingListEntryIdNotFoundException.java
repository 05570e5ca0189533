package bribelio;

/**
 * Checked exception with only a message. It is unrelated by inheritance to
 * QualifyingListBadEntryIdException, so each is caught separately.
 */
public class QualifyingListEntryIdNotFoundException extends Exception {
	
    /**
     * Constructs an <code>QualifyingListEntryIdNotFoundException</code> with no detail
     * message.
     */
    public QualifyingListEntryIdNotFoundException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingListEntryIdNotFoundException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingListEntryIdNotFoundException(String s) {
    	super(s);
    }

}
