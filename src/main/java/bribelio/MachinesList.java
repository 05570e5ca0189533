package bribelio;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * Holds one tournament's machine nodes, in insertion order, found by machine id or by IP address.
 * The machines server answers only packets from an address on this list. Deleting only marks a
 * node; deleteAllMarkedNodes removes the marked ones.
 */
public class MachinesList {
	public static final int DIALOG_OP_NULL = 0;
	public static final int DIALOG_OP_NEW = 1;
	public static final int DIALOG_OP_EDIT = 2;

	private Vector machinesVector = new Vector();
	/**
	 * Static, so one dialog mode is shared by every instance. It starts as DIALOG_OP_NULL, which
	 * dialogAddOrEdit rejects.
	 */
	private static int dialogOp = DIALOG_OP_NULL;

	public MachinesList() {
		machinesVector = new Vector();
	}
	public MachinesList(Vector machinesVector) {
		this.machinesVector = machinesVector;
	}
	/**
	 * With neither the machines file nor its backup present, it returns an empty vector.
	 */
	public synchronized Vector setup(String tournamentName, boolean createFilesIfMissing) {
		File machinesFile = new File(BribeLioDB.getMachinesFileName(tournamentName));
		File machinesBackupFile = new File(BribeLioDB.getMachinesBackupFileName(tournamentName));
		File machinesValFile = new File(BribeLioDB.getMachinesValFileName(tournamentName));
		File machinesValBackupFile = new File(BribeLioDB.getMachinesValBackupFileName(tournamentName));
		Vector vector = new Vector();
		System.out.println("Called MachinesList.setup");
		if (machinesFile.exists() || machinesBackupFile.exists()) {
			System.out.println("Machines file(s) exist.");
			vector = (Vector) BribeLioDB.readFileSets(machinesFile, machinesValFile, machinesBackupFile, machinesValBackupFile);
		}
		else {
			// No machines data, so stale validation files are removed.
			if (machinesValFile.exists()) {
				if (!machinesValFile.delete()) {
					System.out.println("Unable to delete \"" + machinesValFile.getPath() + "\" (machines validation file).");
				}
			}
			if (machinesValBackupFile.exists()) {
				if (!machinesValBackupFile.delete()) {
					System.out.println("Unable to delete \"" + machinesValBackupFile.getPath() + "\" (machines validation file).");
				}
			}
		}
		return vector;
	}
	/**
	 * An IOException is rethrown as a plain Exception.
	 */
	public synchronized void save(String tournamentName) throws Exception {
		File machinesFile = new File(BribeLioDB.getMachinesFileName(tournamentName));
		File machinesValFile = new File(BribeLioDB.getMachinesValFileName(tournamentName));
		File machinesBackupFile = new File(BribeLioDB.getMachinesBackupFileName(tournamentName));
		File machinesValBackupFile = new File(BribeLioDB.getMachinesValBackupFileName(tournamentName));
		try {
			BribeLioDB.writeFileSets(machinesFile, machinesValFile, machinesBackupFile, machinesValBackupFile, machinesVector);
			System.out.println("Successfully wrote Machines Data to files.");
		}
		catch(IOException ex1) {
			throw new Exception("Unable to save machines file(s).");
		}
	}
	/**
	 * mkdir creates only the last level, so backupSubDirectoryName must already exist. Only the
	 * data file is written.
	 */
	public synchronized void saveBackup(String backupSubDirectoryName, String currentTournamentName) throws Exception {
		String directoryName = backupSubDirectoryName + File.separator + currentTournamentName;
		System.out.println("MachinesList.saveBackup - " + directoryName);
		File directory = new File(directoryName);
		if (!directory.exists()) {
			if (!directory.mkdir()) {
				throw new Exception("Directory \"" + directory.getPath() + "\" cannot be created.");
			}
		}
		else if (!directory.isDirectory()) {
				throw new Exception("Directory \"" + directory.getPath()
										+ "\" cannot be traversed, it is a file, not a directory.");
		}
		else if (!directory.canRead()) {
				throw new Exception("Directory \"" + directory.getPath()
										+ "\" has no read permissions set.");
		}
		File backupFile = new File(directoryName + File.separator + "machines.dat");
		BribeLioDB.writeFileSets(backupFile, null, null, null, machinesVector);
	}
	/**
	 * The address is compared as written, e.g. "127.0.0.2" as InetAddress.getHostAddress gives it.
	 */
	public synchronized MachinesNode getMachinesNode(String ipAddress) throws MachinesListIpAddressNotFoundException {
		for (int i=0; i<machinesVector.size(); i++) {
			MachinesNode machinesNode = (MachinesNode) machinesVector.elementAt(i);
			if (machinesNode.getIpAddress().equals(ipAddress)) {
				return machinesNode;
			}
		}
		throw new MachinesListIpAddressNotFoundException("Unable to locate IP address " + ipAddress + ".");
	}
	public synchronized MachinesNode getMachinesNode(int machineId) throws MachinesListMachineIdNotFoundException {
		return (MachinesNode) machinesVector.elementAt(getMachineIdElementIndex(machineId));
	}
	private synchronized int getMachineIdElementIndex(int machineId) throws MachinesListMachineIdNotFoundException {
		for (int i=0; i<machinesVector.size(); i++) {
			if (machineId == ((MachinesNode) machinesVector.elementAt(i)).getMachineId()) {
				return i;
			}
		}
		throw new MachinesListMachineIdNotFoundException("Unable to locate machine id " + machineId + ".");
	}
	public void setDialogOp(int op) {
		dialogOp = op;
	}
	/**
	 * The node is built first, so a bad id or a blank address fails before any lookup. New refuses
	 * an id already on the list (marked nodes included); Edit replaces the node with that id.
	 */
	public synchronized void dialogAddOrEdit(String machineId, String ipAddress)
		throws MachinesNodeBadMachineIdException, MachinesNodeIpAddressBlankException,
		       MachinesListMachineIdExistsException, MachinesListMachineIdNotFoundException,
		       MachinesListDialogAddOrEditBadOpException {
		MachinesNode machinesNode = new MachinesNode(machineId, ipAddress);
		if (dialogOp == DIALOG_OP_NEW) {
			try {
				getMachineIdElementIndex(machinesNode.getMachineId());
			}
			catch (MachinesListMachineIdNotFoundException ex) {
				// Id not found, so add it to the list.
				machinesVector.add(machinesNode);
				return;
			}
			throw new MachinesListMachineIdExistsException("Unable to add machine " + machinesNode.getMachineId() + ", already exists in machine list.");
		}
		else if (dialogOp == DIALOG_OP_EDIT) {
			machinesVector.setElementAt(machinesNode, getMachineIdElementIndex(machinesNode.getMachineId()));
		}
		else {
			throw new MachinesListDialogAddOrEditBadOpException("Internal error - unknown machines add/edit dialog operation.");
		}
	}
	/**
	 * Only marks the node. deleteAllMarkedNodes removes it and clearAllMarkedNodes undoes the mark.
	 */
	public synchronized void delete(int machineId) throws MachinesListMachineIdNotFoundException {
		getMachinesNode(machineId).setMarkedForDelete(true);
	}
	public synchronized void clearAllMarkedNodes() {
		for (int i=0; i<machinesVector.size(); i++) {
			((MachinesNode) machinesVector.elementAt(i)).setMarkedForDelete(false);
		}
	}
	public synchronized void deleteAllMarkedNodes() {
		int i=0;
		while (i < machinesVector.size()) {
			if (((MachinesNode) machinesVector.elementAt(i)).getMarkedForDelete()) {
				// The next element has moved to index i.
				machinesVector.removeElementAt(i);
			}
			else {
				i++;
			}
		}
	}
	/**
	 * Entries read "id - address", in list order.
	 */
	public synchronized DefaultListModel getEditListModel() {
		DefaultListModel defaultListModel = new DefaultListModel();
		for (int i=0; i<machinesVector.size(); i++) {
			MachinesNode machinesNode = (MachinesNode) machinesVector.elementAt(i);
			defaultListModel.addElement(machinesNode.getMachineId() + " - " + machinesNode.getIpAddress());
		}
		return defaultListModel;
	}
	/**
	 * Same entries as getEditListModel, but nodes already marked for delete are left out.
	 */
	public synchronized DefaultListModel getDeleteListModel() {
		DefaultListModel defaultListModel = new DefaultListModel();
		for (int i=0; i<machinesVector.size(); i++) {
			MachinesNode machinesNode = (MachinesNode) machinesVector.elementAt(i);
			if (!machinesNode.getMarkedForDelete()) {
				defaultListModel.addElement(machinesNode.getMachineId() + " - " + machinesNode.getIpAddress());
			}
		}
		return defaultListModel;
	}
	/**
	 * The first whitespace-separated token is the machine id. An empty or all-blank entry throws.
	 */
	public static String getListEntryIdToken(String listElement) throws MachinesListTokenNotFoundException {
		StringTokenizer st = new StringTokenizer(listElement);
		if (!st.hasMoreTokens()) {
			throw new MachinesListTokenNotFoundException("Internal error - unable to tokenize list entry \""
					+ listElement + "\"");
		}
		return st.nextToken();
	}
}
