package bribelio;

/**
 * Thrown by setupDirectory when mkdir fails for a missing tournament directory.
 */
public class TournamentsDirCreateFailedException extends Exception
{
    public TournamentsDirCreateFailedException()
    {
        super();
    } // end constructor

    public TournamentsDirCreateFailedException(String error)
    {
        super(error);
    } // end constructor

} // end class TournamentsDirCreateFailedException
