/*
 * Holds one card's contact fields, image file name, paper size, administrator flag and delete and
 * restore flags as a serializable record. The no-argument constructor leaves every string empty
 * and the paper size at PAPER_SIZE_INVALID. The full constructor passes each value through its
 * setter, so trimming and validation apply there as well. Setters trim text, and first and last
 * names must not be blank. Paper size must lie in PAPER_SIZE_FIRST..PAPER_SIZE_LAST, otherwise a
 * checked exception is thrown. Paper size is stored as a number and can also be set or read by
 * name through paperSizeNames.
 */
package bribelio;

import java.io.Serializable;


public class CardsNode implements Serializable
{
	/**
	 * Fixed version id for Java serialization; changing it makes cards serialized earlier fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Three type labels; cardType is a separate int that setCardType stores without checking it
	 * against this array.
	 */
	public static final String[] CARD_TYPES = { "P2K", "EM", "WMS" };

	/**
	 * Marker id for a node that has not yet been given one; the no-argument constructor uses it.
	 */
	static final int ID_INVALID = 0;
	static final int ID_FIRST = 1001;

	/**
	 * Paper size codes are 1-based: code n names paperSizeNames[n - 1], so LETTER is 1, A4 is 2
	 * and 0 means unset. To add a size, append its name to the array and move PAPER_SIZE_LAST to
	 * the new code.
	 */
	static final int PAPER_SIZE_INVALID = 0;
	static final int PAPER_SIZE_LETTER = 1;
	static final int PAPER_SIZE_A4 = 2;
	static final int PAPER_SIZE_FIRST = PAPER_SIZE_LETTER;
	static final int PAPER_SIZE_LAST = PAPER_SIZE_A4;
	public static final String[] paperSizeNames = { "LETTER", "A4" };

	//
	// FIELDS
	//
	
	private int cardId; 
	private int cardType;
	private String firstName;
	private String lastName;
	private String companyName;
	private String streetAddress1;
	private String streetAddress2;
	private String city;
	private String stateOrProvince;
	private String postalCode;
	private String country;
	private String eMailAddress;
	private String imageFileName;
	/**
	 * Once set through setPaperSize this is always a code in PAPER_SIZE_FIRST..PAPER_SIZE_LAST;
	 * only the no-argument constructor leaves it at PAPER_SIZE_INVALID.
	 */
	private int paper_size;
	private boolean administrator;
	private boolean markedForDelete;
	private boolean markedForPermanentDelete;
	private boolean markedForRestore;
	private boolean deleted;
	
	public CardsNode() // constructor
	{
		// Ids and paper size start at their invalid markers and strings start empty rather than
		// null, so getters on a fresh node return empty text.
		cardId = ID_INVALID;
		cardType = 0;
		
		firstName = new String();
		lastName = new String();
		companyName = new String();
		streetAddress1 = new String();
		streetAddress2 = new String();
        city = new String();
        stateOrProvince = new String();
		postalCode = new String();
		country = new String();
		eMailAddress = new String();
		imageFileName = new String();
		administrator = false;
		paper_size = PAPER_SIZE_INVALID;
		markedForDelete = false;
		markedForPermanentDelete = false;
		markedForRestore = false;
		deleted = false;
	}	


	// Constructor for new card creation:
	public CardsNode( int cardId_,
					  int cardType_,
					  String firstName_,
					  String lastName_,
					  String companyName_,
					  String streetAddress1_,
					  String streetAddress2_,
	                  String city_,
	                  String stateOrProvince_,
					  String postalCode_,
					  String country_,
					  String eMailAddress_,
					  String imageFileName_,
					  boolean administrator_,
					  int paper_size_ ) throws CardsNodeBadPaperException, CardsNodeLastNameBlankException, CardsNodeFirstNameBlankException
	{
		// The setters run in this order, so a blank first name is reported before a blank last
		// name, and both before a bad paper size. A null string argument throws
		// NullPointerException from trim(). If any exception escapes, no node is returned.
		setCardId( cardId_ );
		setCardType( cardType_ );
		setFirstName( firstName_ );
		setLastName( lastName_ );
		setCompanyName( companyName_ );
		setStreetAddress1( streetAddress1_ );
		setStreetAddress2( streetAddress2_ );
        setCity( city_ );
        setStateOrProvince( stateOrProvince_ );
		setPostalCode( postalCode_ );
		setCountry( country_ );
		setEMailAddress( eMailAddress_ );
		setImageFileName( imageFileName_ );
		setAdministrator( administrator_ );
		setPaperSize( paper_size_ );
		// A node built by this constructor always starts with every delete and restore flag
		// cleared.
		setMarkedForDelete( false );
		setMarkedForPermanentDelete( false );
		setMarkedForRestore( false );
		setDeleted( false );
	}


	// Field getters:

	public int getCardId()
	{
		return cardId;
	}


	public String getFirstName()
	{
		return firstName;
	}


	public String getLastName()
	{
		return lastName;
	}


	public String getCompanyName()
	{
		return companyName;
	}


	public String getStreetAddress1()
	{
		return streetAddress1;
	}


	public String getStreetAddress2()
	{
		return streetAddress2;
	}


	public String getCity()
	{
		return city;
	}


	public String getStateOrProvince()
	{
		return stateOrProvince;
	}


	public String getPostalCode()
	{
		return postalCode;
	}


	public String getCountry()
	{
		return country;
	}


	public String getEMailAddress()
	{
		return eMailAddress;
	}


	public String getImageFileName()
	{
		return imageFileName;
	}
	
	
	public boolean getAdministrator()
	{
		return administrator;
	}


	public boolean getMarkedForDelete()
	{
		return markedForDelete;
	}


