package bribelio;

import java.io.Serializable;

/**
 * Qualifying score of an Expo tournament: the card's score on a machine. The machine name is kept
 * as given; one from a game-over packet keeps its NUL padding to 32 bytes.
 */
public class ExpoQualifyingNode extends QualifyingNode implements Serializable {
    /**
     * Instances are written to the scores files, so this value must stay fixed for saved data to
     * load.
     */
    private static final long serialVersionUID = 1L;

    private String machineName;
    private long score;

    public ExpoQualifyingNode(int entryId, int cardId, String machineName, long score, boolean manualInsert) {
        super(entryId, cardId, manualInsert);
        this.machineName = machineName;
        this.score = score;
    }

    /**
     * The ids are parsed by QualifyingNode before the score, so a bad id is the error reported when
     * both are bad.
     */
    public ExpoQualifyingNode(String entryId, String cardId, String machineName, String score, boolean manualInsert)
            throws
                QualifyingNodeBadEntryIdException,
                QualifyingNodeBadCardIdException,
                ExpoQualifyingNodeBadScoreException {
        super(entryId, cardId, manualInsert);
        this.machineName = machineName;
        try {
            this.score = Long.valueOf(score).longValue();
        } catch(NumberFormatException ex) {
            throw(new ExpoQualifyingNodeBadScoreException("Unable to convert score \"" + score + "\" to a number."));
        }
    }

    public String getMachineName() {
        return(machineName);
    }

    public long getScore() {
        return(score);
    }

    /**
     * The P2K division the machine name resolves to, or ExpoAttendeesNode.DIVISION_INVALID (-1).
     */
    public int getDivision() {
        return(ExpoAttendeesNode.resolveMachineName2Divison(machineName));
    }

    public String getEditListString() {
        return(getListString());
    }

    public String getDeleteRestoreListString() {
        return(getListString());
    }

    // card id / machine name / score; trim drops the NUL padding, as NUL is below ' '.
    private String getListString() {
        return(String.valueOf(getCardId()) + " / " + machineName.trim() + " / " + String.valueOf(score));
    }
}
