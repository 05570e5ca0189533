package bribelio;

import java.io.Serializable;

/**
 * The AdminNode class defines Serializable objects that will be used as
 * elements in the Administrator list.
 */
public class AdminNode implements Serializable {
  /**
   * default serial ID.
   */
  private static final long serialVersionUID = 1L;
  /**
   * ADMIN_PASSWORD_LENGTH_MIN is the minimum length of the password for the
   * user.
   */
  public static final int ADMIN_PASSWORD_LENGTH_MIN = 6;

  private String userName;
  private String userPassword;
  boolean superUser;
  boolean markedForDelete;

  /**
   * Empty AdminNode Constructor. This method should be used rarely, if at
   * all.
   */
  public AdminNode() {
    userName = new String();
    userPassword = new String();
    superUser = false;
    markedForDelete = false;
  }

  /**
   * Constructor for the administrator node class, which includes user name,
   * password, and super user fields. The constructor also creates the flag
   * indicating whether the user is marked for deletion, and resets that flag
   * to false.
   * 
   * @param userName User Name string.
   * @param userPassword User Password string.
   * @param superUser True if the user is a "super user".
   * @throws AdminNodePasswordTooShortException Thrown when specified user
   *           password is less than minimum length.
   * @throws AdminNodeUserNameBlankException Thrown when the specified User Name
   *           is blank.
   */
  public AdminNode(String userName, String userPassword, boolean superUser)
      throws AdminNodePasswordTooShortException,
      AdminNodeUserNameBlankException {
    setUserName(userName);
    setUserPassword(userPassword);
    setSuperUser(superUser);
    setMarkedForDelete(false);
  }

  /**
   * getUserName Method used to retreive the user name of the current User.
   *
   * @return User Name string.
   */
  public String getUserName() {
    return (userName);
  }

  /**
   * getUserPassword Method used to retreive the password of the current User.
   *
   * @return User Password string.
   */
  public String getUserPassword() {
    return (userPassword);
  }

  /**
   * getSuperUser Method.
   *
   * @return superUser flag
   */
  public boolean getSuperUser() {
    return (superUser);
  }

  /**
   * getMarkedForDelete Method.
   *
   * @return markedForDelete flag
   */
  public boolean getMarkedForDelete() {
    return (markedForDelete);
  }

  /**
   * setUserName Method used to change the user name of the current User. The
   * name is stored trimmed.
   *
   * @param user User name string.
   * @throws AdminNodeUserNameBlankException Exception thrown by method when
   *           the user name is blank.
   */
  public void setUserName(String user) throws AdminNodeUserNameBlankException {
    String tempUserName = user.trim();

    if (tempUserName.length() == 0)
      throw (new AdminNodeUserNameBlankException(
          "The user name cannot be blank."));

    this.userName = tempUserName;
  }

  /**
   * setUserPassword Method used to change the password of the current User.
   *
   * @param password User Password string.
   * @throws AdminNodePasswordTooShortException Exception thrown by method when
   *           the password is shorter than ADMIN_PASSWORD_LENGTH_MIN.
   */
  public void setUserPassword(String password)
      throws AdminNodePasswordTooShortException {
    if (password.length() >= ADMIN_PASSWORD_LENGTH_MIN) {
      this.userPassword = password;
    } else {
      throw (new AdminNodePasswordTooShortException("The password must be at " +
          "least " + String.valueOf(ADMIN_PASSWORD_LENGTH_MIN) +
          " characters long."));
    }
  }

  /**
   * setSuperUser Method.
   *
   * @param superUser Flag indicating whether or not the user is a "super user"
   */
  public void setSuperUser(boolean superUser) {
    this.superUser = superUser;
  }

  /**
   * setMarkedForDelete Method used to set/reset the markedForDelete flag.
   *
   * @param markedForDelete Flag indicating whether the node is marked for
   *          deletion.
   */
  public void setMarkedForDelete(boolean markedForDelete) {
    this.markedForDelete = markedForDelete;
  }

}
