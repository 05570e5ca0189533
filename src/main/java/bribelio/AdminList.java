package bribelio;

import java.io.File;
import java.io.IOException;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * The AdminList class maintains a list of User Names, Passwords, and flags
 * for each user, plus a flag for if the user is a "super user".
 */
public class AdminList {
  /// Vector of AdminNodes, the elements of which contain a user name, a
  /// password, a flag indicating whether the user is a "super user" or not,
  /// and a flag indicating that the node is marked for deletion.
  private static Vector adminVector = new Vector();

  /// Flag indicating that the user should be automatically logged in after the
  /// next successful add. Used in the add method when creating the new admin node.
  private static boolean autoLoginAfterAdd = false;
  /// The currently logged in user. If null, no user is logged in.
  private static AdminNode currUser = null;

  /**
   * Determines whether or not the administrator list is empty. Useful mostly
   * when checking if the administrator list has been set up after calling
   * setup().
   * 
   * @return true if the Admin Vector is empty.
   */
  public static boolean isEmpty() {
    return (adminVector.isEmpty());
  }

  /**
   * Sets up the adminList. If the administrator data file or its backup
   * exists, the Administration Vector is read from them; otherwise any
   * leftover validation files are deleted.
   * 
   * @param createFilesIfMissing Currently not used.
   */
  public static synchronized void setup(boolean createFilesIfMissing) {
    File adminFile = new File(BribeLioDB.getAdminFileName());
    File adminValFile = new File(BribeLioDB.getAdminValFileName());
    File adminBackupFile = new File(BribeLioDB.getAdminBackupFileName());
    File adminValBackupFile = new File(BribeLioDB.getAdminValBackupFileName());

    System.out.println("Called AdminList.setup");

    if (adminFile.exists() || adminBackupFile.exists()) {
      // Console output added for verification of activity.
      System.out.println("Administration files exist.");

      // Read in the administrator data from file.
      adminVector = (Vector)BribeLioDB.readFileSets(adminFile, adminValFile,
          adminBackupFile, adminValBackupFile);
    } else {
      if (adminValFile.exists()) {
        if (!adminValFile.delete())
          System.out.println("Unable to delete \"" + adminValFile.getPath() +
              "\" (administration validation file).");
      }

      if (adminValBackupFile.exists()) {
        if (!adminValBackupFile.delete())
          System.out.println("Unable to delete \"" +
              adminValBackupFile.getPath() +
              "\" (administration validation file).");
      }
    }
  }

  /**
   * Saves data to the data, backup and validation files.
   * 
   * @throws Exception If a serious file handling error occurs.
   * @throws BribeLioDBFileNotWriteableException If a destination file cannot be
   *           written to.
   * @throws BribeLioDBFileIsDirException If a destination file object is
   *           unexpectedly a directory.
   */
  public static synchronized void save() throws Exception,
      BribeLioDBFileNotWriteableException, BribeLioDBFileIsDirException {
    // Get file and associated backup names.
    File adminFile = new File(BribeLioDB.getAdminFileName());
    File adminValFile = new File(BribeLioDB.getAdminValFileName());
    File adminBackupFile = new File(BribeLioDB.getAdminBackupFileName());
    File adminValBackupFile = new File(BribeLioDB.getAdminValBackupFileName());

    try {
      BribeLioDB.writeFileSets(adminFile, adminValFile, adminBackupFile,
          adminValBackupFile, adminVector);

      // Console output added for verification of activity.
      System.out.println("Successfully wrote Administrator Data to file.");
    } catch (IOException e) {
      throw (new Exception("Unable to save admin file(s)."));
    }
  }

  /**
   * Saves Administrator data to a backup file.
   * 
   * @param backupSubDirectoryName is a string containing the name of the backup
   *          subdirectory to write files.
   * @throws Exception is thrown if the directory cannot be found or created, or
   *           if the file cannot be created or written to.
   */
  public static synchronized void saveBackup(String backupSubDirectoryName)
      throws Exception {
    String directoryName = (BribeLioDB.getDataDirectoryName() + File.separator +
        backupSubDirectoryName);

    System.out.println("AdminList.saveBackup - " + directoryName);

    // Check that the directory exists, and if not, create it.
    File directory = new File(directoryName);
    if (!directory.exists()) {
      if (!directory.mkdir())
        throw (new Exception("Directory \"" + directory.getPath() +
            "\" cannot be created."));
    } else if (!directory.isDirectory()) {
      throw (new Exception("Directory \"" + directory.getPath() +
          "\" cannot be traversed, it is a file, not a directory."));
    } else if (!directory.canRead()) {
      throw (new Exception("Directory \"" + directory.getPath() +
          "\" has no read permissions set."));
    }

    // Create a File object for the backup file.
    File backupFile = new File(directoryName + File.separator + "admin.dat");

    // Write data to Backup file.
    BribeLioDB.writeFileSets(backupFile, null, null, null, adminVector);
  }

