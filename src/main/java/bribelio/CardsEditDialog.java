/*
 * Shows the cards as a scrolling list of strings and edits the card that is clicked. The list
 * handler takes the card id token out of the chosen string, fetches that card from CardsList and
 * marks the operation as an edit. It then fills a modal CardsNewEditDialog from the card and
 * blocks until that dialog closes. Saving happens inside that editor, so this dialog rebuilds its
 * list from CardsList afterwards. OK, Cancel and closing the window all only dispose this dialog.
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Lists the cards (the frame sets the model from CardsList.getEditListModel). Choosing one opens
 * CardsNewEditDialog in edit mode, filled from that card, with the card id disabled.
 */
public class CardsEditDialog extends JDialog {
    JPanel panel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JPanel jPanel1 = new JPanel();
    JPanel jPanel2 = new JPanel();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    JPanel jPanel4 = new JPanel();
    BorderLayout borderLayout2 = new BorderLayout();
    JButton jButton1 = new JButton();
    JButton jButton2 = new JButton();
    JScrollPane jScrollPane1 = new JScrollPane();
    /**
     * Every model element must be a String, because jList1_valueChanged casts the selected value
     * before its try block; any other type would throw out of the listener.
     */
    JList jList1 = new JList();

    /**
     * If jbInit throws, the stack trace is printed and the dialog is still returned, packed or
     * not.
     */
    public CardsEditDialog(Frame frame, String title, boolean modal) {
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
        jPanel4.setLayout(borderLayout2);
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
        // Minimum and preferred sizes are both set because jPanel4 sits in a GridBag cell with no
        // fill and weight 0, so the list keeps 260 by 138 however the dialog is resized.
        jScrollPane1.setMinimumSize(new Dimension(260, 138));
        jScrollPane1.setPreferredSize(new Dimension(260, 138));
        jList1.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                jList1_valueChanged(e);
            }
        });
        getContentPane().add(panel1);
        panel1.add(jPanel1, BorderLayout.CENTER);
        // The only cell, at 0,0 with a 2 pixel inset, is centred and never stretched.
        jPanel1.add(jPanel4,
            new GridBagConstraints(0, 0, 1, 1
                ,0, 0
                ,GridBagConstraints.CENTER, GridBagConstraints.NONE
                ,new Insets(2, 2, 2, 2), 0, 0));
        jPanel4.add(jScrollPane1, BorderLayout.CENTER);
        jScrollPane1.getViewport().add(jList1, null);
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

    void jList1_valueChanged(ListSelectionEvent e) {
        // A mouse click fires while adjusting first; the editor opens once, on the final event.
        // The selection is null when the model is replaced below.
        String s = (String) jList1.getSelectedValue();
        if (s == null || e.getValueIsAdjusting()) {
            return;
        }
        try {
            // A string with no valid token or an unknown card id throws here, and the catch below
            // shows the message without opening the editor.
            CardsNode cardsNode = CardsList.getCardsNode(CardsList.getEditListCardIdToken(s));
            // The cast holds because the constructor only takes a Frame as owner.
            CardsNewEditDialog dlg = new CardsNewEditDialog((Frame) getOwner(), "Edit Card", true);
            // The operation must be set before show, because the editor's OK button only reads it
            // after it is pressed.
            CardsList.setDialogOp(CardsList.DIALOG_OP_EDIT);
            dlg.jTextField1.setText(String.valueOf(cardsNode.getCardId()));
            dlg.jTextField1.setEnabled(false);
            // The stored card type is used directly as the combo index; a value outside CARD_TYPES
            // makes setSelectedIndex throw IllegalArgumentException, which the catch shows.
            dlg.jComboBox1.setSelectedIndex(cardsNode.getCardType());
            dlg.jTextField2.setText(cardsNode.getFirstName());
            dlg.jTextField3.setText(cardsNode.getLastName());
            dlg.jTextField4.setText(cardsNode.getCompanyName());
            dlg.jTextField5.setText(cardsNode.getStreetAddress1());
            dlg.jTextField6.setText(cardsNode.getStreetAddress2());
            dlg.jTextField7.setText(cardsNode.getCity());
            dlg.jTextField8.setText(cardsNode.getStateOrProvince());
            dlg.jTextField9.setText(cardsNode.getPostalCode());
            dlg.jTextField10.setText(cardsNode.getCountry());
            dlg.jTextField11.setText(cardsNode.getEMailAddress());
            dlg.jTextField12.setText(cardsNode.getImageFileName());
            dlg.jCheckBox1.setSelected(cardsNode.getAdministrator());
            // This reverses the editor's OK step, which adds PAPER_SIZE_FIRST back; for example, a
            // stored size of PAPER_SIZE_FIRST + 2 selects the third name.
            dlg.jComboBox2.setSelectedIndex(cardsNode.getPaperSize() - CardsNode.PAPER_SIZE_FIRST);
            dlg.setLocationRelativeTo(this);
            // The dialog is modal, so show blocks here and the lines below run only after the
            // editor has closed, whether it saved or not.
            dlg.show();
            // Show the edited names; this also clears the selection, so the same card can be
            // chosen again.
            jList1.setModel(CardsList.getEditListModel());
            repaint();
        } catch (Exception ex) {
            // Any failure while looking up or filling leaves the list unchanged and keeps this
            // dialog open.
            JOptionPane.showMessageDialog(
               CardsEditDialog.this
               ,ex.getMessage()
               ,"Edit Card Error"
               ,JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * OK saves nothing itself, because each card was already saved by the editor's own OK.
     */
    void jButton1_actionPerformed(ActionEvent e) {
        cancel();
    }

    void jButton2_actionPerformed(ActionEvent e) {
        cancel();
    }
}
