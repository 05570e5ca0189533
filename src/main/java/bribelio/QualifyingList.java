/*
 * Keeps a tournament's qualifying scores in one vector of QualifyingNode entries and serves the
 * add, edit, delete and leaderboard features built on it. Scores are read and written as file sets
 * through BribeLioDB, either to the tournament's own files or to backup copies. Removal works in
 * two phases: delete and restore only set marks on nodes, and deleteRestoreAllMarkedNodes applies
 * them later. The list-model builders show these marks as zero-padded "id - text" rows whose first
 * token parses back into an entry id. Leaderboards merge the stored scores with pending game-over
 * scores from MachinesPacketGameOver and rank them per division, keeping one best score per card;
 * the add/edit dialog mode is one static value, so setDialogOp must be called before
 * dialogAddOrEditExpo.
 */
package bribelio;

import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * Qualifying scores of a tournament, with soft and permanent delete, per-division leaderboards and
 * storage through BribeLioDB. Synchronized instance methods lock on the list.
 */
public class QualifyingList 
{      
    /**
     * Values for dialogOp; NULL is the starting value and makes dialogAddOrEditExpo throw until
     * another value is set.
     */
    public final static int DIALOG_OP_NULL = 0;
    public final static int DIALOG_OP_NEW    = 1;
    public final static int DIALOG_OP_EDIT   = 2;
    
    /**
     * Holds QualifyingNode objects in insertion order, soft-deleted ones included; entry ids are
     * kept distinct by getUniqueEntryId, not by position.
     */
    private Vector qualifyingVector;
    
    /**
     * Static, so one mode is shared by every instance of this class; it is changed only through
     * setDialogOp.
     */
    private static int dialogOp = DIALOG_OP_NULL;  
    
    /**
     * Set only by the two-argument constructor and null otherwise.
     */
    private String tournamentTypeName = null;
    
    public QualifyingList() 
    {
        // Starts with no scores, so getUniqueEntryId returns QualifyingNode.ID_FIRST until
        // something is added.
        qualifyingVector = new Vector();       
    }
    
    public QualifyingList(Vector qualifyingVector, String tournamentTypeName) 
    {
        // The passed vector becomes the backing store itself rather than a copy, so changes made
        // through this list are visible to whoever holds that vector.
        this.qualifyingVector = qualifyingVector;       
        
        this.tournamentTypeName = tournamentTypeName;
    }
    
    public boolean isEmpty()
    {
        return qualifyingVector.isEmpty();
    }
    
    /**
     * Reads the tournament's scores through BribeLioDB and returns them; this list's own vector is
     * not replaced. When neither the scores file nor its backup exists, leftover validation files
     * are deleted and an empty vector is returned.
     */
    public synchronized Vector setup(String tournamentName, String tournamentTypeName, boolean createFilesIfMissing)
    {    
        // The four paths come from BribeLioDB's naming for this tournament: the scores file, its
        // backup, and a validation file for each of them.
        File qualifyingFile           = new File(BribeLioDB.getScoresFileName(tournamentName));
        File qualifyingBackupFile     = new File(BribeLioDB.getScoresBackupFileName(tournamentName));
        File qualifyingValFile        = new File(BribeLioDB.getScoresValFileName(tournamentName));
        File qualifyingValBackupFile  = new File(BribeLioDB.getScoresValBackupFileName(tournamentName));
        
        Vector vector = new Vector();
        
        System.out.println("Called QualifyingList.setup");
        
        if(!qualifyingFile.exists() && !qualifyingBackupFile.exists())
        {                          
            if(qualifyingValFile.exists())
            {
                // A failed delete is only reported on standard output; setup still returns the
                // empty vector.
                if (!qualifyingValFile.delete()) 
                {                    
                    System.out.println("Unable to delete \"" + qualifyingValFile.getPath() + "\" (qualifying validation file).");
                } 
            }
            
            if(qualifyingValBackupFile.exists())
            {
                if (!qualifyingValBackupFile.delete()) 
                {
                   System.out.println("Unable to delete \"" + qualifyingValBackupFile.getPath() + "\" (qualifying validation file).");
                } 
            }
        }
        else
        {                 
            System.out.println("Qualifying file(s) exist.");
            
            // BribeLioDB chooses among the main and backup files and their validation files; its
            // result is cast to Vector, so it must return one.
            vector = (Vector)BribeLioDB.readFileSets(qualifyingFile, 
												    qualifyingValFile, 
                                                    qualifyingBackupFile, 
                                                    qualifyingValBackupFile);
        }
        
        return vector;
    }
    