  /**
   * Determines whether the super user setting should be selected, which is
   * the case when no user is logged in.
   * 
   * @return True if no user is logged in.
   */
  public static boolean isSuperUserSetSelected() {
    boolean result = false;

    if (currUser == null) {
      result = true;
    }

    return (result);
  }

  /**
   * Looks up the logged in user in the list and returns that entry's super
   * user flag.
   * 
   * @return True if the logged in user is a "super user".
   */
  public static synchronized boolean isSuperUserSetEnabled() {
    boolean result = false;

    if (currUser != null) {
      for (int i = 0; i < adminVector.size(); i++) {
        AdminNode adminNode = (AdminNode)adminVector.elementAt(i);
        if (currUser.getUserName().equalsIgnoreCase(adminNode.getUserName())) {
          result = adminNode.getSuperUser();
          break;
        }
      }
    }

    return (result);
  }

  /**
   * Sets whether of not to automatically login the user after the next
   * successfull invocation of the add method.
   * 
   * @param autoLogin The boolean state to set the flag to.
   */
  public static void setAutoLoginAfterAdd(boolean autoLogin) {
    autoLoginAfterAdd = autoLogin;
  }

  /**
   * This method adds an administrative user to the list if the specified
   * username does not already exist, and if the password and confirmation
   * fields are the same.
   * 
   * @param userName The user name to be added.
   * @param password The password to be added.
   * @param confirmPassword The password confirmation field.
   * @param superUser The flag indicating whether or not the user is a "super
   *          user".
   * @return True if a new user is added, false otherwise.
   * @throws AdminListAddUserNameExistsException An exception thrown when the
   *           user attempts to add an existing user name.
   * @throws AdminNodePasswordTooShortException An exception thrown when the
   *           user's password does not meet the minimum length.
   * @throws AdminNodeUserNameBlankException An exception thrown when the user's
   *           user name is blank.
   * @throws AdminListAddPasswordsNotSameException An exception thrown when the
   *           user's password does not match the password verification field.
   */
  public static synchronized boolean add(String userName, String password,
      String confirmPassword, boolean superUser)
      throws AdminListAddUserNameExistsException,
      AdminNodePasswordTooShortException, AdminNodeUserNameBlankException,
      AdminListAddPasswordsNotSameException {
    boolean result = false;

    // Verify that both entered passwords match.
    if (password.equals(confirmPassword)) {
      // Create an Admin node with the specified user name, password, and super user flag.
      AdminNode newNode = new AdminNode(userName, password, superUser);

      // Iterate through vector to determine whether or not the user name already exists and throw an
      // exception if it does.
      for (int i = 0; i < adminVector.size(); i++) {
        AdminNode existingNode = (AdminNode)adminVector.elementAt(i);

        if (newNode.getUserName().equalsIgnoreCase(existingNode.getUserName())) {
          throw (new AdminListAddUserNameExistsException("Administrator \"" +
              newNode.getUserName() + "\" already exists."));
        }
      }

      // Add the node to the vector.
      if (adminVector.add(newNode)) {
        // If automatic login is set, log the user in and disable the automatic login so the next added
        // user is not logged in.
        if (autoLoginAfterAdd) {
          currUser = newNode;
          autoLoginAfterAdd = false;
        }

        result = true;
      }
    } else {
      throw (new AdminListAddPasswordsNotSameException(
          "Password verification failed."));
    }

    return (result);
  }

  /**
   * login Method to log in the specified User Name and Password.
   *
   * @param userName User Name string.
   * @param password User Password string.
   * @return true if the User Name and Password match a Name and Password in
   *         the list.
   * @throws AdminLoginFailedException Exception thrown by method. If failed and
   *           the App needs to be notified, catch this Exception and handle in
   *           the App.
   */
  public static synchronized boolean login(String userName, String password)
      throws AdminLoginFailedException {
    boolean result = false;

    // FOR SEARCH: Search through the vector and break from the for loop if
    // the user name and password match.
    for (int i = 0; i < adminVector.size(); i++) {
      AdminNode adminNode = (AdminNode)adminVector.elementAt(i);

      // FOR DETERMINE RESULT: Determine result upon whether the login was
      // successful
      // or not.
      if (userName.equalsIgnoreCase(adminNode.getUserName())) {
        if (password.equals(adminNode.getUserPassword())) {
          currUser = adminNode;
          result = true;
          break;
        }
      }
    }

    if (!result)
      throw (new AdminLoginFailedException("Login failed."));

    return (result);
  }

  /**
   * Changes the password of the currently logged in Administration user.
   *
   * @param currPassword The password currently being used by the user, which
   *          must match the current user's password.
   * @param newPassword The new password.
   * @param verifyPassword Verification of the new password
   * @throws AdminNodePasswordTooShortException Exception thrown if the entered
   *           password is shorter than the minimum allowed length for
   *           passwords.
   * @throws AdminChangePasswordFailedException Exception thrown if no user is
   *           logged in, if the current password does not match the password,
   *           if the new password and verify password do not match, or if
   *           there is an internal error setting the user's password.
   */
  public static synchronized void changePassword(String currPassword,
      String newPassword, String verifyPassword)
      throws AdminNodePasswordTooShortException,
      AdminChangePasswordFailedException {
    boolean result = false;

    // A user must be logged in.
    if (currUser != null) {
      // Check that the current password is correct, ...
      if (currUser.getUserPassword().equals(currPassword)) {
        // ... then verify if the verification password matched the new password.
        if (newPassword.equals(verifyPassword)) {
          currUser.setUserPassword(newPassword);

          if (currUser.getUserPassword().equals(newPassword)) {
            result = true;
          }
        }
      }
    }

    if (!result) {
      throw (new AdminChangePasswordFailedException("Password change failed."));
    }
  }

