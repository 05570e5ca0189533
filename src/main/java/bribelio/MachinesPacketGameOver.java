package bribelio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * This class is responsible for setting up and obtaining the response data
 * for the MACHINE_GAME_OVER command.
 * <p>
 */

public class MachinesPacketGameOver
{
    /**
     * This vector contains high scores, which cannot be acknowledged by the
     * machine until the pictures for all cards are ready to be transmitted.
     */
    private static Vector pendingScoresVector = new Vector();

    /**
     * This list holds one vector of pending high scores per division.  In
     * tournament mode the scores are added to the vector of the division
     * resolved from the machine name.
     */
    private static List PENDING_SCORES_MACHINE_LST =
        new ArrayList(ExpoAttendeesNode.DIVISION_NAMES_P2K.length);

    /** The ID of the player's card. */
    private int cardId = 0;

    /** The length of the card ID field of the packet. */
    private static final int CARD_ID_LENGTH = 4;

    /** The name of the machine where the game was played */
    private String machineName = new String();

    /** The length of the machine name field of the packet. */
    private static final int MACHINE_NAME_LENGTH = 32;

    /**  The player's score. */
    private long score = 0;

    /** The length of the score field of the packet. */
    private static final int SCORE_LENGTH = 8;

    /** The length of the ACK byte in response data. */
    private static final int ACK_BYTE_LENGTH = 1;

    /**
     * Fills one empty vector per division before any lookup. The ArrayList constructor only
     * reserves capacity, so get(division) would fail without these elements, and the list size
     * ends up equal to DIVISION_NAMES_P2K.length.
     */
    static
    {
        for (int i = 0; i < ExpoAttendeesNode.DIVISION_NAMES_P2K.length; i++)
        {
            // Adding at index i is the same as appending, since i always equals the current size
            // here.
            PENDING_SCORES_MACHINE_LST.add(i, new Vector());
        }
    }

