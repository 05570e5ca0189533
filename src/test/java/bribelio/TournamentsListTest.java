/*
 * Tests the tournaments list end to end. It covers adding through the New dialog or addSetActive,
 * and refusing blank, duplicate and type-changing input. It also covers editing, setting active,
 * marking and deleting, and saving to the events file before rebuilding the list with setup. Each
 * test uses its own tournament names over the class-wide fixture, so what one test leaves behind,
 * such as the active tournament, does not affect another's checks. Several calls take the token a
 * list gives for a shown name rather than the name itself.
 */
package bribelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class TournamentsListTest {

    @BeforeClass
    public static void setUp() throws Exception {
        Pin2000Fixture.setUp();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        Pin2000Fixture.tearDown();
    }

    /**
     * Fills the New dialog's name, location, type and status fields and presses OK. The asserts
     * after each call show that the new tournament becomes current.
     */
    private static void newThroughDialog(String name, String location, String type, String status) {
        TournamentsNewDialog dlg = new TournamentsNewDialog(null, "New Tournament", true);
        dlg.jTextField1.setText(name);
        dlg.jTextField3.setText(location);
        dlg.jComboBox1.setSelectedItem(type);
        dlg.jComboBox2.setSelectedItem(status);
        dlg.jButton1_actionPerformed(null);
    }

    private static TournamentsNode find(Vector nodes, String name) {
        for (int i = 0; i < nodes.size(); i++) {
            if (((TournamentsNode) nodes.elementAt(i)).getName().equals(name)) {
                return (TournamentsNode) nodes.elementAt(i);
            }
        }
        return null;
    }

    // A handler that fails shows a modal message box; the timeout turns that into a failure.
    @Test(timeout = 20000)
    public void newEditSetActiveDeleteSaveReload() throws Exception {
        newThroughDialog("Spring", "Hall A", "Expo", "Upcoming");
        assertEquals("Spring", TournamentsList.getCurrentTournamentName());
        // Adding a tournament also creates its backup folder.
        assertTrue(new File(BribeLioDB.getTournamentsBackupDirectoryName("Spring")).isDirectory());
        newThroughDialog("Summer", "Hall C", "P2K", "In Progress");
        assertEquals("Summer", TournamentsList.getCurrentTournamentName());
        // Summer, being P2K, is now current and turns P2K mode on.
        assertTrue(TournamentsList.isP2KTournamentMode());

        // A blank name and a second Spring are refused and add nothing.
        int count = TournamentsList.getSetActiveListModel().size();
        assertThrows(TournamentsListNameBlankException.class, () ->
            TournamentsList.addSetActive("  ", "", "", "Expo", "", "Upcoming", "", ""));
        assertThrows(TournamentsListNameExistsException.class, () ->
            TournamentsList.addSetActive("Spring", "", "", "Expo", "", "Upcoming", "", ""));
        assertEquals(count, TournamentsList.getSetActiveListModel().size());
        assertEquals("Summer", TournamentsList.getCurrentTournamentName());

        // Edit through the form as the edit chooser fills it.
        TournamentsNewDialog dlg = new TournamentsNewDialog(null, "Edit Tournament", true);
        dlg.jTextField1.setText("Spring");
        dlg.jTextField3.setText("Hall B");
        dlg.jComboBox1.setSelectedItem("Expo");
        dlg.jComboBox2.setSelectedItem("Upcoming");
        // With dialogOp set to DIALOG_OP_EDIT, OK changes the Spring already in the list instead
        // of adding one, and the current tournament stays Summer.
        dlg.dialogOp = TournamentsList.DIALOG_OP_EDIT;
        dlg.jButton1_actionPerformed(null);
        assertEquals("Hall B", TournamentsList.getNodeInList("Spring").getLocation());
        assertEquals("Summer", TournamentsList.getCurrentTournamentName());

        TournamentsList.setActive(TournamentsList.getSetActiveListNameToken("Spring"));
        assertEquals("Spring", TournamentsList.getCurrentTournamentName());
        // Switching to the Expo tournament turns P2K mode off.
        assertFalse(TournamentsList.isP2KTournamentMode());

        TournamentsList.delete(TournamentsList.getDeleteListNameToken("Summer"));
        // Marking removes the name from the delete list at once, but it leaves the set-active list
        // only when deleteAllMarkedNodes runs.
        assertFalse(TournamentsList.getDeleteListModel().contains("Summer"));
        TournamentsList.deleteAllMarkedNodes();
        assertFalse(TournamentsList.getSetActiveListModel().contains("Summer"));

        TournamentsList.save();
        // Reads the saved tournament nodes straight from the events file and its backup file, not
        // from the in-memory list.
        Vector saved = (Vector) BribeLioDB.readFileSets(new File(BribeLioDB.getEventsFileName()), null,
                                                        new File(BribeLioDB.getEventsBackupFileName()), null);
        assertEquals(null, find(saved, "Summer"));
        assertEquals("Hall B", find(saved, "Spring").getLocation());
        assertEquals("Expo", find(saved, "Spring").getTypeName());

        // After setup(false), setting Spring active by its plain name still finds the edited
        // location.
        TournamentsList.setup(false);
        TournamentsList.setActive("Spring");
        assertEquals("Hall B", TournamentsList.getNodeInList("Spring").getLocation());
    }

    @Test
    public void editRefusesTypeChange() throws Exception {
        TournamentsList.add("Autumn", "", "Hall D", "Expo", "", "Upcoming", "", "");
        // The change to P2K is refused as a whole, so the location does not become Hall E either.
        assertThrows(TournamentsListTypeMismatchException.class, () ->
            TournamentsList.edit("Autumn", "", "Hall E", "P2K", "", "Upcoming", "", ""));
        assertEquals("Expo", TournamentsList.getNodeInList("Autumn").getTypeName());
        assertEquals("Hall D", TournamentsList.getNodeInList("Autumn").getLocation());
    }

    @Test
    public void twoWordNameWithSurroundingSpacesCanBeSetActiveEditedAndDeleted() throws Exception {
        // The folders are made under the trimmed name, the one the lists show, words and all.
        TournamentsList.addSetActive(" Winter Cup ", "", "Hall W", "Expo", "", "Upcoming", "", "");
        assertEquals("Winter Cup", TournamentsList.getCurrentTournamentName());
        // Each list hands out a token for the two-word name that setActive, getNodeInList and
        // delete accept.
        TournamentsList.setActive(TournamentsList.getSetActiveListNameToken("Winter Cup"));
        assertEquals("Winter Cup", TournamentsList.getCurrentTournamentName());
        assertEquals("Hall W",
            TournamentsList.getNodeInList(TournamentsList.getEditChooserListNameToken("Winter Cup")).getLocation());
        TournamentsList.delete(TournamentsList.getDeleteListNameToken("Winter Cup"));
        assertFalse(TournamentsList.getDeleteListModel().contains("Winter Cup"));
        // A name that is blank after trimming has no delete token, and asking for one throws.
        assertThrows(Exception.class, () -> TournamentsList.getDeleteListNameToken("  "));
    }
}
