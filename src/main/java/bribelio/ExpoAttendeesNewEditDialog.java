/*
 * Collects one expo attendee's card ID, division and three entry counts, and hands them to the
 * attendees list held by TournamentsList. jbInit lays out five label and field rows in a
 * two-column grid, with OK and Cancel below. OK passes the values to dialogAddOrEditExpo and
 * disposes the dialog only if that call returns normally; any exception's message is shown in an
 * error box instead. Cancel and the window's close box both dispose without calling the attendees
 * list.
 */
package bribelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Adds an expo attendee, or edits one (card ID field disabled), depending on the operation set
 * with AttendeesList.setDialogOp. OK closes the dialog only when the attendees list accepts the
 * fields.
 */
public class ExpoAttendeesNewEditDialog extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JLabel jLabel1 = new JLabel();
    JLabel jLabel2 = new JLabel();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JLabel jLabel5 = new JLabel();
    JTextField jTextField1 = new JTextField();
    /**
     * The items come from ExpoAttendeesNode.divisionNames, and the OK handler casts the selected
     * item to String, so these items must be strings or OK reports a cast error.
     */
    JComboBox jComboBox1 = new JComboBox(ExpoAttendeesNode.divisionNames);
    /**
     * jTextField2 to jTextField4 hold entries bought, remaining and enabled, in grid rows 2 to 4;
     * the dialog passes them on as text and does no number parsing of its own.
     */
    JTextField jTextField2 = new JTextField();
    JTextField jTextField3 = new JTextField();
    JTextField jTextField4 = new JTextField();

    /**
     * Any exception from building the layout is printed and swallowed, so the dialog is still
     * constructed, though it may be only partly laid out.
     */
    public ExpoAttendeesNewEditDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * No owner, an empty title and non-modal, so show() returns at once rather than waiting for OK
     * or Cancel.
     */
    public ExpoAttendeesNewEditDialog() {
        this(null, "", false);
    }

    void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        jPanel1.setLayout(gridBagLayout1);
        jPanel2.setLayout(flowLayout1);
        jButton1.setText("OK");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Cancel");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jLabel1.setText("Card ID:");
        jLabel2.setText("Division:");
        jLabel3.setText("Entries Bought:");
        jLabel4.setText("Entries Remaining:");
        jLabel5.setText("Entries Enabled:");
        // Minimum and preferred sizes are set equal so GridBagLayout keeps each field at a fixed
        // size (100 by 21 for the card ID, 60 by 21 for the counts) even when space is short.
        jTextField1.setMinimumSize(new Dimension(100, 21));
        jTextField1.setPreferredSize(new Dimension(100, 21));
        jTextField2.setMinimumSize(new Dimension(60, 21));
        jTextField2.setPreferredSize(new Dimension(60, 21));
        jTextField3.setMinimumSize(new Dimension(60, 21));
        jTextField3.setPreferredSize(new Dimension(60, 21));
        jTextField4.setMinimumSize(new Dimension(60, 21));
        jTextField4.setPreferredSize(new Dimension(60, 21));
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        // Labels sit in column 0 anchored EAST and fields in column 1 anchored WEST, so each label
        // lines up against its field; all weights are 0, so extra space goes around the grid
        // rather than into the cells.
        jPanel1.add(jLabel1,
            new GridBagConstraints(0, 0, 1, 1
                ,0, 0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jTextField1,
            new GridBagConstraints(1, 0, 1, 1
                ,0, 0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jLabel2,
            new GridBagConstraints(0, 1, 1, 1
                ,0, 0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jComboBox1,
            new GridBagConstraints(1, 1, 1, 1
                ,0, 0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jLabel3,
            new GridBagConstraints(0, 2, 1, 1
                ,0, 0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jTextField2,
            new GridBagConstraints(1, 2, 1, 1
                ,0, 0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jLabel4,
            new GridBagConstraints(0, 3, 1, 1
                ,0, 0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jTextField3,
            new GridBagConstraints(1, 3, 1, 1
                ,0, 0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jLabel5,
            new GridBagConstraints(0, 4, 1, 1
                ,0, 0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jTextField4,
            new GridBagConstraints(1, 4, 1, 1
                ,0, 0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton1, null);
        jPanel2.add(jButton2, null);
    }

    // Overridden so we can cancel when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Routing WINDOW_CLOSING through cancel() makes the close box act exactly like the Cancel
        // button before the superclass handles the event.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    // Cancel dialog and release resources
    void cancel() {
        // Disposing a modal dialog releases its window and lets the caller's show() return.
        dispose();
    }

    /**
     * The three text fields and the card ID are trimmed before the call, so " 12 " arrives as
     * "12"; the combo selection is passed as chosen. The argument order (card ID, division,
     * bought, remaining, enabled) must match dialogAddOrEditExpo's parameters.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        try {
            TournamentsList.getAttendeesList().dialogAddOrEditExpo(
                jTextField1.getText().trim()
                ,(String) jComboBox1.getSelectedItem()
                ,jTextField2.getText().trim()
                ,jTextField3.getText().trim()
                ,jTextField4.getText().trim());
            // Reached only when the attendees list accepts the values; a rejected call skips this,
            // leaving the typed values in place for correction.
            cancel();
        } catch (Exception ex) {
            JOptionPane.showMessageDialog(
               ExpoAttendeesNewEditDialog.this
               ,ex.getMessage()
               ,"New / Edit Expo Attendee Error"
               ,JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * The attendees list is not called, so nothing entered here is kept.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }
}
