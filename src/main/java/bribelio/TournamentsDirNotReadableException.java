package bribelio;

/**
 * Thrown by setupDirectory when an existing tournament directory has no read permission.
 */
public class TournamentsDirNotReadableException extends Exception
{
    public TournamentsDirNotReadableException()
    {
        super();
    } // end constructor

    public TournamentsDirNotReadableException(String error)
    {
        super(error);
    } // end constructor

} // end class TournamentsDirNotReadableException
