package bribelio;

/**
 * Checked exception with an optional detail message. The no-argument form leaves getMessage()
 * returning null.
 */
public class CardsListRestoreListTokenNotFoundException extends Exception
{

  /**
   * Constructs an instance of <code>CardsListRestoreListTokenNotFoundException</code> with no detail message.
   */
  public CardsListRestoreListTokenNotFoundException()
  {
  }


  /**
   * Constructs an instance of <code>CardsListRestoreListTokenNotFoundException</code> with the specified detail message.
   * @param msg	  the detail message.
   */
  public CardsListRestoreListTokenNotFoundException(String msg)
  {
    super(msg);
  }
}
