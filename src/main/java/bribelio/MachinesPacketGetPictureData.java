package bribelio;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * This class is responsible for setting up and obtaining the response data
 * for the GET_PICTURE_DATA command.
 * <p>
 */

public class MachinesPacketGetPictureData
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

        // 12 is the 4-byte card ID plus 8 further bytes that the packet length counts. Longer
        // packets are accepted.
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

                // Find the matching card information for this card ID.
                //
                CardsNode cardsNode = CardsList.getCardsNode(cardId);

                // Create a new CardsImageFile object so we can retrieve all of
                // the user's pictures.  A failed load is only reported, the
                // image data is returned either way.
                //
                CardsImageFile cardsImageFile = new CardsImageFile();
                try
                {
                    // Any exception from loading is caught here, runtime ones included. The outer
                    // catch therefore only ever sees a card missing from the cards list.
                    cardsImageFile.loadFile(cardsNode.getCardId());
                }
                catch (Exception e)
                {
                    if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                    {
                        System.out.println("  # UNABLE TO LOAD PICTURE IMAGE " +
                            "DATA FOR CARD NUMBER " +
                            String.valueOf(cardsNode.getCardId()) +
                            ", RETURNING ERROR.");
                    }
                }

                // Reached whether or not loading succeeded. The reply is whatever the image file
                // object holds at this point.
                responseData = cardsImageFile.getImageFileData();
            }
            catch (CardsListCardIdNotFoundException e)
            {
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                {
                    System.out.println("  # CARD NUMBER " +
                        String.valueOf(cardId) +
                        " NOT FOUND IN CARDS LIST, RETURNING ERROR.");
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

        // Set to image data only when the card was found. A short packet or an unknown card gives
        // null.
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
} // public class MachinesPacketGetPictureData
