package bribelio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * Static, process-wide store of all cards, held in one Vector of CardsNode objects. Methods that
 * change or look up cards are static synchronized, so they share the class lock.
 */
public class CardsList
{
  /**
   * Elements are CardsNode objects in insertion order; the list models sort a copy. setup may
   * replace the whole vector with what is read from disk.
   */
  private static Vector cardsVector = new Vector();
  /**
   * Indicates an Add operation to the 
   * addOrEdit method.
   */
  public static final int
    DIALOG_OP_NEW = 0;
  /**
   * Indicates an Edit operation to the 
   * addOrEdit method.
   */
  public static final int
    DIALOG_OP_EDIT = 1;
  /*==================================================*/
  private static int
    dialogOp;

  public static boolean isEmpty()
  {
    return cardsVector.isEmpty();
  }


  /**
   * Holds a list model and the matching list of cards
   * that the user sees for printing purposes.
   */

  public static class PrintListModel
  {
    /**
     * The list model for printing in a list.
     */
    public DefaultListModel
      printListModel;
    /**
     * The array list of cards associated with the list model.
     */
    public ArrayList
      printList = new ArrayList();
  }
  /*==================================================================*/

  public static synchronized void setup(boolean createFilesIfMissing)
  {
    File
      cardsFile,
      cardsBackupFile,
      cardsValFile,
      cardsValBackupFile;

    cardsFile = new File(BribeLioDB.getCardsFileName());
    cardsBackupFile = new File(BribeLioDB.getCardsBackupFileName());
    cardsValFile = new File(BribeLioDB.getCardsValFileName());
    cardsValBackupFile = new File(BribeLioDB.getCardsValBackupFileName());

    System.out.println("Called CardsList.setup");
    // Either the main cards file or its backup is enough to start a load, and both file pairs are
    // passed on. When neither exists, the vector is left as it was and only stray validation files
    // are removed.
    if (cardsFile.exists()
        || cardsBackupFile.exists())
    {
      System.out.println("Cards files exist.");
      cardsVector = (Vector)BribeLioDB.readFileSets(cardsFile, cardsValFile, cardsBackupFile, cardsValBackupFile);
    }
    else
    {
      /*----------------------------------------------*/
      /*	If neither cards file exists (original	*/
      /*	or backup), delete any existing val	*/
      /*	files.					*/
      /*----------------------------------------------*/
      if (cardsValFile.exists()
	  && cardsValFile.delete() == false)
	System.out.println("Unable to delete \""
			   + cardsValFile.getPath()
			   + "\" (cards validation file).");

      if (cardsValBackupFile.exists()
	  && cardsValBackupFile.delete() == false)
	System.out.println("Unable to delete \""
			   + cardsValBackupFile.getPath()
			   + "\" (cards validation file).");

    }		
  }

  public static synchronized void save() 
    throws Exception, BribeLioDBFileNotWriteableException, BribeLioDBFileIsDirException
  {
    File
      cardsFile,
      cardsValFile,
      cardsBackupFile,
      cardsValBackupFile;

    cardsFile = new File(BribeLioDB.getCardsFileName());
    cardsValFile = new File(BribeLioDB.getCardsValFileName());
    cardsBackupFile = new File(BribeLioDB.getCardsBackupFileName());
    cardsValBackupFile = new File(BribeLioDB.getCardsValBackupFileName());

    /*----------------------------------------------*/
    /*	Write all entries from cardsVector		    	*/
    /*	to cards files.						*/
    /*----------------------------------------------*/
    try
    {
      BribeLioDB.writeFileSets(cardsFile, cardsValFile, cardsBackupFile, cardsValBackupFile, cardsVector);
      System.out.println("Successfully wrote Cards Data to file.");
    }
    catch(IOException ioe)
    {
      // The IOException's own message is not carried over. Other declared exceptions from
      // writeFileSets pass through unchanged.
      throw new Exception("Unable to save cards file(s).");
    }
  }

