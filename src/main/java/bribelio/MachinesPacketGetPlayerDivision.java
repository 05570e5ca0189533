package bribelio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is responsible for setting up and obtaining the response data
 * for the MACHINE_GAME_PLAYER_DIVISION command.  The response is either
 * null or a short division.
 * <p>
 */

public class MachinesPacketGetPlayerDivision
{
    /** The ID of the player's card. */
    private int cardId = 0;

    /** The length of the card ID field of the packet. */
    private static final int CARD_ID_LENGTH = 4;

    /**
     * Get the response data for this command.  Parse the packet and return
     * a proper response buffer.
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

        // Holds the expected packet length.
        //
        int expectedPacketLength = 12;

        // 12 is the 4-byte card ID plus 8 further bytes that the packet length counts.
        if (machinesPacketHeader.getPacketLength() >= expectedPacketLength)
        {
            try
            {
                setCardId(dataInputStream.readInt());

                if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
                {
                    System.out.println("  + setup from packet (cardId): " +
                        String.valueOf(cardId));
                }

                // Try to find the card number in the cards list.  Then get
                // the attendee for this card.
                //
                CardsNode cardsNode = CardsList.getCardsNode(cardId);
                // The attendee is looked up by the card node's ID. If either lookup fails, the
                // catches below leave the reply null.
                AttendeesNode attendeesNode = TournamentsList.getAttendeesList()
                    .getAttendeesNode(cardsNode.getCardId());

                // Only an expo attendee has a division.
                //
                if (attendeesNode instanceof ExpoAttendeesNode)
                {
                	// Only an expo attendee gets reply data. Any other attendee type falls through
                	// with a null reply, the same as a failed lookup.
                	ExpoAttendeesNode expoAttendeesNode = 
                        (ExpoAttendeesNode)attendeesNode;

                    // Holds the number of response bytes caluclated.
                    //
                    int responseBytes = 2;
    
                    // Create an output stream to receive the response data.  Then
                    // create a data output stream on top of the output stream to
                    // provide special formatting.
                    //
                    ByteArrayOutputStream byteArrayOutputStream =
                        new ByteArrayOutputStream(responseBytes);
                    // The reply is a single big-endian short. writeShort keeps only the low 16
                    // bits of the int division.
                    DataOutputStream dataOutputStream =
                        new DataOutputStream(byteArrayOutputStream);
    
                    // Look for the expo node and get it's division number.
                    //
                    int division;
    
                    // In tournament mode resolve the division from the
                    // machine name of this address
                    //
                    if (TournamentsList.isP2KTournamentMode())
                    {
                        // In tournament mode the division follows the machine at the packet's
                        // address, not the player's own record, whenever the machine name
                        // resolves.
                        String machineName =
                            TournamentsList.getMachineName(machinesPacketHeader
                                                               .getInetAddress());
    
                        division =
                            ExpoAttendeesNode.resolveMachineName2Divison(machineName);
    
                        // A -1 means the name did not resolve, so the attendee's own division is
                        // used instead. The message prints at any debug level.
                        if (division == ExpoAttendeesNode.DIVISION_INVALID)
                        {
                            division = expoAttendeesNode.getDivision();
                            System.out.println("UNKOWN MACHINE FOR IP "
                                + machinesPacketHeader.getInetAddress() 
                                + "! Could show right division for cardId("
                                + cardId + ")!");
                        }
                    } // if (TournamentsList.isP2KTournamentMode())
                    else
                    /*
                     * Otherwise return always the division of the expo
                     * attendee
                     */
                    {
                        division = expoAttendeesNode.getDivision();
                    }
    
                    // Write the division out to the data output stream.
                    //
                    dataOutputStream.writeShort(division);
    
                    // Close the data output stream and put the bytes into the array
                    // that will be returned to the caller.
                    //
                    dataOutputStream.close();
                    responseData = byteArrayOutputStream.toByteArray();
                    
                } // if (attendeesNode instanceof ExpoAttendeesNode)
            }
            catch (CardsListCardIdNotFoundException e1)
            {
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                {
                    System.out.println("  # CARD NUMBER " +
                        String.valueOf(cardId) +
                        " NOT FOUND IN CARDS LIST, RETURNING ERROR.");
                }
            }
            catch (AttendeesListCardIdNotFoundException e2)
            {
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                {
                    System.out.println("  # CARD NUMBER " +
                        String.valueOf(cardId) +
                        " NOT FOUND IN ATTENDEES LIST, RETURNING ERROR.");
                }
            }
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

        // null for a short packet, an unknown card or attendee, or a non-expo attendee. Otherwise
        // the reply is exactly 2 bytes.
        return responseData;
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
     * Sets the card ID for this packet.
     *
     * @param cardId the new card ID for this packet.
     */
    public void setCardId(int cardId)
    {
        this.cardId = cardId;
    }
}
