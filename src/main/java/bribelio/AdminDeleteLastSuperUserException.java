package bribelio;

/**
 * The AdminDeleteLastSuper exception is thrown by the setMarkedForDelete
 * method of the AdminList class if the user attempts to delete the last
 * remaining Super User. Since there needs to be at least one super user,
 * deleting the last one would result in no super users which forces the
 * possibility of locking the system.
 */
public class AdminDeleteLastSuperUserException extends Exception {
  /**
   * Empty class constructor.
   */
  public AdminDeleteLastSuperUserException() {
    super();
  }

  /**
   * Message passing class constructor.
   * 
   * @param err the message to store with the thrown exception.
   */
  public AdminDeleteLastSuperUserException(String err) {
    super(err);
  }
}