    public synchronized void save(String tournamentName) throws Exception, QualifyingFileNotWriteableException, QualifyingFileIsDirException
    {  
        File qualifyingFile           = new File(BribeLioDB.getScoresFileName(tournamentName));
        File qualifyingValFile        = new File(BribeLioDB.getScoresValFileName(tournamentName));
        File qualifyingBackupFile     = new File(BribeLioDB.getScoresBackupFileName(tournamentName));
        File qualifyingValBackupFile  = new File(BribeLioDB.getScoresValBackupFileName(tournamentName));
               
        try
        {               
            // Writes the whole vector, deleted and marked nodes included, over the tournament's
            // file set; an IOException is replaced by a plain Exception with a generic message,
            // while other exceptions from writeFileSets pass through unchanged.
            BribeLioDB.writeFileSets(qualifyingFile, 
                                    qualifyingValFile, 
                                    qualifyingBackupFile, 
                                    qualifyingValBackupFile,
                                    qualifyingVector);
            
            System.out.println("Successfully wrote Qualifying Data to files.");
        }
        catch(IOException ex)
        {
            throw new Exception("Unable to save qualifying file(s).");
        }
    }
    
    public synchronized void saveCurrent() throws Exception
    {
        // With no current tournament nothing is saved and no error is raised.
        String currentTournamentName = TournamentsList.getCurrentTournamentName();
        
        if(currentTournamentName != null)
        {           
            save(currentTournamentName);
        }
    }
    
    /**
     * Writes a separately named snapshot of the current tournament's scores into its backup
     * directory, creating that directory when it is missing; with no current tournament nothing is
     * written.
     */
    public synchronized void saveCurrentUniqueBackup() throws Exception
    {
        String currentTournamentName = TournamentsList.getCurrentTournamentName();
        
        if(currentTournamentName != null)
        {           
            String directoryName = BribeLioDB.getTournamentsBackupDirectoryName(currentTournamentName);
            
            File directory = new File(directoryName);
            
            // The checks form an if/else chain, so a directory created just now skips the
            // isDirectory and canRead tests; mkdir creates only the last path level, so the parent
            // must already exist.
            if(!directory.exists())
            {
                if(!directory.mkdir())
                   throw new Exception("Directory \"" + directory.getPath() + "\" cannot be created.");
            }
            else if(!directory.isDirectory())
            {
                throw new Exception("Directory \"" + directory.getPath() + "\" cannot be traversed, it is a file, not a directory.");
            }
            else if(!directory.canRead())
            {
                throw new Exception("Directory \"" + directory.getPath() + "\" has no read permissions set.");
            }
            
            // createTempFile picks a name that starts with SCORES, ends in .BAK and does not yet
            // exist in the directory, so each call leaves its own snapshot instead of overwriting
            // the last one.
            File backupFile = File.createTempFile("SCORES", ".BAK", directory);
            
            // The validation and backup slots are passed as null, so only the data file is named
            // for this snapshot.
            BribeLioDB.writeFileSets(backupFile, null, null, null, qualifyingVector);
            
            System.out.println("Wrote Qualification Backup Data To " + backupFile.getPath());
        }
    }
   
   /**
    * Writes the scores to backupSubDirectoryName/currentTournamentName/scores.dat, creating only
    * the last directory level when it is missing.
    */
   public synchronized void saveBackup(String backupSubDirectoryName, String currentTournamentName) throws Exception
   {     
       String directoryName = new StringBuffer(backupSubDirectoryName).append(File.separator)
                                                                      .append(currentTournamentName)
                                                                      .toString();
       
       
       System.out.println("QualifyingList.saveBackup - " + directoryName);
           
       File directory = new File(directoryName);
            
       if(!directory.exists())
       {
           if(!directory.mkdir())
              throw new Exception("Directory \"" + directory.getPath() + "\" cannot be created.");
       }
       else if(!directory.isDirectory())
       {
           throw new Exception("Directory \"" + directory.getPath() + "\" cannot be traversed, it is a file, not a directory.");
       }
       else if(!directory.canRead())
       {
           throw new Exception("Directory \"" + directory.getPath() + "\" has no read permissions set.");
       }
            
       // The file name is fixed, so each call replaces the previous scores.dat in that directory,
       // unlike the uniquely named file of saveCurrentUniqueBackup.
       File backupFile = new File(new StringBuffer(directoryName).append(File.separator)
                                                                 .append("scores.dat").toString());
       
       BribeLioDB.writeFileSets(backupFile, null, null, null, qualifyingVector);          
   }
       
    /**
     * Returns one more than the largest entry id in the list, soft-deleted nodes included, so an
     * id that is only soft-deleted is not handed out again; for ids 3, 7 and 5 the loop raises eId
     * to 4, then to 8, and 5 leaves it at 8. Since eId starts at 0, a non-empty list never yields
     * less than 0, and an empty list yields QualifyingNode.ID_FIRST instead.
     */
    public synchronized int getUniqueEntryId() 
	{
        int eId = 0;
        
        if(!isEmpty()) 
		{
            for(int i = 0; i < qualifyingVector.size(); i++) 
			{
                QualifyingNode qualifyingNode = (QualifyingNode)qualifyingVector.elementAt(i);
                
                if (eId <= qualifyingNode.getEntryId())
                      eId = qualifyingNode.getEntryId() + 1;
            }
            
            return eId;
        }
        
        eId = QualifyingNode.ID_FIRST;
        
        return eId;
    }
    
