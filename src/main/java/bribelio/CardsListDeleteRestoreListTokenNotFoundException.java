package bribelio;

/**
 * Thrown by getDeleteRestoreListCardIdToken when the list element is empty or holds only
 * whitespace.
 */
public class CardsListDeleteRestoreListTokenNotFoundException extends Exception
{

    /**
     * Constructs an instance of <code>CardsListDeleteRestoreListTokenNotFoundException</code> with no detail message.
     */
    public CardsListDeleteRestoreListTokenNotFoundException()
    {
    }


    /**
     * Constructs an instance of <code>CardsListDeleteRestoreListTokenNotFoundException</code> with the specified detail message.
     * @param msg	  the detail message.
     */
    public CardsListDeleteRestoreListTokenNotFoundException(String msg)
    {
      super(msg);
    }
}
