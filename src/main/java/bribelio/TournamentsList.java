package bribelio;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * Holds the tournament list and the attendees, qualifying and machines lists of the one active
 * tournament. All state is static, so there is one active tournament per class loader.
 */
public class TournamentsList 
{
    // dialog operation settings
    public final static int DIALOG_OP_NULL                             = 0;
    public final static int DIALOG_OP_NEW                              = 1;
    public final static int DIALOG_OP_EDIT                             = 2;

    // holds tournament list TournamentsNodes
    private static Vector tournamentsVector = new Vector();
    
    // current tournament name and type name
    private static String currentTournamentName = null;
    /**
     * Null until setupTournament completes, so isP2KTournamentMode is false before any tournament
     * is active.
     */
    private static String CURRENT_TOURNAMENT_TYPE_NAME = null;
    
    // IP address to machine name hash
    private static Map MACHINE_IP_NAME_HSH = new Hashtable();
    
    // contains a list of all attendees at the current event
    private static AttendeesList attendeesList = new AttendeesList();

    // contains a list of all qualifying games for all attendees at the current event
    private static QualifyingList qualifyingList = new QualifyingList();

    // contains a list of all machines running at current event
    private static MachinesList machinesList = new MachinesList();

    
    
    public static AttendeesList getAttendeesList()
    {
        return attendeesList;
    }
    
    
    
    public static QualifyingList getQualifyingList()
    {
        return qualifyingList;
    }
    
    
    
    public static MachinesList getMachinesList()
    {
        return machinesList;
    }
    
    
    
    public static String getCurrentTournamentName()
    {
        return currentTournamentName;
    }



    public static String getCurrentTournamentTypeName()
    {
        return CURRENT_TOURNAMENT_TYPE_NAME;
    }
    
    
    
    public static boolean isP2KTournamentMode()
    {
        // The constant is the receiver, so a null current type gives false instead of throwing.
        return (TournamentsNode.TYPE_P2K_NAME.equalsIgnoreCase(CURRENT_TOURNAMENT_TYPE_NAME));
    }
    
    
    
    public static boolean isEmpty()
    {
        return tournamentsVector.isEmpty();
    }
    
    
    
    /**
     * Loads the tournaments vector from the events file set. If neither the events file nor its
     * backup exists, leftover validation files are deleted and the vector keeps its current
     * contents.
     */
    public synchronized static void setup(boolean createFilesIfMissing)
    {
        File tournamentsFile = new File(BribeLioDB.getEventsFileName());
        File tournamentsBackupFile = new File(BribeLioDB.getEventsBackupFileName());
        File tournamentsValFile = new File(BribeLioDB.getEventsValFileName());
        File tournamentsValBackupFile = new File(BribeLioDB.getEventsValBackupFileName());
        

        System.out.println("Called TournamentsList.setup");
        // A failed delete below is only logged; setup carries on without throwing.
        if(!tournamentsFile.exists() && !tournamentsBackupFile.exists())
        {
            // check to see if we have a special case validation file to delete
            if(tournamentsValFile.exists())
            {
                if(!tournamentsValFile.delete())
                {
                    System.out.println("Unable to delete \"" + tournamentsValFile.getPath() + "\" (tournaments validation file).");
                }
            } // end if
            if(tournamentsValBackupFile.exists())
            {
                if(!tournamentsValBackupFile.delete())
                {
                    System.out.println("Unable to delete \"" + tournamentsValBackupFile.getPath() + "\" (tournaments validation file).");
                }
            } // end if
        } // end if
        else
        {
            // read tournaments data from file(s), load into vector
            System.out.println("Tournaments files exist.");
            // The returned vector replaces the whole list, so nodes added before setup are
            // dropped.
            tournamentsVector = (Vector)BribeLioDB.readFileSets(tournamentsFile, tournamentsValFile, tournamentsBackupFile, tournamentsValBackupFile);
        } // end else
        
    } // end setup
    
    
    
