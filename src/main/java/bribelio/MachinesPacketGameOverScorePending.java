package bribelio;

/**
 * This class object is responsible for holding the packet header and the
 * game over packet.
 * <p>
 */

public class MachinesPacketGameOverScorePending
{
    /** holds the header for this packet. */
    private MachinesPacketHeader machinesPacketHeader;

    /** holds the game over data for this packet. */
    private MachinesPacketGameOver machinesPacketGameOver;

    /**
     * Constructor
     */
    public MachinesPacketGameOverScorePending(
        MachinesPacketHeader machinesPacketHeader,
        MachinesPacketGameOver machinesPacketGameOver)
    {
        // Both references are kept as given, without copying. A null argument is stored as is.
        this.machinesPacketHeader = machinesPacketHeader;
        this.machinesPacketGameOver = machinesPacketGameOver;
    }

    /**
     * Returns the machinesPacketHeader
     */
    public MachinesPacketHeader getMachinesPacketHeader()
    {
        return machinesPacketHeader;
    }

    /**
     * Returns the machinesPacketGameOver
     */
    public MachinesPacketGameOver getMachinesPacketGameOver()
    {
        return machinesPacketGameOver;
    }
}
