/*
 * Builds a fixed tree of directory and file paths under a top-level Pin2000 folder and stores
 * objects there by Java serialization, each in a main file plus a copy in a Backup directory.
 * setup runs once per process, guarded by a static flag. It checks or creates the directories in
 * list order, then hands on to the setup of the admin, cards and tournament lists. readFileSets
 * returns the main object if it can be read and otherwise the backup, while writeFileSets writes
 * the backup before the main file. Per-tournament paths are built on demand from a tournament name
 * placed under the Data directory.
 */
package bribelio;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/*
 * 
 * To read:
 *    if the primary can be read, use it
 *    else if the backup can be read, use it
 *    
 * To write:
 *    write both
 *
 *
 */

public class BribeLioDB {
	
	// variables regarding the file system - do not change
	private static boolean setupSuccessful = false;

	/**
	 * Used only by the tournament path getters, which add it as a subdirectory of each
	 * tournament's own directory.
	 */
	private static final String backupSubDirectoryName = "Backup";
	/**
	 * The leading separator makes every path below start at the filesystem root, e.g. "/Pin2000"
	 * on Unix-like systems, rather than at the working directory.
	 */
	private static final String pin2000DirectoryName = File.separator.concat("Pin2000");
	/**
	 * Each path is its parent's string plus one separator and one name, so on Unix this is
	 * "/Pin2000/CardReader" and the data backup directory becomes
	 * "/Pin2000/CardReader/Data/Backup".
	 */
	private static final String cardReaderDirectoryName = new StringBuffer(pin2000DirectoryName).append(File.separator).append("CardReader").toString();
	private static final String dataDirectoryName = new StringBuffer(cardReaderDirectoryName).append(File.separator).append("Data").toString();
	private static final String dataBackupDirectoryName = new StringBuffer(dataDirectoryName).append(File.separator).append("Backup").toString();
	private static final String imagesDirectoryName = new StringBuffer(cardReaderDirectoryName).append(File.separator).append("Images").toString();
	private static final String cardLogoImageFileName = new StringBuffer(imagesDirectoryName).append(File.separator).append("CardLogo.gif").toString();
	private static final String defaultCardBmpImageFileName = new StringBuffer(imagesDirectoryName).append(File.separator).append("CircleW.bmp").toString();
	private static final String defaultCardI64ImageFileName = new StringBuffer(imagesDirectoryName).append(File.separator).append("CircleW.i64").toString();
	/**
	 * Parents come before their children here because setupDirectories creates one level per mkdir
	 * call. Each directory can only be made after the one before it exists.
	 */
	private static final String[] directoryNames =
		{pin2000DirectoryName, cardReaderDirectoryName, dataDirectoryName, dataBackupDirectoryName, imagesDirectoryName};
	/**
	 * Admin, cards and events files have full fixed paths. Each main .val file has the same bare
	 * name as its backup .val file, and only the Data versus Data/Backup directory tells them
	 * apart.
	 */
	private static String adminFileName = new StringBuffer(dataDirectoryName).append(File.separator).append("admin.dat").toString();
	private static String adminValFileName = new StringBuffer(dataDirectoryName).append(File.separator).append("admin.val").toString();
	private static String adminBackupFileName = new StringBuffer(dataBackupDirectoryName).append(File.separator).append("admin.bak").toString();
	private static String adminValBackupFileName = new StringBuffer(dataBackupDirectoryName).append(File.separator).append("admin.val").toString();
	private static String cardsFileName = new StringBuffer(dataDirectoryName).append(File.separator).append("cards.dat").toString();
	private static String cardsValFileName = new StringBuffer(dataDirectoryName).append(File.separator).append("cards.val").toString();
	private static String cardsBackupFileName = new StringBuffer(dataBackupDirectoryName).append(File.separator).append("cards.bak").toString();
	private static String cardsValBackupFileName = new StringBuffer(dataBackupDirectoryName).append(File.separator).append("cards.val").toString();
	private static String eventsFileName = new StringBuffer(dataDirectoryName).append(File.separator).append("events.dat").toString();
	private static String eventsValFileName = new StringBuffer(dataDirectoryName).append(File.separator).append("events.val").toString();
	private static String eventsBackupFileName = new StringBuffer(dataBackupDirectoryName).append(File.separator).append("events.bak").toString();
	private static String eventsValBackupFileName = new StringBuffer(dataBackupDirectoryName).append(File.separator).append("events.val").toString();
	/**
	 * These tournament file names carry no directory. The getters at the end join them to a
	 * tournament's directory or to its Backup subdirectory.
	 */
	private static String attendeesFileName = "attendees.dat";
	private static String attendeesValFileName = "attendees.val";
	private static String attendeesBackupFileName = "attendees.bak";
	private static String attendeesValBackupFileName = "attendees.val";
	private static String scoresFileName = "scores.dat";
	private static String scoresValFileName = "scores.val";
	private static String scoresBackupFileName = "scores.bak";
	private static String scoresValBackupFileName = "scores.val";
	private static String machinesFileName = "machines.dat";
	private static String machinesValFileName = "machines.val";
	private static String machinesBackupFileName = "machines.bak";
	private static String machinesValBackupFileName = "machines.val";


	
	
	
	
	
	