    public synchronized QualifyingNode getQualifyingNode(String entryId) throws QualifyingListEntryIdNotFoundException, QualifyingListBadEntryIdException
    {
        QualifyingNode qualifyingNode = null;
        
        try
        {
       	   // The text must be a plain decimal number, such as the padded token from the list
       	   // models ("07" parses to 7); anything else, surrounding spaces included, becomes
       	   // QualifyingListBadEntryIdException.
       	   int i = Integer.valueOf(entryId).intValue();
            
       	   qualifyingNode = getQualifyingNode(i);
        }
        catch(NumberFormatException ex)
        {
            throw new QualifyingListBadEntryIdException("Unable to convert entry id character string \"" + entryId + "\" to a number.");
        }                   
         
        return qualifyingNode;
    }
    
    /**
     * Returns the first node with this entry id; after a full scan qualifyingNode holds the last
     * element visited, so the loop index, not the node, decides whether a match was found.
     */
    public synchronized QualifyingNode getQualifyingNode(int entryId) throws QualifyingListEntryIdNotFoundException
    {
        QualifyingNode qualifyingNode = null;
        
        int i;
        
        for(i = 0; i < qualifyingVector.size(); i++)
        {
            qualifyingNode = (QualifyingNode)qualifyingVector.elementAt(i);
            
            if(entryId == qualifyingNode.getEntryId())
                break;
        }
        
        if(i >= qualifyingVector.size())
           throw new QualifyingListEntryIdNotFoundException("Unable to locate entry id " + String.valueOf(entryId) + ".");
               
        return qualifyingNode;
    }
    
    /**
     * Same scan as getQualifyingNode(int), but returns the position in qualifyingVector and throws
     * when the id is absent.
     */
    private synchronized int getEntryIdElementIndex(int entryId) throws QualifyingListEntryIdNotFoundException
    {          
        int i;
        
        for(i = 0; i < qualifyingVector.size(); i++)
        {
            QualifyingNode qualifyingNode = (QualifyingNode)qualifyingVector.elementAt(i);
            
            if(entryId == qualifyingNode.getEntryId())
               break;
        }
        
        if(i >= qualifyingVector.size())
           throw new QualifyingListEntryIdNotFoundException("Unable to locate entry id " + String.valueOf(entryId) + ".");
               
        return i;
    }
    
    /**
     * Returns the card's highest score over the division indexes 0 to DIVISION_NAMES_P2K.length -
     * 1, or 0 when it has none; a score of 0 or below never beats the starting value, so it reads
     * the same as no score.
     */
    public synchronized long getExpoAttendeeHighestScore(int cardId)
    {          
        long highestScore = 0L;
        
        for(int i = 0; i < ExpoAttendeesNode.DIVISION_NAMES_P2K.length; i++)
        {
            long nextDivisionScore = getExpoAttendeeHighestScore(cardId, i);
        
            if(nextDivisionScore > highestScore)
                highestScore = nextDivisionScore;            
        }
        
        return highestScore;
    }
    
    public synchronized long getExpoAttendeeHighestScore(int cardId, int division)
    {
        // Pending game-over scores for this division are counted alongside the stored ones, so a
        // score not yet saved already counts.
        Vector pendingScoresVector = MachinesPacketGameOver.getPendingScoresVector(division);
               
        long highestScore           = 0L;
       
        int qualifyingLength             = qualifyingVector.size();
        int pendingScoresLength          = pendingScoresVector.size();
        int totalQualifyingScoresLength  = qualifyingLength + pendingScoresLength;
          
        // One index walks both vectors as if they were joined: below qualifyingLength it reads
        // qualifyingVector, from there on the pending vector at i - qualifyingLength; with 4
        // stored and 2 pending, i = 5 reads pending element 1.
        for(int i = 0; i < totalQualifyingScoresLength; i++)
        {
            QualifyingNode qualifyingNode;
            
            if(i < qualifyingLength)
               qualifyingNode = (QualifyingNode)qualifyingVector.elementAt(i);
            else
               qualifyingNode = (QualifyingNode)pendingScoresVector.elementAt(i - qualifyingLength);
            
            if(qualifyingNode instanceof ExpoQualifyingNode && !qualifyingNode.getDeleted())
            {
                ExpoQualifyingNode expoQualifyingNode = (ExpoQualifyingNode)qualifyingNode;
                
                // The division filter applies only in P2K mode; otherwise every non-deleted expo
                // score of the card counts, whatever its division.
                if(!TournamentsList.isP2KTournamentMode() || (expoQualifyingNode.getDivision() == division))
                {
                   if(expoQualifyingNode.getCardId() == cardId)
                   {
                      if(expoQualifyingNode.getScore() > highestScore)
                          highestScore = expoQualifyingNode.getScore();
                   }
                }
            }
        }
        
        return highestScore;        
    }
    