  /**
   * Writes the current cards to cards.dat in a subdirectory of the data directory. Only the last
   * directory level is created if missing. Throws if that path is a plain file or unreadable.
   */
  public static synchronized void saveBackup(String backupSubDirectoryName) throws Exception
  {
    String
      directoryName = BribeLioDB.getDataDirectoryName()
    + File.separator
      + backupSubDirectoryName;

    File
      directory,
      backupFile;

    System.out.println("CardsList.saveBackup - " + directoryName);
    directory = new File(directoryName);

    if (directory.exists() == false)
    {
      /*----------------------------------------------*/
      /*	Create the desired backup directory.	*/
      /*----------------------------------------------*/
      if (directory.mkdir() == false)
	throw new Exception("Directory \""
			    + directory.getPath()
			    + "\" cannot be created.");	
    }
    else
    {
      if (directory.isDirectory() == false)
	throw new Exception("Directory \""
			    + directory.getPath()
			    + "\" cannot be traversed, it is a file, not a directory.");
      if (directory.canRead() == false)
	throw new Exception("Directory \""
			    + directory.getPath()
			    + "\" has no read permissions set.");
    }
    /*----------------------------------------------*/
    /*	Set the new, full file name.			*/
    /*----------------------------------------------*/
    backupFile = new File(directoryName
			  + File.separator
			  + "cards.dat");
    // Only the cards file is named; null goes in place of the validation and backup files.
    BribeLioDB.writeFileSets(backupFile, null, null, null, cardsVector);
  }

  /**
   * This method will return a card id one higher than the
   * highest existing card id, or 1001 if there are no cards. 
   **/
  public static synchronized int getUniqueCardId()
  {
    int
      cId = 0;

    CardsNode
      cardsNode;

    // Every node counts, soft-deleted ones included, so an id is not reused while its card stays
    // in the vector. Example: ids 1001, 1007 and 1003 give 1008. 1001 is only the start value for
    // an empty list; a lone card with id 5 gives 6.
    if (isEmpty() == false)
    {
      for (int i = 0; i < cardsVector.size(); i++)
      {
	cardsNode = (CardsNode)cardsVector.elementAt(i);
	if (cId <= cardsNode.getCardId())
	  cId = cardsNode.getCardId() + 1;
      }
    }
    else
      cId = CardsNode.ID_FIRST; // Default id for first card.
    return cId; 
  }

  public static synchronized CardsNode getCardsNode(String cardId) throws CardsListCardIdNotFoundException, CardsListBadCardIdException
  {
    CardsNode
      cardsNode;
    int
      i;
    try
    {
      // Integer.valueOf rejects null, empty text and surrounding spaces with
      // NumberFormatException, so pass the bare token from a get...CardIdToken method.
      i = Integer.valueOf(cardId).intValue();
      cardsNode = getCardsNode(i);
    }
    catch(NumberFormatException ex)
    {
      throw new CardsListBadCardIdException("Unable to convert card id character string \""
					    + cardId
					    + "\" to a number.");
    }
    return cardsNode;
  }

  /**
   * Linear scan. With duplicate ids, the first match in vector order wins. Soft-deleted cards are
   * found too.
   */
  public static synchronized CardsNode getCardsNode(int cardId) 
    throws CardsListCardIdNotFoundException
  {
    CardsNode
      cardsNode = null;

    int
      i;
    for(i = 0; i < cardsVector.size(); i++)
    {
      cardsNode = (CardsNode)cardsVector.elementAt(i);
      if (cardId == cardsNode.getCardId())
	break;
    }
    // The loop only runs to the end when no id matched.
    if (i >= cardsVector.size())
      throw new CardsListCardIdNotFoundException("Unable to locate card id "
						 + String.valueOf(cardId)
						 + ".");

    return cardsNode;
  }


