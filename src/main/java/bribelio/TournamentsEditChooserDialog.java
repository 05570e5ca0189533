/*
 * Lets the user choose a tournament to edit. OK turns the selected row into a name token, fetches
 * the node with getNodeInList, and builds a modal TournamentsNewDialog. It copies the node's eight
 * fields into that form, locks the name, sets dialogOp to DIALOG_OP_EDIT, and centres the form
 * over this dialog. It then disposes itself before showing the form, so the form's own OK performs
 * the edit. Cancel and the close box only dispose; nothing in TournamentsList changes here.
 */
package bribelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lets the user pick a tournament from jList1, which the frame fills. OK opens TournamentsNewDialog
 * as the edit form, filled from the chosen tournament with its name fixed, then closes.
 */
public class TournamentsEditChooserDialog extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * The OK handler casts the selected value to String, so the model put here must hold strings.
     */
    JList jList1 = new JList();

    public TournamentsEditChooserDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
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
        // Fill NONE and zero weights keep the list at this fixed size when the dialog is resized.
        jScrollPane1.setMinimumSize(new Dimension(260, 138));
        jScrollPane1.setPreferredSize(new Dimension(260, 138));
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jScrollPane1,
            new GridBagConstraints(0, 0, 1, 1
                ,0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jScrollPane1.getViewport().add(jList1, null);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton1, null);
        jPanel2.add(jButton2, null);
    }

    // Overridden so we can cancel when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Cancel holds no state to undo here, so closing only disposes the dialog.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    // Cancel dialog and release resources
    void cancel() {
        dispose();
    }

    void jButton1_actionPerformed(ActionEvent e) {
        // With no row selected, OK does nothing and the dialog stays open.
        String s = (String) jList1.getSelectedValue();
        if (s != null) {
            try {
                // If the lookup throws, the message box below appears, the chooser stays open and
                // no form is created.
                TournamentsNode node = TournamentsList.getNodeInList(TournamentsList.getEditChooserListNameToken(s));
                // The owner is the Frame passed to this dialog's constructor, so the cast holds
                // and the form shares that owner.
                TournamentsNewDialog dlg = new TournamentsNewDialog((Frame) getOwner(), "Edit Tournament", true);
                dlg.jTextField1.setText(node.getName());
                // Disabling the name field means the name passed to TournamentsList.edit is the
                // one loaded from the node.
                dlg.jTextField1.setEnabled(false);
                dlg.jTextField2.setText(node.getDescription());
                dlg.jTextField3.setText(node.getLocation());
                // On a non-editable JComboBox, a name missing from typeNames leaves the form's
                // default selection in place.
                dlg.jComboBox1.setSelectedItem(node.getTypeName());
                dlg.jTextField4.setText(node.getDirectors());
                dlg.jComboBox2.setSelectedItem(node.getStatusName());
                dlg.jTextField5.setText(node.getStartDate());
                dlg.jTextField6.setText(node.getEndDate());
                // Indicate that the form's OK edits rather than adds
                dlg.dialogOp = TournamentsList.DIALOG_OP_EDIT;
                // Center the form over this dialog
                Dimension dlgSize = dlg.getPreferredSize();
                // Example: this dialog 300x200 at (100,50) and a form 280x320 give x =
                // (300-280)/2+100 = 110 and y = (200-320)/2+50 = -10, so a taller form sits above
                // this dialog's top edge.
                Dimension size = getSize();
                Point loc = getLocation();
                dlg.setLocation((size.width - dlgSize.width) / 2 + loc.x,
                           (size.height - dlgSize.height) / 2 + loc.y);
                // The chooser is disposed first, so only the edit form remains on screen while it
                // is shown.
                cancel();
                // The form is modal, so this call blocks until the form closes, and only then does
                // the handler return.
                dlg.show();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(
                   TournamentsEditChooserDialog.this
                   ,ex.getMessage()
                   ,"Edit Tournament Error"
                   ,JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }
}
