package bribelio;

/**
 * Thrown by getPrintListCardIdToken when a list element is empty or holds only whitespace.
 */
public class CardsListPrintListTokenNotFoundException extends Exception
{

    /**
     * Constructs an instance of <code>CardsListPrintListTokenNotFoundException</code> with no detail message.
     */
    public CardsListPrintListTokenNotFoundException()
    {
    }


    /**
     * Constructs an instance of <code>CardsListPrintListTokenNotFoundException</code> with the specified detail message.
     * @param msg	  the detail message.
     */
    public CardsListPrintListTokenNotFoundException(String msg)
    {
      super(msg);
    }
}