  /**
   * Returns the position of the first node with this id. The index is only valid while the vector
   * is unchanged, so callers use it under the same class lock.
   */
  private static synchronized int getCardIdElementIndex(int cardId)
    throws CardsListCardIdNotFoundException
  {
    CardsNode
      cardsNode;

    int
      i;

    for(i = 0; i < cardsVector.size(); i++)
    {
      cardsNode = (CardsNode)cardsVector.elementAt(i);
      if (cardId == cardsNode.getCardId())
	break;
    }
    if (i >= cardsVector.size())
      throw new CardsListCardIdNotFoundException("Unable to locate card id "
						 + String.valueOf(cardId)
						 + ".");
    return i;
  }


  /*--------------------------------------------------*/
  public static void addOrEdit(String cardIdStr, int cardType, String firstName, String lastName,
			       String companyName, String streetAddress1, String streetAddress2,
			       String city, String stateOrProvince, String postalCode, String country,
			       String eMailAddress, String imageFileName, boolean administrator,
			       int paper_size) 
    throws CardsListCardIdNotFoundException, CardsListCardIdExistsException, CardsNodeBadPaperException, CardsNodeLastNameBlankException, CardsNodeFirstNameBlankException, CardsListBadCardIdException
  {
    // A parse failure becomes CardsListBadCardIdException. The int overload then does all the work
    // under the class lock.
    try
    {
      int 
	i = Integer.valueOf(cardIdStr).intValue();
      CardsList.addOrEdit(i, cardType, firstName, lastName, companyName,
			  streetAddress1, streetAddress2, city, stateOrProvince,
			  postalCode, country, eMailAddress, imageFileName,
			  administrator, paper_size);
    }
    catch(NumberFormatException ex)
    {
      throw new CardsListBadCardIdException("Unable to convert card id character string \""
					    + cardIdStr
					    + "\" to a number.");
    }
  }
  /*--------------------------------------------------*/
  public static synchronized void addOrEdit(int cardId, int cardType, String firstName, String lastName,
					    String companyName, String streetAddress1, String streetAddress2,
					    String city, String stateOrProvince, String postalCode, String country,
					    String eMailAddress, String imageFileName, boolean administrator,
					    int paper_size) 
    throws CardsListCardIdExistsException, CardsListCardIdNotFoundException, CardsNodeBadPaperException, CardsNodeLastNameBlankException, CardsNodeFirstNameBlankException
  {
    /*----------------------------------------------*/
    /*	Create a CardsNode from the passed data.	*/
    /*----------------------------------------------*/
    CardsNode
      cardsNode = new CardsNode(cardId, cardType, firstName, lastName, companyName,
				streetAddress1, streetAddress2, city, stateOrProvince,
				postalCode, country, eMailAddress, imageFileName,
				administrator, paper_size);
    /*----------------------------------------------*/
    /*	If this is an add/insert operation (indicated by*/
    /*	dialogOp == DIALOG_OP_NEW) ensure the 	*/
    /*	card id does not yet exist in 	*/
    /*	the vector and insert the card if it doesn't 	*/
    /*	yet exist.					*/
    /*----------------------------------------------*/
    if (dialogOp == DIALOG_OP_NEW)
    {
      // The node was built first, so CardsNode validation exceptions are thrown before the vector
      // is touched. Here a successful lookup means the id is taken, and not-found is the normal
      // path.
      try
      {
	/*------------------------------------------*/
	/*	If a CardsListCardIdNotFoundException is*/
	/*	thrown, the card does not exist and can	*/
	/*	be inserted.				*/
	/*------------------------------------------*/
	getCardIdElementIndex(cardId);
	/*--------------------------------------------*/
	/*	The card id, at this point, 	*/
	/*	already exists.						*/
	/*------------------------------------------*/
	throw new CardsListCardIdExistsException("Card ID "
						 + String.valueOf(cardId)
						 + " already exists, unable to add.");
      }
      catch(CardsListCardIdNotFoundException nfe)
      {
	// New cards go at the end; display order comes from the list-model sorts.
	cardsVector.add(cardsNode);
      }
    }
    else
    {
      /*--------------------------------------------*/
      /*	If this is an edit operation, (indicated by the*/
      /*	dialogOp = DIALOG_OP_EDIT) this must be overlay*/
      /*	an existing CardsNode.			*/
      /*--------------------------------------------*/
      if (dialogOp == DIALOG_OP_EDIT)
      {
	int
	  i;
	/*------------------------------------------*/
	/*	Locate the card and overlay it.		*/
	/*------------------------------------------*/
	i = getCardIdElementIndex(cardId);
	// Replaces the old node in place, keeping its position; an unknown id has already thrown. A
	// dialogOp other than NEW or EDIT leaves the vector unchanged and the built node is dropped.
	cardsVector.setElementAt(cardsNode, i);
      }		
    }		
  }