	//--------------------------------------------------------------------------------------------------------------------------
	//    isSetup
	//--------------------------------------------------------------------------------------------------------------------------
	// return: true = passed setup, false = setup not completed
	//
	public static boolean isSetup() {
		// True only after one setup call has run all of its steps without throwing.
		return setupSuccessful;
	}
	
	

	
	
	
	
	
	
	
	
	
	//--------------------------------------------------------------------------------------------------------------------------
	//    setup
	//--------------------------------------------------------------------------------------------------------------------------
	// Ensure that required directories and data files exists, if they do not exist,
	// create them if createFilesIfMissing = true.
	//
	static void setup(boolean createFilesIfMissing)
		throws  BribeLioDBDirNotReadableException,
				BribeLioDBDirIsFileException,
				BribeLioDBDirNotFoundException,
				BribeLioDBDirCreateFailedException
	{
		// Once the flag is set, later calls do nothing. If any step throws, the flag stays false
		// and the next call repeats the whole sequence from the directory check.
		if (setupSuccessful == false) {
			// Directories are checked or created before any list setup is invoked.
			setupDirectories(createFilesIfMissing);
			setupAdmin(createFilesIfMissing);
			setupCards(createFilesIfMissing);
			setupEvents(createFilesIfMissing);

			// Reached only when none of the four steps threw.
			setupSuccessful = true;
		}
	}


	
	
	
	
	
	
	
	//--------------------------------------------------------------------------------------------------------------------------
	//    setupDirectories
	//--------------------------------------------------------------------------------------------------------------------------
	// Ensure that required directories exist, if they do not exist,
	// create them if createFilesIfMissing = true.
	//
	private static void setupDirectories(boolean createFilesIfMissing)
		throws  BribeLioDBDirNotReadableException,
				BribeLioDBDirIsFileException,
				BribeLioDBDirNotFoundException,
				BribeLioDBDirCreateFailedException {	
		
	    // The first failing directory throws and ends the loop, so directories later in the list
	    // are left unchecked.
	    for (int i = 0; i < directoryNames.length; i++) {
	    	File d = new File(directoryNames[i]);
	    	
	    	// A missing directory is created only when createFilesIfMissing is true. Otherwise it
	    	// is reported as not found.
	    	if (d.exists() == false) {
	    		if (createFilesIfMissing == false) {
	    			throw new BribeLioDBDirNotFoundException(
	    					new StringBuffer("Directory \"")
	    					.append(d.getPath())
	    					.append("\" does not exist.")
	    					.toString());
	    		} else {
	    			// mkdir makes a single level. It succeeds here because the parent was checked
	    			// or created in an earlier pass of this loop.
	    			if (d.mkdir() == false) {
		    			throw new BribeLioDBDirCreateFailedException(
		    					new StringBuffer("Directory \"")
		    					.append(d.getPath())
		    					.append("\" cannot be created.")
		    					.toString());
	    			}
	    		}
	    	}else{
	    		// An existing path must be a directory. A plain file with the same name stops
	    		// setup.
	    		if (d.isDirectory() == false) {
	    			throw new BribeLioDBDirIsFileException(
	    					new StringBuffer("Directory \"")
	    					.append(d.getPath())
	    					.append("\" cannot be traversed, it is a file, not a directory.")
	    					.toString());
	    		}

	    		// Only read permission is tested. Write permission is first noticed when writeFile
	    		// runs.
	    		if (d.canRead() == false) {
	    			throw new BribeLioDBDirNotReadableException(
	    					new StringBuffer("Directory \"")
	    					.append(d.getPath())
	    					.append("\" has no read permissions set.")
	    					.toString());
	    		}
	    	}
	    }
	}


	
	
	
	
	
	
	
	//--------------------------------------------------------------------------------------------------------------------------
	//    setupAdmin
	//--------------------------------------------------------------------------------------------------------------------------
	// Ensure that required files exist, if they do not exist,
	// create them if createFilesIfMissing = true.
	//
	private static void setupAdmin(boolean createFilesIfMissing) {
		// Admin data is set up after directories and before cards and events.
		AdminList.setup(createFilesIfMissing);
	}


	
	
	
	
	
	
	
	//--------------------------------------------------------------------------------------------------------------------------
	//    setupCards
	//--------------------------------------------------------------------------------------------------------------------------
	// Ensure that required files exist, if they do not exist,
	// create them if createFilesIfMissing = true.
	//
	private static void setupCards(boolean createFilesIfMissing) {
		CardsList.setup(createFilesIfMissing);
	}


	
	
	
	

	
	
