/*
 * Tests the machine list of the active tournament. It covers adding and editing through the
 * new/edit dialog, deleting through the delete dialog, persistence by saving and reactivating, and
 * the refusal of bad input. It also checks that a NOP packet is answered only for listed
 * addresses. Each test activates its own tournament, so the machine lists of different tests never
 * mix, while the fixture is set up once per class.
 */
package bribelio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.util.Arrays;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class MachinesListTest {

    @BeforeClass
    public static void setUp() throws Exception {
        Pin2000Fixture.setUp();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        Pin2000Fixture.tearDown();
    }

    private static void activeTournament(String name) throws Exception {
        // Creates the tournament and makes it active; the machine list reached afterwards belongs
        // to it.
        TournamentsList.addSetActive(name, "", "", "Expo", "", "Upcoming", "", "");
    }

    /** As the frame's Machine Data > New (op 1) or MachinesEditDialog (op 2) fill the form. */
    private static void newEdit(int op, String machineId, String ipAddress) {
        TournamentsList.getMachinesList().setDialogOp(op);
        MachinesNewEditDialog dlg = new MachinesNewEditDialog(null, "", true);
        // The id field is editable only for a new machine, matching the form the edit dialog
        // fills.
        dlg.jTextField1.setEnabled(op == 1);
        dlg.jTextField1.setText(machineId);
        dlg.jTextField2.setText(ipAddress);
        dlg.jButton1_actionPerformed(null);
        // The dialog disposes itself only when the input is accepted, so this catches any refusal.
        assertFalse(dlg.isDisplayable());
    }

    private static List<Object> editList() {
        return Arrays.asList(TournamentsList.getMachinesList().getEditListModel().toArray());
    }

    private static MachinesDeleteDialog deleteDialog(String entry) {
        MachinesDeleteDialog dlg = new MachinesDeleteDialog(null, "", true);
        // jButton3 marks the selected entry, which removes it from the dialog's list, leaving the
        // other one.
        dlg.jList1.setModel(TournamentsList.getMachinesList().getDeleteListModel());
        dlg.jList1.setSelectedValue(entry, false);
        dlg.jButton3_actionPerformed(null);
        assertEquals(1, dlg.jList1.getModel().getSize());
        return dlg;
    }

    @Test
    public void machinesAreAddedEditedDeletedSavedAndReloaded() throws Exception {
        activeTournament("Spring");
        newEdit(MachinesList.DIALOG_OP_NEW, "1", "127.0.0.2");
        newEdit(MachinesList.DIALOG_OP_NEW, "2", " 127.0.0.3 ");
        assertEquals(Arrays.<Object>asList("1 - 127.0.0.2", "2 - 127.0.0.3"), editList());

        // As in the edit dialog, the id is parsed from the entry text and the node looked up to
        // fill the form.
        String id = MachinesList.getListEntryIdToken((String) editList().get(1));
        MachinesNode chosen = TournamentsList.getMachinesList().getMachinesNode(Integer.parseInt(id));
        newEdit(MachinesList.DIALOG_OP_EDIT, String.valueOf(chosen.getMachineId()), "127.0.0.4");

        // Cancel drops the mark, OK deletes.
        deleteDialog("1 - 127.0.0.2").jButton2_actionPerformed(null);
        assertEquals(2, editList().size());
        deleteDialog("1 - 127.0.0.2").jButton1_actionPerformed(null);

        // Saving and reactivating reloads the list, proving that the edit and the deletion were
        // written.
        TournamentsList.save();
        TournamentsList.setActive("Spring");
        assertEquals(Arrays.<Object>asList("2 - 127.0.0.4"), editList());
    }

    @Test
    public void badIdBlankAddressAndTakenIdAreRefused() throws Exception {
        activeTournament("Refusals");
        MachinesList machinesList = TournamentsList.getMachinesList();
        machinesList.setDialogOp(MachinesList.DIALOG_OP_NEW);
        machinesList.dialogAddOrEdit("5", "127.0.0.5");
        try {
            machinesList.dialogAddOrEdit("x", "127.0.0.6");
            fail("id x accepted");
        } catch (MachinesNodeBadMachineIdException ex) {
            assertEquals("Unable to convert machine id \"x\" to a number.", ex.getMessage());
        }
        try {
            machinesList.dialogAddOrEdit("6", "  ");
            fail("blank address accepted");
        } catch (MachinesNodeIpAddressBlankException ex) {
            assertEquals("The IP address cannot be blank.", ex.getMessage());
        }
        try {
            machinesList.dialogAddOrEdit("5", "127.0.0.7");
            fail("taken id accepted");
        } catch (MachinesListMachineIdExistsException ex) {
            assertEquals("Unable to add machine 5, already exists in machine list.", ex.getMessage());
        }
        // Only the first add went through; every refused call left the list unchanged.
        assertEquals(Arrays.<Object>asList("5 - 127.0.0.5"), editList());
    }

    @Test
    public void nopIsEchoedOnlyToListedMachines() throws Exception {
        activeTournament("Nop");
        TournamentsList.getMachinesList().setDialogOp(MachinesList.DIALOG_OP_NEW);
        TournamentsList.getMachinesList().dialogAddOrEdit("1", "127.0.0.2");
        // Sends to one address and gathers the replies; a listed machine gets exactly one,
        // identical to a request built from type 0 and an empty body.
        List<byte[]> replies = MachinesPacketExchange.exchange("127.0.0.2", MachinesPacketHeader.PACKET_TYPE_NOP, new byte[0]);
        assertEquals(1, replies.size());
        assertArrayEquals(MachinesPacketExchange.request(0, new byte[0]), replies.get(0));
        // An address not in the list gets no reply at all, so the result is empty.
        assertEquals(0, MachinesPacketExchange.exchange("127.0.0.9", MachinesPacketHeader.PACKET_TYPE_NOP, new byte[0]).size());
    }
}
