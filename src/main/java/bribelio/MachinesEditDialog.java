/*
 * Lists the current tournament's machines and opens a modal MachinesNewEditDialog as soon as one
 * is chosen. The chosen entry's id token is used to look up the node, whose id and address are
 * copied into the new dialog's fields. After that dialog closes, jList1 is rebuilt from
 * getEditListModel so the change shows. Saving happens in the New/Edit dialog, so OK and Cancel
 * here only dispose. Lookup and parse errors are shown in a message box.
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
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the machines; choosing one opens the New/Edit dialog filled with it, its id disabled.
 * The caller sets the machines list's dialog operation to Edit and fills jList1.
 */
public class MachinesEditDialog extends JDialog {
    /**
     * jPanel1 stacks the prompt label over the scrolling list, and jPanel2 holds OK and Cancel at
     * the bottom.
     */
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JLabel jLabel1 = new JLabel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JList jList1 = new JList();

    public MachinesEditDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        // A failure in jbInit is only printed, so the constructor still returns.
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
        jLabel1.setText("Choose the machine to edit:");
        // Equal minimum and preferred sizes keep the list pane at 260 by 138 pixels.
        jScrollPane1.setMinimumSize(new Dimension(260, 138));
        jScrollPane1.setPreferredSize(new Dimension(260, 138));
        // No edit button is needed: picking a row is what opens the editor.
        jList1.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jList1_valueChanged(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jLabel1,
            new GridBagConstraints(0, 0, 1, 1
                ,0, 0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jScrollPane1,
            new GridBagConstraints(0, 1, 1, 1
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
        // Closing the window runs cancel before the default handling.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    // Cancel dialog and release resources
    void cancel() {
        dispose();
    }

    /**
     * Opens the New/Edit dialog for the chosen machine, then rebuilds the list so it shows the
     * edit. Rebuilding clears the selection, which comes back here as null and is ignored.
     */
    void jList1_valueChanged(ListSelectionEvent e) {
        String s = (String) jList1.getSelectedValue();
        // Events where getValueIsAdjusting is true, such as those fired while the mouse drags over
        // rows, are skipped, so each choice opens one editor.
        if (s != null && !e.getValueIsAdjusting()) {
            try {
                MachinesList machinesList = TournamentsList.getMachinesList();
                // The first token of the entry is parsed as the id. If the parse fails, or no
                // machine has that id, the error box below is shown.
                MachinesNode machinesNode = machinesList.getMachinesNode(
                    Integer.parseInt(MachinesList.getListEntryIdToken(s)));
                // The new dialog is modal and owned by this dialog's owner, which is cast to
                // Frame.
                MachinesNewEditDialog dlg = new MachinesNewEditDialog((Frame) getOwner(), "Edit Machine", true);
                dlg.jTextField1.setText(String.valueOf(machinesNode.getMachineId()));
                // The id is the key that dialogAddOrEdit uses to find the node to replace, so it
                // is shown but cannot be changed.
                dlg.jTextField1.setEnabled(false);
                dlg.jTextField2.setText(machinesNode.getIpAddress());
                // This centres the dialog over this one. For a 300 by 200 dialog at (100,50) and a
                // 260 by 100 editor, x is (300-260)/2+100 = 120 and y is (200-100)/2+50 = 100.
                Dimension dlgSize = dlg.getPreferredSize();
                Dimension frmSize = getSize();
                Point loc = getLocation();
                dlg.setLocation((frmSize.width - dlgSize.width) / 2 + loc.x,
                           (frmSize.height - dlgSize.height) / 2 + loc.y);
                // Because the editor is modal, show blocks until it closes, so the rebuild that
                // follows sees any saved edit.
                dlg.show();
                // Setting a new model clears the selection, which fires valueChanged again with
                // null; the null check ignores it.
                jList1.setModel(machinesList.getEditListModel());
                repaint();
            } catch (Exception ex) {
                // The message box reports the error and leaves this dialog open.
                JOptionPane.showMessageDialog(
                   MachinesEditDialog.this
                   ,ex.getMessage()
                   ,"Edit Machine Error"
                   ,JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Edits are already stored by the New/Edit dialog, so OK has nothing to commit.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        cancel();
    }

    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }
}
