/*
 * Checked exception thrown when dialogAddOrEditExpo finds dialogOp set to neither DIALOG_OP_NEW
 * nor DIALOG_OP_EDIT.
 */
package bribelio;

public class AttendeesListDialogAddOrEditExpoBadOpException extends Exception {
	public AttendeesListDialogAddOrEditExpoBadOpException() {
		super();
	}
	public AttendeesListDialogAddOrEditExpoBadOpException(String s) {
		super(s);
	}
}
