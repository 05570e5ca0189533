/*
 * Checked exception thrown when a tournament status code or name is rejected.
 */
package bribelio;

public class TournamentsNodeBadStatusException
extends Exception
{
	public TournamentsNodeBadStatusException(){}
	public TournamentsNodeBadStatusException( String error ){ super( error ); }
}