    /**
     * Directories are checked first, so a missing or unusable directory throws before anything is
     * loaded. The qualifying and machines vectors are read through the previously active list
     * instances; new list objects are built from them only at the end.
     */
    static synchronized void setupTournament(String tournamentName, String tournamentTypeName, boolean createFilesIfMissing) throws TournamentsDirNotReadableException, TournamentsDirIsFileException, TournamentsDirNotFoundException, TournamentsDirCreateFailedException
    {
        setupDirectories(tournamentName, createFilesIfMissing);
        Vector attendeesVector = setupAttendees(tournamentName, createFilesIfMissing);
        Vector qualifyingVector = setupQualifying(tournamentName, tournamentTypeName, createFilesIfMissing);
        Vector machinesVector = setupMachines(tournamentName, createFilesIfMissing);
        // The active tournament is switched only after every loading step has returned. If one
        // throws, the previous name, type and lists stay in place.
        currentTournamentName = tournamentName;
        CURRENT_TOURNAMENT_TYPE_NAME = tournamentTypeName;
        attendeesList = new AttendeesList(attendeesVector);
        qualifyingList = new QualifyingList(qualifyingVector, tournamentTypeName);
        machinesList = new MachinesList(machinesVector);
    } // end setupTournament
    
    
    
    /**
     * Both the primary and the backup directory must be usable. The primary is checked first, so a
     * failure there leaves the backup directory untouched.
     */
    private synchronized static void setupDirectories(String tournamentName, boolean createFilesIfMissing) throws TournamentsDirNotReadableException, TournamentsDirIsFileException, TournamentsDirNotFoundException, TournamentsDirCreateFailedException
    {
        setupDirectory(BribeLioDB.getTournamentsDirectoryName(tournamentName), createFilesIfMissing);
        setupDirectory(BribeLioDB.getTournamentsBackupDirectoryName(tournamentName), createFilesIfMissing);
    } // end setupDirectories



    /**
     * A missing directory throws unless createFilesIfMissing is set, in which case it is created.
     * An existing path must be a directory and readable. Write permission is not checked here.
     */
    private synchronized static void setupDirectory(String directoryName, boolean createFilesIfMissing) throws TournamentsDirNotReadableException, TournamentsDirIsFileException, TournamentsDirNotFoundException, TournamentsDirCreateFailedException
    {
        File directory = new File(directoryName);
        if(!directory.exists())
        {
            if(!createFilesIfMissing)
            {
                throw new TournamentsDirNotFoundException("Directory \"" + directory.getPath() + "\" does not exist.");
            } // end if
            else
            {
                // mkdir creates only the last path element, so the parent directory must already
                // exist.
                if(!directory.mkdir())
                {
                    throw new TournamentsDirCreateFailedException("Directory \"" + directory.getPath() + "\" cannot be created.");
                } // end if
            } // end else
        } // end if
        else
        {
            // make sure it is a readable directory
            if(!directory.isDirectory())
            {
                throw new TournamentsDirIsFileException("Directory \"" + directory.getPath() + "\" cannot be traversed, it is a file, not a directory.");
            } // end if
            if(!directory.canRead())
            {
                throw new TournamentsDirNotReadableException("Directory \"" + directory.getPath() + "\" has no read permissions set.");
            } // end if
        } // end else
    } // end setupDirectory
    
    
    
    private synchronized static Vector setupAttendees(String tournamentName, boolean createFilesIfMissing)
    {
        return AttendeesList.setup(tournamentName, createFilesIfMissing);
    } // end setupAttendees
    
    

    private synchronized static Vector setupQualifying(String tournamentName, String tournamentTypeName, boolean createFilesIfMissing)
    {
        return qualifyingList.setup(tournamentName, tournamentTypeName, createFilesIfMissing);
    } // end setupQualifying



    private synchronized static Vector setupMachines(String tournamentName, boolean createFilesIfMissing)
    {
        return machinesList.setup(tournamentName, createFilesIfMissing);
    } // end setupMachines
    
    
    
