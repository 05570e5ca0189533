package bribelio;

import java.io.Serializable;

/**
 * One pinball machine of a tournament: its id and the IP address its packets come from. It is
 * serialized into the machines files, so the serialVersionUID must stay fixed for saved data to
 * load.
 */
public class MachinesNode implements Serializable {
	private static final long serialVersionUID = 1L;

	private int machineId;
	private String ipAddress;
	private boolean markedForDelete;

	/**
	 * Both strings are trimmed. A blank or non-numeric id, or a blank address, throws before
	 * anything is kept.
	 */
	public MachinesNode(String machineId, String ipAddress)
			throws MachinesNodeBadMachineIdException, MachinesNodeIpAddressBlankException {
		String id = machineId.trim();
		if (id.length() == 0) {
			throw new MachinesNodeBadMachineIdException("The machine id cannot be blank.");
		}
		try {
			this.machineId = Integer.valueOf(id).intValue();
		}
		catch (NumberFormatException ex) {
			throw new MachinesNodeBadMachineIdException("Unable to convert machine id \"" + machineId + "\" to a number.");
		}
		this.ipAddress = ipAddress.trim();
		if (this.ipAddress.length() == 0) {
			throw new MachinesNodeIpAddressBlankException("The IP address cannot be blank.");
		}
		markedForDelete = false;
	}
	public int getMachineId() {
		return machineId;
	}
	public String getIpAddress() {
		return ipAddress;
	}
	public boolean getMarkedForDelete() {
		return markedForDelete;
	}
	public void setMarkedForDelete(boolean markedForDelete) {
		this.markedForDelete = markedForDelete;
	}
}
