package bribelio;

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
}
