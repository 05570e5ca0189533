package bribelio;

/**
 * Thrown by CardsList when a card id string does not parse as an int. The message quotes the
 * string.
 */
public class CardsListBadCardIdException extends Exception
{

    /**
     * Constructs an instance of <code>CardsListBadCardIdException</code> with no detail message.
     */
    public CardsListBadCardIdException()
    {
    }


    /**
     * Constructs an instance of <code>CardsListBadCardIdException</code> with the specified detail message.
     * @param msg	  the detail message.
     */
    public CardsListBadCardIdException(String msg)
    {
      super(msg);
    }
}
