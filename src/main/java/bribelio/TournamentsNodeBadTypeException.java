/*
 * Checked exception thrown when a tournament type code or name is rejected.
 */
package bribelio;

public class TournamentsNodeBadTypeException
extends Exception
{
	public TournamentsNodeBadTypeException(){}
	public TournamentsNodeBadTypeException( String error ){ super( error ); }
}
