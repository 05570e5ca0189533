package bribelio;

/**
 * Thrown by CardsList lookups and edits when no card in the vector has the requested id.
 */
public class CardsListCardIdNotFoundException extends Exception
{

    /**
     * Constructs an instance of <code>CardsListCardIdNotFoundException</code> with no detail message.
     */
    public CardsListCardIdNotFoundException()
    {
    }


    /**
     * Constructs an instance of <code>CardsListCardIdNotFoundException</code> with the specified detail message.
     * @param msg	  the detail message.
     */
    public CardsListCardIdNotFoundException(String msg)
    {
      super(msg);
    }
}
