package bribelio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is responsible for setting up and obtaining the response data
 * for the CARD_SCAN command.  The response is one ACK byte telling the
 * machine whether the card may start a game.
 * <p>
 */

public class MachinesPacketCardScan
{
    /**
     * When set, a card without enabled entries must first be scanned at the
     * line (Attendees > Line Scan).  Set from Attendees > Require Line Scan.
     */
    private static boolean requireLineScan = false;

    /** The ID of the player's card. */
    private int cardId = 0;

    /** The length of the ACK byte in response data. */
    private static final int ACK_BYTE_LENGTH = 1;

    /**
     * Get the response data for this command.  Parse the packet, use one of
     * the attendee's enabled entries if there is credit, and return a proper
     * response buffer.
     *
     * @param machinesPacketHeader the header of the packet.
     * @param dataInputStream the input data stream.
     *
     * @return the response data, or null if the packet is too short.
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
        byte responseType = MachinesPacketHandler.ACK_TYPE_BAD_CARD_ID;

        // Holds the expected packet length.
        //
        int expectedPacketLength = 12;

        if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
        {
            System.out.println("** MachinesPacketCardScan.getResponseData");
        }

        // 12 is the 4-byte card ID plus the 8 header bytes that the packet
        // length counts.
        if (machinesPacketHeader.getPacketLength() >= expectedPacketLength)
        {
            try
            {
                cardId = dataInputStream.readInt();

                if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
                {
                    System.out.println("  + setup from packet (cardId): " +
                        String.valueOf(cardId));
                }

                // The card must be known and be an attendee of the active
                // tournament.
                //
                CardsNode cardsNode = CardsList.getCardsNode(cardId);
                AttendeesNode attendeesNode = TournamentsList.getAttendeesList()
                    .getAttendeesNode(cardsNode.getCardId());

                if (attendeesNode instanceof ExpoAttendeesNode)
                {
                    ExpoAttendeesNode expoAttendeesNode =
                        (ExpoAttendeesNode)attendeesNode;

                    if (expoAttendeesNode.getEntriesEnabled() == 0 &&
                        expoAttendeesNode.getEntriesRemaining() == 0)
                    {
                        responseType = MachinesPacketHandler.ACK_TYPE_NO_CREDIT;
                    }
                    else if (expoAttendeesNode.getEntriesEnabled() == 0 &&
                        requireLineScan)
                    {
                        responseType =
                            MachinesPacketHandler.ACK_TYPE_NO_SCAN_AT_LINE;
                    }
                    else
                    {
                        // Without a required line scan the machine does what
                        // the line scan does: one remaining entry becomes two
                        // enabled games.
                        //
                        if (expoAttendeesNode.getEntriesEnabled() == 0)
                        {
                            expoAttendeesNode.scanAtLine();
                        }

                        // Use one enabled game and keep the change.
                        //
                        expoAttendeesNode.setEntriesEnabled(
                            expoAttendeesNode.getEntriesEnabled() - 1);
                        try
                        {
                            TournamentsList.getAttendeesList().saveCurrent();
                        }
                        catch (Exception e)
                        {
                            if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                            {
                                System.out.println("  # UNABLE TO SAVE " +
                                    "ATTENDEES: " + e.getMessage());
                            }
                        }
                        responseType = MachinesPacketHandler.ACK_TYPE_YES;
                    }
                }
            }
            catch (CardsListCardIdNotFoundException e)
            {
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                {
                    System.out.println("  # CARD NUMBER " +
                        String.valueOf(cardId) +
                        " NOT FOUND IN CARDS LIST, RETURNING BAD CARD ID.");
                }
            }
            catch (AttendeesListCardIdNotFoundException e)
            {
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                {
                    System.out.println("  # CARD NUMBER " +
                        String.valueOf(cardId) +
                        " NOT FOUND IN ATTENDEES LIST, RETURNING BAD CARD ID.");
                }
            }
            catch (ExpoAttendeesNodeScanAtLineFailedException e)
            {
                responseType = MachinesPacketHandler.ACK_TYPE_NO_CREDIT;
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

        return responseData;
    }

    /**
     * Returns whether a line scan is required before a card scan can enable
     * entries.
     *
     * @return true when a line scan is required.
     */
    public static boolean getRequireLineScan()
    {
        return requireLineScan;
    }

    /**
     * Sets whether a line scan is required before a card scan can enable
     * entries.
     *
     * @param requireLineScan true to require a line scan.
     */
    public static void setRequireLineScan(boolean requireLineScan)
    {
        MachinesPacketCardScan.requireLineScan = requireLineScan;
    }
} // public class MachinesPacketCardScan
