package bribelio;

/**
 * Thrown by CardsList.addOrEdit in add mode when a card with the same id already exists.
 */
public class CardsListCardIdExistsException extends Exception
{

  /**
   * Constructs an instance of <code>CardsListCardIdExistsException</code> with no detail message.
   */
  public CardsListCardIdExistsException()
  {
  }


  /**
   * Constructs an instance of <code>CardsListCardIdExistsException</code> with the specified detail message.
   * @param msg	  the detail message.
   */
  public CardsListCardIdExistsException(String msg)
  {
    super(msg);
  }
}
