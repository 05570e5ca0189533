package bribelio;

/**
 * Thrown by getEditListCardIdToken when a list element has no non-whitespace token to read.
 */
public class CardsListEditListTokenNotFoundException extends Exception
{

    /**
     * Constructs an instance of <code>CardsListEditListTokenNotFoundException</code> with no detail message.
     */
    public CardsListEditListTokenNotFoundException()
    {
    }


    /**
     * Constructs an instance of <code>CardsListEditListTokenNotFoundException</code> with the specified detail message.
     * @param msg	  the detail message.
     */
    public CardsListEditListTokenNotFoundException(String msg)
    {
      super(msg);
    }
}
