package bribelio;

/**
 * Thrown by add when the name matches an existing tournament, ignoring case.
 */
public class TournamentsListNameExistsException extends Exception
{
    public TournamentsListNameExistsException()
    {
        super();
    } // end constructor

    public TournamentsListNameExistsException(String error)
    {
        super(error);
    } // end constructor

} // end class TournamentsListNameExistsException
