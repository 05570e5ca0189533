/*
 * Builds the application's main window: a menu bar of File, Cards, Tournaments, Admin and Help,
 * plus a one-line status label, and routes each menu click through a small anonymous listener to a
 * named handler method. Most handlers open a dialog centered over the frame and wait in show().
 * They then repaint and call updateMenus, which recomputes which items are enabled from static
 * state held in AdminList, TournamentsList, CardsList and MachinesPacketCardScan. At startup only
 * Exit, Login and About are usable; logging in unlocks the rest, and the login handler first runs
 * the BribeLioDB setup check. Closing the window ends the process.
 */
package bribelio;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

/*
 * BribeLioFrame:  Pinball 2000 Card Manager main frame
 */
public class BribeLioFrame extends JFrame
{
    // Frame variables
    JMenuItem test = new JMenuItem();
    /**
     * Holds the five top-level menus; setJMenuBar in jbInit attaches it to the frame, above the
     * content pane rather than inside its layout.
     */
    JMenuBar menuBar1 = new JMenuBar();
    JMenu menuFile = new JMenu();
    JMenuItem menuFileExit = new JMenuItem();
    JMenu menuHelp = new JMenu();
    JMenuItem menuHelpAbout = new JMenuItem();
    /**
     * Status line placed in the SOUTH region of the content pane; jbInit gives it a single space
     * so the label keeps the height of one text line even when there is nothing to show.
     */
    JLabel statusBar = new JLabel();
    /**
     * Layout for the content pane; jbInit installs it before anything is added, so the status
     * label's SOUTH constraint has a BorderLayout to apply to.
     */
    BorderLayout borderLayout1 = new BorderLayout();
    JMenu menuAdmin = new JMenu();
    JMenu menuCards = new JMenu();
    JMenuItem menuCardsNew = new JMenuItem();
    JMenuItem menuCardsEdit = new JMenuItem();
    JMenuItem menuCardsDelete = new JMenuItem();
    JMenuItem menuCardsSave = new JMenuItem();
    JMenuItem menuCardsPrint = new JMenuItem();
    JMenuItem menuCardsImport = new JMenuItem();
    JMenuItem menuAdminNew = new JMenuItem();
    JMenuItem menuAdminChPw = new JMenuItem();
    JMenuItem menuAdminDelete = new JMenuItem();
    JMenuItem menuAdminSave = new JMenuItem();
    JMenuItem menuAdminLogin = new JMenuItem();
    JMenuItem menuAdminLogout = new JMenuItem();
    JMenu menuTournaments = new JMenu();
    JMenuItem menuTournamentsSetActiveTournament = new JMenuItem();
    JMenuItem menuTournamentsNew = new JMenuItem();
    JMenuItem menuTournamentsEdit = new JMenuItem();
    JMenuItem menuTournamentsDelete = new JMenuItem();
    JMenuItem menuTournamentsStart = new JMenuItem();
    /**
     * Submenus such as this one are enabled and disabled as a whole by updateMenus; their child
     * items are left enabled, since a disabled parent already keeps them out of reach.
     */
    JMenu menuTournamentsAttendees = new JMenu();
    JMenuItem menuTournamentsAttendessNew = new JMenuItem();
    JMenuItem menuTournamentsAttendeesEntryPurchase = new JMenuItem();
    JMenuItem menuTournamentsAttendeesEdit = new JMenuItem();
    JMenuItem menuTournamentsAttendeesDelete = new JMenuItem();
    JMenu menuTournamentsQualifyingData = new JMenu();
    JMenuItem menuTournamentsQualifyingDataNew = new JMenuItem();
    JMenuItem menuTournamentsQualifyingDataEdit = new JMenuItem();
    JMenuItem menuTournamentsQualifyingDataDelete = new JMenuItem();
    JMenu menuTournamentsMachineData = new JMenu();
    JMenuItem menuTournamentsMachineDataNew = new JMenuItem();
    JMenuItem menuTournamentsMachineDataEdit = new JMenuItem();
    JMenuItem menuTournamentsMachineDataDelete = new JMenuItem();
    JMenuItem menuTournamentsSave = new JMenuItem();
    JMenuItem menuTournamentsAttendeesLineScan = new JMenuItem();
    JMenuItem menuTournamentsStop = new JMenuItem();
    /**
     * Parent of the three debugging-level check boxes; it is gated like Start and Stop, enabled
     * only while a current tournament name exists.
     */
    JMenu menuTournamentsDebuggingLevel = new JMenu();
    /**
     * The three debugging-level boxes are not placed in a ButtonGroup; the three DebuggingLevel
     * handlers keep exactly one of them checked by setting all three states on every click.
     */
    JCheckBoxMenuItem menuTournamentsDebuggingLevelNone = new JCheckBoxMenuItem();
    JCheckBoxMenuItem menuTournamentsDebuggingLevelAll = new JCheckBoxMenuItem();
    JCheckBoxMenuItem menuTournamentsDebuggingLevelErrorsOnly =
                                                        new JCheckBoxMenuItem();
    /**
     * Submenu for the MachinesPacketCardScan require-line-scan flag; its No and Yes boxes work as
     * a pair, and updateMenus rewrites both from the flag's current value.
     */
    JMenu menuTournamentsAttendeesRequireLineScan = new JMenu();
    JCheckBoxMenuItem menuTournamentsAttendeesRequireLineScanNo =
                                                        new JCheckBoxMenuItem();
    JCheckBoxMenuItem menuTournamentsAttendeesRequireLineScanYes =
                                                        new JCheckBoxMenuItem();
    /**
     * Disabled until a user logs in; updateMenus enables it in the logged-in branch and disables
     * it in the logged-out branch.
     */
    JMenuItem menuFileSaveBackup = new JMenuItem();
    
