package bribelio;

/**
 * Checked exception with an optional detail message. The no-argument form leaves getMessage()
 * returning null.
 */
public class CardsListAddBadCardIdException extends Exception
{

  /**
   * Constructs an instance of <code>CardsListAddBadCardIdException</code> with no detail message.
   */
  public CardsListAddBadCardIdException()
  {
  }


  /**
   * Constructs an instance of <code>CardsListAddBadCardIdException</code> with the specified detail message.
   * @param msg	  the detail message.
   */
  public CardsListAddBadCardIdException(String msg)
  {
    super(msg);
  }
}
