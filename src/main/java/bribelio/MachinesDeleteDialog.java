/*
 * Shows the current tournament's machines in jList1 and lets the user mark them one at a time with
 * Delete. After each mark the list is rebuilt from getDeleteListModel, so the marked machine drops
 * out of view. OK commits the marks with deleteAllMarkedNodes and then calls cancel. Cancel and
 * the close box call cancel directly, which clears every mark, so the machines list is left as it
 * was. The marks are held on the shared machines list nodes, not in this dialog.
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
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Lets the user mark machines for delete from jList1, which the frame fills. Marks are committed
 * only by OK; every other way of closing clears them.
 */
public class MachinesDeleteDialog extends JDialog {
    /**
     * jPanel1 stacks the scroll pane above jPanel3, which holds the Delete button. jPanel2 holds
     * OK and Cancel at the bottom of panel1.
     */
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    JPanel jPanel3 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    FlowLayout flowLayout2 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JButton jButton3 = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    JList jList1 = new JList();

    public MachinesDeleteDialog(Frame frame, String title, boolean modal) {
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
        jPanel3.setLayout(flowLayout2);
        jButton1.setText("OK");
        // OK, Cancel and Delete go to jButton1, jButton2 and jButton3_actionPerformed in that
        // order.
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
        jButton3.setText("Delete");
        jButton3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton3_actionPerformed(e);
            }
        });
        // With matching minimum and preferred sizes, and no fill in the grid, the pane stays 260
        // by 138 pixels.
        jScrollPane1.setMinimumSize(new Dimension(260, 138));
        jScrollPane1.setPreferredSize(new Dimension(260, 138));
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jScrollPane1,
            new GridBagConstraints(0, 0, 1, 1
                ,0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        // The list sits in the scroll pane's viewport, so long lists scroll inside that fixed
        // size.
        jScrollPane1.getViewport().add(jList1, null);
        jPanel1.add(jPanel3,
            new GridBagConstraints(0, 1, 1, 1
                ,0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel3.add(jButton3, null);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton1, null);
        jPanel2.add(jButton2, null);
    }

    // Overridden so we can cancel when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Closing the window runs cancel first, so its marks are discarded just as with Cancel.
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    // Cancel dialog and release resources
    void cancel() {
        // This clears the mark on every node, including ones not shown. After OK it finds none,
        // because deleteAllMarkedNodes has already removed them.
        TournamentsList.getMachinesList().clearAllMarkedNodes();
        dispose();
    }

    void jButton1_actionPerformed(ActionEvent e) {
        // The marks must be committed before cancel(), which clears them.
        TournamentsList.getMachinesList().deleteAllMarkedNodes();
        cancel();
    }

    void jButton2_actionPerformed(ActionEvent e) {
        // Cancel goes through cancel, so every mark made in this dialog is dropped.
        cancel();
    }

    /**
     * Marks the selected machine and rebuilds the list, which leaves marked ones out. No
     * selection does nothing.
     */
    void jButton3_actionPerformed(ActionEvent e) {
        String s = (String) jList1.getSelectedValue();
        if (s != null) {
            try {
                // A non-numeric token or an id no longer on the list throws, and the handler below
                // reports it without closing.
                TournamentsList.getMachinesList().delete(Integer.parseInt(MachinesList.getListEntryIdToken(s)));
                // The new model leaves out marked nodes, so the machine just marked disappears and
                // the selection is gone.
                jList1.setModel(TournamentsList.getMachinesList().getDeleteListModel());
                repaint();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(
                   MachinesDeleteDialog.this
                   ,ex.getMessage()
                   ,"Delete Machine Error"
                   ,JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}
