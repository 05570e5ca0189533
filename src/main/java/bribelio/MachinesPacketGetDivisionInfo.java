package bribelio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * This class is responsible for setting up and obtaining the response data
 * for the MACHINE_GET_DIVISION_INFO command.
 * <p>
 */

public class MachinesPacketGetDivisionInfo
{
    /** The division being requested. */
    private short division = ExpoAttendeesNode.DIVISION_INVALID;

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
        int expectedPacketLength = 10;

        if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
        {
            System.out.println("** MachinesPacketGetDivisionInfo" +
                ".getResponseData");
        }

        // 10 is the 2-byte division read below plus 8 further bytes that the packet length counts.
        // Longer packets are accepted.
        if (machinesPacketHeader.getPacketLength() >= expectedPacketLength)
        {
            try
            {
                // The division is not range-checked here. A bad value raises
                // ExpoAttendeesNodeBadDivisionException before anything is registered or written,
                // and the reply is then null.
                setDivision(dataInputStream.readShort());

                if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
                {
                    System.out.println("  + setup from packet (division): " +
                        String.valueOf(division));
                }

                // Get the division name for the division.
                //
                String divisionName =
                    ExpoAttendeesNode.getDivisionName(division);

                // Get the information from the top n scores.
                //
                Vector vector = TournamentsList.getQualifyingList()
                    .getExpoTopNScores(division,
                    ExpoAttendeesNode.getTopNForDivision(division));

                // The count sent is the size of the list actually returned, not the top-N limit
                // passed in. writeShort later sends only the low 16 bits of this int.
                int divisionEntries = vector.size();

                // Holds the number of response bytes: 32 name bytes and a
                // short entry count.
                //
                int responseBytes = 34;

                // In tournament mode put the expo attendee to the
                // MachinesPacketGetPlayerInfo
                //
                if (TournamentsList.isP2KTournamentMode())
                {
                    // The address-to-division record is made only for a division that resolved,
                    // and before the reply is built.
                    MachinesPacketGetPlayerInfo.addPlayerDivison(
                        machinesPacketHeader.getInetAddress(), division);
                }

                // Create an output stream to receive the response data.  Then
                // create a data output stream on top of the output stream to
                // provide special formatting.
                //
                ByteArrayOutputStream byteArrayOutputStream =
                    new ByteArrayOutputStream(responseBytes);
                DataOutputStream dataOutputStream =
                    new DataOutputStream(byteArrayOutputStream);

                // Holds the division name data bytes.
                //
                byte[] divisionNameData = divisionName.getBytes();
                // Stopping at 31 bytes always leaves at least one NUL in the 32-byte field. For
                // example, a 40-byte name becomes 31 bytes plus 1 zero, and a 5-byte name becomes
                // 5 bytes plus 27 zeros. getBytes uses the default charset, so a multi-byte
                // character can be cut.
                int i = 0;

                // Write at most 31 bytes of the division name, padded with
                // null bytes to 32.
                //
                for (i = 0; i < divisionNameData.length && i < 31; i++)
                {
                    dataOutputStream.writeByte(divisionNameData[i]);
                }
                for (; i < 32; i++)
                {
                    dataOutputStream.writeByte(0);
                }

                // Write the number of players in this division.
                //
                dataOutputStream.writeShort(divisionEntries);

                // Close the data output stream and put the bytes into the array
                // that will be returned to the caller.
                //
                dataOutputStream.close();
                responseData = byteArrayOutputStream.toByteArray();
            }
            catch (ExpoAttendeesNodeBadDivisionException e)
            {
                // If the division is bad, no response data is returned.
                //
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
                {
                    System.out.println("  # DIVISION NUMBER " +
                        String.valueOf(division) +
                        " NOT FOUND IN TOURNAMENT, RETURNING ERROR.");
                }
            }
        }
        else
        {
            if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE)
            {
                System.out.println("  # BAD PACKET LENGTH, EXPECTING " +
                    String.valueOf(expectedPacketLength) +
                    ", GOT "+String.valueOf(machinesPacketHeader
                        .getPacketLength()));
            }
        }

        return responseData;
    }

    /**
     * Returns the division for this packet.
     *
     * @return the division for this packet.
     */
    public short getDivision()
    {
        return division;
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
} // public class MachinesPacketGetDivisionInfo
