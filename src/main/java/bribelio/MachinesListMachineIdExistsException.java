package bribelio;

/**
 * Thrown when a new machine's id is already on the list.
 */
public class MachinesListMachineIdExistsException extends Exception {
	public MachinesListMachineIdExistsException() {
		super();
	}
	public MachinesListMachineIdExistsException(String s) {
		super(s);
	}
}