	//--------------------------------------------------------------------------------------------------------------------------
	//    setupEvents
	//--------------------------------------------------------------------------------------------------------------------------
	// Ensure that required files exist, if they do not exist,
	// create them if createFilesIfMissing = true.
	//
	private static void setupEvents(boolean createFilesIfMissing) {
		// The events step is handled by TournamentsList.
		TournamentsList.setup(createFilesIfMissing);
	}


	
	

	
	
	
	
	
	//--------------------------------------------------------------------------------------------------------------------------
	//    readFile
	//--------------------------------------------------------------------------------------------------------------------------
	// Read in a serialized file from disk.  The file itself contains all the object information
	// written to disk.
	//
	public static Object readFile(File f)
	throws 		ClassNotFoundException,
				IOException,
				BribeLioDBFileNotReadableException,
				BribeLioDBFileIsDirException,
				BribeLioDBFileNotFoundException
	{
		// A null file skips every check and read, so null is returned without an exception.
		Object object = null;
		
		if (f != null) {
			// The checks run as exists, then is-directory, then readable, so each kind of failure
			// reaches the caller as its own exception type before any stream is opened.
			if (f.exists() == false) {
				throw new BribeLioDBFileNotFoundException(
						new StringBuffer("File \"")
						.append(f.getPath())
						.append("\" does not exist, unable to read.")
						.toString());
			}
			if (f.isDirectory()) {
				throw new BribeLioDBFileIsDirException(
						new StringBuffer("File \"")
						.append(f.getPath())
						.append("\" is a directory, unable to read.")
						.toString());
			}
			if (f.canRead() == false) {
				throw new BribeLioDBFileNotReadableException(
						new StringBuffer("File \"")
						.append(f.getPath())
						.append("\" has no read permissions set.")
						.toString());
			}

			// The stream is opened before the try, so if opening fails there is nothing yet for
			// the finally block to close.
			FileInputStream fis = new FileInputStream(f);
			try {
				ObjectInputStream ois = new ObjectInputStream(fis);
				// Returns the single root object that was serialized into the file. The caller
				// must cast it to the type it wrote.
				object = ois.readObject();
				ois.close();
			} finally {
				// Runs even when readObject throws, so the file handle is released. On success the
				// file is closed a second time after ois.close, which has no further effect.
				fis.close();
			}
		}
		
		return object;
	}




