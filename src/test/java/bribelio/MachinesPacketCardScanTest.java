package bribelio;

import static org.junit.Assert.assertEquals;

import java.nio.ByteBuffer;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MachinesPacketCardScanTest {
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

    /**
     * Sends the card id as 4 big-endian bytes and returns the ack byte. The reply must be a single
     * 9-byte datagram: an 8-byte header (type -2, number 1, length 9 counting the header) and one
     * data byte.
     */
    private static byte scan(int cardId) throws Exception {
        List<byte[]> replies = MachinesPacketExchange.exchange(MACHINE, MachinesPacketHeader.PACKET_TYPE_CARD_SCAN, ByteBuffer.allocate(4).putInt(cardId).array());
        assertEquals(1, replies.size());
        ByteBuffer reply = ByteBuffer.wrap(replies.get(0));
        assertEquals(-2, reply.getShort());
        assertEquals(1, reply.getShort());
        assertEquals(9, reply.getInt());
        assertEquals(9, reply.limit());
        return reply.get();
    }

    @Test
    public void cardScanUsesCreditAndHonoursLineScan() throws Exception {
        // One entry bought: the first scan enables two games.
        assertEquals(MachinesPacketHandler.ACK_TYPE_YES, scan(1001));
        assertEquals(MachinesPacketHandler.ACK_TYPE_YES, scan(1001));
        // With both games used, a third scan is refused for lack of credit, and a card id that is
        // not on file gets a different ack.
        assertEquals(MachinesPacketHandler.ACK_TYPE_NO_CREDIT, scan(1001));
        assertEquals(MachinesPacketHandler.ACK_TYPE_BAD_CARD_ID, scan(9999));

        MachinesPacketCardScan.setRequireLineScan(true);
        TournamentsList.getAttendeesList().entryPurchaseExpo("1001", "1");
        // With line scans required, a newly purchased entry is refused until the card has been
        // scanned at the line.
        assertEquals(MachinesPacketHandler.ACK_TYPE_NO_SCAN_AT_LINE, scan(1001));
        TournamentsList.getAttendeesList().scanAtLineExpo("1001");
        assertEquals(MachinesPacketHandler.ACK_TYPE_YES, scan(1001));

        // The used game was saved with the tournament's attendees.
        ExpoAttendeesNode saved = (ExpoAttendeesNode) new AttendeesList(AttendeesList.setup("Spring", false)).getAttendeesNode(1001);
        assertEquals(1, saved.getEntriesEnabled());
        assertEquals(0, saved.getEntriesRemaining());
    }
}
