package bribelio;

/**
 * Thrown by add when the tournament name, once parsed, is empty.
 */
public class TournamentsListNameBlankException extends Exception
{
    public TournamentsListNameBlankException()
    {
        super();
    } // end constructor

    public TournamentsListNameBlankException(String error)
    {
        super(error);
    } // end constructor

} // end class TournamentsListNameBlankException
