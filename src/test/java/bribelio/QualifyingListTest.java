/*
 * Tests qualifying scores in Expo tournaments through three routes. The first is the new/edit and
 * delete/restore dialogs, driven by calling their button handlers without showing them. The second
 * is direct dialogAddOrEditExpo calls that must be refused. The third is game over and division
 * packets from a machine at 127.0.0.2. Cards 1001 to 1003 are made once for the class, while each
 * test activates a tournament with its own name, so the lists it checks start without other tests'
 * scores. Entry ids count up from 1 in the order scores are added, and the expected list strings
 * depend on that.
 */
package bribelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.Arrays;
import java.util.List;

import javax.swing.ListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class QualifyingListTest {

    @BeforeClass
    public static void setUp() throws Exception {
        Pin2000Fixture.setUp();
        CardsList.setDialogOp(CardsList.DIALOG_OP_NEW);
        for (int cardId = 1001; cardId <= 1003; cardId++) {
            CardsList.addOrEdit(cardId, 0, "First" + cardId, "Last" + cardId, "", "", "", "", "", "", "", "", "", false, CardsNode.PAPER_SIZE_LETTER);
        }
    }

    @AfterClass
    public static void tearDown() throws Exception {
        Pin2000Fixture.tearDown();
    }

    /** An active Expo tournament whose attendees are the cards 1001 and 1002 (Open). */
    private static void activeTournament(String name) throws Exception {
        TournamentsList.addSetActive(name, "", "", "Expo", "", "Upcoming", "", "");
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_NEW);
        TournamentsList.getAttendeesList().dialogAddOrEditExpo("1001", "Open", "5", "5", "0");
        TournamentsList.getAttendeesList().dialogAddOrEditExpo("1002", "Open", "5", "5", "0");
    }

    /**
     * Sets the qualifying list's dialog op before the dialog is built and OK is pressed. Callers
     * pass a blank entry id with DIALOG_OP_NEW and the id of the score to change with
     * DIALOG_OP_EDIT.
     */
    private static void newEdit(int op, String entryId, String cardId, String machineName, String score) {
        TournamentsList.getQualifyingList().setDialogOp(op);
        ExpoQualifyingDataNewEditDialog dlg = new ExpoQualifyingDataNewEditDialog(null, "", true);
        dlg.jTextField1.setText(entryId);
        dlg.jTextField2.setText(cardId);
        dlg.jTextField3.setText(machineName);
        dlg.jTextField4.setText(score);
        dlg.jButton1_actionPerformed(null);
        assertFalse(dlg.isDisplayable());
    }

    /** Marks an entry with one of the Delete (3), Delete Permanently (4) or Restore (5) buttons, then OK. */
    private static void deleteRestore(String entryId, int button) {
        ExpoQualifyingDataDeleteRestoreDialog dlg = new ExpoQualifyingDataDeleteRestoreDialog(null, "", true);
        dlg.jTextField1.setText(entryId);
        if (button == 3) {
            dlg.jButton3_actionPerformed(null);
        } else if (button == 4) {
            dlg.jButton4_actionPerformed(null);
        } else {
            dlg.jButton5_actionPerformed(null);
        }
        dlg.jButton1_actionPerformed(null);
    }

    private static List<Object> editList() {
        // Copied into a List so it compares with a fixed expected list by equals.
        return Arrays.asList(TournamentsList.getQualifyingList().getEditListModel().toArray());
    }

    @Test
    public void scoresAreAddedEditedDeletedRestoredAndSaved() throws Exception {
        activeTournament("QualDialogs");
        newEdit(QualifyingList.DIALOG_OP_NEW, "", "1001", "Revenge From Mars", "500000");
        newEdit(QualifyingList.DIALOG_OP_NEW, "", "1002", "Episode I", "750000");
        newEdit(QualifyingList.DIALOG_OP_NEW, "", "1001", "Episode I", "300000");
        newEdit(QualifyingList.DIALOG_OP_EDIT, "1", "1001", "Revenge From Mars", "600000");
        // Entry 1 already shows the edited 600000; entry 3 is the one marked deleted next, so it
        // drops out of the edit list.
        List<Object> two = Arrays.<Object>asList("1 - 1001 / Revenge From Mars / 600000", "2 - 1002 / Episode I / 750000");
        deleteRestore("3", 3);
        assertEquals(two, editList());
        ListModel all = TournamentsList.getQualifyingList().getDeleteRestoreListModel(false);
        // The delete/restore list, asked with false, still holds the deleted entry 3, marked by x
        // where the edit list puts a dash.
        assertEquals("3 x 1001 / Episode I / 300000", all.getElementAt(2));
        deleteRestore("3", 5);
        // Restoring brings entry 3 back into the edit list.
        assertEquals(3, editList().size());
        // Restore after Delete Permanently, in one go, keeps the score.
        ExpoQualifyingDataDeleteRestoreDialog dlg = new ExpoQualifyingDataDeleteRestoreDialog(null, "", true);
        dlg.jTextField1.setText("3");
        dlg.jButton4_actionPerformed(null);
        dlg.jTextField1.setText("3");
        dlg.jButton5_actionPerformed(null);
        dlg.jButton1_actionPerformed(null);
        assertEquals(3, editList().size());
        // Once deleted permanently and saved, entry 3 is missing after the tournament is set
        // active again, leaving the same two scores as before.
        deleteRestore("3", 4);
        TournamentsList.save();
        TournamentsList.setActive("QualDialogs");
        assertEquals(two, editList());
    }

    @Test
    public void deletedScoreNeitherRanksNorCountsAsBest() throws Exception {
        activeTournament("QualDeleted");
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_NEW);
        TournamentsList.getAttendeesList().dialogAddOrEditExpo("1003", "Open", "5", "5", "0");
        newEdit(QualifyingList.DIALOG_OP_NEW, "", "1001", "Revenge From Mars", "500000");
        newEdit(QualifyingList.DIALOG_OP_NEW, "", "1003", "Revenge From Mars", "900000");
        deleteRestore("2", 3);
        QualifyingList qualifyingList = TournamentsList.getQualifyingList();
        // The deleted score of 900000 is above 1001's 500000, yet it appears nowhere in the top
        // scores, and 1003's highest score reads 0.
        for (Object node : qualifyingList.getExpoTopNScores(0, 10)) {
            assertNotEquals(1003, ((ExpoQualifyingNode) node).getCardId());
        }
        assertEquals(0, qualifyingList.getExpoAttendeeHighestScore(1003));
    }

    @Test
    public void badScoreBlankCardAndNonAttendeeAreRefused() throws Exception {
        activeTournament("QualRefusals");
        QualifyingList qualifyingList = TournamentsList.getQualifyingList();
        qualifyingList.setDialogOp(QualifyingList.DIALOG_OP_NEW);
        try {
            // Each call has exactly one bad field: the score, then the card id, then the attendee.
            // Card 1003 exists but is not an attendee of this tournament, which holds only 1001
            // and 1002.
            qualifyingList.dialogAddOrEditExpo("", "1001", "Episode I", "abc");
            fail();
        } catch (ExpoQualifyingNodeBadScoreException expected) {
        }
        try {
            qualifyingList.dialogAddOrEditExpo("", "", "Episode I", "1000");
            fail();
        } catch (CardsListBadCardIdException expected) {
        }
        try {
            qualifyingList.dialogAddOrEditExpo("", "1003", "Episode I", "1000");
            fail();
        } catch (AttendeesListCardIdNotFoundException expected) {
        }
        // None of the refused calls added a score.
        assertEquals(0, editList().size());
    }

    /**
     * Game over fields take 44 bytes: the machine name, zero-padded or cut to 32 bytes by
     * Arrays.copyOf, then the 4-byte card id and the 8-byte score.
     */
    private static byte[] gameOver(String machineName, int cardId, long score) throws Exception {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bout);
        out.write(Arrays.copyOf(machineName.getBytes(), 32));
        out.writeInt(cardId);
        out.writeLong(score);
        return bout.toByteArray();
    }

    /** The reply's data, after its 8-byte header. */
    private static DataInputStream replyData(int type, byte[] fields) throws Exception {
        // The sender address matches the machine the calling test registers as 1.
        List<byte[]> replies = MachinesPacketExchange.exchange("127.0.0.2", type, fields);
        assertEquals(1, replies.size());
        byte[] reply = replies.get(0);
        return new DataInputStream(new ByteArrayInputStream(reply, 8, reply.length - 8));
    }

    @Test
    public void gameOverPendsANewTopScoreAndDivisionPacketsRankIt() throws Exception {
        activeTournament("QualMachines");
        QualifyingList qualifyingList = TournamentsList.getQualifyingList();
        qualifyingList.setDialogOp(QualifyingList.DIALOG_OP_NEW);
        qualifyingList.dialogAddOrEditExpo("", "1002", "Episode I", "750000");
        qualifyingList.dialogAddOrEditExpo("", "1001", "Revenge From Mars", "600000");
        TournamentsList.getMachinesList().setDialogOp(MachinesList.DIALOG_OP_NEW);
        TournamentsList.getMachinesList().dialogAddOrEdit("1", "127.0.0.2");

        // A new top score is held pending (ack 4) and not yet listed.
        assertEquals(MachinesPacketHandler.ACK_TYPE_NEED_ADMIN_SCAN, replyData(MachinesPacketHeader.PACKET_TYPE_GAME_OVER, gameOver("Revenge From Mars", 1002, 800000)).readByte());
        assertEquals(2, editList().size());
        // A lower score of the same card is no new top score: stored at once, shown without NULs.
        assertEquals(MachinesPacketHandler.ACK_TYPE_NONE, replyData(MachinesPacketHeader.PACKET_TYPE_GAME_OVER, gameOver("Revenge From Mars", 1002, 1000)).readByte());
        assertEquals("3 - 1002 / Revenge From Mars / 1000", editList().get(2));

        // The pending score already counts for the division: 1002 (800000) before 1001.
        DataInputStream info = replyData(MachinesPacketHeader.PACKET_TYPE_GET_DIVISION_INFO, new byte[] {0, 0});
        byte[] name = new byte[32];
        info.readFully(name);
        assertEquals("Open", new String(name).trim());
        assertEquals(2, info.readShort());
        // Asks for division 0 with 16 as the second short. The reply begins with two shorts, 2 and
        // 0, then the card ids in rank order.
        DataInputStream players = replyData(MachinesPacketHeader.PACKET_TYPE_GET_DIVISION_PLAYERS, new byte[] {0, 0, 0, 16});
        assertEquals(2, players.readShort());
        assertEquals(0, players.readShort());
        assertEquals(1002, players.readInt());
        assertEquals(1001, players.readInt());

        // Sent again, the pending score finds itself ranked, so it is stored (ack 0).
        assertEquals(MachinesPacketHandler.ACK_TYPE_NONE, replyData(MachinesPacketHeader.PACKET_TYPE_GAME_OVER, gameOver("Revenge From Mars", 1002, 800000)).readByte());
        // The score is stored as the next entry, 4, after entry 3 from the lower score.
        assertEquals("4 - 1002 / Revenge From Mars / 800000", editList().get(3));
    }

    @Test
    public void p2kDivisionInfoRefusesADivisionPastItsNames() throws Exception {
        // In a P2K tournament, a request for division 2 gets a reply of exactly the 8-byte header,
        // with no data after it.
        TournamentsList.addSetActive("QualP2K", "", "", "P2K", "", "Upcoming", "", "");
        TournamentsList.getMachinesList().setDialogOp(MachinesList.DIALOG_OP_NEW);
        TournamentsList.getMachinesList().dialogAddOrEdit("1", "127.0.0.2");
        List<byte[]> replies = MachinesPacketExchange.exchange("127.0.0.2", MachinesPacketHeader.PACKET_TYPE_GET_DIVISION_INFO, new byte[] {0, 2});
        assertEquals(1, replies.size());
        assertEquals(MachinesPacketHeader.PACKET_HEADER_LENGTH, replies.get(0).length);
    }
}
