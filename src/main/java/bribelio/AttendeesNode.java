/*
 * Abstract, serializable attendee record with an int card id and the flags used for two-phase
 * deletion: three pending marks plus the applied deleted flag. Every constructor leaves all four
 * flags false. Subclasses supply the display strings used by the edit and delete/restore list
 * models. The String constructor and setCardId(String) check and parse the id, while the int forms
 * store any value unchecked.
 */
package bribelio;

import java.io.Serializable;

public abstract class AttendeesNode implements Serializable {
	/**
	 * Fixed so that nodes serialized into attendee files still read back while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1L;
	
	private int cardId;
	private boolean markedForDelete;
	private boolean markedForPermanentDelete;
	private boolean markedForRestore;
	private boolean deleted;
	
	public AttendeesNode() {
		cardId = 0;
		markedForDelete = false;
		markedForPermanentDelete = false;
		markedForRestore = false;
		deleted = false;
	}
	/**
	 * No check is made, so zero or negative ids are accepted as given.
	 */
	public AttendeesNode(int cardId) {
		setCardId(cardId);
		setMarkedForDelete(false);
		setMarkedForPermanentDelete(false);
		setMarkedForRestore(false);
		setDeleted(false);
	}
	public AttendeesNode(String cardId) throws AttendeesNodeBadCardIdException {
		setCardId(cardId);
		setMarkedForDelete(false);
		setMarkedForPermanentDelete(false);
		setMarkedForRestore(false);
		setDeleted(false);
	}
	public int getCardId() {
		return cardId;
	}
	public boolean getMarkedForDelete() {
		return markedForDelete;
	}
	public boolean getMarkedForPermanentDelete() {
		return markedForPermanentDelete;
	}
	public boolean getMarkedForRestore() {
		return markedForRestore;
	}
	public boolean getDeleted() {
		return deleted;
	}
	public abstract String getEditListString();
	public abstract String getDeleteRestoreListString();
	public void setCardId(int cardId) {
		this.cardId = cardId;
	}
	/**
	 * Surrounding spaces are ignored. A null argument throws NullPointerException from trim.
	 */
	public void setCardId(String cardId) throws AttendeesNodeBadCardIdException {
		// Checks for blank text before parsing. For example, "   " is rejected as blank, " 12 "
		// becomes 12, and "12a" fails to parse.
		if (cardId.trim().length() == 0) {
			throw new AttendeesNodeBadCardIdException("The card id cannot be blank.");
		}
		try {
	    	this.cardId = Integer.valueOf(cardId.trim()).intValue();
	    }
	    catch (NumberFormatException ex) {
		   	throw new AttendeesNodeBadCardIdException("Unable to convert character string \"" + cardId + "\" to a number.");
		}
	}
	public void setMarkedForDelete(boolean markedForDelete) {
		this.markedForDelete = markedForDelete;
	}
	public void setMarkedForPermanentDelete(boolean markedForPermanentDelete) {
		this.markedForPermanentDelete = markedForPermanentDelete;
	}
	public void setMarkedForRestore(boolean markedForRestore) {
		this.markedForRestore = markedForRestore;
	}
	public void setDeleted(boolean deleted) {
		this.deleted = deleted;
	}
}
