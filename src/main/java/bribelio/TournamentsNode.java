/*
 * Holds one tournament record as trimmed strings plus integer codes for its type and status, and
 * maps each code to a display name through typeNames and statusNames. Both constructors fill
 * fields only through the setters. The string setters run their input through static parse
 * methods. Type and status can be set by code or by display name: the name overloads look up the
 * code and pass it to the code overloads, which range-check it and throw the checked exceptions.
 */
package bribelio;

import java.io.Serializable;

public class TournamentsNode
implements Serializable
{
	private static final long serialVersionUID = 1L;
	/**
	 * Type codes start at 1, so the code minus one indexes typeNames; 0 marks a node whose type
	 * was never set.
	 */
	static final int TYPE_INVALID = 0;
	static final int TYPE_EXPO = 1;
	static final int TYPE_P2K = 2;

	static final int TYPE_FIRST = TYPE_EXPO;
	static final int TYPE_LAST = TYPE_EXPO;

	/**
	 * Status codes also start at 1 and index statusNames at code minus one, e.g. STATUS_COMPLETED
	 * 3 maps to "Completed".
	 */
	static final int STATUS_INVALID = 0;
	static final int STATUS_UPCOMING = 1;
	static final int STATUS_IN_PROGRESS = 2;
	static final int STATUS_COMPLETED = 3;
	static final int STATUS_CANCELLED = 4;

	static final int STATUS_FIRST = STATUS_UPCOMING;
	static final int STATUS_LAST = STATUS_CANCELLED;

	public static final String typeNames[] = {
		"Expo",
		"P2K"
	};

	public static final String TYPE_EXPO_NAME = typeNames[TYPE_EXPO-1];
	public static final String TYPE_P2K_NAME = typeNames[TYPE_P2K-1];

	public static final String statusNames[] = {
		"Upcoming",
		"In Progress",
		"Completed",
		"Cancelled"
	};

	private String			name;				//	READ-WRITE
	private String			description;		//	READ-WRITE
	private String			location;			//	READ-WRITE
	private int				type;				//	READ-WRITE
	private String			directors;			//	READ-WRITE
	private int				status;				//	READ-WRITE
	private String			startDate;			//	READ-WRITE
	private String			endDate;			//	READ-WRITE

    private String			creator;
	private boolean			markedForDelete;

	/** Constructor(s) */
	public TournamentsNode() {
		// Fields start as empty strings rather than null, while type and status stay at the
		// invalid code 0.
		name = new String();
		description = new String();
		location = new String();
		type = TYPE_INVALID;
		directors = new String();
		status = STATUS_INVALID;
		startDate = new String();
		endDate = new String();

		creator = new String();
		markedForDelete = false;
	}

	/** Constructor(s) */
	TournamentsNode(
		String name, String description, String location, int type,
		String directors, int status, String startDate, String endDate )
		throws TournamentsNodeBadStatusException, TournamentsNodeBadTypeException
	{
		// Each setter trims or validates its value, so an out-of-range type or status throws out
		// of the constructor and no node is returned.
		setName( name );
		setDescription( description );
		setLocation( location );
		setType( type );
		setDirectors( directors );
		setStatus( status );
		setStartDate( startDate );
		setEndDate( endDate );

		creator = new String();
		setMarkedForDelete( false );
	}

	/** Constructor(s) */
	TournamentsNode(
		String name, String description, String location, String type,
		String directors, String status, String startDate, String endDate )
		throws TournamentsNodeBadStatusException, TournamentsNodeBadTypeException
	{
		setName( name );
		setDescription( description );
		setLocation( location );
		// These are the String overloads, so this constructor takes display names such as "Expo"
		// and "Upcoming" instead of codes.
		setType( type );
		setDirectors( directors );
		setStatus( status );
		setStartDate( startDate );
		setEndDate( endDate );

		creator = new String();
		setMarkedForDelete( false );
	}

	/** Accessors */
    public String getName(){ return( name ); }
    public String getDescription(){ return( description ); }
    public String getLocation(){ return( location ); }
    public int getType(){ return( type ); }
    /**
     * Requires a type of 1 or 2; on a node from the no-argument constructor, type is 0, and index
     * -1 throws ArrayIndexOutOfBoundsException.
     */
    public String getTypeName(){ return( typeNames[type-1] ); }
    public String getDirectors(){ return( directors ); }
    public int getStatus(){ return( status ); }
    /**
     * Same precondition as getTypeName, for status codes 1 to 4.
     */
    public String getStatusName(){ return( statusNames[status-1] ); }
    public String getStartDate(){ return( startDate ); }
    public String getEndDate(){ return( endDate ); }

    public String getCreator(){ return( creator ); }
    public boolean getMarkedForDelete(){ return( markedForDelete ); }

	/** Mutators */

	public void setName( String name ){ this.name = parseName( name ); }
	public void setDescription( String description ){ this.description = parseDescription( description ); }
	public void setLocation( String location ){ this.location = parseLocation( location ); }

	public void setType( int type )
		throws TournamentsNodeBadTypeException
	{
		// Accepts codes 1 through 2, from TYPE_FIRST up to TYPE_P2K; the field keeps its old value
		// when the check fails.
		if( type < TYPE_FIRST || type > TYPE_P2K )
			throw new TournamentsNodeBadTypeException(
				new StringBuffer( "Tournament type \"" )
				.append( String.valueOf( type ) )
				.append( "\" is out of range." ).toString() );

		this.type = type;
	}

	public void setType( String typeName )
		throws TournamentsNodeBadTypeException
	{
		int type = TYPE_INVALID;

		// Case-sensitive linear search where the first exact match wins, e.g. "P2K" at index 1
		// gives 1 + 1 = 2; a null name throws NullPointerException here.
		for( int i = 0; i < typeNames.length; i++ ){
			if( typeName.equals( typeNames[i] ) )
			{
				type = i + TYPE_FIRST;
				break;
			}
		}

		// An unknown name leaves type at 0, which the int overload rejects; the exception is
		// rethrown with the name in the message instead of the numeric code.
		try {
			setType( type );
		}
		catch( TournamentsNodeBadTypeException btse ) {
			throw new TournamentsNodeBadTypeException(
				new StringBuffer( "Tournament type \"" )
				.append( typeName )
				.append( "\" is not a valid tournament type." ).toString() );
		}
	}

	public void setDirectors( String directors ){ this.directors = parseDirectors( directors ); }

	public void setStatus( int status )
		throws TournamentsNodeBadStatusException
	{
		// Valid codes run 1 to 4; the field keeps its previous value on rejection.
		if( status < STATUS_FIRST || status > STATUS_LAST )
			throw new TournamentsNodeBadStatusException(
				new StringBuffer( "Tournament status \"" )
				.append( String.valueOf( status ) )
				.append( "\" is out of range." ).toString() );

		this.status = status;
	}

	public void setStatus( String statusName )
		throws TournamentsNodeBadStatusException
	{
		int status = STATUS_INVALID;

		for( int i = 0; i < statusNames.length; i++ ){
			// Case-sensitive match, e.g. "Completed" at index 2 gives 2 + 1 = 3; a null name
			// throws NullPointerException.
			if( statusName.equals( statusNames[i] ) )
			{
				status = i + STATUS_FIRST;
				break;
			}
		}

		// An unmatched name leaves status at 0, which the int overload rejects, and the exception
		// is rethrown with the name in the message.
		try {
			setStatus( status );
		}
		catch( TournamentsNodeBadStatusException btse ) {
			throw new TournamentsNodeBadStatusException(
				new StringBuffer( "Tournament status \"" )
				.append( statusName )
				.append( "\" is not a valid tournament status." ).toString() );
		}
	}

	public void setStartDate( String startDate ){ this.startDate = parseStartDate( startDate ); }
	public void setEndDate( String endDate ){ this.endDate = parseEndDate( endDate ); }
    public void setMarkedForDelete( boolean markedForDelete ){ this.markedForDelete = markedForDelete; }

	/** Parsers */
	public static String parseName( String name ){ return( name.trim() ); }
	public static String parseDescription( String description ){ return( description.trim() ); }
	public static String parseLocation( String location ){ return( location.trim() ); }
	public static String parseDirectors( String directors ){ return( directors.trim() ); }
	public static String parseStartDate( String startDate ){ return( startDate.trim() ); }
	public static String parseEndDate( String endDate ){ return( endDate.trim() ); }
}
