/*
 * Checked exception for a paper size code or name that CardsNode rejects.
 */
package bribelio;

public class CardsNodeBadPaperException extends Exception
{
	public CardsNodeBadPaperException()
	{
		super();
	}


	public CardsNodeBadPaperException( String err )
	{
		super( err );
	}
}
