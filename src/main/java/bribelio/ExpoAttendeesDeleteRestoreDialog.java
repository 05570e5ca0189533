/*
 * Builds a dialog where an operator types or picks an attendee card ID and deletes, permanently
 * deletes or restores that attendee through the shared list returned by
 * TournamentsList.getAttendeesList(). Picking a list row parses its card ID into the text field.
 * Each Delete, Delete Permanently or Restore click trims that field, calls the list, clears the
 * field and rebuilds the list model using the radio button's current state as the filter flag. OK
 * calls deleteRestoreAllMarkedNodes and then the same cancel path that Cancel and the window's
 * close box use, which calls clearAllMarkedNodes and disposes the dialog.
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
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExpoAttendeesDeleteRestoreDialog extends JDialog {
    /**
     * panel1 fills the content pane; jPanel1 stacks four rows in a grid bag (card ID row, list,
     * filter radio button, action buttons), and jPanel2 holds OK and Cancel at the bottom.
     */
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    JPanel jPanel6 = new JPanel();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    FlowLayout flowLayout3 = new FlowLayout();
    /**
     * jButton1 is OK, jButton2 Cancel, jButton3 Delete, jButton4 Delete Permanently and jButton5
     * Restore, as the texts set in jbInit show.
     */
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JLabel jLabel1 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JScrollPane jScrollPane1 = new JScrollPane();
    JRadioButton jRadioButton1 = new JRadioButton();
    JButton jButton3 = new JButton();
    JButton jButton4 = new JButton();
    JButton jButton5 = new JButton();
    /**
     * No model is assigned at construction, so the list shows nothing until the radio button is
     * clicked or a delete or restore succeeds.
     */
    JList jList1 = new JList();

    public ExpoAttendeesDeleteRestoreDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // jbInit must run before pack so the packed size covers every component; a failure in
        // either is only printed, and the caller still receives the dialog object.
        try {
            jbInit();
            pack();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Ownerless, untitled and non-modal; it delegates to the main constructor so the same layout
     * code runs.
     */
    public ExpoAttendeesDeleteRestoreDialog() {
        this(null, "", false);
    }

    /**
     * Sets each panel's layout first, then registers listeners that forward to the named handler
     * methods, fixes sizes, and finally nests the panels; components added with null constraints
     * fall to their panel's FlowLayout or the scroll pane's viewport.
     */
    void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        jPanel1.setLayout(gridBagLayout1);
        jPanel2.setLayout(flowLayout1);
        jPanel3.setLayout(gridBagLayout2);
        jPanel4.setLayout(borderLayout2);
        jPanel5.setLayout(flowLayout2);
        jPanel6.setLayout(flowLayout3);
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
        jRadioButton1.setText("Filter Deleted Attendees");
        jRadioButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jRadioButton1_actionPerformed(e);
            }
        });
        jButton3.setText("Delete");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        jButton4.setText("Delete Permanently");
        jButton4.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton4_actionPerformed(e);
            }
        });
        jButton5.setText("Restore");
        jButton5.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton5_actionPerformed(e);
            }
        });
        // Fixed minimum and preferred sizes keep the text field at 100 by 21 and the list area at
        // 260 by 138 pixels, since GridBagConstraints.NONE with zero weights never stretches them.
        jTextField1.setMinimumSize(new Dimension(100, 21));
        jTextField1.setPreferredSize(new Dimension(100, 21));
        jScrollPane1.setMinimumSize(new Dimension(260, 138));
        jScrollPane1.setPreferredSize(new Dimension(260, 138));
        jList1.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jList1_valueChanged(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        // Each row sits in column 0 at gridy 0 to 3, centred, with 2 pixel insets on every side.
        jPanel1.add(jPanel3,
            new GridBagConstraints(0, 0, 1, 1
                ,0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel3.add(jLabel1,
            new GridBagConstraints(0, 0, 1, 1
                ,0, 0
                ,GridBagConstraints.EAST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel3.add(jTextField1,
            new GridBagConstraints(1, 0, 1, 1
                ,0, 0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jPanel4,
            new GridBagConstraints(0, 1, 1, 1
                ,0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        // The list goes into the viewport so it scrolls once its rows exceed the 138 pixel height.
        jScrollPane1.getViewport().add(jList1, null);
        jPanel1.add(jPanel5,
            new GridBagConstraints(0, 2, 1, 1
                ,0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel5.add(jRadioButton1, null);
        jPanel1.add(jPanel6,
            new GridBagConstraints(0, 3, 1, 1
                ,0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel6.add(jButton3, null);
        jPanel6.add(jButton4, null);
        jPanel6.add(jButton5, null);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton1, null);
        jPanel2.add(jButton2, null);
    }

    // Overridden so we can cancel when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // The close box takes the same path as Cancel, so clearAllMarkedNodes runs; super still
        // applies the dialog's default close handling afterwards.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    // Cancel dialog and release resources
    void cancel() {
        // Every exit through cancel() calls clearAllMarkedNodes on the shared list before dispose
        // releases the window.
        TournamentsList.getAttendeesList().clearAllMarkedNodes();
        dispose();
    }

    void jList1_valueChanged(ListSelectionEvent e) {
        // getSelectedValue returns null when no row is selected, for example after setModel
        // replaces the list contents, so the null check skips parsing then.
        String s = (String) jList1.getSelectedValue();
        if (s != null) {
            try {
                // AttendeesList parses the card ID out of the displayed row text, so the row
                // format and this parser must stay in step; a parse failure is shown as an error
                // and leaves the text field unchanged.
                String cardId = AttendeesList.getDeleteRestoreListEntryIdToken(s);
                jTextField1.setText(cardId);
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(
                   ExpoAttendeesDeleteRestoreDialog.this
                   ,ex.getMessage()
                   ,"Delete / Restore Expo Attendee Error"
                   ,JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    void jRadioButton1_actionPerformed(ActionEvent e) {
        // The whole model is rebuilt from the attendees list with the button's selected state as
        // the filter flag, rather than filtering the rows already shown.
        jList1.setModel(TournamentsList.getAttendeesList().getDeleteRestoreListModel(jRadioButton1.isSelected()));
        repaint();
    }

    void jButton1_actionPerformed(ActionEvent e) {
        // The marked nodes are processed before cancel(), whose clearAllMarkedNodes would
        // otherwise drop the marks first.
        TournamentsList.getAttendeesList().deleteRestoreAllMarkedNodes();
        cancel();
    }

    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }

    void jButton3_actionPerformed(ActionEvent e) {
        // Trimmed so spaces around a card ID do not reach the attendees list; a blank field makes
        // the click do nothing.
        String cardId = jTextField1.getText().trim();
        if (cardId.length() != 0) {
            try {
                // false selects the plain delete; the Delete Permanently handler passes true to
                // the same call.
                TournamentsList.getAttendeesList().delete(cardId, false);
                // The field is cleared and the model rebuilt only after the call returns; if it
                // throws, the typed card ID stays for correction and the exception's message is
                // shown.
                jTextField1.setText("");
                jList1.setModel(TournamentsList.getAttendeesList().getDeleteRestoreListModel(jRadioButton1.isSelected()));
                repaint();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(
                   ExpoAttendeesDeleteRestoreDialog.this
                   ,ex.getMessage()
                   ,"Delete / Restore Expo Attendees Error"
                   ,JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Same flow as Delete, with true as the second argument.
     */
    void jButton4_actionPerformed(ActionEvent e) {
        String cardId = jTextField1.getText().trim();
        if (cardId.length() != 0) {
            try {
                TournamentsList.getAttendeesList().delete(cardId, true);
                jTextField1.setText("");
                jList1.setModel(TournamentsList.getAttendeesList().getDeleteRestoreListModel(jRadioButton1.isSelected()));
                repaint();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(
                   ExpoAttendeesDeleteRestoreDialog.this
                   ,ex.getMessage()
                   ,"Delete / Restore Expo Attendees Error"
                   ,JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Same flow as Delete, calling restore instead.
     */
    void jButton5_actionPerformed(ActionEvent e) {
        String cardId = jTextField1.getText().trim();
        if (cardId.length() != 0) {
            try {
                TournamentsList.getAttendeesList().restore(cardId);
                jTextField1.setText("");
                jList1.setModel(TournamentsList.getAttendeesList().getDeleteRestoreListModel(jRadioButton1.isSelected()));
                repaint();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(
                   ExpoAttendeesDeleteRestoreDialog.this
                   ,ex.getMessage()
                   ,"Delete / Restore Expo Attendees Error"
                   ,JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
