/*
 * Holds one form row for each card field and, on OK, passes all the values to CardsList.addOrEdit.
 * That call decides between add and edit from the dialog operation the caller set. The fields are
 * package-visible so that CardsEditDialog can fill them before show. The paper size combo stores
 * an index, and OK turns it into a paper size value by adding CardsNode.PAPER_SIZE_FIRST. Cancel
 * and closing the window only dispose, so addOrEdit is called only from the OK button.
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
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Adds a card or overlays an existing one through CardsList.addOrEdit; the caller sets
 * CardsList.setDialogOp before show(). The card id field starts disabled: the frame enables it
 * for New, and stays disabled for Edit. An error keeps the dialog open.
 */
public class CardsNewEditDialog extends JDialog {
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
    JLabel jLabel9 = new JLabel();
    JLabel jLabel10 = new JLabel();
    JLabel jLabel11 = new JLabel();
    JLabel jLabel12 = new JLabel();
    JLabel jLabel13 = new JLabel();
    JLabel jLabel14 = new JLabel();
    // Card id
    JTextField jTextField1 = new JTextField();
    // The index of the selected card type is the card type.
    JComboBox jComboBox1 = new JComboBox(CardsNode.CARD_TYPES);
    JTextField jTextField2 = new JTextField();
    JTextField jTextField3 = new JTextField();
    JTextField jTextField4 = new JTextField();
    JTextField jTextField5 = new JTextField();
    JTextField jTextField6 = new JTextField();
    JTextField jTextField7 = new JTextField();
    JTextField jTextField8 = new JTextField();
    JTextField jTextField9 = new JTextField();
    JTextField jTextField10 = new JTextField();
    JTextField jTextField11 = new JTextField();
    JTextField jTextField12 = new JTextField();
    JCheckBox jCheckBox1 = new JCheckBox();
    // The index of the selected paper size name plus one is the paper size.
    JComboBox jComboBox2 = new JComboBox(CardsNode.paperSizeNames);

    /**
     * If jbInit throws, the trace is printed and a partly built dialog is returned.
     */
    public CardsNewEditDialog(Frame frame, String title, boolean modal) {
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
        jLabel1.setText("Card ID:");
        jLabel2.setText("Card Type:");
        jLabel3.setText("First Name:");
        jLabel4.setText("Last Name:");
        jLabel5.setText("Company Name:");
        jLabel6.setText("Street Address 1:");
        jLabel7.setText("Street Address 2:");
        jLabel8.setText("City:");
        jLabel9.setText("State or Province:");
        jLabel10.setText("Postal Code:");
        jLabel11.setText("Country:");
        jLabel12.setText("E-Mail Address:");
        jLabel13.setText("Image File Name:");
        jLabel14.setText("Paper Size:");
        jCheckBox1.setText("Administrator");
        // Callers that need a typed id must enable the field after construction; the edit path
        // sets it to disabled again and fills it.
        jTextField1.setEnabled(false);
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        // Both arrays have the same length and index i is grid row i; the checkbox row has a null
        // label because the checkbox shows its own text.
        JLabel[] labels = {jLabel1, jLabel2, jLabel3, jLabel4, jLabel5, jLabel6, jLabel7,
                           jLabel8, jLabel9, jLabel10, jLabel11, jLabel12, jLabel13, null, jLabel14};
        JComponent[] fields = {jTextField1, jComboBox1, jTextField2, jTextField3,
                           jTextField4, jTextField5, jTextField6, jTextField7, jTextField8,
                           jTextField9, jTextField10, jTextField11, jTextField12, jCheckBox1,
                           jComboBox2};
        // The loop reads labels[i] for each index of fields, so a new field needs a label or a
        // null at the same index, or this throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i++) {
            if (labels[i] != null) {
                labels[i].setHorizontalAlignment(SwingConstants.RIGHT);
                jPanel1.add(labels[i],
                    new GridBagConstraints(0, i, 1, 1
                        ,0, 0
                        ,GridBagConstraints.EAST, GridBagConstraints.NONE
                        ,new Insets(2, 2, 2, 2), 0, 0));
            }
            // Only text fields are fixed at 200 by 21 pixels; the combos and the checkbox keep
            // their natural size, because no cell stretches.
            if (fields[i] instanceof JTextField) {
                fields[i].setMinimumSize(new Dimension(200, 21));
                fields[i].setPreferredSize(new Dimension(200, 21));
            }
            // Fields go in column 1, anchored west next to their right-aligned labels in column 0.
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
        // dispose runs first, and the normal close handling in super then acts on a window that is
        // already disposed.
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
     * On success the dialog closes; on any exception it shows the message and leaves every field
     * as it was, so the entry can be corrected.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        try {
            // Only the card id is trimmed; the other text goes to addOrEdit exactly as typed, and
            // the checkbox is passed as a boolean.
            CardsList.addOrEdit(jTextField1.getText().trim()
                ,jComboBox1.getSelectedIndex()
                ,jTextField2.getText()
                ,jTextField3.getText()
                ,jTextField4.getText()
                ,jTextField5.getText()
                ,jTextField6.getText()
                ,jTextField7.getText()
                ,jTextField8.getText()
                ,jTextField9.getText()
                ,jTextField10.getText()
                ,jTextField11.getText()
                ,jTextField12.getText()
                ,jCheckBox1.isSelected()
                ,jComboBox2.getSelectedIndex() + CardsNode.PAPER_SIZE_FIRST);
            // This is reached only when addOrEdit returns without throwing.
            cancel();
        } catch (Exception ex) {
            // The dialog stays open so the entry can be corrected.
            JOptionPane.showMessageDialog(
               CardsNewEditDialog.this
               ,ex.getMessage()
               ,"New / Edit Card Error"
               ,JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Nothing is written to CardsList on Cancel.
     */
    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }
}