    /**
     * Static synchronized, so it locks the class rather than a list instance, and it ranks against
     * the qualifying list held by TournamentsList. Returns the card's best 1-based rank over all
     * division indexes; ranks 0, 3 and 2 give 2, because 0 means not ranked and is skipped.
     */
    public static synchronized int getExpoAttendeePosition(int cardId) throws AttendeesListCardIdNotFoundException
    {          
        int attendeePosition = -1;
        
        for(int i = 0; i < ExpoAttendeesNode.DIVISION_NAMES_P2K.length; i++)
        {
            int nextDivisionAttendeePosition = getExpoAttendeePosition(cardId, i);
        
            // Retain the *best* position of the attendee over all divisions in P2K mode.
            
            if(nextDivisionAttendeePosition > 0)
            {
                if(attendeePosition == -1 || nextDivisionAttendeePosition < attendeePosition)
                   attendeePosition = nextDivisionAttendeePosition;
            }
        }
        
        // -1 only marks "nothing found yet" inside the loop; callers get 0 for a card ranked in no
        // division.
        if(attendeePosition == -1)
          attendeePosition = 0;
       
        return attendeePosition;
    }
    
    /**
     * Throws AttendeesListCardIdNotFoundException when the card has no attendee record; returns 0
     * when the attendee is not an expo attendee or the card is missing from the division's
     * leaderboard, which is built with the attendee's own top-N size for that division.
     */
    public static synchronized int getExpoAttendeePosition(int cardId, int division) throws AttendeesListCardIdNotFoundException
    {          
        int attendeePosition = 0;
        
        AttendeesNode attendeesNode = TournamentsList.getAttendeesList().getAttendeesNode(cardId);
        
        if(attendeesNode instanceof ExpoAttendeesNode)
        {
            ExpoAttendeesNode expoAttendeesNode = (ExpoAttendeesNode)attendeesNode;
            
            Vector vector = TournamentsList.getQualifyingList().getExpoTopNScores(division, expoAttendeesNode.getTopNForDivision(division));         
                
            for(int i = 0; i < vector.size(); i++)
            {
                QualifyingNode qualifyingNode = (QualifyingNode)vector.elementAt(i);
                
                if(qualifyingNode instanceof ExpoQualifyingNode)
                {
                    ExpoQualifyingNode expoQualifyingNode = (ExpoQualifyingNode)qualifyingNode;
                    
                    if(expoQualifyingNode.getCardId() == cardId) // We've found ourselves.
                    {
                        attendeePosition = i + 1; // Get attendee position off this.
                        
                        break;
                    }
                }
            }
        }
        
        return attendeePosition;
    }
    
    /**
     * Builds a division leaderboard from stored and pending scores: a descending list with at most
     * one entry per card, its best score, trimmed to n entries. Left out are deleted scores,
     * non-expo scores, scores of other divisions in P2K mode, and scores whose card is unknown,
     * not an expo attendee or a deleted attendee.
     */
    public synchronized Vector getExpoTopNScores(int division, int n) 
	{         
        Vector vector = new Vector();
                
        int qualifyingLength             = qualifyingVector.size();
        Vector pendingScoresVector       = MachinesPacketGameOver.getPendingScoresVector(division);        
        int pendingScoresLength          = pendingScoresVector.size();
        int totalQualifyingScoresLength  = qualifyingLength + pendingScoresLength;
          
        for(int i = 0; i < totalQualifyingScoresLength; i++)
        {
            QualifyingNode qualifyingNode;
            
            if(i < qualifyingLength)
               qualifyingNode = (QualifyingNode)qualifyingVector.elementAt(i);
            else
               qualifyingNode = (QualifyingNode)pendingScoresVector.elementAt(i - qualifyingLength);
         
            if(qualifyingNode instanceof ExpoQualifyingNode && !qualifyingNode.getDeleted())
            {
                ExpoQualifyingNode scoreNode = (ExpoQualifyingNode)qualifyingNode;
                
                int cardId = scoreNode.getCardId();
                                                                
                // Outside P2K mode the division argument only chooses the pending scores and the
                // top-N size, and all expo scores compete on one board.
                if(!TournamentsList.isP2KTournamentMode() || (scoreNode.getDivision() == division))
                {
                    // An unknown card makes getAttendeesNode throw, and the empty catch below just
                    // leaves that score out of the leaderboard.
                    try
                    {
                        AttendeesNode attendeesNode = TournamentsList.getAttendeesList().getAttendeesNode(cardId);

                        if(attendeesNode instanceof ExpoAttendeesNode)
                        {
                            ExpoAttendeesNode expoAttendeesNode = (ExpoAttendeesNode)attendeesNode;
                            
                            if(!expoAttendeesNode.getDeleted())
                            {
                                int j;
                               
                                // j becomes the first position holding a strictly lower score, so
                                // a new score goes after equal ones; for [900, 700, 700] a 700
                                // gets j = 3 and an 800 gets j = 1.
                                for(j = 0; j < vector.size(); j++)
                                {
                                    ExpoQualifyingNode existingNode = (ExpoQualifyingNode)vector.elementAt(j);
                                    
                                    if(scoreNode.getScore() > existingNode.getScore())
                                        break;                                   
                                }

                                // A score is admitted when it beats a listed score or when the
                                // list is still shorter than the scoring attendee's own top-N size
                                // for the division; the trim further down uses n.
                                if(j < vector.size() || vector.size() < expoAttendeesNode.getTopNForDivision(division))
                                {
                                    // Only keep the BEST scores per player, not ALL their scores.

                                    boolean higherExists = false;

                                    int k;

                                    // An entry of the same card before j has an equal or higher
                                    // score, so the new one is dropped; for [A 500, B 300] a new A
                                    // 400 gets j = 1, finds A at index 0 and is skipped.
                                    for(k = 0; k < j; k++)  // previous scores (entries in vector less than position j)
                                    {
                                        ExpoQualifyingNode higherNode = (ExpoQualifyingNode)vector.elementAt(k);

                                        if(higherNode.getCardId() == cardId)
                                        {
                                            higherExists = true;

                                            break;
                                        }
                                    }                               

                                    if(!higherExists)
                                    {
                                        vector.insertElementAt(scoreNode, j);                                     

                                        // Since the list holds one entry per card, at most one
                                        // lower entry of this card can follow, so the first match
                                        // is removed and the search ends; [B 600, A 500, B 300]
                                        // after inserting B 600 at 0 loses B 300 at index 2.
                                        int l = j + 1;

                                        while(l < vector.size())
                                        {
                                            ExpoQualifyingNode laterNode = (ExpoQualifyingNode)vector.elementAt(l);

                                            if(laterNode.getCardId() == cardId)
                                            {
                                                vector.removeElementAt(l);                                            
                                                break;
                                            }

                                            l++;
                                        }

                                        // Each pass adds at most one entry, so dropping the last,
                                        // lowest one keeps the size from exceeding n.
                                        if(vector.size() > n)
                                            vector.removeElementAt(vector.size() - 1);
                                    }
                                }
                            }
                        }
                    }
                    catch(AttendeesListCardIdNotFoundException ex)
                    {
                        
                    }     
                }
            }
        }
                     
        return vector;
    }
    
