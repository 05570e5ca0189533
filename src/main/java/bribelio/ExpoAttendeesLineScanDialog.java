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
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Scans attendees at the line: a card reader types the card ID into the field and ends it with
 * Enter (or Scan is pressed). Each scan enables entries, shows the outcome, clears the field and
 * saves the attendees; the dialog stays open for the next card until it is closed.
 */
public class ExpoAttendeesLineScanDialog extends JDialog {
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
    JTextField jTextField1 = new JTextField();

    public ExpoAttendeesLineScanDialog(Frame frame, String title, boolean modal) {
        super(frame, title, modal);
        try {
            jbInit();
            pack();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

    public ExpoAttendeesLineScanDialog() {
        this(null, "", false);
    }

    void jbInit() throws Exception {
        panel1.setLayout(borderLayout1);
        jPanel1.setLayout(gridBagLayout1);
        jPanel2.setLayout(flowLayout1);
        jButton1.setText("Scan");
        jButton1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        jButton2.setText("Close");
        jButton2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton2_actionPerformed(e);
            }
        });
        jLabel1.setText("Card ID:");
        jLabel2.setText(" ");
        jLabel2.setPreferredSize(new Dimension(540, 21));
        jTextField1.setMinimumSize(new Dimension(100, 21));
        jTextField1.setPreferredSize(new Dimension(100, 21));
        // The card reader ends each card ID with Enter.
        jTextField1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                jButton1_actionPerformed(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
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
            new GridBagConstraints(0, 1, 2, 1
                ,0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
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

    /**
     * Blank input does nothing. A refused scan shows its message in place of the outcome.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        String cardId = jTextField1.getText().trim();
        if (cardId.length() != 0) {
            try {
                AttendeesList attendeesList = TournamentsList.getAttendeesList();
                attendeesList.scanAtLineExpo(cardId);
                ExpoAttendeesNode expoAttendeesNode = (ExpoAttendeesNode) attendeesList.getAttendeesNode(cardId);
                jLabel2.setText("Card " + cardId + ": "
                    + String.valueOf(expoAttendeesNode.getEntriesEnabled()) + " entries enabled, "
                    + String.valueOf(expoAttendeesNode.getEntriesRemaining()) + " remaining.");
                attendeesList.saveCurrent();
            } catch (Exception ex) {
                jLabel2.setText(ex.getMessage());
            }
            jTextField1.setText("");
            // Ready for the card reader's next card, even after the Scan button was clicked.
            jTextField1.requestFocus();
        }
    }

    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }
}
