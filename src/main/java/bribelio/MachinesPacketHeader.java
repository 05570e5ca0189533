package bribelio;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;

/**
 * Encapsulates the packet header sent to the machines.
 */
public class MachinesPacketHeader {

    /**
     * @name Packet types
     *
     * Number to identify the packet being a specific type.
     */
    /*@{*/
    public static final short PACKET_TYPE_NOP                = 0;
    public static final short PACKET_TYPE_GAME_OVER          = 1;
    public static final short PACKET_TYPE_CARD_SCAN          = 2;
    public static final short PACKET_TYPE_GET_MAIN_INFO      = 3;
    public static final short PACKET_TYPE_GET_DIVISION_INFO  = 4;
    public static final short PACKET_TYPE_GET_DIVISION_PLAYERS = 5;
    public static final short PACKET_TYPE_GET_PLAYER_DIVISION = 6;
    public static final short PACKET_TYPE_GET_PICTURE_DATA   = 7;
    public static final short PACKET_TYPE_GET_PLAYER_INFO    = 8;
    public static final short PACKET_TYPE_POWERUP            = 9;
    /**
     * setPacketType accepts only types in FIRST..LAST, so BAD_PARAMETER (100) can never be read
     * from a packet.
     */
    public static final short PACKET_TYPE_FIRST              = PACKET_TYPE_NOP;
    public static final short PACKET_TYPE_LAST               = PACKET_TYPE_POWERUP;
    /**
     * Indexed by packet type, so the order must match the constants 0 to 9; a new type needs a
     * name here and a new PACKET_TYPE_LAST.
     */
    private static final String packetTypeNames[] = {
            "NOP",
            "GAME_OVER",
            "CARD SCAN",
            "GET_MAIN_INFO",
            "GET_DIVISION_INFO",
            "GET_DIVISION_PLAYERS",
            "GET_PLAYER_DIVISION",
            "GET_PICTURE_DATA",
            "GET_PLAYER_INFO",
            "POWERUP"
    };
    /*@}*/

    /**
     * @name Processing logic return values
     *
     * These packet types are not read from the machines; they lie outside
     * the range of the packet types above and should stay different from
     * them and from each other.
     */
    /*@{*/
    public static final short PACKET_TYPE_BAD_PARAMETER      = 100;
    /*@}*/

    /**
     * This should be the length (in bytes) of the packet header.
     */
    public static final int PACKET_HEADER_LENGTH = 8;

    /**
     * The three fields take 2 + 2 + 4 = 8 bytes, matching PACKET_HEADER_LENGTH, and are read and
     * written in this order.
     */
    private short         packetType;
    private static final int     PACKET_TYPE_LENGTH   = 2; ///< Bytes for the packet type field.
    private short         packetNumber;
    private static final int     PACKET_NUMBER_LENGTH = 2; ///< Bytes for the packet number field.
    private int           packetLength;
    private static final int     PACKET_LENGTH_LENGTH = 4; ///< Bytes for the packet length field.
    /**
     * Stays null unless given to the four-argument constructor or setInetAddress; readHeader does
     * not set it.
     */
    private InetAddress   inetAddress;  ///< client ip address

    /**
     * Returns null for any type outside 0..9, including negated reply types and
     * PACKET_TYPE_BAD_PARAMETER.
     */
    public static String getPacketTypeName( short packetType ) {
        String name = null;
        if (packetType >= PACKET_TYPE_FIRST && packetType <= PACKET_TYPE_LAST)
            name = packetTypeNames[packetType];
        return(name);
    }

    /**
     * Default contructor.
     *
     * Initializes fields to acceptable values.
     */
    public MachinesPacketHeader() {
        packetType = PACKET_TYPE_NOP;
        packetNumber = 0;
        // A header-only packet: length 8, no payload.
        packetLength = PACKET_HEADER_LENGTH;
        inetAddress = null;
    }

    /**
     * Constructor specifying all fields.
     *
     * @param packetType Packet type.
     * @param packetNumber Packet number.
     * @param packetLength Packet length.
     */
    public MachinesPacketHeader( short packetType, short packetNumber, int packetLength ) {
        // No range check here, unlike setPacketType, so any type, including BAD_PARAMETER, can be
        // held.
        this.packetType = packetType;
        this.packetNumber = packetNumber;
        this.packetLength = packetLength;
        inetAddress = null;
    }

    /**
     * Constructor specifying all fields.
     *
     * @param packetType Packet type.
     * @param packetNumber Packet number.
     * @param packetLength Packet length.
     * @param inetAddress IP address of sending machine.
     */
    public MachinesPacketHeader( short packetType, short packetNumber, int packetLength, InetAddress inetAddress ) {
        this.packetType = packetType;
        this.packetNumber = packetNumber;
        this.packetLength = packetLength;
        this.inetAddress = inetAddress;
    }

