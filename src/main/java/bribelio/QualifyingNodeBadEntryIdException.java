package bribelio;

/**
 * The exception thrown when an entry id string is not a number.
 */

public class QualifyingNodeBadEntryIdException extends Exception {
	
    /**
     * Constructs an <code>QualifyingNodeBadEntryIdException</code> with no detail
     * message.
     */
    public QualifyingNodeBadEntryIdException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingNodeBadEntryIdException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingNodeBadEntryIdException(String s) {
    	// setEntryId throws this for any text Integer.valueOf rejects, including empty, null, or
    	// space-padded strings.
    	super(s);
    }

}