    /**
     * Tells whether a score would take a place on its division's leaderboard as that board stands
     * now, before the score is stored. Returns false when the attendee is unknown, not an expo
     * attendee or deleted, when the board is full and the score beats none of it, or when the card
     * already has an equal or higher entry.
     */
    public synchronized boolean isNewTopNScore(int cardId, String machineName, long score)
    {          
        int division = ExpoAttendeesNode.resolveMachineName2Divison(machineName);
        
        // Only return false and bail if we're in P2K mode, in which the machine name must resolve to a division.
        
        if(division == ExpoAttendeesNode.DIVISION_INVALID && TournamentsList.isP2KTournamentMode())
        {
            System.out.println("UNKOWN MACHINE TYPE " + machineName + "!\n Machine name must contain Revenge or Episode!\n Score (" + score + ") of player (" + cardId + ") for machine (" + machineName + ") could not be added to the divsion!");
            
            return false;
        }
        
        Vector vector  = new Vector();
                
        boolean rval = false;
        
        try
        {
            AttendeesNode attendeesNode = TournamentsList.getAttendeesList().getAttendeesNode(cardId);

            if(attendeesNode instanceof ExpoAttendeesNode)
            {
                ExpoAttendeesNode expoAttendeesNode = (ExpoAttendeesNode)attendeesNode;
                
                if(!expoAttendeesNode.getDeleted())
                {
                    // The board is built for the machine's division with the attendee's own top-N
                    // size, pending scores included, just as getExpoTopNScores would show it.
                    vector = getExpoTopNScores(division, expoAttendeesNode.getTopNForDivision(division));                    
                    
                    int j;

                    for(j = 0; j < vector.size(); j++)
                    {
                        ExpoQualifyingNode expoQualifyingNode = (ExpoQualifyingNode)vector.elementAt(j); 

                        if(score > expoQualifyingNode.getScore())
                            break;                                   
                    }

                    // A full board with no lower score to displace means no place: with top-N 3
                    // over [900, 800, 700], a score of 700 gives j = 3 and false, while 750 gives
                    // j = 2 and goes on to the card check.
                    if(j >= vector.size() && vector.size() >= expoAttendeesNode.getTopNForDivision(division))
                        return rval;

                    // Only keep the BEST scores per player, not ALL their scores.

                    boolean higherExists = false;

                    int k;

                    // Only entries above j are checked, so the card's own lower entry below j does
                    // not block, and improving one's own score still counts as new.
                    for(k = 0; k < j; k++)  // previous scores (entries in vector less than position j)
                    {
                        ExpoQualifyingNode expoQualifyingNode = (ExpoQualifyingNode)vector.elementAt(k);

                        if(expoQualifyingNode.getCardId() == cardId)
                        {
                            higherExists = true;

                            break;
                        }
                    }

                    if(!higherExists)
                       rval = true;                                   
                }
            }
        }
        catch(AttendeesListCardIdNotFoundException ex)
        {

        }
                                                          
        return rval;
    }
    
