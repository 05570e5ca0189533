/*
 * Keeps one tournament's attendee records as AttendeesNode objects in a Vector. It loads and saves
 * them as BribeLioDB file sets, and finds, adds, edits, marks and lists them by integer card id.
 * Deletion has two phases: delete and restore only set marks, then deleteRestoreAllMarkedNodes
 * applies them and clearAllMarkedNodes drops them. The list models build strings that begin with
 * the zero-padded card id, which the two token methods pull back out for a later lookup. dialogOp
 * is static, so it is shared by all instances, and it must be set with setDialogOp before
 * dialogAddOrEditExpo is called.
 */
package bribelio;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class AttendeesList {
	/**
	 * These are the values of dialogOp that dialogAddOrEditExpo checks; DIALOG_OP_NULL, or any
	 * other unlisted value, makes it throw.
	 */
	public static final int DIALOG_OP_NULL = 0;
	public static final int DIALOG_OP_NEW = 1;
	public static final int DIALOG_OP_EDIT = 2;

	/**
	 * Each lookup scans this Vector from index 0 and compares int card ids, so the cost grows with
	 * the list size.
	 */
	private Vector attendeesVector = new Vector();
	/**
	 * Because this field is static, a value set for one dialog stays in force for every
	 * AttendeesList until setDialogOp is called again.
	 */
	private static int dialogOp = DIALOG_OP_NULL;
	
	public AttendeesList() {
		attendeesVector = new Vector();
	}
	/**
	 * The given Vector is stored by reference and not copied, so changes made through either
	 * reference are seen by both.
	 */
	public AttendeesList(Vector attendeesVector) {
		this.attendeesVector = attendeesVector;
	}
	public synchronized boolean isEmpty() {
		return attendeesVector.isEmpty();
	}
	/**
	 * Returns the tournament's attendee Vector. If the main or backup data file exists,
	 * readFileSets reads the file set. If neither exists, it returns an empty Vector after
	 * deleting any leftover validation files; a failed delete is only logged.
	 */
	public static synchronized Vector setup(String tournamentName, boolean createFilesIfMissing) {
		File attendeesFile = new File(BribeLioDB.getAttendeesFileName(tournamentName));
		File attendeesBackupFile =new File(BribeLioDB.getAttendeesBackupFileName(tournamentName));
		File attendeesValFile = new File(BribeLioDB.getAttendeesValFileName(tournamentName));
		File attendeesValBackupFile = new File(BribeLioDB.getAttendeesValBackupFileName(tournamentName));
		Vector vector = new Vector();
		System.out.println("Called AttendeesList.setup");
		if (attendeesFile.exists() || attendeesBackupFile.exists()) {
			System.out.println("Attendees file(s) exist.");
			// The object from readFileSets is cast to Vector, so any other type throws
			// ClassCastException here.
			vector = (Vector) BribeLioDB.readFileSets(attendeesFile, attendeesValFile, attendeesBackupFile, attendeesValBackupFile);
		}
		else {
			// No attendees data, so stale validation files are removed.
			if (attendeesValFile.exists()) {
				if (!attendeesValFile.delete()) {
					System.out.println("Unable to delete \"" + attendeesValFile.getPath() + "\" (attendees validation file).");
				}
			}
			if (attendeesValBackupFile.exists()) {
				if (!attendeesValBackupFile.delete()) {
					System.out.println("Unable to delete \"" + attendeesValBackupFile.getPath() + "\" (attendees validation file).");
				}
			}
		}
		return vector;
	}
	/**
	 * Writes the whole Vector to the tournament's main, validation and backup files. An
	 * IOException is rethrown as a plain Exception with a fixed message, and the cause's text is
	 * not carried over.
	 */
	public synchronized void save(String tournamentName) throws Exception, AttendeesFileNotWriteableException, AttendeesFileIsDirException {
		File attendeesFile = new File(BribeLioDB.getAttendeesFileName(tournamentName));
		File attendeesValFile = new File(BribeLioDB.getAttendeesValFileName(tournamentName));
		File attendeesBackupFile = new File(BribeLioDB.getAttendeesBackupFileName(tournamentName));
		File attendeesValBackupFile = new File(BribeLioDB.getAttendeesValBackupFileName(tournamentName));
		try {
			BribeLioDB.writeFileSets(attendeesFile, attendeesValFile, attendeesBackupFile, attendeesValBackupFile, attendeesVector);
			System.out.println("Successfully wrote Attendees Data to files.");
		}
		catch(IOException ex1) {
			throw new Exception("Unable to save attendees file(s).");
		}
	} // end save function
	/**
	 * Does nothing when TournamentsList reports no current tournament (null).
	 */
	public synchronized void saveCurrent() throws Exception {
		String currentTournamentName = TournamentsList.getCurrentTournamentName();
		if (currentTournamentName != null) {
			save(currentTournamentName);
		}
	}
	/**
	 * Writes attendees.dat into backupSubDirectoryName/currentTournamentName. mkdir creates only
	 * that last folder, so backupSubDirectoryName must already exist. Only the data file is
	 * written, because the validation and backup file arguments are passed as null.
	 */
	public synchronized void saveBackup(String backupSubDirectoryName, String currentTournamentName) throws Exception {
		String directoryName = backupSubDirectoryName + File.separator + currentTournamentName;
		System.out.println("AttendeesList.saveBackup - " + directoryName);
		File directory = new File(directoryName);
		// The branches run in order: create the folder if it is missing, reject a plain file, then
		// reject a folder that cannot be read. Each failure throws before any write.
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
		File backupFile = new File(directoryName + File.separator + "attendees.dat");
	    BribeLioDB.writeFileSets(backupFile, null, null, null, attendeesVector);
	}
	/**
	 * Parses the text with Integer.valueOf and then uses the int overload. For example, "0042"
	 * finds card 42, but " 42" with a space or null fails to parse and becomes
	 * AttendeesListBadCardIdException.
	 */
	public synchronized AttendeesNode getAttendeesNode(String cardId) 
	    throws AttendeesListCardIdNotFoundException, AttendeesListBadCardIdException {
	    AttendeesNode attendeesNode = null;
	    try {
	    	int i = Integer.valueOf(cardId).intValue();
	    	attendeesNode = getAttendeesNode(i);
	    }
	    catch (NumberFormatException ex) {
	    	throw new AttendeesListBadCardIdException("Unable to convert card id character string \"" + cardId + "\" to a number.");
	    }
	    return attendeesNode;
	}
	/**
	 * Returns the first node with a matching id. If nothing matches, the loop ends with i equal to
	 * size and the not-found exception is thrown, rather than returning the last node examined.
	 */
	public synchronized AttendeesNode getAttendeesNode(int cardId) 
	    throws AttendeesListCardIdNotFoundException {
	    AttendeesNode attendeesNode = null;
		// Find the card id [the slow way].
	    // Start at first element and walk the vector.
	    if (attendeesVector == null) {
	    	System.out.println("AttendeesVector is NULL!");
	    }
	    int i=0;
	    while (i < attendeesVector.size()) {
	    	attendeesNode = (AttendeesNode) attendeesVector.elementAt(i);
	    	if (cardId == attendeesNode.getCardId()) {
	    		break;
	    	}
	    	else {
	    		i++;
	    	}
	    }
	    if (i >= attendeesVector.size()) {
	    	throw new AttendeesListCardIdNotFoundException("Unable to locate card id " + cardId + ".");
	    }
	    return attendeesNode;
	}

	/**
	 * Uses the same linear scan as getAttendeesNode(int) but returns the element's index instead
	 * of the node.
	 */
	private synchronized int getCardIdElementIndex(int cardId) 
	    throws AttendeesListCardIdNotFoundException {
	    AttendeesNode attendeesNode;
		// Find the card id [the slow way].
	    // Start at first element and walk the vector.
	    int i=0;
	    while (i < attendeesVector.size()) {
	    	attendeesNode = (AttendeesNode) attendeesVector.elementAt(i);
	    	if (cardId == attendeesNode.getCardId()) {
	    		break;
	    	}
	    	else {
	    		i++;
	    	}
	    }
	    if (i >= attendeesVector.size()) {
	    	throw new AttendeesListCardIdNotFoundException("Unable to locate card id " + cardId + ".");
	    }
	    return i;
	}

	/**
	 * The node is built first, so bad card id, division or entries text fails before any lookup.
	 * The card must exist in CardsList; otherwise CardsListCardIdNotFoundException propagates and
	 * nothing is added.
	 */
	public synchronized void addExpo(String cardId, String divisionName, String entriesPurchased, String entriesRemaining, String entriesEnabled)
			throws CardsListCardIdNotFoundException, AttendeesListAddExpoCardIdExistsException,
			       AttendeesListBadCardIdException, AttendeesNodeBadCardIdException,
			       ExpoAttendeesNodeBadDivisionException, ExpoAttendeesNodeBadEntriesException {
		ExpoAttendeesNode expoAttendeesNode = new ExpoAttendeesNode (cardId, divisionName, entriesPurchased, entriesRemaining, entriesEnabled);
		try {
			// First, make sure the cardId exists in the card list.
			CardsList.getCardsNode(expoAttendeesNode.getCardId());
			// Next, look for the card in the attendees list with the same id.
			getAttendeesNode(cardId);
			throw new AttendeesListAddExpoCardIdExistsException("Unable to add attendee \"" + cardId + "\", already exists in attendee list.");
		}
		catch (AttendeesListCardIdNotFoundException ex) {
			// Card not found, so add it to the list.
		    attendeesVector.add(expoAttendeesNode);
		}
	}

	/**
	 * Builds a new node from the text and puts it in place of the element with the same card id,
	 * at the same index. Every element examined is cast to ExpoAttendeesNode, so another
	 * AttendeesNode subclass placed before the match throws ClassCastException.
	 */
	public synchronized void editExpo(String cardId, String divisionName, String entriesBought, String entriesRemaining, String entriesEnabled)
			throws ExpoAttendeesNodeBadEntriesException, ExpoAttendeesNodeBadDivisionException,
			AttendeesListCardIdNotFoundException, AttendeesNodeBadCardIdException, AttendeesListBadCardIdException {
		ExpoAttendeesNode expoAttendeesNode1 = new ExpoAttendeesNode (cardId, divisionName, entriesBought, entriesRemaining, entriesEnabled);
		ExpoAttendeesNode expoAttendeesNode2;
		int i=0;
		// Start at first element and walk the vector.
		while (i < attendeesVector.size()) {
			expoAttendeesNode2 = (ExpoAttendeesNode) attendeesVector.elementAt(i);
			if (expoAttendeesNode1.getCardId() == expoAttendeesNode2.getCardId()) {
				attendeesVector.setElementAt(expoAttendeesNode1, i);
				break;
			}
			i++;
		}
		// i reaches size only when no match broke out of the loop.
		if (i >= attendeesVector.size()) {
			throw new AttendeesListCardIdNotFoundException("Unable to locate card id " + expoAttendeesNode1.getCardId());
		}
	}
	public static void setDialogOp(int op) {
		dialogOp = op;
	}
	/**
	 * Sends the call to addExpo or editExpo depending on the static dialogOp value.
	 */
	public synchronized void dialogAddOrEditExpo(String cardId, String divisionName, String entriesBought, String entriesRemaining, String entriesEnabled)
		throws CardsListCardIdNotFoundException, AttendeesListDialogAddOrEditExpoBadOpException,
		       AttendeesListCardIdNotFoundException, ExpoAttendeesNodeBadEntriesException, 
		       ExpoAttendeesNodeBadDivisionException, AttendeesNodeBadCardIdException,
		       AttendeesListBadCardIdException, AttendeesListAddExpoCardIdExistsException {
		if (dialogOp == DIALOG_OP_NEW) {
			addExpo(cardId, divisionName, entriesBought, entriesRemaining, entriesEnabled);
		}
		else if (dialogOp == DIALOG_OP_EDIT) {
			editExpo(cardId, divisionName, entriesBought, entriesRemaining, entriesEnabled);
		}
		else {
			throw new AttendeesListDialogAddOrEditExpoBadOpException("Internal error - unknown expo attendees add/edit dialog operation.");
		}
	}
	/**
	 * The node returned is the same object stored in the Vector, so the purchase changes the list
	 * directly. The cast assumes the node is an ExpoAttendeesNode.
	 */
	public synchronized void entryPurchaseExpo(String cardId, String entriesBought) throws
            ExpoAttendeesNodeBadEntriesException, AttendeesListBadCardIdException, AttendeesListCardIdNotFoundException {
		ExpoAttendeesNode expoAttendeeNode = (ExpoAttendeesNode) getAttendeesNode(cardId);
		expoAttendeeNode.entryPurchase(entriesBought);
	}
	/**
	 * Like entryPurchaseExpo, this changes the stored node in place through the same cast.
	 */
	public synchronized void scanAtLineExpo(String cardId)
			throws ExpoAttendeesNodeScanAtLineFailedException, ExpoAttendeesNodeBadEntriesException,
                   AttendeesListBadCardIdException, AttendeesListCardIdNotFoundException {
		ExpoAttendeesNode expoAttendeeNode = (ExpoAttendeesNode) getAttendeesNode(cardId);
		expoAttendeeNode.scanAtLine();
	}
	/**
	 * The restore mark is cleared so deleteRestoreAllMarkedNodes acts on the delete. A permanent
	 * delete clears any earlier soft-delete mark, which would otherwise be checked first.
	 */
	public synchronized void delete(String cardId, boolean permanentDelete) throws AttendeesListBadCardIdException, AttendeesListCardIdNotFoundException {
		AttendeesNode attendeesNode = getAttendeesNode(cardId);
		attendeesNode.setMarkedForRestore(false);
		if (permanentDelete) {
			attendeesNode.setMarkedForDelete(false);
			attendeesNode.setMarkedForPermanentDelete(true);
		}
		else {
			attendeesNode.setMarkedForDelete(true);
		}
	}
	/**
	 * Both delete marks are cleared, so deleteRestoreAllMarkedNodes restores the node.
	 */
	public synchronized void restore(String cardId) throws AttendeesListBadCardIdException, AttendeesListCardIdNotFoundException {
		AttendeesNode attendeesNode = getAttendeesNode(cardId);
		attendeesNode.setMarkedForDelete(false);
		attendeesNode.setMarkedForPermanentDelete(false);
		attendeesNode.setMarkedForRestore(true);
	}
	/**
	 * Removes every pending mark but leaves the deleted flag alone, so each node keeps the state
	 * last applied.
	 */
	public synchronized void clearAllMarkedNodes() {
		int i=0;
		// Start at first element and walk the vector.
		while (i < attendeesVector.size()) {
			AttendeesNode attendeesNode = (AttendeesNode) attendeesVector.elementAt(i);
			attendeesNode.setMarkedForDelete(false);
			attendeesNode.setMarkedForRestore(false);
			attendeesNode.setMarkedForPermanentDelete(false);
			i++;
		}
	}
	/**
	 * For each node, checks in priority order and runs only the first branch that applies: a
	 * delete mark sets deleted, a permanent-delete mark removes the node, and a restore mark
	 * clears deleted. For example, with [A permanent, B delete], A is removed, B moves to index 0
	 * and is handled without i advancing.
	 */
	public synchronized void deleteRestoreAllMarkedNodes() {
		int i=0;
		// Start at first element and walk the vector.
		while (i < attendeesVector.size()) {
			AttendeesNode attendeesNode = (AttendeesNode) attendeesVector.elementAt(i);
			if (attendeesNode.getMarkedForDelete()) {
				attendeesNode.setMarkedForDelete(false);
				attendeesNode.setMarkedForPermanentDelete(false);
				attendeesNode.setMarkedForRestore(false);
				attendeesNode.setDeleted(true);
			}
			else if (attendeesNode.getMarkedForPermanentDelete()) {
				attendeesVector.removeElementAt(i);
				// The next element has moved to index i.
				continue;
			}
			else if (attendeesNode.getMarkedForRestore()) {
				attendeesNode.setMarkedForDelete(false);
				attendeesNode.setMarkedForPermanentDelete(false);
				attendeesNode.setMarkedForRestore(false);
				attendeesNode.setDeleted(false);
			}
			i++;
		}
	}
	/**
	 * Shows only nodes whose deleted flag is false, each as padded id, " - ", then the node's edit
	 * string. The pad width is measured over all nodes, including deleted ones.
	 */
	public DefaultListModel getEditListModel() {
	    	DefaultListModel defaultListModel = new DefaultListModel();
	    	AttendeesNode attendeesNode;
	    	String cardId;
	    	String listString;
	    	int cardIdLength;
	    	int maxCardIdLength = 0;
	    	Vector v = new Vector();
			// Start at first element and walk the vector.
	    	for (int i=0; i<attendeesVector.size(); i++) {
				attendeesNode = (AttendeesNode) attendeesVector.elementAt(i);
		    	// Skip deleted cards.
		    	if (!attendeesNode.getDeleted()) {
		    		v.addElement(attendeesNode);
		    	}
		    	cardId = String.valueOf(attendeesNode.getCardId());
		    	cardIdLength = cardId.length();
		    	if (cardIdLength > maxCardIdLength) {
		    		maxCardIdLength = cardIdLength;
		    	}
			}
	    	int i=0;
			while (i<v.size()) {
				attendeesNode = (AttendeesNode) v.elementAt(i);
		    	cardId = String.valueOf(attendeesNode.getCardId());
				cardIdLength = cardId.length();
				// Left-pads with zeros to the widest id. For example, ids 7 and 1234 give "0007"
				// and "1234", even if card 1234 is deleted and not shown.
				for (int j=0; j<maxCardIdLength-cardIdLength; j++) {
					cardId = "0" + cardId;
				}
		    	listString = cardId + " - " + attendeesNode.getEditListString();
		    	// Here i always equals the model's current size, so each insert appends.
		    	defaultListModel.insertElementAt(listString, i);
				i++;
			}
	    	return defaultListModel;
	}
	/**
	 * Returns the first whitespace-separated token, which for getEditListModel entries is the
	 * padded card id. getAttendeesNode(String) accepts it because leading zeros parse, for example
	 * "0007" to 7. An empty or all-whitespace entry throws.
	 */
	public static String getEditListEntryIdToken(String listElement) throws 
	AttendeesListEditListTokenNotFoundException {
		String s = new String();
    	StringTokenizer st = new StringTokenizer(listElement);
    	if (st.hasMoreTokens()) {
    		s = st.nextToken();
    	}
    	else {
    		throw new AttendeesListEditListTokenNotFoundException("Internal error - unable to tokenize list entry \""
    				+ listElement + "\"");
    	}
    	return s;
	}
	/**
	 * A node is shown if it is marked for restore, or if it is not marked for permanent delete and
	 * either filterDeleted is false or the node is neither marked for delete nor deleted. The pad
	 * width here is measured only over the shown nodes.
	 */
	public DefaultListModel getDeleteRestoreListModel(boolean filterDeleted) {
	    	DefaultListModel defaultListModel = new DefaultListModel();
	    	AttendeesNode attendeesNode;
	    	String cardId, listString, ds;
	    	int cardIdLength;
	    	int maxCardIdLength = 0;
	    	Vector v = new Vector();
			// Start at first element and walk the vector.
	    	for (int i=0; i<attendeesVector.size(); i++) {
				attendeesNode = (AttendeesNode) attendeesVector.elementAt(i);
		    	// Make sure the card has not been scheduled for deletion.
		    	if (attendeesNode.getMarkedForRestore() ||
		    		!attendeesNode.getMarkedForPermanentDelete() &&
		    		(!filterDeleted || !attendeesNode.getMarkedForDelete() && !attendeesNode.getDeleted())) {
		    		v.addElement(attendeesNode);
			    	cardId = String.valueOf(attendeesNode.getCardId());
			    	cardIdLength = cardId.length();
			    	if (cardIdLength > maxCardIdLength) {
			    		maxCardIdLength = cardIdLength;
			    	}
		    	}
		    }
    		int i=0;
    		while (i<v.size()) {
    			attendeesNode = (AttendeesNode) v.elementAt(i);
		    	cardId = String.valueOf(attendeesNode.getCardId());
		    	cardIdLength = cardId.length();
		    	for (int j=0; j<maxCardIdLength-cardIdLength; j++) {
		    		cardId = "0" + cardId;
		    	}
		    	// Deleted or marked-for-delete cards are shown with " x ", unless marked for restore.
		    	if (attendeesNode.getMarkedForRestore() ||
		    			!attendeesNode.getMarkedForDelete() && !attendeesNode.getDeleted()) {
		    		ds = " - ";
		    	}
		    	else {
		    		ds = " x ";
		    	}
		    	listString = cardId + ds + attendeesNode.getDeleteRestoreListString();
		    	defaultListModel.insertElementAt(listString, i);
		    	i++;
		    }
	    	return defaultListModel;
	}
	/**
	 * Works the same way as getEditListEntryIdToken. Because the " x " or " - " separator comes
	 * after the first token, the card id is pulled out the same way in both cases.
	 */
	public static String getDeleteRestoreListEntryIdToken(String listElement) throws
	AttendeesListDeleteRestoreListTokenNotFoundException {
		String s = new String();
    	StringTokenizer st = new StringTokenizer(listElement);
    	if (st.hasMoreTokens()) {
    		s = st.nextToken();
    	}
    	else {
    		throw new AttendeesListDeleteRestoreListTokenNotFoundException("Internal error - unable to tokenize list entry \""
    				+ listElement + "\"");
    	}
    	return s;
	}
}
