package bribelio;

/**
 * Thrown when no tournament in the list has the given name.
 */
public class TournamentsListNameNotFoundException extends Exception
{
    public TournamentsListNameNotFoundException()
    {
        super();
    } // end constructor

    public TournamentsListNameNotFoundException(String error)
    {
        super(error);
    } // end constructor

} // end class TournamentsListNameNotFoundException
