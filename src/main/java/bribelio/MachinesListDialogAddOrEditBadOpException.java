package bribelio;

/**
 * Thrown when the add/edit dialog operation is neither New nor Edit.
 */
public class MachinesListDialogAddOrEditBadOpException extends Exception {
	public MachinesListDialogAddOrEditBadOpException() {
		super();
	}
	public MachinesListDialogAddOrEditBadOpException(String s) {
		super(s);
	}
}
