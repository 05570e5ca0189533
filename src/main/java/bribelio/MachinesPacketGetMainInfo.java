package bribelio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class is responsible for setting up and obtaining the response data
 * for the MACHINE_GET_MAIN_INFO command.
 * <p>
 */

public class MachinesPacketGetMainInfo
{
    /** The length of the division count bytes in the response packet. */
    private static final int DIVISION_COUNT_LENGTH = 2;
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
     * @exception TournamentsListNameNotFoundException if the specified
     *     entry does not exist.
     */
    public byte[] getResponseData(MachinesPacketHeader machinesPacketHeader,
        DataInputStream dataInputStream)
            throws IOException, TournamentsListNameNotFoundException
    {
        // Initialize for later use.
        //
        byte[] responseData = null;

        if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL)
        {
            System.out.println("** MachinesPacketGetMainInfo.getResponseData");
        }

        // Get the name of the current tournament.  If this comes back null
        // then there isn't a tournament running.
        //
        String currentTournamentName = 
            TournamentsList.getCurrentTournamentName();

        // The request body is never read and no length check is made. A null name, meaning no
        // tournament is running, yields a null reply. A TournamentsListNameNotFoundException from
        // the lookup below propagates to the caller.
        if (currentTournamentName != null)
        {
            // Holds the tournaments node for the current tournament name.
            //
            TournamentsNode tournamentsNode =
                TournamentsList.getNodeInList(currentTournamentName);

            // Holds the number of divisions in this tournament.
            //
            short divisionCount = ExpoAttendeesNode.getDivisionCount();

            // Holds the number of response bytes: 32 description bytes and
            // the division count.
            //
            int responseBytes = 34;

            // Create an output stream to receive the response data.  Then
            // create a data output stream on top of the output stream to
            // provide special formatting.
            //
            ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream(responseBytes);
            DataOutputStream dataOutputStream =
                new DataOutputStream(byteArrayOutputStream);

            // Get the description of the tournament.
            //
            String descString = tournamentsNode.getDescription();
            // This is the same 32-byte field as the division name: at most 31 description bytes in
            // the default charset, then NUL padding. For example, a 10-byte description is
            // followed by 22 zeros. The division count written after it comes from
            // ExpoAttendeesNode, not from this tournament's node.
            byte[] descData = descString.getBytes();
            int i = 0;

            // Write at most 31 bytes of the description of the tournament,
            // padded with null bytes to 32.
            //
            for (i = 0; i < descData.length && i < 31; i++)
            {
                dataOutputStream.writeByte(descData[i]);
            }
            for (; i < 32; i++)
            {
                dataOutputStream.writeByte(0);
            }

            // Write the number of divisions.
            //
            dataOutputStream.writeShort(divisionCount);

            // Close the data output stream and put the bytes into the array
            // that will be returned to the caller.
            //
            dataOutputStream.close();
            responseData = byteArrayOutputStream.toByteArray();
        }

        return responseData;
    }
} // public class MachinesPacketGetMainInfo
