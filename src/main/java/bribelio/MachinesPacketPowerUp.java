package bribelio;

import java.io.DataInputStream;

/**
 * A power-up drops every pending score and returns nothing, so no reply packet comes from it.
 */
public class MachinesPacketPowerUp {

    /**
     * Handles a powerup command.  No response data is produced.
     *
     * @param machinesPacketHeader Header information read from the original packet.
     * @param dataInputStream Datagram packet data stream.
     */
    public void getResponseData( MachinesPacketHeader machinesPacketHeader, DataInputStream dataInputStream ) {

        // get rid of all pending scores
        MachinesPacketGameOver.removeAllPendingScores();
    }
}
