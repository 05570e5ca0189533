package bribelio;

/**
 * Checked exception carrying an optional detail message. Without one, getMessage() returns null
 * here.
 */
public class CardsListDeleteRemoveListTokenNotFoundException extends Exception
{

  /**
   * Constructs an instance of <code>CardsListDeleteRemoveListTokenNotFoundException</code> with no detail message.
   */
  public CardsListDeleteRemoveListTokenNotFoundException()
  {
  }


  /**
   * Constructs an instance of <code>CardsListDeleteRemoveListTokenNotFoundException</code> with the specified detail message.
   * @param msg	  the detail message.
   */
  public CardsListDeleteRemoveListTokenNotFoundException(String msg)
  {
    super(msg);
  }
}
