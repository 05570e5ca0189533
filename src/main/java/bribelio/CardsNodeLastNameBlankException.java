/*
 * Checked exception CardsNode throws when a last name trims to empty.
 */
package bribelio;

public class CardsNodeLastNameBlankException extends Exception
{
	public CardsNodeLastNameBlankException()
	{
		super();
	}


	public CardsNodeLastNameBlankException( String err )
	{
		super( err );
	}
}