  /*----------------------------------------------*/
  /*	Mark the passed cardId for deletion.		*/
  /*----------------------------------------------*/
  public static synchronized void delete(String cardIdStr, boolean permanentDelete) 
    throws CardsListCardIdNotFoundException, CardsListBadCardIdException
  {
    /*----------------------------------------------*/
    /*	Get the CardsNode accordingly.			*/
    /*----------------------------------------------*/
    CardsNode
      cardsNode = getCardsNode(cardIdStr);
    /*----------------------------------------------*/
    /*	Set its restore flag false and then set	*/
    /*	the permanent delete or delete indcator		*/
    /*	accordingly.					*/
    /*----------------------------------------------*/
    cardsNode.setMarkedForRestore(false);
    // This only marks the card; removal happens in deleteRestoreAllMarkedNodes. The delete mark
    // is cleared first, since that method tests it before the permanent-delete mark.
    cardsNode.setMarkedForDelete(false);
    if (permanentDelete)
      cardsNode.setMarkedForPermanentDelete(true);
    else
      cardsNode.setMarkedForDelete(true);
  }

  public static synchronized void restore(String cardIdStr) 
    throws CardsListCardIdNotFoundException, CardsListBadCardIdException
  {
    /*----------------------------------------------*/
    /*	Get the CardsNode accordingly.			*/
    /*----------------------------------------------*/
    CardsNode
      cardsNode = getCardsNode(cardIdStr);
    /*----------------------------------------------*/
    /*	To restore a card marked deleted, the delete*/
    /*	indicator now must be false and the correct*/
    /*	restore flag set.				*/
    /*----------------------------------------------*/
    cardsNode.setMarkedForDelete(false);
    // deleteRestoreAllMarkedNodes tests the permanent-delete mark before the restore mark.
    cardsNode.setMarkedForPermanentDelete(false);
    cardsNode.setMarkedForRestore(true);
  }
  /**
   * Clears all delete and restore indicators.  No cards
   * will be deleted.
   */
  public static synchronized void clearAllMarkedNodes()
  {
    CardsNode
      cardsNode;
    // The deleted flag itself is kept; only pending marks are dropped.
    for (int i = 0; i < cardsVector.size(); i++)
    {
      cardsNode = (CardsNode)cardsVector.elementAt(i);
      cardsNode.setMarkedForDelete(false);
      cardsNode.setMarkedForRestore(false);
      cardsNode.setMarkedForPermanentDelete(false);
    }
  }