    //Construct the frame
    public BribeLioFrame()
    {
        // Asks AWT to deliver window events to processWindowEvent, the override below that exits
        // the program on WINDOW_CLOSING.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try
        {
            // Any exception raised while building the menus is only printed; the frame is still
            // constructed, possibly with a partly built menu bar, and the caller is not told.
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    
    //Component initialization
    private void jbInit() throws Exception
    {
        // The layout is set before any component is added; the 600x350 size is the starting frame
        // size that the centering arithmetic in the handlers uses until the user resizes the
        // window.
        getContentPane().setLayout(borderLayout1);
        setSize(new Dimension(600, 350));
        setTitle("Pin2000 Card/Tournament Manager");
        statusBar.setText(" ");
        
        test.setText("Test");
        test.addActionListener(new ActionListener()
        {
          public void actionPerformed(ActionEvent e)
          {
            int pos=-3; 
            try {
                pos = QualifyingList.getExpoAttendeePosition(101054,1);
            } catch (AttendeesListCardIdNotFoundException e1) {
                e1.printStackTrace();
            }
            System.out.println("##### Position: "+pos);
          }
        });
        
        // Each item below gets its label, its starting enabled state and a listener that only
        // forwards the event to the matching handler method; the behavior lives in those handlers,
        // so changes belong there rather than in these anonymous classes.
        menuFile.setText("File");
        menuFileExit.setText("Exit");
        menuFileExit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                fileExit_actionPerformed(e);
            }
        });
        menuHelp.setText("Help");
        menuHelpAbout.setText("About");
        menuHelpAbout.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                helpAbout_actionPerformed(e);
            }
        });
        menuAdmin.setText("Admin");
        menuCards.setText("Cards");
        // Every Cards item starts disabled; updateMenus later enables New as soon as a user is
        // logged in, and Edit, Delete, Save and Print only when CardsList is also not empty.
        menuCardsNew.setEnabled(false);
        menuCardsNew.setText("New...");
        menuCardsNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuCardsNew_actionPerformed(e);
            }
        });
        menuCardsEdit.setEnabled(false);
        menuCardsEdit.setText("Edit...");
        menuCardsEdit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuCardsEdit_actionPerformed(e);
            }
        });
        menuCardsDelete.setEnabled(false);
        menuCardsDelete.setText("Delete/Restore...");
        menuCardsDelete.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuCardsDelete_actionPerformed(e);
            }
        });
        menuCardsSave.setEnabled(false);
        menuCardsSave.setText("Save");
        menuCardsSave.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuCardsSave_actionPerformed(e);
            }
        });
        menuCardsPrint.setEnabled(false);
        menuCardsPrint.setText("Print...");
        menuCardsPrint.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuCardsPrint_actionPerformed(e);
            }
        });
        menuCardsImport.setEnabled(false);
        menuCardsImport.setText("Import");
        // All Admin items except Login start disabled; New, Delete and Save are later decided by
        // isCurrentUserSuperUser() in updateMenus, while Change Password and Logout only need a
        // logged-in user.
        menuAdminNew.setEnabled(false);
        menuAdminNew.setText("New...");
        menuAdminNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuAdminNew_actionPerformed(e);
            }
        });
        menuAdminChPw.setEnabled(false);
        menuAdminChPw.setText("Change Password...");
        menuAdminChPw.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuAdminChPw_actionPerformed(e);
            }
        });
        menuAdminDelete.setEnabled(false);
        menuAdminDelete.setText("Delete...");
        menuAdminDelete.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuAdminDelete_actionPerformed(e);
            }
        });
        menuAdminSave.setEnabled(false);
        menuAdminSave.setText("Save");
        menuAdminSave.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuAdminSave_actionPerformed(e);
            }
        });
        // Login is the one Admin entry left enabled here, and updateMenus enables it again in both
        // of its branches, so it never becomes unreachable.
        menuAdminLogin.setText("Login...");
        menuAdminLogin.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuAdminLogin_actionPerformed(e);
            }
        });
        menuAdminLogout.setEnabled(false);
        menuAdminLogout.setText("Logout...");
        menuAdminLogout.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuAdminLogout_actionPerformed(e);
            }
        });
        menuTournaments.setText("Tournaments");
        // Tournaments New and Set Active only need a logged-in user; the other Tournaments entries
        // set up below also need a non-null current tournament name.
        menuTournamentsNew.setEnabled(false);
        menuTournamentsNew.setText("New...");
        menuTournamentsNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsNew_actionPerformed(e);
            }
        });
        menuTournamentsSetActiveTournament.setEnabled(false);
        menuTournamentsSetActiveTournament.setText("Set Active Tournament...");
        menuTournamentsSetActiveTournament.addActionListener(new
                                                           ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsSetActiveTournament_actionPerformed(e);
            }
        });
        menuTournamentsEdit.setEnabled(false);
        menuTournamentsEdit.setText("Edit...");
        menuTournamentsEdit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsEdit_actionPerformed(e);
            }
        });
        menuTournamentsDelete.setEnabled(false);
        menuTournamentsDelete.setText("Delete...");
        menuTournamentsDelete.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsDelete_actionPerformed(e);
            }
        });
        menuTournamentsStart.setEnabled(false);
        menuTournamentsStart.setText("Start...");
        menuTournamentsStart.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsStart_actionPerformed(e);
            }
        });
        // The Attendees submenu is disabled as a whole; its New, Entry Purchase, Line Scan,
        // Require Line Scan, Edit and Delete children set up below stay enabled and become
        // reachable once updateMenus enables the parent.
        menuTournamentsAttendees.setEnabled(false);
        menuTournamentsAttendees.setText("Attendees");
        menuTournamentsAttendessNew.setText("New...");
        menuTournamentsAttendessNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsAttendessNew_actionPerformed(e);
            }
        });
        menuTournamentsAttendeesEntryPurchase.setText("Entry Purchase...");
        menuTournamentsAttendeesEntryPurchase.addActionListener(new
                                                           ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsAttendeesEntryPurchase_actionPerformed(e);
            }
        });
        menuTournamentsAttendeesEdit.setText("Edit...");
        menuTournamentsAttendeesEdit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsAttendeesEdit_actionPerformed(e);
            }
        });
        menuTournamentsAttendeesDelete.setText("Delete...");
        menuTournamentsAttendeesDelete.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsAttendeesDelete_actionPerformed(e);
            }
        });
        // Qualifying Data follows the same pattern: the submenu is disabled, its three children
        // stay enabled and are reached once a current tournament exists.
        menuTournamentsQualifyingData.setEnabled(false);
        menuTournamentsQualifyingData.setText("Qualifying Data");
        menuTournamentsQualifyingDataNew.setText("New...");
        menuTournamentsQualifyingDataNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsQualifyingDataNew_actionPerformed(e);
            }
        });
        menuTournamentsQualifyingDataEdit.setText("Edit...");
        menuTournamentsQualifyingDataEdit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsQualifyingDataEdit_actionPerformed(e);
            }
        });
        menuTournamentsQualifyingDataDelete.setText("Delete...");
        menuTournamentsQualifyingDataDelete.addActionListener(new
                                                           ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsQualifyingDataDelete_actionPerformed(e);
            }
        });
        // Machine Data is gated the same way as Qualifying Data and Attendees.
        menuTournamentsMachineData.setEnabled(false);
        menuTournamentsMachineData.setText("Machine Data");
        menuTournamentsMachineDataNew.setText("New...");
        menuTournamentsMachineDataNew.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsMachineDataNew_actionPerformed(e);
            }
        });
        menuTournamentsMachineDataEdit.setText("Edit...");
        menuTournamentsMachineDataEdit.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsMachineDataEdit_actionPerformed(e);
            }
        });
        menuTournamentsMachineDataDelete.setText("Delete...");
        menuTournamentsMachineDataDelete.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsMachineDataDelete_actionPerformed(e);
            }
        });
        // Tournaments Save writes through TournamentsList.save(); it is enabled only while a
        // current tournament name is set.
        menuTournamentsSave.setEnabled(false);
        menuTournamentsSave.setText("Save");
        menuTournamentsSave.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsSave_actionPerformed(e);
            }
        });
        menuTournamentsAttendeesLineScan.setText("Line Scan...");
        menuTournamentsAttendeesLineScan.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsAttendeesLineScan_actionPerformed(e);
            }
        });
        // Stop starts disabled and is enabled together with Start by updateMenus, so both are
        // offered at once whenever a current tournament exists; nothing in this frame tracks
        // whether the server is running.
        menuTournamentsStop.setEnabled(false);
        menuTournamentsStop.setText("Stop...");
        menuTournamentsStop.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsStop_actionPerformed(e);
            }
        });
        menuTournamentsDebuggingLevel.setEnabled(false);
        menuTournamentsDebuggingLevel.setText("Debugging Level");
        // Only None starts checked on screen; no setDebugLevel call is made at startup, so the
        // MachinesServer level is only changed here once one of the three boxes is clicked.
        menuTournamentsDebuggingLevelNone.setSelected(true);
        menuTournamentsDebuggingLevelNone.setText("None");
        menuTournamentsDebuggingLevelNone.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsDebuggingLevelNone_actionPerformed(e);
            }
        });
        menuTournamentsDebuggingLevelAll.setText("All");
        menuTournamentsDebuggingLevelAll.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsDebuggingLevelAll_actionPerformed(e);
            }
        });
        menuTournamentsDebuggingLevelErrorsOnly.setText("Errors Only");
        menuTournamentsDebuggingLevelErrorsOnly.addActionListener(new
                                                           ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsDebuggingLevelErrorsOnly_actionPerformed(e);
            }
        });
        // The Require Line Scan submenu itself is never disabled; it is reached through the
        // Attendees submenu, which is.
        menuTournamentsAttendeesRequireLineScan.setText("Require Line Scan");
        // No starts checked, but updateMenus overwrites both boxes from
        // MachinesPacketCardScan.getRequireLineScan() after each dialog, so the shown choice
        // follows the flag rather than this starting state.
        menuTournamentsAttendeesRequireLineScanNo.setSelected(true);
        menuTournamentsAttendeesRequireLineScanNo.setText("No");
        menuTournamentsAttendeesRequireLineScanNo.addActionListener(new
                                                           ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsAttendeesRequireLineScanNo_actionPerformed(e);
            }
        });
        menuTournamentsAttendeesRequireLineScanYes.setText("Yes");
        menuTournamentsAttendeesRequireLineScanYes.addActionListener(new
                                                           ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuTournamentsAttendeesRequireLineScanYes_actionPerformed(e);
            }
        });
        // Save Backup starts disabled; updateMenus enables it whenever any user is logged in,
        // independent of cards or tournaments.
        menuFileSaveBackup.setEnabled(false);
        menuFileSaveBackup.setText("Save Backup...");
        menuFileSaveBackup.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                menuFileSaveBackup_actionPerformed(e);
            }
        });
        // Assembly of the menus starts here; the order of add calls is the order on screen, and
        // addSeparator draws a divider between groups, here Save Backup, a divider, then Exit.
        menuFile.add(menuFileSaveBackup);
        menuFile.addSeparator();
        
        menuFile.add(menuFileExit);
        menuHelp.add(menuHelpAbout);
        // Menu bar order on screen is File, Cards, Tournaments, Admin, Help, following these add
        // calls.
        menuBar1.add(menuFile);
        menuBar1.add(menuCards);
        menuBar1.add(menuTournaments);
        menuBar1.add(menuAdmin);
        menuBar1.add(menuHelp);
        // The bar sits above the content pane, so the only component in the BorderLayout is the
        // status label in SOUTH; the CENTER region is left empty.
        setJMenuBar(menuBar1);
        getContentPane().add(statusBar, BorderLayout.SOUTH);
        // Admin menu groups account editing (New, Change Password, Delete), then Save, then the
        // Login and Logout pair, with dividers between the groups.
        menuAdmin.add(menuAdminNew);
        menuAdmin.add(menuAdminChPw);
        menuAdmin.add(menuAdminDelete);
        menuAdmin.addSeparator();
        menuAdmin.add(menuAdminSave);
        menuAdmin.addSeparator();
        menuAdmin.add(menuAdminLogin);
        menuAdmin.add(menuAdminLogout);
        // Cards menu groups editing items, then Save and Print, then Import after a divider.
        menuCards.add(menuCardsNew);
        menuCards.add(menuCardsEdit);
        menuCards.add(menuCardsDelete);
        menuCards.addSeparator();
        menuCards.add(menuCardsSave);
        menuCards.add(menuCardsPrint);
        menuCards.addSeparator();
        menuCards.add(menuCardsImport);
        // Tournaments menu groups tournament records with Save, then the server controls Start,
        // Debugging Level and Stop, then the three per-tournament data submenus.
        menuTournaments.add(menuTournamentsNew);
        menuTournaments.add(menuTournamentsSetActiveTournament);
        menuTournaments.add(menuTournamentsEdit);
        menuTournaments.add(menuTournamentsDelete);
        menuTournaments.add(menuTournamentsSave);
        menuTournaments.addSeparator();
        menuTournaments.add(menuTournamentsStart);
        menuTournaments.add(menuTournamentsDebuggingLevel);
        menuTournaments.add(menuTournamentsStop);
        menuTournaments.addSeparator();
        menuTournaments.add(menuTournamentsAttendees);
        menuTournaments.add(menuTournamentsQualifyingData);
        menuTournaments.add(menuTournamentsMachineData);
        // Require Line Scan sits between Line Scan and Edit inside Attendees, so the flag is next
        // to the scan dialog it relates to.
        menuTournamentsAttendees.add(menuTournamentsAttendessNew);
        menuTournamentsAttendees.add(menuTournamentsAttendeesEntryPurchase);
        menuTournamentsAttendees.add(menuTournamentsAttendeesLineScan);
        menuTournamentsAttendees.add(menuTournamentsAttendeesRequireLineScan);
        menuTournamentsAttendees.add(menuTournamentsAttendeesEdit);
        menuTournamentsAttendees.add(menuTournamentsAttendeesDelete);
        menuTournamentsQualifyingData.add(menuTournamentsQualifyingDataNew);
        menuTournamentsQualifyingData.add(menuTournamentsQualifyingDataEdit);
        menuTournamentsQualifyingData.add(menuTournamentsQualifyingDataDelete);
        menuTournamentsMachineData.add(menuTournamentsMachineDataNew);
        menuTournamentsMachineData.add(menuTournamentsMachineDataEdit);
        menuTournamentsMachineData.add(menuTournamentsMachineDataDelete);
        // Display order is None, Errors Only, All, which differs from the order the fields are
        // declared in.
        menuTournamentsDebuggingLevel.add(menuTournamentsDebuggingLevelNone);
        menuTournamentsDebuggingLevel.add(menuTournamentsDebuggingLevelErrorsOnly);
        menuTournamentsDebuggingLevel.add(menuTournamentsDebuggingLevelAll);
        // No is added before Yes, matching the starting check on No.
        menuTournamentsAttendeesRequireLineScan.add(menuTournamentsAttendeesRequireLineScanNo);
        menuTournamentsAttendeesRequireLineScan.add(menuTournamentsAttendeesRequireLineScanYes);
    }
    //File | Exit action performed
    public void fileExit_actionPerformed(ActionEvent e)
    {
        // Ends the JVM with status 0 without saving any list; processWindowEvent calls this with a
        // null event, so this method must not read e.
        System.exit(0);
    }
    //Help | About action performed
    public void helpAbout_actionPerformed(ActionEvent e)
    {
        // The About box gets this frame as its owner and is sized by its own preferred size before
        // being placed.
        BribeLioFrame_AboutBox dlg = new BribeLioFrame_AboutBox(this);
        Dimension dlgSize = dlg.getPreferredSize();
        Dimension frmSize = getSize();
        Point loc = getLocation();
        // Centers the dialog over the frame: x = (frameWidth - dialogWidth) / 2 + frameX. Example:
        // a 600x350 frame at (100, 50) and a 300x200 dialog give x = 150 + 100 = 250 and y = 75 +
        // 50 = 125. A dialog larger than the frame gets a negative offset and overhangs the
        // frame's left and top edges; the same formula is repeated in every handler below.
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x, (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Modal is set explicitly before show(), so show() blocks until the About box is closed
        // and this handler returns only afterwards.
        dlg.setModal(true);
        dlg.show();
    }
    //Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e)
    {
        // The superclass runs first so the frame's normal close handling, hiding for a JFrame by
        // default, happens before the process exits; every other window event passes through
        // unchanged.
        super.processWindowEvent(e);
        if (e.getID() == WindowEvent.WINDOW_CLOSING)
        {
            fileExit_actionPerformed(null);
        }
    }
    
    //////////////////////////////////////////////////////////////////////////
    /////////////////////////////// UPDATE MENUS /////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    //
    // CALL EACH TIME ANY DIALOG CLOSES
    //
    private void updateMenus()
    {
        // updateMenus is the only place that recomputes enabled states after startup. It runs in
        // three independent parts: the login test decides File, Cards, Tournaments and the Login,
        // Change Password and Logout items; the super-user test decides Admin New, Save and
        // Delete; the line-scan flag decides the No and Yes check marks. Each state is set from
        // the current answers alone, so extra calls are harmless.
        if (AdminList.isAnyUserLoggedIn()) // Any user logged in?
        {
            // Enable "Save Backup" item
            menuFileSaveBackup.setEnabled(true);
            // Enable "New" item in "Cards" menu
            menuCardsNew.setEnabled(true);
            // Enable "New" and "Set Active" items in "Tournaments" menu
            menuTournamentsNew.setEnabled(true);
            // Set Active is enabled whether or not a tournament is current; only the items in the
            // next block depend on getCurrentTournamentName(), which is tested against null alone,
            // so any non-null name, even an empty one, enables them.
            menuTournamentsSetActiveTournament.setEnabled(true);
            // If the "current tournament name" is not empty
            if (TournamentsList.getCurrentTournamentName() != null)
            {
                // Enable other items in "Tournaments" menu
                menuTournamentsEdit.setEnabled(true);
                menuTournamentsDelete.setEnabled(true);
                menuTournamentsSave.setEnabled(true);
                menuTournamentsStart.setEnabled(true);
                menuTournamentsDebuggingLevel.setEnabled(true);
                menuTournamentsStop.setEnabled(true);
                menuTournamentsAttendees.setEnabled(true);
                menuTournamentsQualifyingData.setEnabled(true);
                menuTournamentsMachineData.setEnabled(true);
            }
            // Else if current tournament name is empty
            else
            {
                // Disable other items in "Tournaments" menu
                menuTournamentsEdit.setEnabled(false);
                menuTournamentsDelete.setEnabled(false);
                menuTournamentsSave.setEnabled(false);
                menuTournamentsStart.setEnabled(false);
                menuTournamentsDebuggingLevel.setEnabled(false);
                menuTournamentsStop.setEnabled(false);
                menuTournamentsAttendees.setEnabled(false);
                menuTournamentsQualifyingData.setEnabled(false);
                menuTournamentsMachineData.setEnabled(false);
            }
            // If the "Cards" list is not empty
            if (!CardsList.isEmpty())
            {
                // Enable other items in "Cards" menu
                menuCardsEdit.setEnabled(true);
                // Edit, Delete, Save and Print need a non-empty CardsList; New, enabled earlier,
                // only needs a logged-in user, so cards can be added to an empty list.
                menuCardsDelete.setEnabled(true);
                menuCardsSave.setEnabled(true);
                menuCardsPrint.setEnabled(true);
            }
            // Else if the "Cards" list is empty
            else
            {
                // Disable other items in "Cards" menu
                menuCardsEdit.setEnabled(false);
                menuCardsDelete.setEnabled(false);
                menuCardsSave.setEnabled(false);
                menuCardsPrint.setEnabled(false);
            }
            // Enable "Admin" menu items except "New", "Save", and "Delete"
            // (done below)
            menuAdminLogin.setEnabled(true);
            // Login stays enabled for a logged-in user, so another login can be started without
            // choosing Logout first; Change Password and Logout need a current user.
            menuAdminChPw.setEnabled(true);
            menuAdminLogout.setEnabled(true);
        }
        // Else if no user logged in
        else
        {
            // Disable all menu items except "Admin" (below)
            menuFileSaveBackup.setEnabled(false);
            // Logged out: every File, Cards and Tournaments item except Exit is turned off,
            // matching the startup state of those menus.
            menuCardsNew.setEnabled(false);
            menuCardsEdit.setEnabled(false);
            menuCardsDelete.setEnabled(false);
            menuCardsSave.setEnabled(false);
            menuCardsPrint.setEnabled(false);
            menuTournamentsNew.setEnabled(false);
            menuTournamentsSetActiveTournament.setEnabled(false);
            menuTournamentsEdit.setEnabled(false);
            menuTournamentsDelete.setEnabled(false);
            menuTournamentsSave.setEnabled(false);
            menuTournamentsStart.setEnabled(false);
            menuTournamentsDebuggingLevel.setEnabled(false);
            menuTournamentsStop.setEnabled(false);
            menuTournamentsAttendees.setEnabled(false);
            menuTournamentsQualifyingData.setEnabled(false);
            menuTournamentsMachineData.setEnabled(false);
            // Enable "Admin" menu items except "Change Password" and "Logout"
            menuAdminLogin.setEnabled(true);
            // Change Password and Logout have no user to act on here, so only Login remains usable
            // in this branch of the Admin group.
            menuAdminChPw.setEnabled(false);
            menuAdminLogout.setEnabled(false);
        }
        
        // If we are a super-user
        if (AdminList.isCurrentUserSuperUser())
        {
            // Enable "New", "Save", and "Delete" menu items
            menuAdminNew.setEnabled(true);
            // This test runs whether or not anyone is logged in, so Admin New, Save and Delete
            // follow AdminList.isCurrentUserSuperUser() alone.
            menuAdminSave.setEnabled(true);
            menuAdminDelete.setEnabled(true);
        }
        // Else if we are not a super-user
        else
        {
            // Disable "New", "Save", and "Delete" menu items
            menuAdminNew.setEnabled(false);
            menuAdminSave.setEnabled(false);
            menuAdminDelete.setEnabled(false);
        }
        // Both boxes are set every time so exactly one is checked; the No and Yes handlers end by
        // calling this method, which also undoes the toggle Swing applies when the user clicks the
        // box that was already checked.
        if (!MachinesPacketCardScan.getRequireLineScan())
        {
            menuTournamentsAttendeesRequireLineScanNo.setState(true);
            menuTournamentsAttendeesRequireLineScanYes.setState(false);
        }
        else
        {
            menuTournamentsAttendeesRequireLineScanNo.setState(false);
            menuTournamentsAttendeesRequireLineScanYes.setState(true);
        }
    }
    
    //////////////////////////////////////////////////////////////////////////
    //////////////////////////////// CARDS MENU //////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    
    // NEW
    void menuCardsNew_actionPerformed(ActionEvent e)
    {
        // Create card new/edit dialog
        CardsNewEditDialog dlg = new CardsNewEditDialog(this,
                 "New Card", true);
        // The op is recorded before show(), which blocks while the dialog is open, so CardsList
        // holds DIALOG_OP_NEW the whole time the dialog is in use. The id box is then enabled and
        // prefilled with CardsList.getUniqueCardId() as text, so the user starts from a proposed
        // id and may change it.
        CardsList.setDialogOp(CardsList.DIALOG_OP_NEW);
        // Enable "id" text box
        dlg.jTextField1.setEnabled(true);
        // Get next id
        String cardId = String.valueOf(CardsList.getUniqueCardId());
        // Display next id
        dlg.jTextField1.setText(cardId);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // New dialogs are centered by preferred size; the list-based Edit and Delete dialogs
        // further down use getMinimumSize instead, which places them differently whenever the two
        // sizes differ.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // EDIT
    void menuCardsEdit_actionPerformed(ActionEvent e)
    {
        // Create card edit dialog
        CardsEditDialog dlg = new CardsEditDialog(this,
                                        "Edit Card", true);
        // Point list to edit list
        dlg.jList1.setModel(CardsList.getEditListModel());
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getMinimumSize();
        // Centered by minimum size; the model from CardsList.getEditListModel() is installed and
        // the list validated before show(), so the list is filled when the dialog first appears.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // DELETE
    void menuCardsDelete_actionPerformed(ActionEvent e)
    {
        // Create card delete/restore dialog
        boolean radioButton1Selected = true;
        // One boolean drives both the radio button and getDeleteRestoreListModel, so the dialog
        // opens in its first mode with the list that matches it; changing one without the other
        // would show a list that disagrees with the selected button.
        CardsDeleteRestoreDialog dlg = new CardsDeleteRestoreDialog(this,
                          "Delete / Restore Card", true);
        // Select and point list to delete list
        dlg.jRadioButton1.setSelected(radioButton1Selected);
        dlg.jList1.setModel(CardsList.getDeleteRestoreListModel(
                radioButton1Selected));
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getMinimumSize();
        // Centered by minimum size like the other list-based delete and edit dialogs.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    //////////////////////////////////////////////////////////////////////////
    ///////////////////////////// ADMINISTRATOR MENU /////////////////////////
    //////////////////////////////////////////////////////////////////////////
    
    // LOGIN
    void menuAdminLogin_actionPerformed(ActionEvent e)
    {
        // Check setup of data directories
        // (set 1st parameter true to create missing dirs if necessary)
        // Prompt to create missing data directories if any missing
        boolean createDirectories = false;
        boolean done = false;
        // Setup loop. The first pass only checks, with createDirectories false. If directories are
        // missing and the user answers Yes, the loop runs again with setup(true). If that pass
        // still throws BribeLioDBDirNotFoundException, the user is asked again. The loop ends on
        // success, on No, or on any other exception. Because done is also set on failure, the code
        // after the loop asks isSetup() rather than trusting done.
        while (!done)
        {
            try
            {
                // Check for missing dirs
                BribeLioDB.setup(createDirectories);
                // Setup is OK
                done = true;
            }
            catch (BribeLioDBDirNotFoundException dnfe)
            {
                // Show error message and ask user if it should be created
                int val = JOptionPane.showConfirmDialog(this,
                        "The directories and files necessary for this "+
                        "program to run are missing.\n"+
                        "Would you like to create them?",
                        "Setup Error", JOptionPane.YES_NO_OPTION);
                // Repaint main frame
                repaint();
                // If user wants to create missing ones
                if (val == JOptionPane.YES_OPTION)
                {
                    // Only an explicit Yes retries; No and closing the confirm dialog, which
                    // returns CLOSED_OPTION, both take the else branch and end the loop.
                    createDirectories = true;
                }
                // Else if user does not want to create missing ones
                else
                {
                    // Exit loop
                    done = true;
                }
            }
            // Catch any other exceptions
            catch (Exception ex)
            {
                // Show error message
                JOptionPane.showMessageDialog(this, ex.getMessage(),
                       "Setup Error", JOptionPane.ERROR_MESSAGE);
                // Exit loop
                done = true;
            }
        }
        // If setup is OK
        if (BribeLioDB.isSetup())
        {
            // If administrator list is empty
            if (AdminList.isEmpty())
            {
                // Show new administrator dialog
                AdminNewDialog dlg = new AdminNewDialog(this,
                        "New Administrator", true);
                // Center dialog
                Dimension dlgSize = dlg.getPreferredSize();
                // With an empty admin list, the first account is created through AdminNewDialog
                // instead of logging in, and auto-login after add is set true here, while
                // menuAdminNew sets it false. If isSetup() is false, neither dialog opens and only
                // updateMenus runs.
                Dimension frmSize = getSize();
                Point loc = getLocation();
                dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                           (frmSize.height - dlgSize.height) / 2 + loc.y);
                // Enable "Super User" checkbox if necessary
                // (AdminNewDialog.jRadioButton1)
                if (AdminList.isSuperUserSetSelected())
                {
                    // The Super User button is only ever turned on here, never off; when AdminList
                    // answers false, the dialog keeps its own default selection and enabled state.
                    dlg.jRadioButton1.setSelected(true);
                }
                if (AdminList.isSuperUserSetEnabled())
                {
                    dlg.jRadioButton1.setEnabled(true);
                }
                // Indicate that auto-login is ok
                AdminList.setAutoLoginAfterAdd(true);
                // Display/do dialog
                dlg.show();
                // Repaint main frame
                repaint();
            }
            // Else if administrator list is not empty
            else
            {
                // Show login dialog
                AdminLoginDialog dlg = new AdminLoginDialog(this,
                        "Administrator Login", true);
                // Center dialog
                Dimension dlgSize = dlg.getPreferredSize();
                // A non-empty admin list means a normal login; whether it succeeds is decided
                // inside AdminLoginDialog, and updateMenus afterwards reads the outcome through
                // AdminList.isAnyUserLoggedIn().
                Dimension frmSize = getSize();
                Point loc = getLocation();
                dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                           (frmSize.height - dlgSize.height) / 2 + loc.y);
                // Display/do dialog
                dlg.show();
                // Repaint main frame
                repaint();
            }
        }
        // Update menus
        updateMenus();
        // Return
        return;
    }
        
    // CHANGE PASSWORD
    void menuAdminChPw_actionPerformed(ActionEvent e)
    {
        // Repaint main frame
        repaint();
        // Show password change dialog
        AdminChPwDialog dlg = new AdminChPwDialog(this, "Change Password",
                                                                true);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // This handler sets no AdminList state itself; the menus are re-derived by updateMenus
        // once the dialog has closed.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // LOGOUT
    void menuAdminLogout_actionPerformed(ActionEvent e)
    {
        // Logout current administrator
        AdminList.logout();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // NEW
    void menuAdminNew_actionPerformed(ActionEvent e)
    {
        // Show new administrator dialog
        AdminNewDialog dlg = new AdminNewDialog(this,
                "New Administrator", true);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // Same dialog and Super User setup as the first-administrator path in menuAdminLogin,
        // except that auto-login after add is set false; the flag is set before show() so it is in
        // place while the dialog runs.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Enable "Super User" checkbox if necessary
        // (AdminNewDialog.jRadioButton1)
        if (AdminList.isSuperUserSetSelected())
        {
            // As in the login path, the Super User button is only turned on, selected and enabled
            // independently, depending on what AdminList reports.
            dlg.jRadioButton1.setSelected(true);
        }
        if (AdminList.isSuperUserSetEnabled())
        {
            dlg.jRadioButton1.setEnabled(true);
        }
        // Indicate that auto-login is not ok
        AdminList.setAutoLoginAfterAdd(false);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // SAVE
    void menuAdminSave_actionPerformed(ActionEvent e)
    {
        // A failed save shows the exception's message in an error box; updateMenus runs in both
        // the success and the failure case.
        try {
            // Save administrator list
            AdminList.save();
        } catch (Exception ex) {
            // Show error message
            JOptionPane.showMessageDialog(this, ex.getMessage(),
              "Administrator File Save Error", JOptionPane.ERROR_MESSAGE);
            // Repaint main frame
            repaint();
        }
        // Update menus
        updateMenus();
        // Return
        return;
    }
        
    // DELETE
    void menuAdminDelete_actionPerformed(ActionEvent e)
    {
        // Show delete administrator dialog
        AdminDeleteDialog dlg = new AdminDeleteDialog(this,
                     "Delete Administrator", true);
        // Point list to delete list
        dlg.jList1.setModel(AdminList.getDeleteListModel());
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getMinimumSize();
        // The delete list model comes from AdminList.getDeleteListModel() and is installed and
        // validated before show(); updateMenus afterwards reflects any change in who is logged in
        // or is a super-user.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Update menus
        updateMenus();
        // Return
        return;
    }
        
    //////////////////////////////////////////////////////////////////////////
    //////////////////////////// TOURNAMENTS MENU ////////////////////////////
    //////////////////////////////////////////////////////////////////////////
    
    // MACHINES/NEW
    void menuTournamentsMachineDataNew_actionPerformed(ActionEvent e)
    {
        // Show new machine dialog
        MachinesNewEditDialog dlg = new MachinesNewEditDialog(this, "New Machine",
                                                              true);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // Machine, qualifying and attendee lists are obtained from TournamentsList at click time
        // rather than kept in the frame, so each click works on the list returned at that moment.
        // The id box is enabled for a new machine and DIALOG_OP_NEW is set before show().
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Enable machine id text box
        dlg.jTextField1.setEnabled(true);
        // Indicate that dialog operation is "NEW" to Machines* classes
        TournamentsList.getMachinesList().setDialogOp(MachinesList.DIALOG_OP_NEW);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // MACHINES/EDIT
    void menuTournamentsMachineDataEdit_actionPerformed(ActionEvent e)
    {
        // Show edit machine dialog
        MachinesEditDialog dlg = new MachinesEditDialog(this, "Edit Machine", true);
        // Point list to edit list
        dlg.jList1.setModel(TournamentsList.getMachinesList().getEditListModel());
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getMinimumSize();
        // DIALOG_OP_EDIT is set on what getMachinesList() returns after the edit model is
        // installed, both before show(); since New and Edit set the op through the same getter,
        // each open sets it again rather than relying on the last value.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Indicate that dialog operation is "EDIT" to Machines* classes
        TournamentsList.getMachinesList().setDialogOp(MachinesList.DIALOG_OP_EDIT);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // MACHINES/DELETE
    void menuTournamentsMachineDataDelete_actionPerformed(ActionEvent e)
    {
        // Show delete machine dialog
        MachinesDeleteDialog dlg = new MachinesDeleteDialog(this, "Delete Machine",
                                                            true);
        // Point list to delete list
        dlg.jList1.setModel(TournamentsList.getMachinesList().getDeleteListModel());
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getMinimumSize();
        // Delete sets no dialog op; it only installs the model from getDeleteListModel() before
        // the dialog is shown.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // QUALIFYING DATA/NEW
    void menuTournamentsQualifyingDataNew_actionPerformed(ActionEvent e)
    {
        // Show new expo qualifying data dialog
        ExpoQualifyingDataNewEditDialog dlg =
                          new ExpoQualifyingDataNewEditDialog(this,
                          "New Expo Qualifying Data", true);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // DIALOG_OP_NEW is set on the QualifyingList from TournamentsList before show(); no list
        // model is installed for a new entry.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Indicate that dialog operation is "NEW" to QualifyingList
        TournamentsList.getQualifyingList().setDialogOp(QualifyingList.DIALOG_OP_NEW);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // QUALIFYING DATA/EDIT
    void menuTournamentsQualifyingDataEdit_actionPerformed(ActionEvent e)
    {
        // Show edit expo qualifying data dialog
        ExpoQualifyingDataEditDialog dlg =
                      new ExpoQualifyingDataEditDialog(this,
                          "Edit Expo Qualifying Data", true);
        // Point list to edit list
        dlg.jList1.setModel(TournamentsList.getQualifyingList().getEditListModel());
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getMinimumSize();
        // The edit model is installed first and DIALOG_OP_EDIT set afterwards, both before the
        // blocking show(), so the dialog runs with both in place.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Indicate that dialog operation is "EDIT" to QualifyingList
        TournamentsList.getQualifyingList().setDialogOp(QualifyingList.DIALOG_OP_EDIT);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // QUALIFYING DATA/DELETE
    void menuTournamentsQualifyingDataDelete_actionPerformed(ActionEvent e)
    {
        // Show delete/restore expo qualifying data dialog
        boolean radioButton1Selected = true;
        // As with cards, one boolean selects the first radio button and requests the matching
        // delete/restore model, keeping the two in agreement when the dialog opens.
        ExpoQualifyingDataDeleteRestoreDialog dlg =
                        new ExpoQualifyingDataDeleteRestoreDialog(this,
                            "Delete / Restore Expo Qualifying Data", true);
        // Select and point list to delete list
        dlg.jRadioButton1.setSelected(radioButton1Selected);
        dlg.jList1.setModel(TournamentsList.getQualifyingList()
                .getDeleteRestoreListModel(radioButton1Selected));
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getMinimumSize();
        // Centered by minimum size like the other list-based dialogs.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // ATTENDEES/NEW
    void menuTournamentsAttendessNew_actionPerformed(ActionEvent e)
    {
        // Show new expo attendee dialog
        ExpoAttendeesNewEditDialog dlg = new ExpoAttendeesNewEditDialog(this,
                  "New Expo Attendee", true);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // AttendeesList.setDialogOp is a static call, while the Edit and Delete handlers read
        // their list models from the instance returned by TournamentsList.getAttendeesList(); New
        // sets the op and installs no model.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Indicate that dialog operation is "NEW" to AttendeesList
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_NEW);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // ATTENDEES/ENTRY PURCHASE
    void menuTournamentsAttendeesEntryPurchase_actionPerformed(ActionEvent e)
    {
        // Show expo attendee entry purchase dialog
        ExpoAttendeesEntryPurchaseDialog dlg = new
                      ExpoAttendeesEntryPurchaseDialog(this,
                      "New Expo Entry Purchase", true);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // Entry Purchase sets no dialog op and installs no list model; the frame only centers and
        // shows it, then refreshes.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // ATTENDEES/EDIT
    void menuTournamentsAttendeesEdit_actionPerformed(ActionEvent e)
    {
        // Show edit expo attendee dialog
        ExpoAttendeesEditDialog dlg = new ExpoAttendeesEditDialog(this,
                                     "Edit Expo Attendees", true);
        // Point list to edit list
        dlg.jList1.setModel(TournamentsList.getAttendeesList()
                                             .getEditListModel());
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getMinimumSize();
        // The edit model comes from the attendee list instance, and DIALOG_OP_EDIT is set through
        // the static AttendeesList call before show().
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Indicate that dialog operation is "EDIT" to AttendeesList
        AttendeesList.setDialogOp(AttendeesList.DIALOG_OP_EDIT);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // ATTENDEES/DELETE
    void menuTournamentsAttendeesDelete_actionPerformed(ActionEvent e)
    {
        // Show delete/restore expo attendee dialog
        boolean radioButton1Selected = true;
        ExpoAttendeesDeleteRestoreDialog dlg =
                      new ExpoAttendeesDeleteRestoreDialog(this,
                               "Delete / Restore Expo Attendee", true);
        // Select and point list to delete list
        dlg.jRadioButton1.setSelected(radioButton1Selected);
        // The same boolean that selects the first radio button requests the matching
        // delete/restore model from the attendee list instance.
        dlg.jList1.setModel(TournamentsList.getAttendeesList()
              .getDeleteRestoreListModel(radioButton1Selected));
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getMinimumSize();
        // Centered by minimum size like the other delete/restore dialogs.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    
    // NEW
    void menuTournamentsNew_actionPerformed(ActionEvent e)
    {
        // Show new tournament dialog
        TournamentsNewDialog dlg = new TournamentsNewDialog(this,
                        "New Tournament", true);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // Tournaments New passes no model and sets no op; afterwards updateMenus re-reads the
        // current tournament name, which decides whether the tournament-dependent items turn on.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // SET ACTIVE TOURNAMENT
    void menuTournamentsSetActiveTournament_actionPerformed(ActionEvent e)
    {
        // Show set active tournament dialog
        TournamentsSetActiveDialog dlg = new TournamentsSetActiveDialog(this, "Set Active Tournament",
                                                                        true);
        // Point list to SetActive list
        dlg.jList1.setModel(TournamentsList.getSetActiveListModel());
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // Unlike most list dialogs, Set Active is centered by preferred size; its list comes from
        // TournamentsList.getSetActiveListModel(), and updateMenus afterwards re-reads
        // getCurrentTournamentName(), which gates the tournament-dependent items.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // EDIT
    void menuTournamentsEdit_actionPerformed(ActionEvent e)
    {
        // Show edit tournament chooser dialog
        TournamentsEditChooserDialog dlg = new TournamentsEditChooserDialog(this, "Edit Tournament",
                                                                            true);
        // Point list to edit list
        dlg.jList1.setModel(TournamentsList.getEditListModel());
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // The tournament Edit chooser gets its model from TournamentsList.getEditListModel() and
        // is centered by preferred size.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // DELETE
    void menuTournamentsDelete_actionPerformed(ActionEvent e)
    {
        // Show delete tournament dialog
        TournamentsDeleteDialog dlg = new TournamentsDeleteDialog(this, "Delete Tournament",
                                                            true);
        // Point list to delete list
        dlg.jList1.setModel(TournamentsList.getDeleteListModel());
        // Validate component
        dlg.jList1.validate();
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // The tournament Delete list comes from TournamentsList.getDeleteListModel(); updateMenus
        // afterwards disables the tournament-dependent items if the current name has become null.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // SAVE
    void menuCardsSave_actionPerformed(ActionEvent e)
    {
        // A failed card save shows the exception's message; updateMenus runs either way, so Save
        // stays enabled while the list is not empty.
        try {
            // Save cards list
            CardsList.save();
        } catch (Exception ex) {
            // Show error message
            JOptionPane.showMessageDialog(this, ex.getMessage(),
                    "Cards File Save Error", JOptionPane.ERROR_MESSAGE);
            // Repaint main frame
            repaint();
        }
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // TOURNAMENTS/SAVE
    void menuTournamentsSave_actionPerformed(ActionEvent e)
    {
        // Same pattern as the card save, applied to TournamentsList.save() with its own error
        // title.
        try {
            // Save tournaments list
            TournamentsList.save();
        } catch (Exception ex) {
            // Show error message
            JOptionPane.showMessageDialog(this, ex.getMessage(),
                "Tournaments File Save Error", JOptionPane.ERROR_MESSAGE);
            // Repaint main frame
            repaint();
        }
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // PRINT
    void menuCardsPrint_actionPerformed(ActionEvent e)
    {
        // Setup dual-list model
        CardsList.PrintListModel model =
                          CardsList.getPrintListModel();
        // Show print card dialog
        CardsPrintDialog dlg = new CardsPrintDialog(this, "Print Card",
                true, model.printList, model.printListModel);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // CardsList.getPrintListModel() returns a holder whose printList and printListModel fields
        // are both handed to the dialog constructor, so the dialog receives the pair built at
        // click time.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // START
    void menuTournamentsStart_actionPerformed(ActionEvent e)
    {
        // Start the tournament
        MachinesServer machinesServer = new MachinesServer();
        // Start creates a new MachinesServer on each click and calls startUp on it, while Stop
        // uses the static shutDown; neither handler calls updateMenus, since Start and Stop are
        // always enabled and disabled together.
        machinesServer.startUp();
        // Return
        return;
    }
    
    // STOP
    void menuTournamentsStop_actionPerformed(ActionEvent e)
    {
        // Stop the tournament
        MachinesServer.shutDown();
        // Return
        return;
    }
    
    // LINE SCAN
    void menuTournamentsAttendeesLineScan_actionPerformed(ActionEvent e)
    {
        // Show expo attendee line scan dialog
        ExpoAttendeesLineScanDialog dlg = new ExpoAttendeesLineScanDialog(this,
                                "Expo Attendee Line Scan", true);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // The line scan dialog sets no dialog op; updateMenus afterwards also resyncs the Require
        // Line Scan boxes from the flag.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                        (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // DEBUGGING LEVEL/NONE
    void menuTournamentsDebuggingLevelNone_actionPerformed(ActionEvent e)
    {
        // Set debugging level
        MachinesServer.setDebugLevel(MachinesServer.DEBUG_LEVEL_NONE);
        // Update checkboxes in menu
        menuTournamentsDebuggingLevelNone.setState(true);
        // Swing toggles a JCheckBoxMenuItem before firing its action, so clicking the
        // already-checked box would uncheck it; setting all three states here restores exactly one
        // checked box. The level is passed to MachinesServer before the boxes change.
        menuTournamentsDebuggingLevelErrorsOnly.setState(false);
        menuTournamentsDebuggingLevelAll.setState(false);
        // Return
        return;
    }
    
    // DEBUGGING LEVEL/ERRORS ONLY
    void menuTournamentsDebuggingLevelErrorsOnly_actionPerformed(ActionEvent e)
    {
        // Set debugging level
        MachinesServer.setDebugLevel(MachinesServer.DEBUG_LEVEL_ERRORS_ONLY);
        // Update checkboxes in menu
        menuTournamentsDebuggingLevelNone.setState(false);
        // Same three-way reset, with Errors Only as the one checked box.
        menuTournamentsDebuggingLevelErrorsOnly.setState(true);
        menuTournamentsDebuggingLevelAll.setState(false);
        // Return
        return;
    }
    
    // DEBUGGING LEVEL/ALL
    void menuTournamentsDebuggingLevelAll_actionPerformed(ActionEvent e)
    {
        // Set debugging level
        MachinesServer.setDebugLevel(MachinesServer.DEBUG_LEVEL_ALL);
        // Update checkboxes in menu
        menuTournamentsDebuggingLevelNone.setState(false);
        // Same three-way reset, with All as the one checked box.
        menuTournamentsDebuggingLevelErrorsOnly.setState(false);
        menuTournamentsDebuggingLevelAll.setState(true);
        // Return
        return;
    }
    
    // REQUIRE LINE SCAN/NO
    void menuTournamentsAttendeesRequireLineScanNo_actionPerformed(ActionEvent e)
    {
        // Set flag
        MachinesPacketCardScan.setRequireLineScan(false);
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // REQUIRE LINE SCAN/YES
    void menuTournamentsAttendeesRequireLineScanYes_actionPerformed(ActionEvent e)
    {
        // Set flag
        MachinesPacketCardScan.setRequireLineScan(true);
        // Update menus
        updateMenus();
        // Return
        return;
    }
    
    // FILE/SAVE BACKUP
    void menuFileSaveBackup_actionPerformed(ActionEvent e)
    {
        // Show save backup dialog
        FileSaveBackupDialog dlg = new FileSaveBackupDialog(this, "Save Backup", true);
        // Center dialog
        Dimension dlgSize = dlg.getPreferredSize();
        // Save Backup is only reachable while a user is logged in; the frame centers and shows the
        // dialog, then refreshes the menus.
        Dimension frmSize = getSize();
        Point loc = getLocation();
        dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                   (frmSize.height - dlgSize.height) / 2 + loc.y);
        // Display/do dialog
        dlg.show();
        // Repaint main frame
        repaint();
        // Update menus
        updateMenus();
        // Return
        return;
    }
}