    /**
     * Writes the events file set, then the active tournament's three list files. An IOException is
     * replaced by a plain Exception with a fixed message; other exceptions pass through unchanged.
     */
    public synchronized static void save() throws Exception, BribeLioDBFileNotWriteableException, BribeLioDBFileIsDirException
    {
        File tournamentsFile = new File(BribeLioDB.getEventsFileName());
        File tournamentsValFile = new File(BribeLioDB.getEventsValFileName());
        File tournamentsBackupFile = new File(BribeLioDB.getEventsBackupFileName());
        File tournamentsValBackupFile = new File(BribeLioDB.getEventsValBackupFileName());
        
        try
        {
            // write our tournaments data to file(s)
            BribeLioDB.writeFileSets(tournamentsFile, tournamentsValFile, tournamentsBackupFile, tournamentsValBackupFile, tournamentsVector);
            System.out.println("Successfully wrote Events data to file.");
            
            // save attendees, qualifying & machines files, if we've got a current tournament setup
            if(currentTournamentName != null)
            {
                attendeesList.save(currentTournamentName);
                qualifyingList.save(currentTournamentName);
                machinesList.save(currentTournamentName);
            } // end if
        } // end try
        catch(IOException ex)
        {
            throw new Exception("Unable to save tournaments file(s).");
        } // end catch

    } // end save
    
    
    
    /**
     * Creates a single-level subdirectory under the data directory and writes the events data
     * there as "events.dat". Failures are reported as plain Exceptions, not the TournamentsDir
     * types.
     */
    public synchronized static void saveBackup(String backupSubDirectoryName) throws Exception
    {
        String directoryName = BribeLioDB.getDataDirectoryName() + File.separator + backupSubDirectoryName;
        System.out.println("TournamentsList.saveBackup - " + directoryName);
        File directory = new File(directoryName);
        if(!directory.exists())
        {
            if(!directory.mkdir())
            {
                throw new Exception("Directory \"" + directory.getPath() + "\" cannot be created.");
            } // end if
        } // end if
        else
        {
            // make sure it is a readable directory
            if(!directory.isDirectory())
            {
                throw new Exception("Directory \"" + directory.getPath() + "\" cannot be traversed, it is a file, not a directory.");
            } // end if
            if(!directory.canRead())
            {
                throw new Exception("Directory \"" + directory.getPath() + "\" has no read permissions set.");
            } // end if
        } // end else
        
        // save the file
        File backupFile = new File(directoryName + File.separator + "events.dat");
        // The validation and backup file arguments are null, so the backup holds only the one
        // events file.
        BribeLioDB.writeFileSets(backupFile, null, null, null, tournamentsVector);
        
        // save attendees, qualifying & machines files, if we've got a current tournament setup
        if(currentTournamentName != null)
        {
            attendeesList.saveBackup(directoryName, currentTournamentName);
            qualifyingList.saveBackup(directoryName, currentTournamentName);
            machinesList.saveBackup(directoryName, currentTournamentName);
        } // end if
        
        
    } // end saveBackup
    
    
    
    /**
     * The name goes through TournamentsNode.parseName and is then matched case-sensitively, unlike
     * add and edit, which ignore case. An empty list throws not-found.
     */
    public synchronized static TournamentsNode getNodeInList(String tournamentName) throws TournamentsListNameNotFoundException
    {
        TournamentsNode tournamentsNode = null;
        int i = 0;
        
        String parsedName = TournamentsNode.parseName(tournamentName);
        for(i=0; i < tournamentsVector.size(); i++)
        {
            tournamentsNode = (TournamentsNode)tournamentsVector.elementAt(i);
            if(parsedName.equals(tournamentsNode.getName()))
            {
                break;
            } // end if
        } // end for
        
        // i reaches size only when the loop ends without a break.
        if(i >= tournamentsVector.size())
        {
            throw new TournamentsListNameNotFoundException("Tournament \"" + parsedName + "\" does not exist.");
        } // end if
                    
        return tournamentsNode;
    } // end getNodeInList
        
        
        