  /**
   * Applies pending marks. Per card, only the first matching branch runs: delete, then permanent
   * delete, then restore. Soft-deleted cards stay in the vector with deleted set.
   */
  public static synchronized void deleteRestoreAllMarkedNodes()
  {
    CardsNode
      cardsNode;
    int
      i;
    i = 0;
    while(i < cardsVector.size())
    {
      cardsNode = (CardsNode)cardsVector.elementAt(i);
      if (cardsNode.getMarkedForDelete())
      {
	cardsNode.setMarkedForDelete(false);
	cardsNode.setMarkedForPermanentDelete(false);
	cardsNode.setMarkedForRestore(false);
	/*------------------------------------------*/
	/*	Show that the assigned card has been	*/
	/*	deleted.				*/
	/*------------------------------------------*/
	cardsNode.setDeleted(true);
      }
      else if (cardsNode.getMarkedForPermanentDelete())
      {
	// Later elements shift down into slot i, so i must not advance after a removal.
	cardsVector.removeElementAt(i);
	continue;
      }
      else if (cardsNode.getMarkedForRestore())
      {
	cardsNode.setMarkedForDelete(false);
	cardsNode.setMarkedForPermanentDelete(false);
	cardsNode.setMarkedForRestore(false);
	cardsNode.setDeleted(false);
      }
      i++;
    }
  }


  /**
   * This method will return all non-deleted cards one
   * per list element in the returned list 
   * model.  The elements of the list model will each be
   * a string with the card ID, a - and a last name and
   * first name pair.
   **/
  public static DefaultListModel getEditListModel()
  {
    CardsNode
      cardsNode,
      cardsNode1,
      cardsNode2;

    DefaultListModel
      defaultListModel = new DefaultListModel();

    String
      cardId,
      cardListElement;
    /*----------------------------------------------*/
    /*	Sort the non-deleted cards in another	*/
    /*	vector for printing.  Get the maximum	*/
    /*	length of a card id in the sort process.	*/
    /*----------------------------------------------*/
    int
      cardIdLength,
      maxCardIdLength,
      val,
      i,
      j;
    Vector
      v = new Vector();
    maxCardIdLength = 0;		
    for(i = 0; i < cardsVector.size(); i++)
    {
      cardsNode1 = (CardsNode)cardsVector.elementAt(i);
      if (cardsNode1.getDeleted() == false)
      {
	// Insertion sort by last name, then first name, ignoring case. The break is on strictly less
	// only, so equal names keep vector order.
	for(j = 0; j < v.size(); j++)
	{
	  cardsNode2 = (CardsNode)v.elementAt(j);
	  val = cardsNode1.getLastName().compareToIgnoreCase(cardsNode2.getLastName());
	  if (val < 0)
	    break;
	  else if (val == 0
		   && cardsNode1.getFirstName().compareToIgnoreCase(cardsNode2.getFirstName()) < 0)
	    break;
	}
	v.insertElementAt(cardsNode1, j);
      }
      // Width is taken over every card, deleted ones included, so padding may be wider than any
      // shown id.
      cardIdLength = String.valueOf(cardsNode1.getCardId()).length();
      if (cardIdLength > maxCardIdLength)
	maxCardIdLength = cardIdLength;
    }

    for(i = 0; i < v.size(); i++)
    {
      cardsNode = (CardsNode)v.elementAt(i);
      cardId = String.valueOf(cardsNode.getCardId());
      /*----------------------------------------------*/
      /*	Pad the card id with leading spaces.	*/
      /*----------------------------------------------*/
      cardIdLength = cardId.length();
      // Right-aligns ids. With widths 4 and 3, id 999 becomes " 999 - " followed by the names.
      for(j = 0; j < (maxCardIdLength - cardIdLength); j++)
	cardId = " " + cardId; 
      cardListElement = cardId
	+ " - "
	+ cardsNode.getLastName() 
	+ ", "
	+ cardsNode.getFirstName();
      defaultListModel.insertElementAt(cardListElement, i);
    }		
    return defaultListModel;
  }


  /**
   * This method will return the card ID that is
   * associated with the passed list element created by getEditListModel.
   **/
  public static String getEditListCardIdToken(String listElement)
    throws CardsListEditListTokenNotFoundException
  {
    StringTokenizer
      st;

    String
      s = new String();

    // Default delimiters are whitespace, so leading pad spaces are skipped and the first token is
    // the id. An empty or blank element throws, and a null one fails in the StringTokenizer
    // constructor.
    st = new StringTokenizer(listElement);
    if (st.hasMoreTokens())
      s = st.nextToken();
    else
      throw new CardsListEditListTokenNotFoundException("Internal error - unable to tokenize list entry \""
							+ listElement
							+ "\"");
    return s;
  }

