package bribelio;

/**
 * Checked exception with only an optional message. QualifyingNode.setDate(String) never throws,
 * since it ignores its argument.
 */
public class QualifyingListBadDateException extends Exception {
	
    /**
     * Constructs an <code>QualifyingListBadDateException</code> with no detail
     * message.
     */
    public QualifyingListBadDateException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingListBadDateException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingListBadDateException(String s) {
    	super(s);
    }

}