    /**
     * The node is built first, so its constructor rejects bad status or type before the name
     * checks. The blank check uses the node's name, not the raw argument.
     */
    public synchronized static void add(String name, String description, String location, String type, String directors, String status, String startDate, String endDate) throws TournamentsListNameExistsException,
                           TournamentsListNameBlankException,
                           TournamentsNodeBadStatusException,
                           TournamentsNodeBadTypeException        
    {
        int i = 0;
        TournamentsNode tournamentsNode = null;
        TournamentsNode newNode = new TournamentsNode(name, description, location, type, directors, status, startDate, endDate);
        
        // make certain we haven't been given a blank event name
        if(newNode.getName().length() == 0)
        {
            throw new TournamentsListNameBlankException("The tournament name cannot be blank.");
        } // end if

        // iterate through list, searching for name match
        for(i=0; i < tournamentsVector.size(); i++)
        {
            tournamentsNode = (TournamentsNode)tournamentsVector.elementAt(i);
            // Nodes marked for delete still count, so their names cannot be reused until
            // deleteAllMarkedNodes runs.
            if(newNode.getName().equalsIgnoreCase(tournamentsNode.getName()))
            {
                throw new TournamentsListNameExistsException("Tournament \"" + newNode.getName() + "\" already exists, and cannot be created.");
            } // end if
        } // end for
        
        // add to list
        tournamentsVector.add(newNode);
    } // end add
    
    
        
    public synchronized static void addSetActive(String name, String description, String location, String type, String directors, String status, String startDate, String endDate) throws TournamentsDirNotReadableException, 
                           TournamentsDirIsFileException, 
                           TournamentsDirNotFoundException, 
                           TournamentsDirCreateFailedException,
                           TournamentsListNameExistsException,
                           TournamentsListNameBlankException,
                           TournamentsNodeBadStatusException,
                           TournamentsNodeBadTypeException        
    {
        // If setupTournament throws below, the new node stays in the list. Directories are created
        // as needed because createFilesIfMissing is true.
        add(name, description, location, type, directors, status, startDate, endDate);
        
        // Now, do the setActive portion of this method
        setupTournament(TournamentsNode.parseName(name), type, true);
    } // end addSetActive
    
    
        
    public synchronized static void setActive(String name) throws TournamentsDirNotReadableException, 
                           TournamentsDirIsFileException, 
                           TournamentsDirNotFoundException, 
                           TournamentsDirCreateFailedException,
                           TournamentsListNameNotFoundException
    {
        // The stored node's type is used. setupTournament gets name as passed, not the parseName
        // result used for the lookup, and nothing is created, so the directories must already
        // exist.
        TournamentsNode tournamentsNode = getNodeInList(name);
        setupTournament(name, tournamentsNode.getTypeName(), false);
    }
    
        
        
    /**
     * Matches ignoring case and replaces the stored node with a new object, so references to the
     * old node go stale. A type change is rejected. The active tournament's lists are not
     * reloaded.
     */
    public synchronized static void edit(String name, String description, String location, String type, String directors, String status, String startDate, String endDate) throws TournamentsListNameNotFoundException,
                                              TournamentsListTypeMismatchException,
                                              TournamentsNodeBadStatusException,
                                              TournamentsNodeBadTypeException        
    {
        int i = 0;
        TournamentsNode tournamentsNode = null;
        TournamentsNode newNode = new TournamentsNode(name, description, location, type, directors, status, startDate, endDate);
        
        // iterate through list, searching for name match
        for(i=0; i < tournamentsVector.size(); i++)
        {
            tournamentsNode = (TournamentsNode)tournamentsVector.elementAt(i);
            if(newNode.getName().equalsIgnoreCase(tournamentsNode.getName()))
            {
                if(newNode.getType() != tournamentsNode.getType())
                {
                    throw new TournamentsListTypeMismatchException("Unable to edit tournament \"" + newNode.getName() + "\" type, as the underlying structure would have to change."); 
                } // end if
                
                // replace with new node
                tournamentsVector.setElementAt(newNode, i);
                break;
            } // end if
        } // end for
        
        // After a break, i is below size. Reaching size means no name matched.
        if(i >= tournamentsVector.size())
        {
            throw new TournamentsListNameNotFoundException("Tournament \"" + newNode.getName() + "\" does not exist, and cannot be edited.");
        } // end if
        
    } // end edit
    
        

    /**
     * Only marks the node. It is removed by deleteAllMarkedNodes, clearAllMarkedNodes undoes the
     * mark, and save still writes marked nodes because they remain in the vector.
     */
    public synchronized static void delete(String name) throws TournamentsListNameNotFoundException
    {
        TournamentsNode tournamentsNode = getNodeInList(name);
        
        tournamentsNode.setMarkedForDelete(true);
    } // end delete