    /**
     * Get the response data for this command. Parse the packet, do any
     * necessary packet processing, save any new high scores, and return a
     * proper response buffer.
     *
     * @param machinesPacketHeader the header of the packet.
     * @param dataInputStream the input data stream.
     *
     * @return the response data, or null if none is available.
     *
     * @exception IOException thrown if there is a failure on the data stream.
     */
    public byte[] getResponseData(MachinesPacketHeader machinesPacketHeader,
        DataInputStream dataInputStream)
            throws IOException
    {
        // Initialize for later use.
        //
        byte[] responseData = null;
        byte responseType = MachinesPacketHandler.ACK_TYPE_NONE;

        // Holds the expected packet length.
        //
        int expectedPacketLength = 52;

        if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
        {
            System.out.println("** MachinesPacketGameOver.getResponseData");
        }

        // 52 is the 44 body bytes read below (32 name + 4 card ID + 8 score) plus 8 more bytes
        // that the packet length also counts. The other commands show the same 8-byte difference.
        // Only a minimum is checked, so any bytes after the score are left unread.
        if (machinesPacketHeader.getPacketLength() >= expectedPacketLength)
        {
            try
            {
                // Move the data from the packet.
                //
                byte[] machineNameByteArray = new byte[MACHINE_NAME_LENGTH];
                int i = 0;

                // Exactly 32 bytes are always read, so i is 32 after the loop and the string keeps
                // any NUL padding. Lookups keyed on machineName see that padded form. The
                // conversion uses the platform default charset.
                for (i = 0; i < MACHINE_NAME_LENGTH; i++)
                {
                    machineNameByteArray[i] = dataInputStream.readByte();
                }

                // Convert the byte array to a string, trailing null bytes
                // included.
                //
                machineName = new String(machineNameByteArray, 0, i);

                // Register the machine for the address of this packet.
                //
                TournamentsList.addMachine(
                    machinesPacketHeader.getInetAddress(), machineName);

                // The card ID and then the score follow the name, both big-endian as
                // DataInputStream reads them.
                setCardId(dataInputStream.readInt());
                score = dataInputStream.readLong();

                if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
                {
                    System.out.println("  + setup from packet " +
                        "(cardId/machineName/score): " +
                         String.valueOf(cardId) +
                         "/" + machineName + "/" + String.valueOf(score));
                }

                // Find out if this is a new top score.  If it is, then it is
                // put into the pending scores.
                //
                if (TournamentsList.getQualifyingList().isNewTopNScore(
                    cardId, machineName, score))
                {
                    // This is a new score.  Add it to our pending scores and
                    // tell the machine to get the new information.
                    //
                    ExpoQualifyingNode expoQualifyingNode =
                        new ExpoQualifyingNode(0, cardId,
                            machineName, score, true);
                    // The score is queued before the player's division is recorded. Both happen
                    // only for a new top score.
                    addPendingScore(expoQualifyingNode, machineName);

                    // If this is a tournament mode than we need the division
                    // of the player for use in getPlayerGameOver called
                    // by getPlayerInfo later
                    //
                    if (TournamentsList.isP2KTournamentMode())
                    {
                        // In tournament mode the division comes from the machine name, not from
                        // the player's attendee record. A -1 for an unknown machine is passed on
                        // unchanged.
                        int division = ExpoAttendeesNode
                            .resolveMachineName2Divison(machineName);
                        MachinesPacketGetPlayerInfo.addPlayerGameOver(
                            machinesPacketHeader.getInetAddress(), cardId,
                            division);
                    }

                    // Tell the machine to get more information about this
                    // new high score.
                    //
                    responseType = MachinesPacketHandler.ACK_TYPE_NEED_ADMIN_SCAN;
                }
                else
                {
                    // The score isn't high enough to qualify, but lets still
                    // send it to the list
                    //
                    TournamentsList.getQualifyingList()
                        .addExpoAndSave(cardId, machineName, score,
                            false);
                }

            }
            catch (CardsListCardIdNotFoundException e)
            {
                // A lookup failure is swallowed and a reply is still built below. responseType is
                // set to 4 only as the last step of the try, so after any caught exception it is
                // always 0.
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                {
                    System.out.println("  # CARD NUMBER " +
                        String.valueOf(cardId) +
                        " NOT FOUND IN CARDS LIST, IGNORING.");
                }
            }
            catch (AttendeesListCardIdNotFoundException e)
            {
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                {
                    System.out.println("  # CARD NUMBER " +
                        String.valueOf(cardId) +
                        " NOT FOUND IN ATTENDEES LIST, IGNORING.");
                }
            }

            if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
            {
                System.out.println("  ~ responseType: " +
                    MachinesPacketHandler.getAckTypeName(responseType));
            }

            // Create an output stream to receive the response data.  Then
            // create a data output stream on top of the output stream to
            // provide special formatting.
            //
            ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream(ACK_BYTE_LENGTH);
            // When the length check passes, the reply is always exactly one byte: 4 for a new top
            // score and 0 otherwise.
            DataOutputStream dataOutputStream =
                new DataOutputStream(byteArrayOutputStream);

            // Write the response data out to the data output stream.
            //
            dataOutputStream.writeByte(responseType);

            // Close the data output stream and put the bytes into the array
            // that will be returned to the caller.
            //
            dataOutputStream.close();
            responseData = byteArrayOutputStream.toByteArray();
        }
        else
        {
            if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
            {
                System.out.println("  # BAD PACKET LENGTH, EXPECTING " +
                    String.valueOf(expectedPacketLength) +
                    ", GOT " + String.valueOf(machinesPacketHeader
                        .getPacketLength()));
            }
        }

        // null only when the packet is shorter than 52 bytes.
        return responseData;
    }

    /**
     * Remove pending scores for a card ID from the pending scores vector and
     * from every division vector.
     *
     * @param removeCardId the card ID for which to remove scores.
     */
    public static synchronized void removePendingScores(int removeCardId)
    {
        if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
        {
            System.out.println("** MachinesServer.removePendingScores");
        }

        // Go through the pendingScoresVector and remove any entries for this
        // card ID.  The index only advances when nothing was removed.
        //
        int index = 0;
        // Counts removals across the global vector and every division vector together, so the
        // message below appears only when the card is absent from all of them.
        int removals = 0;

        // Removing an element shifts the next one into the same index. Advancing after a removal
        // would skip an adjacent entry for the same card.
        while (index < pendingScoresVector.size())
        {
            ExpoQualifyingNode expoQualifyingNode =
                (ExpoQualifyingNode)pendingScoresVector.elementAt(index);

            if (expoQualifyingNode.getCardId() == removeCardId)
            {
                pendingScoresVector.removeElementAt(index);
                removals++;
                continue;
            }
            index++;
        }

        // Do the same for every division vector of pending scores.
        //
        for (int p = 0; p < PENDING_SCORES_MACHINE_LST.size(); p++)
        {
            Vector pendingScoresLst = (Vector)PENDING_SCORES_MACHINE_LST
                .get(p);
            // The index restarts at 0 for each division vector.
            index = 0;
            while (index < pendingScoresLst.size())
            {
                ExpoQualifyingNode expoQualifyingNode =
                    (ExpoQualifyingNode)pendingScoresLst.elementAt(index);

                if (expoQualifyingNode.getCardId() == removeCardId)
                {
                    pendingScoresLst.removeElementAt(index);
                    removals++;
                    continue;
                }
                index++;
            }
        }

        if (removals != 0)
        {
            if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
            {
                System.out.println("  + removed " + String.valueOf(removals) +
                    " scores for card id " + String.valueOf(removeCardId));
            }
        }
        else
        {
            // This means that for some reason the requested clear pending
            // scores did not succeed.
            //
            if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
            {
                // Printed at any nonzero debug level. Both an unknown card ID and all vectors
                // being empty end up here.
                System.out.println("  # UNABLE TO LOCATE ANY PENDING SCORES " +
                    "FOR CARD ID " + String.valueOf(removeCardId));
            }
        } // if (removals != 0)
    } // public synchronized void removePendingScores(int removeCardId)


