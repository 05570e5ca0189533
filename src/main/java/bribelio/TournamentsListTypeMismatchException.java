package bribelio;

/**
 * Thrown by edit when the new tournament type differs from the stored one.
 */
public class TournamentsListTypeMismatchException extends Exception
{
    public TournamentsListTypeMismatchException()
    {
        super();
    } // end constructor

    public TournamentsListTypeMismatchException(String error)
    {
        super(error);
    } // end constructor

} // end class TournamentsListTypeMismatchException
