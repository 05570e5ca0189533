package bribelio;

/**
 * Custom exception for an invalid packet length.
 */
public class MachinesPacketHeaderBadLengthException extends Exception {
    /**
     * Thrown by readHeader when the datagram is shorter than 8 bytes.
     */
    public MachinesPacketHeaderBadLengthException() {
    }

    public MachinesPacketHeaderBadLengthException( String s ) {
        super(s);
    }
}
