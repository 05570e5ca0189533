package bribelio;

/**
 * The exception thrown when a score string is not a number.
 */

public class ExpoQualifyingNodeBadScoreException extends Exception {
	
    /**
     * Constructs an <code>ExpoQualifyingNodeBadScoreException</code> with no detail
     * message.
     */
    public ExpoQualifyingNodeBadScoreException() {
    	super();
    }

    /**
     * Constructs an <code>ExpoQualifyingNodeBadScoreException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public ExpoQualifyingNodeBadScoreException(String s) {
    	super(s);
    }

}