    public synchronized static void clearAllMarkedNodes()
    {
        int i = 0;
        TournamentsNode tournamentsNode = null;
        
        for(i=0; i < tournamentsVector.size(); i++)
        {
            tournamentsNode = (TournamentsNode)tournamentsVector.elementAt(i);
            tournamentsNode.setMarkedForDelete(false);
        } // end for
    
    } // end clearAllMarkedNodes
    
    
    
    public synchronized static void deleteAllMarkedNodes()
    {
        TournamentsNode tournamentsNode;
        
        int i = 0;
        // The index advances only when nothing is removed, because removeElementAt shifts later
        // elements down. With marks at 1 and 2, removing 1 moves the old element 2 to index 1,
        // which is checked next.
        while(i < tournamentsVector.size())
        {
            tournamentsNode = (TournamentsNode)tournamentsVector.elementAt(i);
            if(tournamentsNode.getMarkedForDelete())
            {
                tournamentsVector.removeElementAt(i);
            } // end if
            else
            {
                i++;
            } // end else
        } // end while
        
    } // end deleteAllMarkedNodes
    
    
    
    /**
     * Returns the whole entry, trimmed: "Spring Open" gives "Spring Open". An empty or
     * all-whitespace entry throws.
     */
    public static String getSetActiveListNameToken(String listElement) throws Exception 
    {
        String tournamentName = new String("");
        
        StringTokenizer st = new StringTokenizer(listElement);
        if (st.hasMoreTokens()) 
        {
            tournamentName = TournamentsNode.parseName(listElement);
        } // end if
        else 
        {
            throw new Exception("Internal error - unable to tokenize set active list entry \"" + listElement + "\" into a tournament name.");
        } // end else
        
        return tournamentName;
    } // end getSetActiveListNameToken
    
    
    
    /**
     * Insertion sort ignoring case, O(n²). A node goes before the first strictly greater name, so
     * names that are equal ignoring case keep vector order. For example, [b, A, a] gives [A, a,
     * b]. Marked nodes are included.
     */
    public static DefaultListModel getSetActiveListModel()
    {
        DefaultListModel defaultListModel = new DefaultListModel();
        TournamentsNode tournamentsNode = null;
        int i = 0;
        
        // build a copy of the tournaments vector sorted by name
        Vector sortedNodes = new Vector();
        for(i=0; i < tournamentsVector.size(); i++)
        {
            tournamentsNode = (TournamentsNode)tournamentsVector.elementAt(i);
            int j;
            
            // traverse the list, finding the alphabetical insertion point
            for(j=0; j < sortedNodes.size(); j++)
            {
                TournamentsNode tempNode = (TournamentsNode)sortedNodes.elementAt(j);
                if(tournamentsNode.getName().compareToIgnoreCase(tempNode.getName()) < 0)
                {
                    // we've located the proper spot in the list
                    break;
                } // end if
            } // end for
            sortedNodes.insertElementAt(tournamentsNode, j);
        } // end for
        
        // now populate the back end swing list
        for(i=0; i < sortedNodes.size(); i++)
        {
            tournamentsNode = (TournamentsNode)sortedNodes.elementAt(i);
            defaultListModel.insertElementAt(tournamentsNode.getName(), i);
        } // end for
        
        return defaultListModel;
    } // end getSetActiveListModel
    
    
    
    /**
     * Same ordering as getSetActiveListModel. Nodes marked for delete are still listed.
     */
    public static DefaultListModel getEditListModel()
    {
        DefaultListModel defaultListModel = new DefaultListModel();
        TournamentsNode tournamentsNode = null;
        int i = 0;
        
        // build a copy of the tournaments vector sorted by name
        Vector sortedNodes = new Vector();
        for(i=0; i < tournamentsVector.size(); i++)
        {
            tournamentsNode = (TournamentsNode)tournamentsVector.elementAt(i);
            int j;
            
            // traverse the list, finding the alphabetical insertion point
            for(j=0; j < sortedNodes.size(); j++)
            {
                TournamentsNode tempNode = (TournamentsNode)sortedNodes.elementAt(j);
                if(tournamentsNode.getName().compareToIgnoreCase(tempNode.getName()) < 0)
                {
                    // we've located the proper spot in the list
                    break;
                } // end if
            } // end for
            sortedNodes.insertElementAt(tournamentsNode, j);
        } // end for
        
        // now populate the back end swing list
        for(i=0; i < sortedNodes.size(); i++)
        {
            tournamentsNode = (TournamentsNode)sortedNodes.elementAt(i);
            defaultListModel.insertElementAt(tournamentsNode.getName(), i);
        } // end for
        
        return defaultListModel;
    } // end getEditListModel
    
    
    
