/*
 * Checks three machine requests for card 1001 in an active Expo tournament: player info, the card
 * picture and the main info. The player info test shows that a game over held pending raises the
 * best score until a power up clears it. The picture test shows that the picture is sent in
 * fragments. State comes from a class-wide fixture, and MachinesPacketExchange collects the
 * replies sent to the registered machine address 127.0.0.2.
 */
package bribelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MachinesPacketPlayerInfoTest {
    private static final String MACHINE = "127.0.0.2";

    @BeforeClass
    public static void setUp() throws Exception {
        Pin2000Fixture.setUp();
        TournamentsList.addSetActive("Spring", "Spring Expo", "Hall", "Expo", "Lio", "In Progress", "04/01/2024", "04/02/2024");
        CardsList.setDialogOp(CardsList.DIALOG_OP_NEW);
        CardsList.addOrEdit(1001, 0, "Ada", "Lovelace", "", "", "", "", "", "", "", "", "", false, CardsNode.PAPER_SIZE_LETTER);
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_NEW);
        TournamentsList.getAttendeesList().dialogAddOrEditExpo("1001", "Open", "1", "1", "0");
        TournamentsList.getMachinesList().setDialogOp(MachinesList.DIALOG_OP_NEW);
        TournamentsList.getMachinesList().dialogAddOrEdit("1", MACHINE);
    }

    @AfterClass
    public static void tearDown() throws Exception {
        Pin2000Fixture.tearDown();
    }

    private static byte[] cardId(int cardId) {
        return ByteBuffer.allocate(4).putInt(cardId).array();
    }

    /**
     * Reads one 32-byte name field, decoded with the platform charset. trim drops the zero
     * padding, so "Ada" followed by 29 zero bytes gives "Ada".
     */
    private static String name(ByteBuffer in) {
        byte[] field = new byte[32];
        in.get(field);
        return new String(field).trim();
    }

    /** Sends get player info for card 1001 and returns the best score, checking the rest. */
    private static long playerInfoBestScore() throws Exception {
        // The reply's length field must be 8 + 96. The reads below cover the two names, the 8-byte
        // best score and three 4-byte values compared with fixed numbers.
        List<byte[]> replies = MachinesPacketExchange.exchange(MACHINE, MachinesPacketHeader.PACKET_TYPE_GET_PLAYER_INFO, cardId(1001));
        assertEquals(1, replies.size());
        ByteBuffer in = ByteBuffer.wrap(replies.get(0));
        assertEquals(-8, in.getShort());
        in.getShort();
        assertEquals(MachinesPacketHeader.PACKET_HEADER_LENGTH + 96, in.getInt());
        assertEquals("Ada", name(in));
        assertEquals("Lovelace", name(in));
        long bestScore = in.getLong();
        assertEquals(12342, in.getInt());
        assertEquals(64, in.getInt());
        assertEquals(64, in.getInt());
        return bestScore;
    }

    @Test
    public void playerInfoShowsPendingBestScoreUntilPowerUp() throws Exception {
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(fields);
        byte[] machineName = new byte[32];
        // 17 is the length of "Revenge From Mars", so the rest of the 32-byte field stays zero.
        System.arraycopy("Revenge From Mars".getBytes(), 0, machineName, 0, 17);
        out.write(machineName);
        out.writeInt(1001);
        out.writeLong(123456L);
        List<byte[]> gameOver = MachinesPacketExchange.exchange(MACHINE, MachinesPacketHeader.PACKET_TYPE_GAME_OVER, fields.toByteArray());
        // The ack is the first data byte, right after the 8-byte header, and the best score
        // already shows the pending 123456.
        assertEquals(MachinesPacketHandler.ACK_TYPE_NEED_ADMIN_SCAN, gameOver.get(0)[MachinesPacketHeader.PACKET_HEADER_LENGTH]);
        assertEquals(123456L, playerInfoBestScore());

        List<byte[]> powerUp = MachinesPacketExchange.exchange(MACHINE, MachinesPacketHeader.PACKET_TYPE_POWERUP, new byte[0]);
        assertEquals(1, powerUp.size());
        // The power up reply is a bare header: type 0xfff7 (-9), number 1, length 8. After it the
        // pending score is gone and the best score reads 0.
        assertArrayEquals(new byte[] {(byte) 0xff, (byte) 0xf7, 0, 1, 0, 0, 0, 8}, powerUp.get(0));
        assertEquals(0L, playerInfoBestScore());
    }

    @Test
    public void pictureDataComesInFragmentsOfTheFile() throws Exception {
        byte[] file = Files.readAllBytes(Paths.get(BribeLioDB.getDefaultCardBmpImageFileName()));
        List<byte[]> replies = MachinesPacketExchange.exchange(MACHINE, MachinesPacketHeader.PACKET_TYPE_GET_PICTURE_DATA, cardId(1001));
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        for (byte[] reply : replies) {
            // Each datagram holds at most 1024 bytes. Only the first carries the header, so the
            // fragments are joined before parsing, and the length field covers the header plus the
            // whole file.
            assertTrue(reply.length <= 1024);
            received.write(reply);
        }
        ByteBuffer in = ByteBuffer.wrap(received.toByteArray());
        assertEquals(-7, in.getShort());
        in.getShort();
        assertEquals(8 + file.length, in.getInt());
        byte[] picture = new byte[in.remaining()];
        in.get(picture);
        assertArrayEquals(file, picture);
    }

    @Test
    public void mainInfoGivesDescriptionAndDivisionCount() throws Exception {
        List<byte[]> replies = MachinesPacketExchange.exchange(MACHINE, MachinesPacketHeader.PACKET_TYPE_GET_MAIN_INFO, new byte[0]);
        ByteBuffer in = ByteBuffer.wrap(replies.get(0));
        assertEquals(-3, in.getShort());
        in.getShort();
        // 8 header bytes plus 34 data bytes: a 32-byte description field and a 2-byte division
        // count.
        assertEquals(8 + 34, in.getInt());
        assertEquals("Spring Expo", name(in));
        assertEquals(ExpoAttendeesNode.divisionNames.length, in.getShort());
    }
}
