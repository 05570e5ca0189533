package bribelio;

/**
 * Thrown for a blank or non-numeric machine id string.
 */
public class MachinesNodeBadMachineIdException extends Exception {
	public MachinesNodeBadMachineIdException() {
		super();
	}
	public MachinesNodeBadMachineIdException(String s) {
		super(s);
	}
}
