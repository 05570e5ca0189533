package bribelio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is responsible for setting up and obtaining the response data
 * for the GET_DIVISION_PLAYERS command.
 * <p>
 */

public class MachinesPacketGetDivisionPlayers
{
    /** The division being requested. */
    private short division = ExpoAttendeesNode.DIVISION_INVALID;

    /** The number of players in this division. */
    private short entryCount = 0;

    /** The length of the entry count bytes in the response packet. */
    private static final int ENTRY_COUNT_LENGTH = 2;

    /** The length of the pad bytes in the response packet. */
    private static final int PAD_LENGTH = 2;

    /** The length of the card ID bytes in the response packet. */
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

        // 12 is the two shorts read below (division and entry count) plus 8 further bytes that the
        // packet length counts.
        if (machinesPacketHeader.getPacketLength() >= expectedPacketLength)
        {
            // Neither value is range-checked here. Both are handed to getExpoTopNScores as read,
            // including negative shorts.
            setDivision(dataInputStream.readShort());
            setEntryCount(dataInputStream.readShort());

            if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
            {
                System.out.println("  + setup from packet " +
                    "(division/entryCount): " + String.valueOf(division) +
                    "/" + String.valueOf(entryCount));
            }

            // Holds the elements from the vector, which contains the selected
            // top entries.
            //
            ExpoQualifyingNode expoQualifyingNode = null;

            // Get the information from the top n scores.
            //
            Vector vector = TournamentsList.getQualifyingList()
                .getExpoTopNScores(division, entryCount);

            // Holds the number of entries in the list.
            //
            int listEntries = vector.size();

            // Holds the number of bytes in the response buffer.
            //
            int responseBytes = ENTRY_COUNT_LENGTH + PAD_LENGTH +
                (listEntries * CARD_ID_LENGTH);

            // Create an output stream to receive the response data.  Then
            // create a data output stream on top of the output stream to
            // provide special formatting.
            //
            ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream(responseBytes);
            DataOutputStream dataOutputStream =
                new DataOutputStream(byteArrayOutputStream);

            // The layout is a count short, a zero pad short, then one 4-byte card ID per entry.
            // For example, 3 entries give 2 + 2 + 12 = 16 bytes. The count is the list's actual
            // size, not the requested entryCount, so it always matches the IDs that follow.
            dataOutputStream.writeShort(listEntries);
            dataOutputStream.writeShort(0);

            // Step through and write out each of the card IDs into the
            // data output stream.
            //
            for (int i = 0; i < listEntries; i++)
            {
                // Get the information from the expo list node and put in the
                // data required for the operation.
                //
                expoQualifyingNode = (ExpoQualifyingNode)vector.elementAt(i);

                // Card IDs are written in the order the list returns them.
                dataOutputStream.writeInt(expoQualifyingNode.getCardId());
            }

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

        // null only for a short packet. An empty list still yields a 4-byte reply with a count of
        // 0.
        return responseData;
    }

    /**
     * Returns the division for this packet.
     *
     * @return the division for this packet.
     */
    public int getDivision()
    {
        return division;
    }

    /**
     * Returns the entry count for this packet.
     *
     * @return the entry count for this packet.
     */
    public short getEntryCount()
    {
        return entryCount;
    }

    /**
     * Sets the division for this packet.
     *
     * @param division the new division for this packet.
     */
    public void setDivision(short division)
    {
        this.division = division;
    }

    /**
     * Sets the entry count for this packet.
     *
     * @param entryCount the new entry count for this packet.
     */
    public void setEntryCount(short entryCount)
    {
        this.entryCount = entryCount;
    }
}
