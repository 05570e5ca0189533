/*
 * Holds one attendee's division and three entry counters on top of the card ID kept by
 * AttendeesNode. Purchases add to both bought and remaining, and scanAtLine moves one remaining
 * entry into two enabled ones, but only when none are enabled. String constructors and setters
 * pass text through parseEntriesNumber and rethrow with a message naming the field. The static
 * division helpers switch between two name tables by TournamentsList.isP2KTournamentMode(), while
 * setDivision and the instance getDivisionName use the standard table only.
 */
package bribelio;

import java.io.Serializable;

public class ExpoAttendeesNode extends AttendeesNode implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Division numbers are array indexes: DIVISION_FIRST + i names divisionNames[i], so the
     * constants and the table must keep the same order; DIVISION_INVALID marks an unset division.
     */
    public static final int DIVISION_INVALID = -1;
    public static final int DIVISION_OPEN = 0;
    public static final int DIVISION_WOMEN = 1;
    public static final int DIVISION_TOT = 2;
    public static final int DIVISION_YOUTH = 3;
    public static final int DIVISION_SENIOR = 4;
    public static final int DIVISION_MANUFACTURER = 5;
    public static final int DIVISION_FIRST = DIVISION_OPEN;
    public static final int DIVISION_LAST = DIVISION_MANUFACTURER;

    public static final String [] divisionNames = {
        "Open"
        ,"Women"
        ,"Tot"
        ,"Youth"
        ,"Senior"
        ,"Manufacturer"
    };

    /**
     * Names used in P2K mode, where their indexes 0 and 1 double as division numbers;
     * resolveMachineName2Divison returns these indexes.
     */
    public static final String [] DIVISION_NAMES_P2K = {
        "Revenge From Mars"
        ,"Episode I"
    };

    /**
     * bought is the total paid for, remaining the unused part, and enabled the entries scanAtLine
     * has released.
     */
    private int division;
    private int entriesBought;
    private int entriesRemaining;
    private int entriesEnabled;

    /**
     * Leaves the division at DIVISION_INVALID, so setDivision must be called before
     * getDivisionName(), which indexes the table directly.
     */
    public ExpoAttendeesNode() {
        super();
        division = ExpoAttendeesNode.DIVISION_INVALID;
        entriesBought = 0;
        entriesRemaining = 0;
        entriesEnabled = 0;
    }

    public ExpoAttendeesNode(String cardId, String divisionName)
            throws
                ExpoAttendeesNodeBadDivisionException,
                AttendeesNodeBadCardIdException {
        super(cardId);
        setDivision(divisionName);
        setEntriesBought(0);
        setEntriesRemaining(0);
        setEntriesEnabled(0);
    }

    /**
     * Remaining starts equal to bought: "5" gives 5 bought, 5 remaining, 0 enabled;
     * setEntriesBought must run first because the next line reads the parsed field.
     */
    public ExpoAttendeesNode(String cardId, String divisionName, String entriesBought)
            throws
                ExpoAttendeesNodeBadEntriesException,
                ExpoAttendeesNodeBadDivisionException,
                AttendeesNodeBadCardIdException {
        super(cardId);
        setDivision(divisionName);
        setEntriesBought(entriesBought);
        setEntriesRemaining(this.entriesBought);
        setEntriesEnabled(0);
    }

    /**
     * Rebuilds a node from stored values; the three counts are taken as given, with no check
     * between them.
     */
    public ExpoAttendeesNode(String cardId, String divisionName, String entriesBought, String entriesRemaining, String entriesEnabled)
            throws
                ExpoAttendeesNodeBadEntriesException,
                ExpoAttendeesNodeBadDivisionException,
                AttendeesNodeBadCardIdException {
        super(cardId);
        setDivision(divisionName);
        setEntriesBought(entriesBought);
        setEntriesRemaining(entriesRemaining);
        setEntriesEnabled(entriesEnabled);
    }

    /**
     * Parsing happens before either counter changes, so bad text changes nothing; for example 3
     * bought and 1 remaining plus "2" gives 5 and 3. The rethrow replaces the parser's message
     * with one naming entries bought.
     */
    public void entryPurchase(String entriesBought) throws ExpoAttendeesNodeBadEntriesException {
        try {
            int i = parseEntriesNumber(entriesBought);
            this.entriesBought += i;
            this.entriesRemaining += i;
        } catch(ExpoAttendeesNodeBadEntriesException ex) {
            throw(new ExpoAttendeesNodeBadEntriesException("Unable to convert entries bought \"" + entriesBought + "\" to a number."));
        }
    }

    /**
     * Example: 0 enabled and 3 remaining become 2 enabled and 2 remaining; a second scan then
     * throws because enabled is 2, and with 0 remaining it throws without changing anything.
     */
    public synchronized void scanAtLine() throws ExpoAttendeesNodeScanAtLineFailedException {
        if (entriesEnabled == 0) {
            if (entriesRemaining != 0) {
                entriesEnabled += 2;
                entriesRemaining--;
            } else {
                throw(new ExpoAttendeesNodeScanAtLineFailedException("Unable to add entries to enabled, as there are currently no entries remaining."));
            }
        } else {
            throw(new ExpoAttendeesNodeScanAtLineFailedException("Unable to add entries to enabled, as there are currently " + String.valueOf(this.entriesEnabled) + " entries already enabled."));
        }
    }

    /**
     * Length of the active mode's table: 2 in P2K mode, 6 otherwise.
     */
    public static short getDivisionCount() {
        if (TournamentsList.isP2KTournamentMode())
            return((short)DIVISION_NAMES_P2K.length);
        else
            return((short)divisionNames.length);
    }

    public int getDivision() {
        return(division);
    }

    /**
     * P2K mode gives 32 for any division; otherwise Open gives 16, Women and Manufacturer 8, Tot,
     * Youth and Senior 4, and any other number 0 because no case matches.
     */
    public static int getTopNForDivision(int division) {
        if (TournamentsList.isP2KTournamentMode()) {
            return(32);
        } else {
            int topN = 0;
    
            switch(division) {
                case DIVISION_OPEN: {
                    topN = 16; break;
                }
                case DIVISION_WOMEN: {
                    topN = 8; break;
                }
                case DIVISION_TOT: {
                    topN = 4; break;
                }
                case DIVISION_YOUTH: {
                    topN = 4; break;
                }
                case DIVISION_SENIOR: {
                    topN = 4; break;
                }
                case DIVISION_MANUFACTURER: {
                    topN = 8; break;
                }
            }
    
            return(topN);
        }
    }

    public int getEntriesBought() {
        return(this.entriesBought);
    }

    public int getEntriesRemaining() {
        return(this.entriesRemaining);
    }

    public int getEntriesEnabled() {
       return(this.entriesEnabled);
    }

    /**
     * The card holder's "Last, First" as the cards lists show it (left out when the card is gone),
     * then the division name and the entries.
     */
    public String getEditListString() {
        // With a card found the result reads like "Last, First - Women - 4 bought, 3 remaining, 0
        // enabled"; without one it starts at the division name.
        String resultString = new String();

        try {
            // A CardsListCardIdNotFoundException skips only the name prefix; the division and
            // counts are still appended.
            CardsNode cardsNode = CardsList.getCardsNode(getCardId());
            resultString = cardsNode.getLastName() + ", " + cardsNode.getFirstName() + " - ";
        } catch(CardsListCardIdNotFoundException ex) {
            // No card holder to name.
        }
        resultString += getDivisionName()
            + " - " + String.valueOf(entriesBought) + " bought, "
            + String.valueOf(entriesRemaining) + " remaining, "
            + String.valueOf(entriesEnabled) + " enabled";

        return(resultString);
    }

    public String getDeleteRestoreListString() {
        return(getEditListString());
    }

    public String getDivisionName() {
        // Reads the standard table whatever the mode, so an unset division of -1 raises
        // ArrayIndexOutOfBoundsException.
        return(ExpoAttendeesNode.divisionNames[division]);
    }

    public static String getDivisionName(int division) throws ExpoAttendeesNodeBadDivisionException {
        String divisionName = new String();
        
        // In P2K mode this reads the P2K names, and otherwise the standard names. Anything outside
        // the mode's range throws.
        if (TournamentsList.isP2KTournamentMode()
                && (division >= DIVISION_FIRST) && (division < DIVISION_NAMES_P2K.length)
                ) {
            divisionName = DIVISION_NAMES_P2K[division];
        } else if (!TournamentsList.isP2KTournamentMode() && (division >= DIVISION_FIRST) && (division <= DIVISION_LAST)) {
            divisionName = divisionNames[division];
        } else {
            // Reached for out-of-range numbers, for example 3 in P2K mode or 6 otherwise.
            throw(new ExpoAttendeesNodeBadDivisionException("Division " + String.valueOf(division) + " is out of range."));
        }

        return(divisionName);
    }

    public void setDivision(int division) throws ExpoAttendeesNodeBadDivisionException {
        // Accepts 0 to 5 whatever the mode, so the P2K division numbers 0 and 1 pass as well.
        if ((division >= DIVISION_FIRST) && (division <= DIVISION_LAST)) {
            this.division = division;
        } else {
            throw(new ExpoAttendeesNodeBadDivisionException("Division " + String.valueOf(division) + " is out of range."));
        }
    }

    public void setDivision(String divisionName) throws ExpoAttendeesNodeBadDivisionException {
        int division = DIVISION_INVALID;

        // Matches exactly and case-sensitively against the standard names, so "open" finds
        // nothing; a null name throws NullPointerException from equals.
        for (int i = 0; i < divisionNames.length; i++) {
            if (divisionName.equals(divisionNames[i])) {
                division = DIVISION_FIRST + i;
                break;
            }
        }
        
        try {
            // An unmatched name leaves DIVISION_INVALID, which the range check rejects; the
            // rethrow reports the name instead of -1.
            this.setDivision(division);
        } catch(ExpoAttendeesNodeBadDivisionException ex) {
            throw(new ExpoAttendeesNodeBadDivisionException("Division " + divisionName + " is not a valid division."));
        }
    }

    /**
     * The int setters store their value unchecked, including negatives.
     */
    public void setEntriesBought(int entriesBought) {
        this.entriesBought = entriesBought;
    }

    public void setEntriesBought(String entriesBought) throws ExpoAttendeesNodeBadEntriesException {
        try {
            this.entriesBought = parseEntriesNumber(entriesBought);
        } catch(ExpoAttendeesNodeBadEntriesException ex) {
            throw(new ExpoAttendeesNodeBadEntriesException("Unable to convert entries bought \"" + entriesBought + "\" to a number."));
        }
    }

    public void setEntriesRemaining(int entriesRemaining) {
       this.entriesRemaining = entriesRemaining;
    }

    public void setEntriesRemaining(String entriesRemaining) throws ExpoAttendeesNodeBadEntriesException {
        try {
            this.entriesRemaining = parseEntriesNumber(entriesRemaining);
        } catch(ExpoAttendeesNodeBadEntriesException ex) {
            throw(new ExpoAttendeesNodeBadEntriesException("Unable to convert entries remaining \"" + entriesRemaining + "\" to a number."));
        }
    }

    public void setEntriesEnabled(int entriesEnabled) {
       this.entriesEnabled = entriesEnabled;
    }

    public void setEntriesEnabled(String entriesEnabled) throws ExpoAttendeesNodeBadEntriesException {
        try {
            this.entriesEnabled = parseEntriesNumber(entriesEnabled);
        } catch(ExpoAttendeesNodeBadEntriesException ex) {
            throw(new ExpoAttendeesNodeBadEntriesException("Unable to convert entries enabled \"" + entriesEnabled + "\" to a number."));
        }
    }

    static int parseEntriesNumber(String entriesNumber) throws ExpoAttendeesNodeBadEntriesException {
        try {
            // Integer.valueOf accepts an optional sign but no spaces: "-2" gives -2, while " 3"
            // and null fail with NumberFormatException, which is turned into the checked exception
            // that each caller rethrows under its own field name.
            int number = Integer.valueOf(entriesNumber).intValue();
            return(number);
        } catch(NumberFormatException ex) {
            throw(new ExpoAttendeesNodeBadEntriesException("Unable to convert entries number \"" + entriesNumber + "\" to a number."));
        }
    }

    // Determine the division enum value based on the machineName
    // NOTE: The given string is checked to see if it
    // CONTAINS a KNOWN MACHINE NAME NOT the REVERSE.
    public static int resolveMachineName2Divison(String machineName) {
        // Null is treated as empty text, which contains no known name, so the result is
        // DIVISION_INVALID.
        if (machineName == null) machineName = "";
        int division = DIVISION_INVALID;
        
        for (int i=0; i<DIVISION_NAMES_P2K.length; ++i) {
            // Both sides are lower-cased, so case is ignored; the first table entry found inside
            // the machine name wins, so a name containing only the second entry returns 1.
            String knownMachine = DIVISION_NAMES_P2K[i].toLowerCase();
            if (machineName.toLowerCase().indexOf(knownMachine) != -1) {
                division = i;
                break;
            }
        }
        
        return(division);
    }

}
