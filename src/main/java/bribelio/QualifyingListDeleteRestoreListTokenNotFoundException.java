package bribelio;

/**
 * Checked exception with only an optional message. It is unrelated by inheritance to the edit-list
 * variant, so each needs its own catch.
 */
public class QualifyingListDeleteRestoreListTokenNotFoundException extends Exception {
	
    /**
     * Constructs an <code>QualifyingListDeleteRestoreListTokenNotFoundException</code> with no detail
     * message.
     */
    public QualifyingListDeleteRestoreListTokenNotFoundException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingListDeleteRestoreListTokenNotFoundException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingListDeleteRestoreListTokenNotFoundException(String s) {
    	super(s);
    }

}
