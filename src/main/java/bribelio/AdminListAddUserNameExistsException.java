package bribelio;

/**
 * The AdminListAddUserNameException is thrown when adding a user from the
 * AdminList's Add User function if the chosen user name already exists in the
 * list.
 */
public class AdminListAddUserNameExistsException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminListAddUserNameExistsException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminListAddUserNameExistsException(String err) {
    super(err);
  }
}
