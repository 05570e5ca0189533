/*
 * Serves as both the new and the edit tournament form, switching on dialogOp. jbInit lays out
 * eight labels and eight input fields in two grid columns. OK reads the six text fields and the
 * two combo selections in one fixed order. It sends them to TournamentsList.edit when dialogOp is
 * DIALOG_OP_EDIT, and to addSetActive otherwise. dialogOp must be set before the user presses OK;
 * the edit chooser sets it after construction and before showing the form. A failed call shows the
 * exception's message and leaves the form open for correction.
 */
package bribelio;

import java.awt.BorderLayout;
import java.awt.Component;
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
 * New tournament form. OK adds the tournament and makes it the active one. The edit chooser uses
 * the same form, filled from the chosen tournament with dialogOp set to DIALOG_OP_EDIT, and OK then
 * edits it instead.
 */
public class TournamentsNewDialog extends JDialog {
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
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JLabel jLabel8 = new JLabel();
    JTextField jTextField1 = new JTextField();
    JTextField jTextField2 = new JTextField();
    JTextField jTextField3 = new JTextField();
    JTextField jTextField4 = new JTextField();
    JTextField jTextField5 = new JTextField();
    JTextField jTextField6 = new JTextField();
    /**
     * Both combos are built from the TournamentsNode name arrays, and OK casts their selections to
     * String. A new tournament starts on each array's first entry.
     */
    JComboBox jComboBox1 = new JComboBox(TournamentsNode.typeNames);
    JComboBox jComboBox2 = new JComboBox(TournamentsNode.statusNames);

    // TournamentsList.DIALOG_OP_NEW or DIALOG_OP_EDIT (set by TournamentsEditChooserDialog)
    int dialogOp = TournamentsList.DIALOG_OP_NEW;

    public TournamentsNewDialog(Frame frame, String title, boolean modal) {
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
        jLabel1.setText("Name:");
        jLabel2.setText("Description:");
        jLabel3.setText("Location:");
        jLabel4.setText("Type:");
        jLabel5.setText("Directors:");
        jLabel6.setText("Status:");
        jLabel7.setText("Start Date:");
        jLabel8.setText("End Date:");
        // Only the six text fields get a fixed 200x21 size; the combo boxes keep their own
        // preferred size.
        JTextField[] textFields = {jTextField1, jTextField2, jTextField3, jTextField4, jTextField5, jTextField6};
        for (int i = 0; i < textFields.length; i++) {
            textFields[i].setMinimumSize(new Dimension(200, 21));
            textFields[i].setPreferredSize(new Dimension(200, 21));
        }
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        JLabel[] labels = {jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7, jLabel8};
        // The two arrays are parallel by index, and index i becomes grid row i. For example, i = 3
        // puts "Type:" at (0,3) and jComboBox1 at (1,3). A new field must go in at the same index
        // in both arrays.
        Component[] fields = {jTextField1, jTextField2, jTextField3, jComboBox1, jTextField4, jComboBox2, jTextField5, jTextField6};
        for (int i = 0; i < labels.length; i++) {
            // Labels anchor EAST and fields WEST, so each pair meets at the column boundary.
            jPanel1.add(labels[i],
                new GridBagConstraints(0, i, 1, 1
                    ,0, 0
                    ,GridBagConstraints.EAST, GridBagConstraints.NONE
                    ,new Insets(2, 2, 2, 2), 0, 0));
            jPanel1.add(fields[i],
                new GridBagConstraints(1, i, 1, 1
                    ,0, 0
                    ,GridBagConstraints.WEST, GridBagConstraints.NONE
                    ,new Insets(2, 2, 2, 2), 0, 0));
        }
        panel1.add(jPanel2, BorderLayout.SOUTH);
        jPanel2.add(jButton1, null);
        jPanel2.add(jButton2, null);
    }

    // Overridden so we can cancel when window is closed
    protected void processWindowEvent(WindowEvent e) {
        // Closing the window discards the entries exactly as Cancel does; nothing is saved.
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
     * On an error the message is shown and the dialog stays open with its fields as they were.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        try {
            // Only the edit chooser sets DIALOG_OP_EDIT, so a form opened any other way always
            // adds.
            if (dialogOp == TournamentsList.DIALOG_OP_EDIT) {
                // The arguments follow the grid's row order: name, description, location, type,
                // directors, status, start date, end date. The addSetActive call below takes them
                // in the same order.
                TournamentsList.edit(jTextField1.getText(), jTextField2.getText(), jTextField3.getText(),
                    (String) jComboBox1.getSelectedItem(), jTextField4.getText(), (String) jComboBox2.getSelectedItem(),
                    jTextField5.getText(), jTextField6.getText());
            } else {
                TournamentsList.addSetActive(jTextField1.getText(), jTextField2.getText(), jTextField3.getText(),
                    (String) jComboBox1.getSelectedItem(), jTextField4.getText(), (String) jComboBox2.getSelectedItem(),
                    jTextField5.getText(), jTextField6.getText());
            }
            // Reached only when the call above did not throw, so an error never closes the form.
            cancel();
        } catch (Exception ex) {
            // The message title builds on the dialog title, giving "Edit Tournament Error" when
            // the chooser opened the form.
            JOptionPane.showMessageDialog(
               TournamentsNewDialog.this
               ,ex.getMessage()
               ,getTitle() + " Error"
               ,JOptionPane.ERROR_MESSAGE);
        }
    }

    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }
}