  /**
   * This method will return all deleted/non-deleted cards one
   * per list element in the returned list 
   * model.  The elements of the list model will each be
   * a string with the card ID, a separator string ( - or X )
   * and a last name first name group.  The " - " separator string is
   * used when the card is available and non-deleted and
   * the " X " separator string is used when the card was
   * previously deleted or is marked for deletion. 
   **/
  public static DefaultListModel getDeleteRestoreListModel(boolean filterDeleted)
  {
    CardsNode
      cardsNode,
      cardsNode1,
      cardsNode2;

    DefaultListModel
      defaultListModel = new DefaultListModel();

    String
      cardId,
      separatorString,
      cardListElement;
    /*----------------------------------------------*/
    /*	Sort the cards marked for restore, or not	*/
    /*	marked for permanent delete (and, when	*/
    /*	filtering, not deleted or marked for	*/
    /*	deletion) in another vector for printing.	*/
    /*	Get the maximum length of a card id in the	*/
    /*	sort process.					*/
    /*----------------------------------------------*/
    int
      cardIdLength,
      maxCardIdLength,
      val,
      i,
      j;
    Vector
      v = new Vector();
    maxCardIdLength = 0;		
    for(i = 0; i < cardsVector.size(); i++)
    {
      cardsNode1 = (CardsNode)cardsVector.elementAt(i);
      // A restore mark always includes the card. Otherwise a permanent-delete mark excludes it.
      // With filterDeleted, a delete mark or the deleted flag excludes it too.
      if (cardsNode1.getMarkedForRestore()
	  || (cardsNode1.getMarkedForPermanentDelete() == false
	      && (filterDeleted == false
		  || ((cardsNode1.getMarkedForDelete() == false
		       && cardsNode1.getDeleted() == false)))))
      {
	for(j = 0; j < v.size(); j++)
	{
	  cardsNode2 = (CardsNode)v.elementAt(j);
	  val = cardsNode1.getLastName().compareToIgnoreCase(cardsNode2.getLastName());
	  if (val < 0)
	    break;
	  else if (val == 0
		   && cardsNode1.getFirstName().compareToIgnoreCase(cardsNode2.getFirstName()) < 0)
	    break;
	}
	v.insertElementAt(cardsNode1, j);
	// Unlike the edit list, width counts only the cards that are shown.
	cardIdLength = String.valueOf(cardsNode1.getCardId()).length();
	if (cardIdLength > maxCardIdLength)
	  maxCardIdLength = cardIdLength;
      }
    }

    for(i = 0; i < v.size(); i++)
    {
      cardsNode = (CardsNode)v.elementAt(i);
      cardId = String.valueOf(cardsNode.getCardId());
      /*----------------------------------------------*/
      /*	Pad the card id with leading spaces.	*/
      /*----------------------------------------------*/
      cardIdLength = cardId.length();
      for(j = 0; j < (maxCardIdLength - cardIdLength); j++)
	cardId = " " + cardId; 

      /*----------------------------------------------*/
      /*	If the card is NOT marked for restore	*/
      /*	(its value is false) and it is marked	*/
      /*	for deletion or has been already deleted*/
      /*	the separator string is " X "		*/
      /*----------------------------------------------*/
      if (!cardsNode.getMarkedForRestore() && (cardsNode.getMarkedForDelete()
	    || cardsNode.getDeleted()))
	separatorString = " X ";
      else
	separatorString = " - "; 
      // " X " is set off by spaces, so the id is still the first token for
      // getDeleteRestoreListCardIdToken.
      cardListElement = cardId
	+ separatorString
	+ cardsNode.getLastName() 
	+ ", "
	+ cardsNode.getFirstName();
      defaultListModel.insertElementAt(cardListElement, i);
    }		
    return defaultListModel;
  }