	//--------------------------------------------------------------------------------------------------------------------------
	//    readFileSets
	//--------------------------------------------------------------------------------------------------------------------------
	// Read the main file and the backup file.  The main object is returned if it could be read,
	// otherwise the backup object, otherwise null.  The val files are not used.
	//
	public static Object readFileSets(File mainFile, File valMainFile, File backupFile, File valBackupFile) {
		// Both files are read on every call, even when the main file reads successfully.
		Object mainObject = null;
		Object backupObject = null;
		Object object = null;
		
		// Every failure reading the main file is swallowed. Only an IOException, such as a corrupt
		// or truncated stream, prints a stack trace.
		try {
			if (mainFile != null) {
				mainObject = readFile(mainFile);
			}
		} catch (BribeLioDBFileNotFoundException bribeLioDBFileNotFoundException) {
		} catch (BribeLioDBFileIsDirException bribeLioDBFileIsDirException) {
		} catch (BribeLioDBFileNotReadableException bribeLioDBFileNotReadableException) {
		} catch (IOException ioException) {
			ioException.printStackTrace();
		} catch (ClassNotFoundException classNotFoundException) {

		}
		
		// Failures reading the backup are swallowed without any output.
		try {
			if (backupFile != null) {
				backupObject = readFile(backupFile);
			}
		} catch (BribeLioDBFileNotFoundException bribeLioDBFileNotFoundException) {
		} catch (BribeLioDBFileIsDirException bribeLioDBFileIsDirException) {
		} catch (BribeLioDBFileNotReadableException bribeLioDBFileNotReadableException) {
		} catch (IOException ioException) {
		} catch (ClassNotFoundException classNotFoundException) {


		}
		
		
		// Main wins whenever it yields a non-null object. For example, if main.dat is truncated
		// and throws an IOException while the backup reads fine, the backup object is returned. If
		// both fail, null is returned. A file that holds a serialized null counts the same as a
		// failed read.
		if (mainObject != null) {
			object = mainObject;
		}else if (backupObject != null) {
			object = backupObject;
		}
		
		
		return object;
	}





	
	
	
	//--------------------------------------------------------------------------------------------------------------------------
	//    writeFile
	//--------------------------------------------------------------------------------------------------------------------------
	// Write out an object to disk as a serialized object.  The file itself contains all the object information
	// to read back in.
	//
	public static void writeFile(File f, Object object)
	throws 		IOException,
				BribeLioDBFileNotWriteableException,
				BribeLioDBFileIsDirException
	{
			// A null file makes the call do nothing.
			if (f != null) {
				// The directory and permission checks apply only to an existing file. A missing
				// file is created by the stream below.
				if (f.exists()) {
					if (f.isDirectory()) {
						throw new BribeLioDBFileIsDirException(
								new StringBuffer("File \"")
								.append(f.getPath())
								.append("\" is a directory, unable to write.")
								.toString());
					}
					if (f.canWrite() == false) {
						throw new BribeLioDBFileNotWriteableException(
								new StringBuffer("File \"")
								.append(f.getPath())
								.append("\" has no write permissions set.")
								.toString());
					}
				}

				// Opening the stream truncates an existing file at once. A failure later in the
				// write leaves a partial or empty file behind.
				FileOutputStream fos = new FileOutputStream(f);
				try {
					ObjectOutputStream oos = new ObjectOutputStream(fos);
					
					oos.writeObject(object);
					
					// Closing the object stream flushes the buffered serialized bytes and closes
					// the file stream beneath it.
					oos.close();
				} finally {
					// Releases the file if writeObject throws, for example on a non-serializable
					// object. The partly written file stays on disk.
					fos.close();
				}
			}
	}
	




	//--------------------------------------------------------------------------------------------------------------------------
	//    writeFileSets
	//--------------------------------------------------------------------------------------------------------------------------
	// Write the object to the backup file first, then to the main file.  The val files are not used.
	//
	public static void writeFileSets(File mainFile, File valMainFile, File backupFile, File valBackupFile, Object object)
		throws 		IOException,
		BribeLioDBFileNotWriteableException,
		BribeLioDBFileIsDirException
	{
		// If writing the backup throws, the main file is never opened, so it keeps its previous
		// content.
		if (backupFile != null) {
			writeFile(backupFile, object);
		}


		// If this write fails after the backup succeeded, the main file may be partial.
		// readFileSets then fails on main and returns the new backup object.
		if (mainFile != null) {
			writeFile(mainFile, object);
		}
	}





	
	
	
	//--------------------------------------------------------------------------------------------------------------------------
	//    accessor functions to filenames
	//--------------------------------------------------------------------------------------------------------------------------
	public static String getPin2000DirectoryName() {
		return pin2000DirectoryName;
	}

	public static String getCardReaderDirectoryName() {
		return cardReaderDirectoryName;
	}

	public static String getDataDirectoryName() {
		return dataDirectoryName;
	}
	
	public static String getImagesDirectoryName() {
		return imagesDirectoryName;
	}
	
	public static String getCardLogoImageFileName() {
		return cardLogoImageFileName;
	}

	public static String getDefaultCardI64ImageFileName() {
		return defaultCardI64ImageFileName;
	}

	public static String getDefaultCardBmpImageFileName() {
		return defaultCardBmpImageFileName;
	}

	public static String getAdminFileName() {
		return adminFileName;
	}
	
