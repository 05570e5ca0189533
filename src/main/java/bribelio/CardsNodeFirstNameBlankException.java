/*
 * Checked exception CardsNode throws when a first name trims to empty.
 */
package bribelio;

public class CardsNodeFirstNameBlankException extends Exception
{
	public CardsNodeFirstNameBlankException()
	{
		super();
	}


	public CardsNodeFirstNameBlankException( String err )
	{
		super( err );
	}
}