    /**
     * Remove all pending scores from the pending scores vector and from
     * every division vector.
     */
    public static synchronized void removeAllPendingScores()
    {
        if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
        {
            System.out.println("** MachinesServer.removeAllPendingScores");
        }

        // Just clear the vector with all of the others.
        //
        pendingScoresVector.removeAllElements();

        // The division vectors are emptied but kept, so the list still holds one vector per
        // division for getPendingScoresVector.
        for (int p = 0; p < PENDING_SCORES_MACHINE_LST.size(); p++)
        {
            ((Vector)PENDING_SCORES_MACHINE_LST.get(p))
                .removeAllElements();
        }

    }

    /**
     * Adds pending expo score to the correct division if in tournament mode
     *
     * @param score This is the actual score to be added to the pending list
     * @param machineName The machine name is used to resolve the division name
     */
    private static void addPendingScore(ExpoQualifyingNode score,
        String machineName)
    {
        // Outside tournament mode every score goes into the single global vector.
        if (!TournamentsList.isP2KTournamentMode())
        {
            pendingScoresVector.add(score);
        }
        else
        {
            int division = ExpoAttendeesNode
                .resolveMachineName2Divison(machineName);

            // An unknown machine is reported at any debug level, yet the score is still queued. A
            // -1 fails the range check in getPendingScoresVector and lands in the global vector.
            if (division == ExpoAttendeesNode.DIVISION_INVALID)
            {
                System.out.println("UNKOWN MACHINE TYPE " + machineName + "!\n"
                    + " Machine name must contain RFM or SWE1!\n"
                    + " Score (" + score + ") of player (" + score.getCardId()
                    + ") for machine (" + machineName + ") could not be added"
                    + " to the divsion!");
            }

            // getPendingScoresVector checks the division and falls back to
            // the global vector.
            //
            getPendingScoresVector(division).add(score);

        } // if (!TournamentsList.isP2KTournamentMode())

    }

    /**
     * Returns the vector for the right division in tournament mode
     *
     * @param division For resolving the division
     *
     * @return The Vector for the right division
     */
    public static Vector getPendingScoresVector(int division)
    {
        if (TournamentsList.isP2KTournamentMode())
        {
            // Valid divisions run from 0 to size - 1. A division equal to the list size is
            // rejected.
            if (division >= 0
                && division < PENDING_SCORES_MACHINE_LST.size())
            {
                return (Vector)PENDING_SCORES_MACHINE_LST.get(division);
            }

            // The bound printed is the list size itself, which is one past the last valid
            // division.
            System.out.println("ERROR DIVISON (" + division
                + ") must be between 0 and "
                + PENDING_SCORES_MACHINE_LST.size());
        } // if (TournamentsList.isP2KTournamentMode())

        // Outside tournament mode and on a bad division return just the one
        // global vector
        //
        return pendingScoresVector;

    }

    /**
     * Returns the card ID for this packet.
     *
     * @return the card ID for this packet.
     */
    public int getCardId()
    {
        return cardId;
    }

    /**
     * Returns the machine name for this packet.
     *
     * @return the machine name for this packet.
     */
    public String getMachineName()
    {
        return machineName;
    }

    /**
     * Returns the score for this packet.
     *
     * @return the score for this packet.
     */
    public long getScore()
    {
        return score;
    }

    /**
     * Sets the card ID for this packet.
     *
     * @param cardId the new card ID for this packet.
     */
    public void setCardId(int cardId)
    {
        this.cardId = cardId;
    }

    /**
     * Sets the machine name for this packet.
     *
     * @param machineName the machine name for this packet.
     */
    public void setMachineName(String machineName)
    {
        this.machineName = machineName;
    }

    /**
     * Sets the score for this packet.
     *
     * @param score the new score for this packet.
     */
    public void setScore(long score)
    {
        this.score = score;
    }
} // public class MachinesPacketGameOver
