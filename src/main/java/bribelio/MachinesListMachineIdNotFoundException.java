package bribelio;

/**
 * Thrown when no machine has the id.
 */
public class MachinesListMachineIdNotFoundException extends Exception {
	public MachinesListMachineIdNotFoundException() {
		super();
	}
	public MachinesListMachineIdNotFoundException(String s) {
		super(s);
	}
}
