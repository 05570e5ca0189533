package bribelio;

/**
 * Checked exception carrying an optional detail message. Without one, getMessage() returns null.
 */
public class CardsListAddOrEditBadCardIdException extends Exception
{

    /**
     * Constructs an instance of <code>CardsListAddOrEditBadCardIdException</code> with no detail message.
     */
    public CardsListAddOrEditBadCardIdException()
    {
    }


    /**
     * Constructs an instance of <code>CardsListAddOrEditBadCardIdException</code> with the specified detail message.
     * @param msg	  the detail message.
     */
    public CardsListAddOrEditBadCardIdException(String msg)
    {
      super(msg);
    }
}
