/*
 * Drives the administrator list through one fixed sequence of Admin menu steps, and each test
 * relies on the state the previous one left behind. The sequence is: the first account made while
 * the list is empty, a second ordinary account with input refusals, saving and logging in again,
 * changing a password, deleting, and finally a backup. The shared fixture is set up once before
 * all tests and torn down after them, so the stored list and the logged-in user carry across
 * methods. Dialogs are built with no owner, and their button handlers are called directly with a
 * null event, so no window is ever shown.
 */
package bribelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.Arrays;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The Admin menu's jobs in the order a new user takes them: first login, new administrator,
 * save, logout, login, change password, delete, then File > Save Backup.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AdminListTest {

    /**
     * Set up once per class rather than per test, because the tests run in name order (test1 to
     * test5) and each continues from the list and login the one before it left.
     */
    @BeforeClass
    public static void setUp() throws Exception {
        Pin2000Fixture.setUp();
    }

    @AfterClass
    public static void tearDown() throws Exception {
        Pin2000Fixture.tearDown();
    }

    @Test
    public void test1FirstLoginMakesLoggedInSuperUser() {
        // The fixture must leave a set-up database with an empty administrator list, which is the
        // only case where the first-login path applies.
        assertTrue(BribeLioDB.isSetup());
        assertTrue(AdminList.isEmpty());
        // As BribeLioFrame's Login does when the list is empty.
        AdminNewDialog dlg = new AdminNewDialog(null, "New Administrator", true);
        if (AdminList.isSuperUserSetSelected()) dlg.jRadioButton1.setSelected(true);
        if (AdminList.isSuperUserSetEnabled()) dlg.jRadioButton1.setEnabled(true);
        AdminList.setAutoLoginAfterAdd(true);
        dlg.jTextField1.setText("chief");
        dlg.jPasswordField1.setText("chief1");
        dlg.jPasswordField2.setText("chief1");
        // On accepted input the OK handler disposes the dialog, so a dialog that is no longer
        // displayable means the add succeeded.
        dlg.jButton1_actionPerformed(null);

        assertFalse(dlg.isDisplayable());
        assertTrue(AdminList.isAnyUserLoggedIn());
        assertTrue(AdminList.isCurrentUserSuperUser());
    }

    @Test
    public void test2AddClerkAndRefusals() throws Exception {
        // As BribeLioFrame's Admin > New does for a logged-in super user.
        AdminNewDialog dlg = new AdminNewDialog(null, "New Administrator", true);
        if (AdminList.isSuperUserSetSelected()) dlg.jRadioButton1.setSelected(true);
        if (AdminList.isSuperUserSetEnabled()) dlg.jRadioButton1.setEnabled(true);
        AdminList.setAutoLoginAfterAdd(false);
        // For a logged-in super user the button is enabled but not preselected, so clerk is added
        // as an ordinary administrator.
        assertTrue(dlg.jRadioButton1.isEnabled());
        assertFalse(dlg.jRadioButton1.isSelected());
        dlg.jTextField1.setText("clerk");
        dlg.jPasswordField1.setText("clerk1");
        dlg.jPasswordField2.setText("clerk1");
        dlg.jButton1_actionPerformed(null);
        assertTrue(AdminList.isCurrentUserSuperUser()); // still chief

        assertThrows(AdminNodePasswordTooShortException.class, () -> AdminList.add("x", "abc", "abc", false));
        assertThrows(AdminListAddPasswordsNotSameException.class, () -> AdminList.add("x", "secret1", "secret2", false));
        assertThrows(AdminListAddUserNameExistsException.class, () -> AdminList.add(" CHIEF ", "secret1", "secret1", false));
        assertThrows(AdminNodeUserNameBlankException.class, () -> AdminList.add("  ", "secret1", "secret1", false));
        assertEquals(Arrays.asList("chief", "clerk"), AdminList.getUserNameVector());
    }

    @Test
    public void test3SaveLogoutLoginChangePassword() throws Exception {
        // Writes the file named by the database; test5 later copies it into the backup.
        AdminList.save();
        assertTrue(new File(BribeLioDB.getAdminFileName()).isFile());
        // Logout must report success because chief was logged in; the failed login that follows
        // leaves nobody logged in.
        assertTrue(AdminList.logout());
        assertThrows(AdminLoginFailedException.class, () -> AdminList.login("chief", "wrong1"));
        assertFalse(AdminList.isAnyUserLoggedIn());

        AdminLoginDialog login = new AdminLoginDialog(null, "Administrator Login", true);
        login.jTextField1.setText("clerk");
        login.jPasswordField1.setText("clerk1");
        login.jButton1_actionPerformed(null);
        assertTrue(AdminList.isAnyUserLoggedIn());
        assertFalse(AdminList.isCurrentUserSuperUser());

        // A wrong old password and a mismatched new pair both raise the change-password exception,
        // while a new password that is too short raises the node's length exception instead.
        assertThrows(AdminChangePasswordFailedException.class, () -> AdminList.changePassword("wrong1", "clerk22", "clerk22"));
        assertThrows(AdminChangePasswordFailedException.class, () -> AdminList.changePassword("clerk1", "clerk22", "clerk23"));
        assertThrows(AdminNodePasswordTooShortException.class, () -> AdminList.changePassword("clerk1", "abc", "abc"));
        AdminChPwDialog chpw = new AdminChPwDialog(null, "Change Password", true);
        chpw.jPasswordField1.setText("clerk1");
        chpw.jPasswordField2.setText("clerk22");
        chpw.jPasswordField3.setText("clerk22");
        // Proof that the dialog's change took effect comes after logging out: the old password now
        // fails, and the new one works even with the name in capitals.
        chpw.jButton1_actionPerformed(null);
        AdminList.logout();
        assertThrows(AdminLoginFailedException.class, () -> AdminList.login("clerk", "clerk1"));
        assertTrue(AdminList.login("CLERK", "clerk22"));
    }

    @Test
    public void test4DeleteRefusesLastSuperUserAndDeletesClerk() throws Exception {
        // Logging out and back in as chief gives a known starting point, whoever test3 left logged
        // in.
        AdminList.logout();
        AdminList.login("chief", "chief1");
        // Chief is the only super user left, so marking it for deletion is refused at once.
        assertThrows(AdminDeleteLastSuperUserException.class, () -> AdminList.setMarkedForDelete("chief"));

        // Cancel drops the mark.
        AdminDeleteDialog dlg = new AdminDeleteDialog(null, "Delete Administrator", true);
        // The dialog is given the list's delete model, the way the frame fills it before showing
        // it.
        dlg.jList1.setModel(AdminList.getDeleteListModel());
        dlg.jList1.setSelectedValue("clerk", false);
        // jButton3 marks the selected name, which removes it from the dialog's list (2 entries
        // down to 1).
        dlg.jButton3_actionPerformed(null);
        assertEquals(1, dlg.jList1.getModel().getSize());
        // jButton2 cancels the dialog; a fresh model from the list still has both names, so the
        // mark was dropped.
        dlg.jButton2_actionPerformed(null);
        assertEquals(2, AdminList.getDeleteListModel().getSize());

        dlg = new AdminDeleteDialog(null, "Delete Administrator", true);
        dlg.jList1.setModel(AdminList.getDeleteListModel());
        dlg.jList1.setSelectedValue("clerk", false);
        dlg.jButton3_actionPerformed(null);
        // jButton1 (OK) carries out the mark, leaving only chief.
        dlg.jButton1_actionPerformed(null);
        assertEquals(Arrays.asList("chief"), AdminList.getUserNameVector());
    }

    @Test
    public void test5SaveBackupWritesAllThreeFiles() {
        FileSaveBackupDialog dlg = new FileSaveBackupDialog(null, "Save Backup", true);
        // A name made of spaces is refused, and the dialog stays open.
        dlg.jTextField1.setText("  ");
        dlg.jButton1_actionPerformed(null);
        assertTrue(dlg.isDisplayable());

        dlg.jTextField1.setText("b1");
        dlg.jButton1_actionPerformed(null);
        // The backup becomes a subdirectory of the data directory named after the typed text,
        // holding a copy of each of the three data files.
        File b1 = new File(BribeLioDB.getDataDirectoryName(), "b1");
        for (String name : new String[] {"admin.dat", "cards.dat", "events.dat"}) {
            assertTrue(name, new File(b1, name).isFile());
        }
    }
}
