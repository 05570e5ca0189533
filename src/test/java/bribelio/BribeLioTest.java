/*
 * Starts the application through its main method and checks, before anyone logs in, the main
 * window's title, its menus and which commands can be chosen. A second test runs a class in the
 * default package through reflection and compares what it prints with an expected line. The window
 * is found by scanning all AWT frames, and it is disposed in a finally block.
 */
package bribelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import org.junit.Test;

public class BribeLioTest {

    @Test
    public void startShowsMainWindowWithOnlyLoginExitAboutEnabled() throws Exception {
        BribeLio.main(new String[0]);
        BribeLioFrame frame = null;
        // Keeps the last BribeLioFrame among all frames; it stays null if main made none, which
        // assertNotNull reports.
        for (Frame f : Frame.getFrames()) {
            if (f instanceof BribeLioFrame) {
                frame = (BribeLioFrame) f;
            }
        }
        assertNotNull(frame);
        try {
            assertTrue(frame.isVisible());
            assertEquals("Pin2000 Card/Tournament Manager", frame.getTitle());
            JMenuBar bar = frame.getJMenuBar();
            List<String> menus = new ArrayList<String>();
            List<String> enabled = new ArrayList<String>();
            for (int i = 0; i < bar.getMenuCount(); i++) {
                menus.add(bar.getMenu(i).getText());
                // Menu names are collected in bar order, and the enabled paths are collected as
                // "Menu > Item" strings.
                collectEnabled(bar.getMenu(i), bar.getMenu(i).getText(), enabled);
            }
            assertEquals(Arrays.asList("File", "Cards", "Tournaments", "Admin", "Help"), menus);
            assertEquals(Arrays.asList("File > Exit", "Admin > Login...", "Help > About"), enabled);
        } finally {
            frame.dispose();
        }
    }

    /** Adds the path of each item that can be chosen: enabled, and inside enabled menus only. */
    private static void collectEnabled(JMenu menu, String path, List<String> enabled) {
        for (int i = 0; i < menu.getItemCount(); i++) {
            JMenuItem item = menu.getItem(i);
            // getItem gives null for separators; a disabled item, or a disabled submenu with
            // everything under it, is skipped.
            if (item == null || !item.isEnabled()) {
                continue;
            }
            String itemPath = path + " > " + item.getText();
            if (item instanceof JMenu) {
                collectEnabled((JMenu) item, itemPath, enabled);
            } else {
                enabled.add(itemPath);
            }
        }
    }

    @Test
    public void testEntryPointPrintsLiteralAddress() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream saved = System.out;
        // The captured stream flushes automatically, so the printed line is in the buffer before
        // the assertion reads it.
        System.setOut(new PrintStream(out, true));
        try {
            // Test lives in the default package, which cannot be imported.
            Class.forName("Test").getMethod("main", String[].class).invoke(null, (Object) new String[0]);
        } finally {
            // System.out is restored in finally, so later output goes to the console even if the
            // invoke throws.
            System.setOut(saved);
        }
        // trim removes the line terminator that println adds.
        assertEquals("/192.168.178.41", out.toString().trim());
    }
}
