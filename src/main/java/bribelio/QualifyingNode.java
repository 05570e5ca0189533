/*
 * Abstract, serializable base for one qualifying entry, holding its entry id, card id,
 * manual-insert flag, timestamp and four delete/restore flags. Subclasses supply the two display
 * strings for the edit and delete/restore lists. Numeric ids are stored directly, while string ids
 * are parsed and rejected with checked exceptions. The timestamp is taken at construction unless a
 * Date is passed in. No setter checks a flag or id against the others.
 */
package bribelio;

import java.io.Serializable;
import java.util.Date;

/*--------------------------------------------------------------------------

QualifyingNode.java

The QualifyingNode class holds the data shared by all qualifying entries:
entry id, card id, insert type, date and delete/restore flags.

----------------------------------------------------------------------------*/

public abstract class QualifyingNode
	implements Serializable
{
	/**
	 * A fixed value keeps already serialized nodes readable after compatible changes to the class.
	 * Changing it makes earlier files fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	// invalid = 0, first = 1
	static final int ID_INVALID = 0;
	static final int ID_FIRST = 1;

	// ID
	private int entryId;
	private int cardId;

	/**
	 * Holds whichever insert type the constructor or setter was given. No code here derives it.
	 */
	private boolean manualInsert;
	
	/**
	 * A mutable Date shared by reference: getDate and setDate hand over the same object and do not
	 * copy it.
	 */
	private Date date;
	
	private boolean markedForDelete;
	private boolean markedForPermanentDelete;
	private boolean markedForRestore;
	private boolean deleted;

	
	//--------------------------------------------------------------------------------------------------
	// constructor to initialize 
	//--------------------------------------------------------------------------------------------------
	public QualifyingNode()
	{		
		// Both ids start at ID_INVALID (0) until a setter assigns a real value.
		entryId = ID_INVALID;
		cardId = ID_INVALID;
		
		manualInsert = false;
		
		// Stamps the node with the moment of construction.
		date = new Date();
		
		markedForDelete = false;
		markedForPermanentDelete = false;
		markedForRestore = false;
		deleted = false;
	}
	//--------------------------------------------------------------------------------------------------

	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// constructor to initialize 
	//--------------------------------------------------------------------------------------------------
	public QualifyingNode(int entryId, int cardId, boolean manualInsert)
	{		
		setEntryId(entryId);
		setCardId(cardId);
		
		setManualInsert(manualInsert);
		
		date = new Date();
		
		setMarkedForDelete(false);
		setMarkedForPermanentDelete(false);
		setMarkedForRestore(false);
		
		setDeleted(false);
	}
	//--------------------------------------------------------------------------------------------------

	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// constructor to initialize 
	//--------------------------------------------------------------------------------------------------
	public QualifyingNode(String entryId, String cardId, boolean manualInsert)
		throws QualifyingNodeBadCardIdException,
				QualifyingNodeBadEntryIdException
	{		
		// The entry id is parsed before the card id. If both strings are bad, only the entry id
		// exception is raised and the card id is never examined.
		setEntryId(entryId);
		setCardId(cardId);
		
		setManualInsert(manualInsert);
		
		date = new Date();
		
		setMarkedForDelete(false);
		setMarkedForPermanentDelete(false);
		setMarkedForRestore(false);
		
		setDeleted(false);
	}
	//--------------------------------------------------------------------------------------------------

	
	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// constructor to initialize 
	//--------------------------------------------------------------------------------------------------
	public QualifyingNode(int entryId, int cardId, boolean manualInsert, Date date)
	{
		setEntryId(entryId);
		setCardId(cardId);
		
		setManualInsert(manualInsert);
		
		// The given Date is stored by reference, and null is accepted.
		setDate(date);
		
		// Only markedForDelete is set explicitly. The other flags and deleted stay false through
		// Java's default field values.
		setMarkedForDelete(false);
	}
	//--------------------------------------------------------------------------------------------------


	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// constructor to initialize 
	//--------------------------------------------------------------------------------------------------
	public QualifyingNode(String entryId, String cardId, boolean manualInsert, String date)
		throws QualifyingNodeBadCardIdException,
				QualifyingNodeBadEntryIdException
	{		
		setEntryId(entryId);
		setCardId(cardId);
		
		setManualInsert(manualInsert);
		
		// setDate(String) discards its argument, so this constructor stamps the current time
		// whatever date string is passed.
		setDate(date);
		
		setMarkedForDelete(false);
	}
	//--------------------------------------------------------------------------------------------------










	
	
	
	
	
	
	//****************************************************************************************************
	//*      get methods
	//****************************************************************************************************
	
	//--------------------------------------------------------------------------------------------------
	// getEntryId
	//--------------------------------------------------------------------------------------------------
	// Return the entry id as a numeric
	//
	public int getEntryId() {
		return entryId;
	}


	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// getCardId
	//--------------------------------------------------------------------------------------------------
	// Return the card id as a numeric
	//
	public int getCardId() {
		return cardId;
	}





	
	//--------------------------------------------------------------------------------------------------
	// getManualInsert
	//--------------------------------------------------------------------------------------------------
	// Return manualInsert is a flag for the insert type
	//
	public boolean getManualInsert() {
		return manualInsert;
	}

	
	

	
	
	//--------------------------------------------------------------------------------------------------
	// getDate
	//--------------------------------------------------------------------------------------------------
	// date = when inserted
	//
	public Date getDate() {
		// Returns the stored object itself, so changing it through a caller changes this node's
		// date.
		return date;
	}


	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// getMarkedForDelete
	//--------------------------------------------------------------------------------------------------
	// marked for delete
	//
	public boolean getMarkedForDelete() {
		return markedForDelete;
	}


	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// getMarkedForPermanentDelete
	//--------------------------------------------------------------------------------------------------
	// marked for permanent delete
	//
	public boolean getMarkedForPermanentDelete() {
		return markedForPermanentDelete;
	}


	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// getMarkedForRestore
	//--------------------------------------------------------------------------------------------------
	// marked for restore
	//
	public boolean getMarkedForRestore() {
		return markedForRestore;
	}


	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// getDeleted
	//--------------------------------------------------------------------------------------------------
	// deleted
	//
	public boolean getDeleted() {
		return deleted;
	}






	
	
	
	
	
	
	
	
	
	
	
	
	

	//****************************************************************************************************
	//*      abstract methods
	//****************************************************************************************************
	
	//--------------------------------------------------------------------------------------------------
	// getEditListString
	//--------------------------------------------------------------------------------------------------
	// Return the edit list string.
	//
	public abstract String getEditListString();
	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// getDeleteRestoreListString
	//--------------------------------------------------------------------------------------------------
	// delete restore list
	//
	public abstract String getDeleteRestoreListString();



	
	
	
	
	
	

	
	
	//****************************************************************************************************
	//*      set methods
	//****************************************************************************************************

	//--------------------------------------------------------------------------------------------------
	// setIds
	//--------------------------------------------------------------------------------------------------
	// entry and card id
	//
	
	public void setEntryId(int entryId) {
		this.entryId = entryId;
	}


	public void setEntryId(String entryId)
	throws QualifyingNodeBadEntryIdException {
		try{
			// Integer.valueOf accepts an optional sign but no surrounding spaces, so "-3" works
			// while " 5", "", "12a", null and "3000000000" (over the int range) all throw. On
			// failure the previous entryId is kept.
			this.entryId = Integer.valueOf(entryId).intValue();
		}
		catch (NumberFormatException ex){
			throw new QualifyingNodeBadEntryIdException(
					new StringBuffer(
							"Unable to convert character string \"")
							.append(entryId).append("\" to a number.").toString());
		}
	}


	public void setCardId(int cardId) {
		this.cardId = cardId;
	}

	
	public void setCardId(String cardId)
	throws QualifyingNodeBadCardIdException {
		// Blank input such as "" or "   " gets its own message before parsing. A null cardId is
		// dereferenced by trim() and raises NullPointerException rather than the checked
		// exception.
		if(cardId.trim().length() == 0)
			throw new QualifyingNodeBadCardIdException(
					"The card id cannot be blank.");
		
		try{
			// The trim above only tests for blankness. " 7 " passes that test but is parsed
			// untrimmed, fails, and is reported as not a number.
			this.cardId = Integer.valueOf(cardId).intValue();
		}
		catch (NumberFormatException ex){
			throw new QualifyingNodeBadCardIdException(
					new StringBuffer(
							"Unable to convert character string \"")
							.append(cardId).append("\" to a number.").toString());
		}
	}

	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// setManualInsert
	//--------------------------------------------------------------------------------------------------
	// setManualInsert is a flag for the insert type
	//
	public void setManualInsert(boolean manualInsert) {
		this.manualInsert = manualInsert;
	}


	
	
	

	
	
	//--------------------------------------------------------------------------------------------------
	// setDate
	//--------------------------------------------------------------------------------------------------
	// Set the date (when inserted)
	//
	public void setDate(Date date) {
		this.date = date;
	}


	
	// the string is ignored, the current date is used
	public void setDate(String date) {
		this.date = new Date();
	}

	
	
	
	

	
	//--------------------------------------------------------------------------------------------------
	// setMarkedForDelete
	//--------------------------------------------------------------------------------------------------
	// marked for delete
	//
	public void setMarkedForDelete(boolean markedForDelete) {
		this.markedForDelete = markedForDelete;
	}


	
	
	

	
	//--------------------------------------------------------------------------------------------------
	// setMarkedForPermanentDelete
	//--------------------------------------------------------------------------------------------------
	// marked for permanent delete
	//
	public void setMarkedForPermanentDelete(boolean markedForPermanentDelete) {
		this.markedForPermanentDelete = markedForPermanentDelete;
	}




	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// setMarkedForRestore
	//--------------------------------------------------------------------------------------------------
	// marked for restore
	//
	public void setMarkedForRestore(boolean markedForRestore) {
		this.markedForRestore = markedForRestore;
	}



	
	
	
	
	
	//--------------------------------------------------------------------------------------------------
	// setDeleted
	//--------------------------------------------------------------------------------------------------
	// deleted
	//
	public void setDeleted(boolean deleted) {
		// The four flags are independent, so a node can be deleted and marked for restore at the
		// same time. Any rule linking them must be kept by the callers.
		this.deleted = deleted;
	}

	
	

	


}