  /**
   * This method will return the plain card ID that is
   * associated with the passed list element created by getDeleteRestoreListModel.
   **/
  public static String getDeleteRestoreListCardIdToken(String listElement)
    throws CardsListDeleteRestoreListTokenNotFoundException
  {
    StringTokenizer
      st;

    String
      s = new String();

    // Leading pad spaces are skipped, so the id comes back without padding.
    st = new StringTokenizer(listElement);
    if (st.hasMoreTokens())
      s = st.nextToken();
    else
      throw new CardsListDeleteRestoreListTokenNotFoundException("Internal error - unable to tokenize list entry \""
								 + listElement
								 + "\"");
    return s;
  }


/*===========================================================*/

  public static PrintListModel getPrintListModel()
  {
    CardsNode
      cardsNode,
      cardsNode1,
      cardsNode2;

    PrintListModel
      result = new PrintListModel();


    String
      cardId,
      cardListElement;
    /*----------------------------------------------*/
    /*	Sort the non-deleted cards in another	*/
    /*	vector for printing.  Get the maximum	*/
    /*	length of a card id in the sort process.	*/
    /*----------------------------------------------*/
    int
      cardIdLength,
      maxCardIdLength,
      val,
      i,
      j;
    result.printListModel = new DefaultListModel();
    Vector
      v = new Vector();
    maxCardIdLength = 0;		
    for(i = 0; i < cardsVector.size(); i++)
    {
      cardsNode1 = (CardsNode)cardsVector.elementAt(i);
      if (cardsNode1.getDeleted() == false)
      {
	for(j = 0; j < v.size(); j++)
	{
	  cardsNode2 = (CardsNode)v.elementAt(j);
	  val = cardsNode1.getLastName().compareToIgnoreCase(cardsNode2.getLastName());
	  if (val < 0)
	    break;
	  else if (val == 0
		   && cardsNode1.getFirstName().compareToIgnoreCase(cardsNode2.getFirstName()) < 0)
	    break;
	}
	v.insertElementAt(cardsNode1, j);
      }
      // Width counts deleted cards too, as in getEditListModel.
      cardIdLength = String.valueOf(cardsNode1.getCardId()).length();
      if (cardIdLength > maxCardIdLength)
	maxCardIdLength = cardIdLength;
    }

    for(i = 0; i < v.size(); i++)
    {
      cardsNode = (CardsNode)v.elementAt(i);
      cardId = String.valueOf(cardsNode.getCardId());
      /*----------------------------------------------*/
      /*	Pad the card id with leading spaces.	*/
      /*----------------------------------------------*/
      cardIdLength = cardId.length();
      for(j = 0; j < (maxCardIdLength - cardIdLength); j++)
	cardId = " " + cardId; 
      cardListElement = cardId
	+ " - "
	+ cardsNode.getLastName() 
	+ ", "
	+ cardsNode.getFirstName();
      result.printListModel.insertElementAt(cardListElement, i);
      // printList stays index-aligned with printListModel, so a selected row's index gives its
      // CardsNode.
      result.printList.add(i, cardsNode);
    }		
    return result;
  }

  /**
   * This method will return the card ID that is
   * associated with the passed list element created by getPrintListModel.
   **/
  public static String getPrintListCardIdToken(String listElement)
    throws CardsListPrintListTokenNotFoundException
  {
    StringTokenizer
      st;

    String
      s = new String();

    // Whitespace delimiters skip the padding; an empty or blank element throws.
    st = new StringTokenizer(listElement);
    if (st.hasMoreTokens())
      s = st.nextToken();
    else
      throw new CardsListPrintListTokenNotFoundException("Internal error - unable to tokenize list entry \""
							 + listElement
							 + "\"");
    return s;
  }
  /*===========================================================*/

public static void setDialogOp(int op) { dialogOp=op; }

}
