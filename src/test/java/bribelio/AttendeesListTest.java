/*
 * Exercises the attendee list of the active expo tournament. The tests cover adding and editing
 * attendees, buying more entries, scans at the line, deleting and restoring through the dialog,
 * and persistence by saving and then reactivating the tournament. They also cover answering a
 * machine's division query through the packet exchange. One tournament and three cards are created
 * once for the class, because an attendee must name an existing card. All tests share that one
 * list, so each test works on its own card id.
 */
package bribelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class AttendeesListTest {

    @BeforeClass
    public static void setUp() throws Exception {
        Pin2000Fixture.setUp();
        // The attendee list is reached through the active tournament, so one must exist and be
        // active before any test runs.
        TournamentsList.addSetActive("Spring", "Spring expo", "Hall", "Expo", "Ann", "Upcoming", "", "");
        // The card list branches on the dialog operation, so it must be set to "new" before the
        // cards are added.
        CardsList.setDialogOp(CardsList.DIALOG_OP_NEW);
        addCard("1001", "John", "Doe");
        addCard("1002", "Jane", "Roe");
        addCard("1003", "Max", "Poe");
    }

    @AfterClass
    public static void tearDown() throws Exception {
        Pin2000Fixture.tearDown();
    }

    private static void addCard(String cardId, String firstName, String lastName) throws Exception {
        // Only the id and the names matter to these tests; the remaining fields are left blank,
        // with no administrator flag and letter paper.
        CardsList.addOrEdit(cardId, 0, firstName, lastName, "", "", "", "", "", "", "", "", "", false, CardsNode.PAPER_SIZE_LETTER);
    }

    /** The list entry of a card id (ids here are all four digits, so none is padded). */
    private static String entry(DefaultListModel model, String cardId) {
        // Matches on the id followed by a space, so "1001" cannot match a longer id that starts
        // with it; null means the card has no entry, which the tests use to check deletions.
        for (int i = 0; i < model.size(); i++) {
            if (((String) model.get(i)).startsWith(cardId + " ")) {
                return (String) model.get(i);
            }
        }
        return null;
    }

    private static ExpoAttendeesNode node(String cardId) throws Exception {
        // The list hands back a general node; in an expo tournament it holds expo attendee nodes,
        // hence the cast.
        return (ExpoAttendeesNode) TournamentsList.getAttendeesList().getAttendeesNode(cardId);
    }

    @Test
    public void addBuyScanEditDeleteRestoreSaveReloadAndAskDivision() throws Exception {
        AttendeesList attendees = TournamentsList.getAttendeesList();
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_NEW);
        // After the division, the strings are entries bought, remaining and enabled, which the
        // list entry shows in that same order.
        attendees.dialogAddOrEditExpo("1001", "Open", "2", "2", "0");
        attendees.dialogAddOrEditExpo("1002", "Women", "1", "1", "0");
        DefaultListModel edit = attendees.getEditListModel();
        assertEquals("1001 - Doe, John - Open - 2 bought, 2 remaining, 0 enabled", entry(edit, "1001"));
        assertEquals("1002 - Roe, Jane - Women - 1 bought, 1 remaining, 0 enabled", entry(edit, "1002"));

        // Buying 3 more adds to both counts: 2 + 3 gives 5 bought and 5 remaining.
        attendees.entryPurchaseExpo("1001", "3");
        assertEquals(5, node("1001").getEntriesBought());
        assertEquals(5, node("1001").getEntriesRemaining());
        // A scan enables two entries and uses up one remaining: enabled goes from 0 to 2,
        // remaining from 5 to 4.
        attendees.scanAtLineExpo("1001");
        assertEquals(2, node("1001").getEntriesEnabled());
        assertEquals(4, node("1001").getEntriesRemaining());
        // While entries are still enabled, a second scan is refused, and the message gives the
        // enabled count.
        try {
            attendees.scanAtLineExpo("1001");
            fail("second scan accepted");
        } catch (ExpoAttendeesNodeScanAtLineFailedException ex) {
            assertTrue(ex.getMessage().contains("2 entries already enabled"));
        }

        // Edit as ExpoAttendeesEditDialog fills ExpoAttendeesNewEditDialog from the chosen entry.
        ExpoAttendeesNode chosen = (ExpoAttendeesNode) attendees.getAttendeesNode(
            AttendeesList.getEditListEntryIdToken(entry(attendees.getEditListModel(), "1002")));
        // Editing passes the chosen node's own counts back unchanged, so only the division moves
        // from Women to Senior; the id comes from the token read out of the entry text.
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_EDIT);
        attendees.dialogAddOrEditExpo(String.valueOf(chosen.getCardId()), "Senior",
            String.valueOf(chosen.getEntriesBought()), String.valueOf(chosen.getEntriesRemaining()),
            String.valueOf(chosen.getEntriesEnabled()));

        ExpoAttendeesDeleteRestoreDialog dlg = new ExpoAttendeesDeleteRestoreDialog(null, "", true);
        dlg.jTextField1.setText("1002");
        // jButton3 marks 1002 for deletion and OK applies it; the entry then leaves the edit list
        // and appears in the delete/restore list, with "x" where the edit list has "-".
        dlg.jButton3_actionPerformed(null);
        dlg.jButton1_actionPerformed(null);
        assertEquals(null, entry(attendees.getEditListModel(), "1002"));
        assertEquals("1002 x Roe, Jane - Senior - 1 bought, 1 remaining, 0 enabled",
            entry(attendees.getDeleteRestoreListModel(false), "1002"));
        dlg = new ExpoAttendeesDeleteRestoreDialog(null, "", true);
        dlg.jTextField1.setText("1002");
        dlg.jButton5_actionPerformed(null);
        dlg.jButton1_actionPerformed(null);

        // Reactivating the tournament reloads its attendees, so the checks that follow prove that
        // the counts and the edited division were saved.
        TournamentsList.save();
        TournamentsList.setActive("Spring");
        edit = TournamentsList.getAttendeesList().getEditListModel();
        assertEquals("1001 - Doe, John - Open - 5 bought, 4 remaining, 2 enabled", entry(edit, "1001"));
        assertEquals("1002 - Roe, Jane - Senior - 1 bought, 1 remaining, 0 enabled", entry(edit, "1002"));

        TournamentsList.getMachinesList().setDialogOp(MachinesList.DIALOG_OP_NEW);
        // The machine must be listed for the exchange to get any reply, as the machine list tests
        // show for NOP.
        TournamentsList.getMachinesList().dialogAddOrEdit("1", "127.0.0.2");
        ByteArrayOutputStream fields = new ByteArrayOutputStream();
        // The request's only field is the card id, written as a big-endian int.
        new DataOutputStream(fields).writeInt(1002);
        List<byte[]> replies = MachinesPacketExchange.exchange("127.0.0.2", MachinesPacketHeader.PACKET_TYPE_GET_PLAYER_DIVISION, fields.toByteArray());
        assertEquals(1, replies.size());
        DataInputStream reply = new DataInputStream(new ByteArrayInputStream(replies.get(0)));
        // The reply is read field by field in the order it is written; only the last short carries
        // the attendee's data, the edited Senior division.
        assertEquals(-6, reply.readShort());
        reply.readShort();
        assertEquals(10, reply.readInt());
        assertEquals(ExpoAttendeesNode.DIVISION_SENIOR, reply.readShort());
    }

    @Test
    public void lineScanDialogShowsOutcomeClearsFieldAndSaves() throws Exception {
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_NEW);
        // Card 1003 starts with 1 bought, 1 remaining and 0 enabled, so one scan leaves 2 enabled
        // and 0 remaining.
        TournamentsList.getAttendeesList().dialogAddOrEditExpo("1003", "Youth", "1", "1", "0");
        ExpoAttendeesLineScanDialog dlg = new ExpoAttendeesLineScanDialog(null, "", true);
        dlg.jTextField1.setText("1003");
        // OK scans the typed id, shows the outcome in the label and clears the field for the next
        // card.
        dlg.jButton1_actionPerformed(null);
        assertEquals("Card 1003: 2 entries enabled, 0 remaining.", dlg.jLabel2.getText());
        assertEquals("", dlg.jTextField1.getText());
        // setup with false reads the saved attendees of Spring into a new list, so this checks
        // that the dialog saved after the scan, not only in memory.
        Vector saved = AttendeesList.setup("Spring", false);
        assertEquals(2, ((ExpoAttendeesNode) new AttendeesList(saved).getAttendeesNode(1003)).getEntriesEnabled());

        dlg.jTextField1.setText("1003");
        dlg.jButton1_actionPerformed(null);
        // The refused second scan is reported in the label instead of being thrown.
        assertTrue(dlg.jLabel2.getText().contains("2 entries already enabled"));
        dlg.dispose();
    }

    @Test
    public void restoreAfterDeletePermanentlyKeepsTheAttendee() throws Exception {
        addCard("1004", "Sam", "Loe");
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_NEW);
        TournamentsList.getAttendeesList().dialogAddOrEditExpo("1004", "Open", "1", "1", "0");
        ExpoAttendeesDeleteRestoreDialog dlg = new ExpoAttendeesDeleteRestoreDialog(null, "", true);
        dlg.jTextField1.setText("1004");
        // jButton4 marks 1004 for permanent deletion; jButton5 then marks it for restoring, and
        // after OK the node is still found.
        dlg.jButton4_actionPerformed(null);
        dlg.jTextField1.setText("1004");
        dlg.jButton5_actionPerformed(null);
        dlg.jButton1_actionPerformed(null);
        assertEquals(1004, node("1004").getCardId());
    }

    @Test
    public void refusesAttendeeWithoutCardAndEntriesNotANumber() throws Exception {
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_NEW);
        try {
            // Card 9999 was never added to the card list, so the attendee is refused with the card
            // list's exception.
            TournamentsList.getAttendeesList().dialogAddOrEditExpo("9999", "Open", "1", "1", "0");
            fail("attendee without card accepted");
        } catch (CardsListCardIdNotFoundException ex) {
            assertEquals("Unable to locate card id 9999.", ex.getMessage());
        }
        try {
            // The entries-bought field is parsed as a number, and the message quotes the text that
            // failed.
            TournamentsList.getAttendeesList().dialogAddOrEditExpo("1001", "Open", "x", "1", "0");
            fail("entries x accepted");
        } catch (ExpoAttendeesNodeBadEntriesException ex) {
            assertEquals("Unable to convert entries bought \"x\" to a number.", ex.getMessage());
        }
    }
}
