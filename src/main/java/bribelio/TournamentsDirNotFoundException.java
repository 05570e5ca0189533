package bribelio;

/**
 * Thrown by setupDirectory when a directory is missing and creation was not requested.
 */
public class TournamentsDirNotFoundException extends Exception
{
    public TournamentsDirNotFoundException()
    {
        super();
    } // end constructor

    public TournamentsDirNotFoundException(String error)
    {
        super(error);
    } // end constructor

} // end class TournamentsDirNotFoundException
