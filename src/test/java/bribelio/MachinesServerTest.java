package bribelio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.DatagramSocket;
import java.net.SocketException;

import org.junit.Test;

public class MachinesServerTest {

    /** True when this process may bind the server's port, that is, when no server holds it. */
    private static boolean portFree() {
        try {
            new DatagramSocket(MachinesServer.PORT).close();
            return true;
        } catch (SocketException ex) {
            return false;
        }
    }

    private static boolean waitForPortFree(boolean free) throws InterruptedException {
        for (int i = 0; i < 200 && portFree() != free; i++) {
            Thread.sleep(10);
        }
        return portFree() == free;
    }

    @Test(timeout = 20000)
    public void tournamentsStartAndStopOpenAndCloseTheServerPort() throws Exception {
        BribeLioFrame frame = new BribeLioFrame();
        try {
            // Enabled by updateMenus once a tournament is active.
            frame.menuTournamentsStart.setEnabled(true);
            frame.menuTournamentsStop.setEnabled(true);
            assertTrue(portFree());
            frame.menuTournamentsStart.doClick();
            // The probe binds the port itself: let the server thread bind it first.
            Thread.sleep(500);
            assertTrue(waitForPortFree(false));
            frame.menuTournamentsStop.doClick();
            assertTrue(waitForPortFree(true));
        } finally {
            frame.dispose();
        }
    }

    /** Starts a new server as soon as an earlier one has ended; false if that takes over 2 s. */
    private static boolean startWhenStartable() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            if (new MachinesServer().startUp()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    @Test(timeout = 20000)
    public void startRightAfterStopWaitsForTheOldServerToEnd() throws Exception {
        assertTrue(startWhenStartable());
        Thread.sleep(500);
        assertTrue(MachinesServer.shutDown());
        assertFalse(new MachinesServer().startUp());
        assertTrue(startWhenStartable());
        Thread.sleep(500);
        assertTrue(waitForPortFree(false));
        MachinesServer.shutDown();
        assertTrue(waitForPortFree(true));
        // Lets both threads end before the next test starts a server.
        Thread.sleep(200);
    }
}
