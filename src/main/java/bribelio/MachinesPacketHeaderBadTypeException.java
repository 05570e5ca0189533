package bribelio;

/**
 * Custom exception for an invalid packet type.
 */
public class MachinesPacketHeaderBadTypeException extends Exception {
    /**
     * Thrown by setPacketType, and so readHeader, for types outside 0..9.
     */
    public MachinesPacketHeaderBadTypeException() {
    }

    public MachinesPacketHeaderBadTypeException( String s ) {
        super(s);
    }
}
