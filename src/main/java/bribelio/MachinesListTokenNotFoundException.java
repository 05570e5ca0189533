package bribelio;

/**
 * Thrown when a list entry holds no token to read the machine id from.
 */
public class MachinesListTokenNotFoundException extends Exception {
	public MachinesListTokenNotFoundException() {
		super();
	}
	public MachinesListTokenNotFoundException(String s) {
		super(s);
	}
}
