package bribelio;

/**
 * The exception thrown when a card id string is blank or not a number.
 */

public class QualifyingNodeBadCardIdException extends Exception {
	
    /**
     * Constructs an <code>QualifyingNodeBadCardIdException</code> with no detail
     * message.
     */
    public QualifyingNodeBadCardIdException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingNodeBadCardIdException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingNodeBadCardIdException(String s) {
    	// setCardId uses two messages: one for a blank string, one for text Integer.valueOf cannot
    	// parse.
    	super(s);
    }

}