    /**
     * Adds a game-over score for an expo attendee unless an equal one is already stored, then
     * optionally saves it to the tournament files and writes a unique backup. Unknown card or
     * attendee ids propagate as exceptions, and a card whose attendee is not an expo attendee adds
     * nothing.
     */
    public synchronized void addExpoAndSave(int cardId, String machineName, long score, boolean saveAndWriteBackup) 
                              throws AttendeesListCardIdNotFoundException, CardsListCardIdNotFoundException 
	{   
        CardsNode cardsNode = CardsList.getCardsNode(cardId);

        AttendeesNode attendeesNode = TournamentsList.getAttendeesList().getAttendeesNode(cardsNode.getCardId());
        
        if(attendeesNode instanceof ExpoAttendeesNode)
        {
            // Entry id 0 is a placeholder; the real id is set only once the score is known to be
            // new.
            ExpoQualifyingNode expoQualifyingNode = new ExpoQualifyingNode(0, cardsNode.getCardId(), machineName, score, false);
        
            int i;

            // The scan includes soft-deleted nodes, so a soft-deleted identical score also counts
            // as existing and blocks the add.
            for(i = 0; i < qualifyingVector.size(); i++) 
            {
                QualifyingNode qualifyingNode = (QualifyingNode)qualifyingVector.elementAt(i);

                // Outside P2K mode the machine name is not compared, so the same card and score
                // from any machine counts as a duplicate.
                if(qualifyingNode instanceof ExpoQualifyingNode)
                {
                    ExpoQualifyingNode existingNode = (ExpoQualifyingNode)qualifyingNode;

                    // We consider a score as already existing if all these are true:
                    //
                    // (1) ID matches
                    // (2) score matches
                    // (3) P2K mode is turned on, and the machine name in the stored score, if any, could possibly match the machine name of the score being added.

                    if(TournamentsList.isP2KTournamentMode()
                        ? (
                            (expoQualifyingNode.getCardId() == existingNode.getCardId())
                                   &&
                            (expoQualifyingNode.getScore() == existingNode.getScore())
                                   &&
                            ((expoQualifyingNode.getMachineName() != null && expoQualifyingNode.getMachineName().equalsIgnoreCase(existingNode.getMachineName())) 
                                   ||
                            (expoQualifyingNode.getMachineName() == null && existingNode.getMachineName() == null))
                            )
                        : (
                            (expoQualifyingNode.getCardId() == existingNode.getCardId())
                                   &&
                           (expoQualifyingNode.getScore() == existingNode.getScore())                         
                           ))
                    {
                        break;
                    }
                }
            }

            if(i >= qualifyingVector.size()) 
            {
                // Id assignment and the add happen inside this one synchronized call, so no other
                // synchronized instance method of this list can take the same id in between.
                expoQualifyingNode.setEntryId(getUniqueEntryId());
            
                qualifyingVector.add(expoQualifyingNode);                            
            
                System.out.println("Added New Qualifying Score to Database.");
                
                if(saveAndWriteBackup)
                {
                   try
                   {
                       // saveCurrent runs first; if it throws, the unique backup is not attempted,
                       // and either failure only prints a message while the score stays in memory.
                       saveCurrent();                  
                       saveCurrentUniqueBackup();
                   }
                   catch(Exception ex)
                   {
                       System.out.println("ERROR SAVING QUALIFICATION FILE(S) TO DISK.");            
                   }                
                }
            }
            else
                System.out.println("BAILING ADDITION OF DUPLICATE SCORE.");
        }
    }
    
    /**
     * Unlike addExpoAndSave, takes every field as text, makes no duplicate check and does not
     * save.
     */
    public synchronized void addExpo(String cardId, String machineName, String score) 
                              throws ExpoQualifyingNodeBadScoreException, QualifyingNodeBadEntryIdException, QualifyingNodeBadCardIdException, 
                                     AttendeesListCardIdNotFoundException, CardsListCardIdNotFoundException, CardsListBadCardIdException 
	{   
        // An unknown card raises a CardsList or AttendeesList exception here, before anything is
        // added.
        CardsNode cardsNode = CardsList.getCardsNode(cardId);

        AttendeesNode attendeesNode = TournamentsList.getAttendeesList().getAttendeesNode(cardsNode.getCardId());
        
        if(attendeesNode instanceof ExpoAttendeesNode)
        {
            ExpoQualifyingNode expoQualifyingNode = new ExpoQualifyingNode(String.valueOf(0), cardId, machineName, score, true);
            
            // The "0" given to the constructor is replaced at once by a fresh id.
            expoQualifyingNode.setEntryId(getUniqueEntryId());          
            
            qualifyingVector.add(expoQualifyingNode);           
        }
    }
    
    /**
     * Replaces the node that has the given entry id with a newly built node, so marks and the
     * deleted flag of the old node are not carried over by this method. Each element up to the
     * match is cast to ExpoQualifyingNode, so the list is expected to hold only expo scores.
     */
    public synchronized void editExpo(String entryId, String cardId, String machineName, String score) 
                               throws QualifyingListEntryIdNotFoundException,
                                      QualifyingNodeBadCardIdException,
                                      QualifyingNodeBadEntryIdException,
                                      ExpoQualifyingNodeBadScoreException
    {        
	    ExpoQualifyingNode editedNode = new ExpoQualifyingNode(entryId,
                                                               cardId, 
                                                               machineName, 
                                                               score, 
                                                               true);
        
        int i;
        
        for(i = 0; i < qualifyingVector.size(); i++)
        {
            ExpoQualifyingNode existingNode = (ExpoQualifyingNode)qualifyingVector.elementAt(i);
            
            if(editedNode.getEntryId() == existingNode.getEntryId())
            {
                qualifyingVector.setElementAt(editedNode, i);
                
                break;
            }
        }
        
        if(i >= qualifyingVector.size())
           throw new QualifyingListEntryIdNotFoundException("Unable to locate entry number " + String.valueOf(editedNode.getEntryId()) );
    }
    
