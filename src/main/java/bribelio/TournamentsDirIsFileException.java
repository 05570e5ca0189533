package bribelio;

/**
 * Thrown by setupDirectory when a tournament directory path exists as a plain file.
 */
public class TournamentsDirIsFileException extends Exception
{
    public TournamentsDirIsFileException()
    {
        super();
    } // end constructor

    public TournamentsDirIsFileException(String error)
    {
        super(error);
    } // end constructor

} // end class TournamentsDirIsFileException
