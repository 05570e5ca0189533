/*
 * Displays a fixed product title in a non-resizable About dialog whose only control is an OK
 * button; OK and the close box both dispose it.
 */
package bribelio;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Help > About: shows the program's title and closes on OK.
 */
public class BribeLioFrame_AboutBox extends JDialog implements ActionListener {
    JPanel panel1 = new JPanel();
    JPanel panel2 = new JPanel();
    JPanel insetsPanel1 = new JPanel();
    JButton button1 = new JButton();
    JLabel label1 = new JLabel();
    BorderLayout borderLayout1 = new BorderLayout();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * The label text; jbInit copies it into the label once, so changing this field later does not
     * update the dialog.
     */
    String product = "Pin2000 Card/Tournament Manager";

    public BribeLioFrame_AboutBox(Frame parent) {
        super(parent);
        // Enabling window events makes sure processWindowEvent receives the closing event without
        // any registered WindowListener.
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
        // pack sits outside the try, so it runs even if jbInit failed partway.
        pack();
    }

    // Component initialization
    private void jbInit() throws Exception {
        setTitle("About");
        setResizable(false);
        panel1.setLayout(borderLayout1);
        // A 10-pixel empty border gives the title label space on all four sides.
        panel2.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        label1.setText(product);
        panel2.add(label1, null);
        insetsPanel1.setLayout(flowLayout1);
        button1.setText("OK");
        // The dialog itself listens to the button; actionPerformed checks the source before
        // closing.
        button1.addActionListener(this);
        insetsPanel1.add(button1, null);
        panel1.add(panel2, BorderLayout.CENTER);
        panel1.add(insetsPanel1, BorderLayout.SOUTH);
        getContentPane().add(panel1, null);
    }

    // Overridden so we can exit when window is closed
    protected void processWindowEvent(WindowEvent e) {
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            cancel();
        }
        super.processWindowEvent(e);
    }

    // Close the dialog
    void cancel() {
        dispose();
    }

    // Close the dialog on a button event
    public void actionPerformed(ActionEvent e) {
        if (e.getSource() == button1) {
            cancel();
        }
    }
}