    /**
     * Writes the static mode, so calling this on one instance changes it for every instance.
     */
    public void setDialogOp(int op)
    {     
        dialogOp = op;
    }
    
    public void dialogAddOrEditExpo(String entryId, 
                                    String cardId, 
                                    String machineName, 
                                    String score) throws CardsListBadCardIdException, 
                                                         CardsListCardIdNotFoundException, 
                                                         AttendeesListCardIdNotFoundException,
                                                         QualifyingListEntryIdNotFoundException,
                                                         QualifyingListDialogAddOrEditExpoBadOpException,
                                                         QualifyingNodeBadCardIdException,
                                                         QualifyingNodeBadEntryIdException,
                                                         ExpoQualifyingNodeBadScoreException
    {          
        // For DIALOG_OP_NEW the entryId argument is ignored and addExpo assigns a fresh id.
        if(dialogOp == DIALOG_OP_NEW)
           addExpo(cardId, machineName, score);
        else if(dialogOp == DIALOG_OP_EDIT)
           editExpo(entryId, cardId, machineName, score);       
        else
           throw new QualifyingListDialogAddOrEditExpoBadOpException("Internal error - unknown expo qualifying data add/edit dialog operation.");        
    }
    
    /**
     * Only marks the node; nothing changes until deleteRestoreAllMarkedNodes runs. Either mode
     * cancels a pending restore, and a permanent delete a pending soft delete.
     */
    public synchronized void delete(String entryId, boolean permanentDelete) throws QualifyingListBadEntryIdException, QualifyingListEntryIdNotFoundException
    {          
        QualifyingNode qualifyingNode = getQualifyingNode(entryId);
        
        qualifyingNode.setMarkedForRestore(false);
        qualifyingNode.setMarkedForDelete(false);
        
        if(permanentDelete)
            qualifyingNode.setMarkedForPermanentDelete(true);
        else
            qualifyingNode.setMarkedForDelete(true);   
    }
    
    /**
     * Clears both delete marks, so a pending permanent delete is cancelled too.
     */
    public synchronized void restore(String entryId) throws QualifyingListBadEntryIdException, QualifyingListEntryIdNotFoundException
    {       
        QualifyingNode qualifyingNode = getQualifyingNode(entryId);
        
        qualifyingNode.setMarkedForDelete(false);
        qualifyingNode.setMarkedForPermanentDelete(false);

        qualifyingNode.setMarkedForRestore(true);    
    }
    
    /**
     * Drops every pending delete, permanent delete and restore mark without applying any of them;
     * deleted flags stay as they are.
     */
    public synchronized void clearAllMarkedNodes()
    {        
        for(int i = 0; i < qualifyingVector.size(); i++)
        {
            QualifyingNode qualifyingNode = (QualifyingNode)qualifyingVector.elementAt(i);
         
            qualifyingNode.setMarkedForDelete(false);
            qualifyingNode.setMarkedForRestore(false);
            qualifyingNode.setMarkedForPermanentDelete(false);
        }
    }
    
    /**
     * Applies the marks set by delete and restore. The soft delete mark is tested first, so it
     * wins over a permanent delete mark on the same node.
     */
    public synchronized void deleteRestoreAllMarkedNodes()
    {        
        // For nodes marked soft, permanent and restore, the result is one node deleted, one
        // removed from the vector and one undeleted, leaving two nodes.
        for(int i = 0; i < qualifyingVector.size(); i++)
        {
            QualifyingNode qualifyingNode = (QualifyingNode)qualifyingVector.elementAt(i);
         
            if(qualifyingNode.getMarkedForDelete())
            {
                qualifyingNode.setMarkedForDelete(false);
                qualifyingNode.setMarkedForPermanentDelete(false);
                qualifyingNode.setMarkedForRestore(false);
                
                qualifyingNode.setDeleted(true);
            }
            else if(qualifyingNode.getMarkedForPermanentDelete())
            {
                qualifyingVector.removeElementAt(i);
                
                // Removal shifts the next node into index i, so i steps back to examine it on the
                // next pass; without this the node right after a removed one would be skipped.
                i--;
            }
            else if(qualifyingNode.getMarkedForRestore())
            {                            
                qualifyingNode.setMarkedForDelete(false);
                qualifyingNode.setMarkedForPermanentDelete(false);
                qualifyingNode.setMarkedForRestore(false);
                        
                qualifyingNode.setDeleted(false);
            }           
        }
    }
    
