package bribelio;

/**
 * Thrown when no machine of the active tournament has the IP address, so its packets are dropped.
 */
public class MachinesListIpAddressNotFoundException extends Exception {
	public MachinesListIpAddressNotFoundException() {
		super();
	}
	public MachinesListIpAddressNotFoundException(String s) {
		super(s);
	}
}
