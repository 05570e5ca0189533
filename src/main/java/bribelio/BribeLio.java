package bribelio;

import java.awt.Dimension;
import java.awt.Toolkit;

/*
 * BribeLio:  Pinball 2000 Card Manager application (start class)
 */
public class BribeLio
{
    //Main method
    public static void main(String[] args)
    {
        // Create main frame
        BribeLioFrame frame = new BribeLioFrame();
        // Validate frame (its size is preset in jbInit)
        frame.validate();
        // Center frame on the screen
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        Dimension frameSize = frame.getSize();
        if (frameSize.height > screenSize.height)
        {
            frameSize.height = screenSize.height;
        }
        if (frameSize.width > screenSize.width)
        {
            frameSize.width = screenSize.width;
        }
        frame.setLocation((screenSize.width - frameSize.width) / 2,
                          (screenSize.height - frameSize.height) / 2);
        // Display frame
        frame.setVisible(true);
    }
}