    /**
     * Lists the non-deleted nodes as "id - text" rows, with ids left-padded with zeros to one
     * width so the rows line up. The width is measured over all nodes, deleted ones included, so
     * with ids 7 and 123, where 123 is deleted, 7 still prints as "007".
     */
    public DefaultListModel getEditListModel()
	{
	    DefaultListModel defaultListModel = new DefaultListModel();	    
       
        Vector v = new Vector();
                
        int maxEntryIdLength = 0;
	    
  	    for(int i = 0; i < qualifyingVector.size(); i++) 
        {
            QualifyingNode qualifyingNode1 = (QualifyingNode)qualifyingVector.elementAt(i);
            
            if(!qualifyingNode1.getDeleted())
                v.addElement(qualifyingNode1);
            
            int entryIdLength = String.valueOf(qualifyingNode1.getEntryId()).length();
            
            if(entryIdLength > maxEntryIdLength) 
               maxEntryIdLength = entryIdLength;            
	    }
        
        for(int i = 0; i < v.size(); i++) 
        {
            QualifyingNode qualifyingNode = (QualifyingNode)v.elementAt(i);
            
            String entryId = String.valueOf(qualifyingNode.getEntryId());
          
            int entryIdLength = entryId.length();
            
            // With ids 7 and 12, 7 becomes "07"; the zeros do not stop getQualifyingNode(String)
            // from parsing the id back.
            for(int j = 0; j < (maxEntryIdLength - entryIdLength); j++)
                entryId = new StringBuffer("0").append(entryId).toString();
            
			String s = new StringBuffer(entryId).append(" - ")
		                                        .append(qualifyingNode.getEditListString()).toString();
			
		    defaultListModel.insertElementAt(s, i);		   		   		      
		}
	    
	    return defaultListModel;
	}    
	
	/**
	 * Returns the text before the first whitespace, which for rows built by getEditListModel is
	 * the padded entry id; blank input throws.
	 */
	public String getEditListEntryIdToken(String listElement) throws QualifyingListEditListTokenNotFoundException
	{
	    String s = new String();
	    
		StringTokenizer st = new StringTokenizer(listElement);
        
        if(st.hasMoreTokens())
           s = st.nextToken();
        else
           throw new QualifyingListEditListTokenNotFoundException("Internal error - unable to tokenize list entry \"" + listElement + "\"");
           
        return s;
    }
    
    /**
     * Lists nodes for the delete/restore dialog: a node marked for restore is always listed;
     * otherwise a node marked for permanent delete is hidden, and with filterDeleted so is one
     * that is deleted or marked for delete.
     */
    public DefaultListModel getDeleteRestoreListModel(boolean filterDeleted)
	{
	    DefaultListModel defaultListModel = new DefaultListModel();	    
       
        Vector v = new Vector();
        
        int maxEntryIdLength = 0;
	    
  	    for(int i = 0; i < qualifyingVector.size(); i++) 
        {
            QualifyingNode qualifyingNode1 = (QualifyingNode)qualifyingVector.elementAt(i);
            
            if(!qualifyingNode1.getMarkedForRestore())
            {
                if(qualifyingNode1.getMarkedForPermanentDelete() || (filterDeleted && (qualifyingNode1.getMarkedForDelete() || qualifyingNode1.getDeleted())))
                   continue;
            }
            
            v.addElement(qualifyingNode1);
            
            // Unlike getEditListModel, the padding width here counts only the nodes that are
            // listed.
            int entryIdLength = String.valueOf(qualifyingNode1.getEntryId()).length();
            
            if(entryIdLength > maxEntryIdLength) 
               maxEntryIdLength = entryIdLength;            
	    }
        
        for(int i = 0; i < v.size(); i++) 
        {
            QualifyingNode qualifyingNode = (QualifyingNode)v.elementAt(i);
            
            String entryId = String.valueOf(qualifyingNode.getEntryId());
          
            int entryIdLength = entryId.length();
            
            for(int j=0; j < (maxEntryIdLength-entryIdLength); j++)
                entryId = new StringBuffer("0").append(entryId).toString();
            
            String separatorString;
            
            // The x separator flags a node that is deleted or marked for delete, unless a pending
            // restore will undo it.
            if(!qualifyingNode.getMarkedForRestore() && (qualifyingNode.getMarkedForDelete() || qualifyingNode.getDeleted()))
               separatorString = " x ";
            else
               separatorString = " - ";
            
			String s = new StringBuffer(entryId).append(separatorString)
		                                        .append(qualifyingNode.getDeleteRestoreListString()).toString();
			
		    defaultListModel.insertElementAt(s, i);		   		   		      
		}
	    
	    return defaultListModel;
	}
    
    /**
     * Same parse as getEditListEntryIdToken, for rows of getDeleteRestoreListModel; the x or -
     * separator follows a space, so the first token is still the id.
     */
    public String getDeleteRestoreListEntryIdToken(String listElement) throws QualifyingListDeleteRestoreListTokenNotFoundException
	{
	    String s = new String();
	    
		StringTokenizer st = new StringTokenizer(listElement);
        
        if(st.hasMoreTokens())
           s = st.nextToken();
        else
           throw new QualifyingListDeleteRestoreListTokenNotFoundException("Internal error - unable to tokenize list entry \"" + listElement + "\"");
           
        return s;
    }
}
