package bribelio;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the attendees (the frame fills jList1). Choosing one opens the
 * New/Edit dialog filled from that attendee with its card ID disabled; the list is then rebuilt.
 */
public class ExpoAttendeesEditDialog extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    JList jList1 = new JList();

    public ExpoAttendeesEditDialog(Frame frame, String title, boolean modal) {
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
        jPanel1.setLayout(borderLayout2);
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
        jScrollPane1.setMinimumSize(new Dimension(480, 180));
        jScrollPane1.setPreferredSize(new Dimension(480, 180));
        jList1.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jList1_valueChanged(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jList1, null);
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton1, null);
        jPanel2.add(jButton2, null);
    }

    // Overridden so we can cancel when window is closed
    protected void processWindowEvent(WindowEvent e) {
        if(e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    // Cancel dialog and release resources
    void cancel() {
        dispose();
    }

    void jList1_valueChanged(ListSelectionEvent e) {
        // A mouse click fires while adjusting first; the editor opens once, on the final event.
        // The selection is null when the model is replaced below.
        String s = (String) jList1.getSelectedValue();
        if (s != null && !e.getValueIsAdjusting()) {
            try {
                ExpoAttendeesNode expoAttendeesNode = (ExpoAttendeesNode) TournamentsList.getAttendeesList()
                    .getAttendeesNode(AttendeesList.getEditListEntryIdToken(s));
                ExpoAttendeesNewEditDialog dlg = new ExpoAttendeesNewEditDialog((Frame) getOwner(),
                    "Edit Expo Attendee", true);
                dlg.jTextField1.setText(String.valueOf(expoAttendeesNode.getCardId()));
                dlg.jTextField1.setEnabled(false);
                dlg.jComboBox1.setSelectedItem(expoAttendeesNode.getDivisionName());
                dlg.jTextField2.setText(String.valueOf(expoAttendeesNode.getEntriesBought()));
                dlg.jTextField3.setText(String.valueOf(expoAttendeesNode.getEntriesRemaining()));
                dlg.jTextField4.setText(String.valueOf(expoAttendeesNode.getEntriesEnabled()));
                dlg.setLocationRelativeTo(this);
                dlg.show();
                // The list is rebuilt so it shows the edit just made; this also clears the
                // selection, so the same attendee can be chosen again.
                jList1.setModel(TournamentsList.getAttendeesList().getEditListModel());
                repaint();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(
                   ExpoAttendeesEditDialog.this
                   ,ex.getMessage()
                   ,"Edit Expo Attendee Error"
                   ,JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    void jButton1_actionPerformed(ActionEvent e) {
        cancel();
    }

    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }
}
