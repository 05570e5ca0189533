package bribelio;

/**
 * Checked exception with an optional detail message. The no-argument constructor leaves
 * getMessage() returning null.
 */
public class CardsListDeleteListTokenNotFoundException extends Exception
{

    /**
     * Constructs an instance of <code>CardsListDeleteListTokenNotFoundException</code> with no detail message.
     */
    public CardsListDeleteListTokenNotFoundException()
    {
    }


    /**
     * Constructs an instance of <code>CardsListDeleteListTokenNotFoundException</code> with the specified detail message.
     * @param msg	  the detail message.
     */
    public CardsListDeleteListTokenNotFoundException(String msg)
    {
      super(msg);
    }
}