	public static String getAdminBackupFileName() {
		return adminBackupFileName;
	}

	public static String getAdminValFileName() {
		return adminValFileName;
	}

	public static String getAdminValBackupFileName() {
		return adminValBackupFileName;
	}

	public static String getCardsFileName() {
		return cardsFileName;
	}

	public static String getCardsBackupFileName() {
		return cardsBackupFileName;
	}

	public static String getCardsValFileName() {
		return cardsValFileName;
	}

	public static String getCardsValBackupFileName() {
		return cardsValBackupFileName;
	}

	public static String getEventsFileName() {
		return eventsFileName;
	}

	public static String getEventsBackupFileName() {
		return eventsBackupFileName;
	}

	public static String getEventsValFileName() {
		return eventsValFileName;
	}

	public static String getEventsValBackupFileName() {
		return eventsValBackupFileName;
	}


	/**
	 * The name is used as given, so "Spring" gives "/Pin2000/CardReader/Data/Spring" on Unix. This
	 * directory is not in directoryNames, so setupDirectories neither checks nor creates it.
	 */
	public static String getTournamentsDirectoryName(String tournamentName) {
		return new StringBuffer(dataDirectoryName).append(File.separator).append(tournamentName).toString();
	}

	/**
	 * For "Spring" this gives "/Pin2000/CardReader/Data/Spring/Backup".
	 */
	public static String getTournamentsBackupDirectoryName(String tournamentName) {
		return new StringBuffer(getTournamentsDirectoryName(tournamentName)).append(File.separator).append(backupSubDirectoryName).toString();
	}

	public static String getAttendeesFileName(String tournamentName){
		return new StringBuffer(getTournamentsDirectoryName(tournamentName)).append(File.separator).append(attendeesFileName).toString();
	}
	
	/**
	 * For "Spring" this gives ".../Data/Spring/Backup/attendees.bak", while the main file is
	 * ".../Data/Spring/attendees.dat".
	 */
	public static String getAttendeesBackupFileName(String tournamentName){
		return new StringBuffer(getTournamentsBackupDirectoryName(tournamentName)).append(File.separator).append(attendeesBackupFileName).toString();
	}
	
	public static String getAttendeesValFileName(String tournamentName) {
		return new StringBuffer(getTournamentsDirectoryName(tournamentName)).append(File.separator).append(attendeesValFileName).toString();
	}

	/**
	 * The backup .val name equals the main .val name, so only the Backup directory keeps the two
	 * paths apart. The same holds for scores and machines.
	 */
	public static String getAttendeesValBackupFileName(String tournamentName){
		return new StringBuffer(getTournamentsBackupDirectoryName(tournamentName)).append(File.separator).append(attendeesValBackupFileName).toString();
	}

	public static String getScoresFileName(String tournamentName){
		return new StringBuffer(getTournamentsDirectoryName(tournamentName)).append(File.separator).append(scoresFileName).toString();
	}
	
	public static String getScoresBackupFileName(String tournamentName){
		return new StringBuffer(getTournamentsBackupDirectoryName(tournamentName)).append(File.separator).append(scoresBackupFileName).toString();
	}
	
	public static String getScoresValFileName(String tournamentName){
		return new StringBuffer(getTournamentsDirectoryName(tournamentName)).append(File.separator).append(scoresValFileName).toString();
	}
	
	public static String getScoresValBackupFileName(String tournamentName){
		return new StringBuffer(getTournamentsBackupDirectoryName(tournamentName)).append(File.separator).append(scoresValBackupFileName).toString();
	}

	public static String getMachinesFileName(String tournamentName){
		return new StringBuffer(getTournamentsDirectoryName(tournamentName)).append(File.separator).append(machinesFileName).toString();
	}
	
	public static String getMachinesBackupFileName(String tournamentName){
		return new StringBuffer(getTournamentsBackupDirectoryName(tournamentName)).append(File.separator).append(machinesBackupFileName).toString();
	}
	
	public static String getMachinesValFileName(String tournamentName){
		return new StringBuffer(getTournamentsDirectoryName(tournamentName)).append(File.separator).append(machinesValFileName).toString();
	}
	
	public static String getMachinesValBackupFileName(String tournamentName){
		return new StringBuffer(getTournamentsBackupDirectoryName(tournamentName)).append(File.separator).append(machinesValBackupFileName).toString();
	}


}
