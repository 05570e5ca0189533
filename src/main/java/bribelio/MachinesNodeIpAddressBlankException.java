package bribelio;

/**
 * Thrown for a blank IP address.
 */
public class MachinesNodeIpAddressBlankException extends Exception {
	public MachinesNodeIpAddressBlankException() {
		super();
	}
	public MachinesNodeIpAddressBlankException(String s) {
		super(s);
	}
}