    /**
     * Same token rule as getSetActiveListNameToken: the whole entry, trimmed, is returned.
     */
    public static String getEditChooserListNameToken(String listElement) throws Exception 
    {
        String tournamentName = new String("");
        
        StringTokenizer st = new StringTokenizer(listElement);
        if (st.hasMoreTokens()) 
        {
            tournamentName = TournamentsNode.parseName(listElement);
        } // end if
        else 
        {
            throw new Exception("Internal error - unable to tokenize edit chooser list entry \"" + listElement + "\" into a tournament name.");
        } // end else
        
        return tournamentName;
    } // end getEditChooserListNameToken
    
        
        
    /**
     * Same sort as the other list models, but nodes already marked for delete are left out so they
     * are not offered again.
     */
    public static DefaultListModel getDeleteListModel()
    {
        DefaultListModel defaultListModel = new DefaultListModel();
        TournamentsNode tournamentsNode = null;
        int i = 0;
        
        // build a copy of the unmarked tournaments sorted by name
        Vector sortedNodes = new Vector();
        for(i=0; i < tournamentsVector.size(); i++)
        {
            tournamentsNode = (TournamentsNode)tournamentsVector.elementAt(i);
            int j;
            
            // traverse the list, finding the alphabetical insertion point
            if(!tournamentsNode.getMarkedForDelete())
            {
                for(j=0; j < sortedNodes.size(); j++)
                {
                    TournamentsNode tempNode = (TournamentsNode)sortedNodes.elementAt(j);
                    if(tournamentsNode.getName().compareToIgnoreCase(tempNode.getName()) < 0)
                    {
                        // we've located the proper spot in the list
                        break;
                    } // end if
                } // end for
                sortedNodes.insertElementAt(tournamentsNode, j);
            } // end if
        } // end for
        
        // now populate the back end swing list
        for(i=0; i < sortedNodes.size(); i++)
        {
            tournamentsNode = (TournamentsNode)sortedNodes.elementAt(i);
            defaultListModel.insertElementAt(tournamentsNode.getName(), i);
        } // end for
        
        
        return defaultListModel;
    } // end getDeleteListModel
        
        
        
    /**
     * Same token rule as the other list-name helpers. An empty entry throws.
     */
    public static String getDeleteListNameToken(String listElement) throws Exception 
    {
        String tournamentName = new String("");
        
        StringTokenizer st = new StringTokenizer(listElement);
        if (st.hasMoreTokens()) 
        {
            tournamentName = TournamentsNode.parseName(listElement);
        } // end if
        else 
        {
            throw new Exception("Internal error - unable to tokenize delete list entry \"" + listElement + "\" into a tournament name.");
        } // end else
        
        return tournamentName;
    } // end getDeleteListNameToken
    
    
    
    /**
     * Null address or name is ignored, and an existing entry for the key is replaced. The key is
     * InetAddress.toString(), "hostname/literal", so the same IP can give different keys depending
     * on whether its host name was resolved.
     */
    public static void addMachine(InetAddress ip, String machineName)
    {
        if((ip != null) && (machineName != null))
        {
            MACHINE_IP_NAME_HSH.put(ip.toString(), machineName);
        } // end if
    } // end addMachine
    
    
    
    public static String getMachineName(InetAddress ip)
    {
        // Returns null both for a null address and for an address with no recorded name.
        if(ip == null)
        {
            return null;
        } // end if
        
        return (String)MACHINE_IP_NAME_HSH.get(ip.toString());
    } // end getMachineName
    
} // end class TournamentsList