  /**
   * This method returns whether or not any user is logged in.
   * 
   * @return True if any user is logged in.
   */
  public static boolean isAnyUserLoggedIn() {
    boolean result = false;

    if (currUser != null) {
      result = true;
    }

    return (result);
  }

  /**
   * This method returns whether or not the logged in user is a "super user".
   * 
   * @return True if a user is logged in and is a "super user".
   */
  public static boolean isCurrentUserSuperUser() {
    boolean result = false;

    if (currUser != null) {
      result = currUser.getSuperUser();
    }

    return (result);
  }

  /**
   * Logout Method to log out current user.
   *
   * @return True if successful logout.
   */
  public static synchronized boolean logout() {
    boolean result = false;

    if (currUser != null) {
      currUser = null;
      result = true;
    }

    return (result);
  }

  /**
   * getUserNameVector collects the User Names of all administrators into a
   * new Vector.
   * 
   * @return the Vector of Strings containing the User Names.
   */
  public static Vector getUserNameVector() {
    Vector v = new Vector();

    for (int i = 0; i < adminVector.size(); i++) {
      AdminNode adminNode = (AdminNode)adminVector.elementAt(i);
      v.add(adminNode.getUserName());
    }

    return (v);
  }

  /**
   * getDeleteListModel returns the a DefaultListModel object containing all
   * list elements that are not marked for deletion. The method should be
   * called to initialize the contents of the delete JList.
   * 
   * @return DefaultListModel containing all user names that are not marked for
   *         deletion.
   */
  public static DefaultListModel getDeleteListModel() {
    DefaultListModel defaultListModel = new DefaultListModel();

    for (int i = 0; i < adminVector.size(); i++) {
      AdminNode adminNode = (AdminNode)adminVector.elementAt(i);

      // FOR DETERMINE IF MARKED FOR DELETION: If the current node is not marked for deletion, add it to the
      // list.
      if (!adminNode.getMarkedForDelete()) {
        defaultListModel.addElement(adminNode.getUserName());
      }
    }

    return (defaultListModel);
  }

  /**
   * setMarkedForDelete sets the isMarkedForDelete flag for the element in the
   * vector whose UserName matches the specified user name.
   * 
   * @param userName is the specified UserName element found in the
   *          DefaultListModel.
   * @throws AdminDeleteLastSuperUserException Thrown if the specified username
   *           is the last remaining super user. The system should never allow
   *           a state in which no super users exist.
   */
  public static void setMarkedForDelete(String userName)
      throws AdminDeleteLastSuperUserException {
    AdminNode targetNode = null;
    int superUserCount = 0;

    // FOR FIND THE NODE: Iterate through the vector to find user name element, and to count the number of
    // super users.
    for (int i = 0; i < adminVector.size(); i++) {
      AdminNode node = (AdminNode)adminVector.elementAt(i);

      if (node.getUserName().equals(userName)) {
        targetNode = node;
      }

      // FOR COUNT SUPER USERS: Count number of super users that are not marked for deletion.
      if (!node.getMarkedForDelete()) {
        if (node.getSuperUser()) {
          ++superUserCount;
        }
      }
    }

    // FOR IF LAST SUPER USER ASSERT THE TARGET NODE RULES:  If the node is the last super user, 
    // throw an exception, otherwise, mark the node for deletion.
    if (targetNode != null) {
      if (superUserCount == 1 && targetNode.getSuperUser()) {
        throw (new AdminDeleteLastSuperUserException("Administrator \"" +
            userName + "\" is the only remaining super user, and cannot be deleted."));
      }
      
      targetNode.setMarkedForDelete(true);
    }
  }

  /**
   * This method clears the flag for being marked for deletion on all nodes.
   */
  public static void clearAllMarkedNodes() {
    for (int i = 0; i < adminVector.size(); i++) {
      AdminNode adminNode = (AdminNode)adminVector.elementAt(i);
      adminNode.setMarkedForDelete(false);
    }
  }
  
  /**
   * This method deletes all nodes that have been marked for deletion, and logs out the current
   * user when their own node is among them.
   */
  public static void deleteAllMarkedNodes() {
    int i = 0;
    
    while (i < adminVector.size()) {
      AdminNode adminNode = (AdminNode)adminVector.elementAt(i);
      if (adminNode.getMarkedForDelete()) {
        if (adminNode == currUser) {
          logout();
        }
        adminVector.removeElementAt(i);
      } else {
        i++;
      }
    }
  }
}