    /**
     * Reads information from packet into fields.
     *
     * @param datagramPacket Packet being read.  Used only to check the packet length.
     * @param dataInputStream Datagram packet data stream.
     *
     * @exception IOException Some sort of problem access packet information.
     * @exception MachinesPacketHeaderBadLengthException Packet does not have a long enough header.
     * @exception MachinesPacketHeaderBadTypeException Packet type found was invalid.
     */
    public void readHeader( DatagramPacket datagramPacket, DataInputStream dataInputStream ) throws IOException, MachinesPacketHeaderBadLengthException, MachinesPacketHeaderBadTypeException {
        short minimumLength;

        if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL) {
            System.out.println("** MachinesPacketHeader.readHeader");
        }
        // check to be sure the packet is valid, pick out the main information
        minimumLength = PACKET_HEADER_LENGTH;
        // Checks the real datagram size. The length field read below is stored as sent and is not
        // compared with it here.
        if (datagramPacket.getLength() >= minimumLength) {
            // Throws for an out-of-range type after its 2 bytes are consumed; packet number and
            // length then keep their earlier values.
            setPacketType(dataInputStream.readShort());
            setPacketNumber(dataInputStream.readShort());
            setPacketLength(dataInputStream.readInt());
            if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL) {
                System.out.println("  - read data from packet (type/number/length): " + String.valueOf(packetType) + "/" + String.valueOf(packetNumber) + "/" + String.valueOf(packetLength));
            }
        } else {
            if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE) {
                System.out.println("  # INSUFFICIENT DATA IN PACKET, EXPECTING " + String.valueOf(minimumLength) + ", GOT " + String.valueOf(datagramPacket.getLength()));
            }
            throw new MachinesPacketHeaderBadLengthException("Insufficient data in packet to read packet header information.");
        }
    }

    /**
     * Writes information from fields to packet.
     *
     * Two advisable cautions to note:
     * <UL>
     * <LI> Before writing to the socket or other datastream, all data
     *      should have been written to the datastream buffer.
     * <LI> The packet length field cannot be assumed to be correct
     *      unless the writeHeader and all other calls to write to
     *      the datastream buffer are restricted to happen in a
     *      block of code initiated by the same call to
     *      ByteArrayOutputStream.toByteArray().  Unless, of course,
     *      an implementation is created to keep the packet length data.
     * </UL>
     *
     * @param dataOutputStream Datagram packet data stream.
     *
     * @exception IOException Some sort of problem writing packet information.
     */
    public void writeHeader( DataOutputStream dataOutputStream ) throws IOException {

        // the packet type is sent negated in responses
        dataOutputStream.writeShort(-packetType);
        // Same order readHeader uses. packetLength is written as stored, so it must already cover
        // the whole reply before this call. A type of 8 goes out as -8.
        dataOutputStream.writeShort(packetNumber);
        dataOutputStream.writeInt(packetLength);
    }

    /**
     * Returns packet type field.
     *
     * @return packetType value.
     */
    public short getPacketType() {
        return(packetType);
    }

    /**
     * Returns packet number field.
     *
     * @return packetNumber value.
     */
    public short getPacketNumber() {
        return(packetNumber);
    }

    /**
     * Returns packet length field.
     *
     * @return packetLength value.
     */
    public int getPacketLength() {
        return(packetLength);
    }

    /**
     * Returns IP address associated with field data.
     *
     * @return IP address associated with field data.
     */
    public InetAddress getInetAddress() {
        return inetAddress;
    }

    /**
     * Sets packet type field.
     *
     * @param packetType packetType value.
     */
    public void setPacketType(short packetType)
            throws MachinesPacketHeaderBadTypeException {
        // Negative values, including negated reply types, are rejected here.
        if (packetType >= PACKET_TYPE_FIRST && packetType <= PACKET_TYPE_LAST) {
            this.packetType = packetType;
        } else {
            throw new MachinesPacketHeaderBadTypeException("Illegal packet type \"" + String.valueOf(packetType) + "\" found.");
        }
    }

    /**
     * Sets packet number field.
     *
     * @param packetNumber packetNumber value.
     */
    public void setPacketNumber(short packetNumber) {
        this.packetNumber = packetNumber;
    }

    /**
     * Sets packet length field.
     *
     * @param packetLength packetLength value.
     */
    public void setPacketLength(int packetLength) {
        this.packetLength = packetLength;
    }

    /**
     * Set IP address associated with field data.
     *
     * @param inetAddress IP address associated with field data.
     */
    public void setInetAddress( InetAddress inetAddress ) {
        this.inetAddress = inetAddress;
    }
}