	public boolean getMarkedForPermanentDelete()
	{
		return markedForPermanentDelete;
	}
	
	
	public boolean getMarkedForRestore()
	{
		return markedForRestore;
	}


	public boolean getDeleted()
	{
		return deleted;
	}

	
	public int getPaperSize()
	{
		return paper_size;
	}


	public String getPaperSizeName()
	{
		// The paper size must already be set. With PAPER_SIZE_INVALID (0), as the no-argument
		// constructor leaves it, the index is -1 and ArrayIndexOutOfBoundsException is thrown.
		// With LETTER (1) the index is 0.
		return paperSizeNames[paper_size-1];
	}


	// Throws exception if the paper size number is out of range.
	public void setPaperSize( int paper_size_ ) throws CardsNodeBadPaperException
	{
		// The range check is inclusive. 0 and anything above PAPER_SIZE_LAST are rejected, and the
		// stored size is then left unchanged.
		if ( paper_size_ >= PAPER_SIZE_FIRST && paper_size_ <= PAPER_SIZE_LAST )
		{
			paper_size = paper_size_;
		}
		else
		{
			throw new CardsNodeBadPaperException( "Card paper size \"" + String.valueOf( paper_size_ ) + "\" is out of range." );
		}
	}


	// Throws exception if the name is not a known paper size.
	public void setPaperSize( String paper_size_name_ ) throws CardsNodeBadPaperException
	{
		int index;
		// Starts at the invalid code, so a name that matches nothing falls through to the range
		// check below and is rejected there.
		int paper_size_ = PAPER_SIZE_INVALID;
		
		// Convert the paper size name to a number.
		// Numbers are the array indexes plus one.
		for ( index = 0; index < paperSizeNames.length; index++ )
		{
			// The match is exact and case-sensitive, so "a4" or " A4" is not found. A null name
			// throws NullPointerException here.
			if ( paper_size_name_.equals( paperSizeNames[index] ) )
			{
				// For example, "A4" sits at index 1 and becomes 1 + 1 = 2 (PAPER_SIZE_A4). A
				// later getPaperSizeName reads index 2 - 1 = 1 and returns "A4" again.
				paper_size_ = PAPER_SIZE_FIRST + index;
				break;
			}
		}

		// The int setter's message would only show the code 0, so it is replaced with one that
		// names the string the caller passed.
		try
		{
			// Throws exception if card paper size number is out of range:
			setPaperSize( paper_size_ );
		}
		catch ( CardsNodeBadPaperException ex )
		{
			throw new CardsNodeBadPaperException( "Card paper size \"" + paper_size_name_ + "\" is not a valid card paper size." );
		}
	}

	
	// Field setters:

	public void setCardId( int cardId_ )
	{
		// No check is made: any int, including ID_INVALID, is stored as given.
		cardId = cardId_;
	}


	public int getCardType()
	{
		return cardType;
	}


	public void setCardType( int cardType_ )
	{
		// Stored as given, with no bounds check against CARD_TYPES.
		cardType = cardType_;
	}


	public void setFirstName( String firstName_ ) throws CardsNodeFirstNameBlankException
	{
		// trim() throws NullPointerException on null. A name of only spaces trims to empty and is
		// rejected. The stored value is the trimmed one.
		String trimmed_value = firstName_.trim();

		if ( trimmed_value.length() == 0 )
		{
			throw new CardsNodeFirstNameBlankException( "The first name cannot be blank." );
		}
		else
			firstName = trimmed_value;
	}


	public void setLastName( String lastName_ ) throws CardsNodeLastNameBlankException
	{
		// Same rule as setFirstName: blank after trimming is refused and the trimmed text is kept.
		String trimmed_value = lastName_.trim();

		// Require a non-blank last name.
		if ( trimmed_value.length() > 0 )
		{
			lastName = trimmed_value;
		}
		else
		{
			throw new CardsNodeLastNameBlankException( "The last name cannot be blank." );
		}
	}


	public void setCompanyName( String companyName_ )
	{
		// Optional text fields accept anything that survives trimming, including an empty string;
		// only null is refused, because trim() throws.
		companyName = companyName_.trim();
	}


	public void setStreetAddress1( String streetAddress1_ )
	{
		streetAddress1 = streetAddress1_.trim();
	}


	public void setStreetAddress2( String streetAddress2_ )
	{
		streetAddress2 = streetAddress2_.trim();
	}


	public void setCity( String city_ )
	{
		city = city_.trim();
	}


	public void setStateOrProvince( String stateOrProvince_ )
	{
		stateOrProvince = stateOrProvince_.trim();
	}


	public void setPostalCode( String postalCode_ )
	{
		postalCode = postalCode_.trim();
	}


	public void setCountry( String country_ )
	{
		country = country_.trim();
	}


	public void setEMailAddress( String eMailAddress_ )
	{
		eMailAddress = eMailAddress_.trim();
	}


	public void setImageFileName( String imageFileName_ )
	{
		imageFileName = imageFileName_.trim();
	}
	
	
	public void setAdministrator( boolean administrator_ )
	{
		administrator = administrator_;
	}


	public void setMarkedForDelete( boolean markedForDelete_ )
	{
		markedForDelete = markedForDelete_;
	}


	public void setMarkedForPermanentDelete( boolean markedForPermanentDelete_ )
	{
		markedForPermanentDelete = markedForPermanentDelete_;
	}


	public void setMarkedForRestore( boolean markedForRestore_ )
	{
		markedForRestore = markedForRestore_;
	}


	public void setDeleted( boolean deleted_ )
	{
		deleted = deleted_;
	}


} // class CardsNode
