package bribelio;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Map;

/**
 * Builds the get-player-info reply: the card's names, best qualifying score, picture details and
 * qualifying position, in a fixed 96-byte layout.
 */
public class MachinesPacketGetPlayerInfo {

    private int cardId = 0;  ///< Number of card to return info for.

    private static final int CARD_ID_LENGTH              = 4;
    private static final int SCORE_LENGTH                = 8;
    private static final int PICTURE_LENGTH_LENGTH       = 4;
    private static final int PICTURE_WIDTH_LENGTH        = 4;
    private static final int PICTURE_HEIGHT_LENGTH       = 4;
    private static final int PICTURE_COMP_TYPE_LENGTH    = 4;
    private static final int PICTURE_PALETTE_SIZE_LENGTH = 4;
    private static final int QUALIFICATION_POSITION_LENGTH = 4;

    // division lookup keyed by machine IP and card number, and by machine IP alone
    private static Map IP_CARDID_DIVISION_HSH = new Hashtable();
    private static Map IP_DIVISION_HSH = new Hashtable();

    /**
     * Returns the data for the response packet to a get-player-info command.
     *
     * @param machinesPacketHeader Header information read from the original packet.
     * @param dataInputStream Datagram packet data stream.
     *
     * @return Data for response packet.  Null if no response data should be sent.
     */
    public byte[] getResponseData( MachinesPacketHeader machinesPacketHeader, DataInputStream dataInputStream ) throws IOException {
        byte[]                   responseData;
        ByteArrayOutputStream    byteArrayOutputStream;
        DataOutputStream         dataOutputStream;
        CardsNode                cardsNode;
        int                      index;
        int                      minimumLength;
        int                      byteArrayLength;
        byte[]                   byteArray;

        responseData = null;

        // Header plus card number: 8 + 4 = 12 bytes. This compares the length field from the
        // header, not the size of the received datagram.
        minimumLength = MachinesPacketHeader.PACKET_HEADER_LENGTH + CARD_ID_LENGTH;
        if (machinesPacketHeader.getPacketLength() >= minimumLength) {
            try {
                // read the card number from the datagram packet.
                setCardId(dataInputStream.readInt());
                if (MachinesServer.getDebugLevel() == MachinesServer.DEBUG_LEVEL_ALL) {
                    System.out.println("  + setup from packet (cardId): " + cardId);
                }
                // retrieve the card node information
                cardsNode = CardsList.getCardsNode(cardId);
                // set up the byte array output stream to receive the response string.
                // two 32 byte names, score, five picture info ints, position and padding
                byteArrayLength = 96;
                // Layout: 32 + 32 name bytes, 8 score, 5 × 4 picture ints, 2 position, 2 padding =
                // 96 bytes.
                byteArrayOutputStream = new ByteArrayOutputStream(byteArrayLength);
                dataOutputStream = new DataOutputStream(byteArrayOutputStream);
                // put the first and last names in the byte array, zero padded to 32 bytes.
                byteArray = cardsNode.getFirstName().getBytes();
                // At most 31 bytes are copied, so each 32-byte name ends in at least one zero
                // byte; longer names are cut.
                for (index = 0; index < byteArray.length && index < 31; ++index) {
                    dataOutputStream.writeByte(byteArray[index]);
                }
                for (; index < 32; ++index) {
                    dataOutputStream.writeByte(0);
                }
                byteArray = cardsNode.getLastName().getBytes();
                for (index = 0; index < byteArray.length && index < 31; ++index) {
                    dataOutputStream.writeByte(byteArray[index]);
                }
                for (; index < 32; ++index) {
                    dataOutputStream.writeByte(0);
                }
                // get the high score from the qualifying list
                long highScore;
                int division = ExpoAttendeesNode.DIVISION_INVALID;
                if (TournamentsList.isP2KTournamentMode()) {
                    // Needs the header's IP address set, since getDivision calls toString on it. A
                    // result of -1 means no division is stored for this machine.
                    division = getDivision( machinesPacketHeader.getInetAddress(), cardId );
                    if (division == ExpoAttendeesNode.DIVISION_INVALID) {
                        highScore = TournamentsList.getQualifyingList().getExpoAttendeeHighestScore(cardsNode.getCardId());
                        System.out.println( "UNKOWN MACHINE FOR IP " + machinesPacketHeader.getInetAddress() + "! Could show right division for cardId(" + cardId + ")!");
                    } else {
                        highScore = TournamentsList.getQualifyingList().getExpoAttendeeHighestScore(cardsNode.getCardId(), division );
                    }
                } else {
                    highScore = TournamentsList.getQualifyingList().getExpoAttendeeHighestScore(cardsNode.getCardId());
                }
                dataOutputStream.writeLong(highScore);
                // load the picture data
                CardsImageFile cardsImageFile = new CardsImageFile();
                // A failed load is only logged; the picture fields below are still written from
                // the image object as it stands, and the reply is still sent.
                try {
                    cardsImageFile.loadFile(cardsNode.getCardId());
                } catch (Exception e) {
                    if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE) {
                        System.out.println("  # UNABLE TO LOAD PICTURE IMAGE DATA FOR CARD NUMBER " + String.valueOf(cardsNode.getCardId()) + ", RETURNING ERROR.");
                    }
                }
                // send image info to display machine
                dataOutputStream.writeInt(cardsImageFile.getImageFileDataLength());
                dataOutputStream.writeInt(cardsImageFile.getImageWidth());
                dataOutputStream.writeInt(cardsImageFile.getImageHeight());
                dataOutputStream.writeInt(cardsImageFile.getCompressionType());
                dataOutputStream.writeInt(cardsImageFile.getImagePaletteSize());
                // retrieve the card's position in the qualifying list
                int cardPosition = 0;
                // The position is looked up with the same division as the score, or without one
                // when none was found.
                if (division != ExpoAttendeesNode.DIVISION_INVALID)
                    cardPosition = QualifyingList.getExpoAttendeePosition(cardId, division);
                else
                    cardPosition = QualifyingList.getExpoAttendeePosition(cardId);

                // writeShort keeps only the low 16 bits, so positions above 32767 are sent
                // wrapped; with the padding short this fills the 4-byte position slot.
                dataOutputStream.writeShort( cardPosition );
                // padding
                dataOutputStream.writeShort(0);

                // close data stream objects, convert to byte array, set return data object
                dataOutputStream.close();
                // responseData stays null when the length check fails or a card lookup throws, so
                // no reply is sent.
                responseData = byteArrayOutputStream.toByteArray();
            } catch (CardsListCardIdNotFoundException e) {
                // card number invalid, return error
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE) {
                    System.out.println("  # CARD NUMBER " + String.valueOf(cardId) + " NOT FOUND IN CARDS LIST, RETURNING ERROR.");
                }
            } catch (AttendeesListCardIdNotFoundException e) {
                // card number invalid, return error
                if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE) {
                    System.out.println("  # CARD NUMBER " + String.valueOf(cardId) + " NOT FOUND IN ATTENDEES LIST, RETURNING ERROR.");
                }
            }
        } else {
            if (MachinesServer.getDebugLevel() != MachinesServer.DEBUG_LEVEL_NONE) {
                System.out.println("  # BAD PACKET LENGTH, EXPECTING " + String.valueOf(minimumLength) + ", GOT " + String.valueOf(machinesPacketHeader.getPacketLength()));
            }
        }

        return(responseData);
    }

    /**
     * Returns cardId value.
     *
     * @return cardId value.
     */
    public int getCardId() {
        return(cardId);
    }

    /**
     * Sets cardId value.
     *
     * @param cardId cardId value.
     */
    public void setCardId(int cardId) {
        this.cardId = cardId;
    }

    /**
     * Tries the per-card entry first, which is removed so it serves one lookup only, then the
     * lasting per-machine entry; returns -1 if neither exists. Keys use InetAddress.toString, so
     * all three methods must build them alike.
     */
    public static int getDivision( InetAddress ip, int cardId ) {
        String key = ip.toString() + '_' + cardId;
        Integer div = (Integer)IP_CARDID_DIVISION_HSH.remove(key);
        int ret = ExpoAttendeesNode.DIVISION_INVALID;
        if (div != null)
            ret = div;
        else {
            key = ip.toString();
            div = (Integer)IP_DIVISION_HSH.get(key);
            if (div != null)
                ret = div;
        }
        return ret;
    }

    /**
     * Stores a one-shot division for the next getDivision call with this machine and card; a
     * repeat for the same pair replaces the earlier value.
     */
    public static void addPlayerGameOver( InetAddress ip, int cardId, int division ) {
        String key = ip.toString() + '_' + cardId;
        IP_CARDID_DIVISION_HSH.put( key, new Integer(division) );
    }

    /**
     * Sets the machine's lasting default division, kept until replaced.
     */
    public static void addPlayerDivison( InetAddress ip, int division ) {
        String key = ip.toString();
        IP_DIVISION_HSH.put( key, new Integer(division) );
    }
}
