package bribelio;

/**
 * Plain checked exception with an optional detail message and no extra state. Callers must declare
 * or catch it.
 */
public class QualifyingListDialogAddOrEditExpoBadOpException extends Exception {
	
    /**
     * Constructs an <code>QualifyingListDialogAddOrEditExpoBadOpException</code> with no detail
     * message.
     */
    public QualifyingListDialogAddOrEditExpoBadOpException() {
    	super();
    }

    /**
     * Constructs an <code>QualifyingListDialogAddOrEditExpoBadOpException</code> with
     * the specified detail message.
     *
     * @param s the detail message
     */
    public QualifyingListDialogAddOrEditExpoBadOpException(String s) {
    	super(s);
    }

}
