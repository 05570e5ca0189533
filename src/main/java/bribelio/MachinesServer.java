package bribelio;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

/**
 * Runs the UDP socket loop. thread, stopRequest and debugLevel are static, so every instance
 * shares one running server.
 */
public class MachinesServer extends Thread {

    public static final int DEBUG_LEVEL_NONE        = 0;  ///< Debug messages disabled.
    public static final int DEBUG_LEVEL_ERRORS_ONLY = 1;  ///< Only show error messages.
    public static final int DEBUG_LEVEL_ALL         = 2;  ///< Show all debug messages.

    private static Thread thread                    = null;
    private static volatile boolean stopRequest     = false;
    private static String  exceptionMessage         = null;
    private static int     debugLevel               = DEBUG_LEVEL_NONE;

    /**
     * Receive buffer size; receive cuts any longer datagram to 1024 bytes.
     */
    public static final int PORT                    = 2069;
    public static final int PACKET_LENGTH           = 1024; // bytes

    // ** constructor

    public MachinesServer() {
        // A daemon thread does not keep the JVM running on its own.
        this.setDaemon(true);
    }

    // ** public static methods

    /**
     * Returns the current value of the debugLevel field.
     *
     * @return Current value of the debugLevel field.
     */
    public static int getDebugLevel() {
        return(debugLevel);
    }

    /**
     * Sets the current value of the debugLevel field.
     *
     * @param newDebugLevel Value to set the debugLevel field to.
     */
    public static void setDebugLevel(int newDebugLevel) {
        debugLevel = newDebugLevel;
    }

    /**
     * Determines whether this object is in a state to be started using startUp.
     *
     * @return True when in a state to call startup, false otherwise.
     */
    public static boolean isStartable() {
        boolean startable;

        startable = false;

        // we are good to go when we do not have a thread yet, or when an existing one has stopped
        if (thread == null) {
            startable = true;
        } else if (!thread.isAlive() && !stopRequest) {
            // A recorded thread that has ended counts as startable only when no stop is pending.
            startable = true;
        }

        return(startable);
    }

    /**
     * Starts the server's main app thread.
     *
     * This will fail for either of the following reasons:
     * <UL>
     *     <LI> The thread is already alive (isAlive returns true).
     *     <LI> The thread is not alive (isAlive returns false) and a previous thread was issued a stop request and has not terminated yet.
     * </UL>
     *
     * @return True if the server thread is started.
     */
    public boolean startUp() {
        boolean started;
        MachinesPacketHandler machinesPacketHandler;

        started = false;

        if (getDebugLevel() == DEBUG_LEVEL_ALL) {
            System.out.println("** MachinesServer.startUp");
        }
        // only start when no thread exists.  It could exist and still be running, let it terminate
        // when it is ready: shutDown forgets the thread at once, so a pending stop request, here
        // or in the packet handler, also means the old thread has not ended yet.
        if ((thread == null || !thread.isAlive()) && !stopRequest && MachinesPacketHandler.isStartable()) {
            // The packet handler is started first, since run passes every received packet to it.
            machinesPacketHandler = new MachinesPacketHandler();
            machinesPacketHandler.startUp();
            // Thread.start works once per instance; calling startUp again on the same object after
            // it stopped throws IllegalThreadStateException.
            thread = this;
            thread.start();
            if (getDebugLevel() == DEBUG_LEVEL_ALL) {
                System.out.println("  + server started.");
            }
            started = true;
        } else {
            if (getDebugLevel() != DEBUG_LEVEL_NONE) {
                System.out.println("  # server NOT started.");
            }
        }

        return(started);
    }

    /**
     * Socket service loop.
     *
     * While this is not stopped, it listens for incoming packets.
     *
     * When a stop is signalled, it stops, then returns.
     */
    public void run() {
        DatagramSocket     datagramSocket;
        DatagramPacket     datagramPacket;
        byte[]             packetBuffer;
        boolean            addPacket;

        if (getDebugLevel() == DEBUG_LEVEL_ALL) {
            System.out.println("** MachinesServer.run");
        }
        // Every DatagramPacket created in the loop shares this one buffer.
        packetBuffer = new byte[PACKET_LENGTH];
        datagramSocket = null;
        // set up the server's socket connector
        try {
            datagramSocket = new DatagramSocket(PORT);
            // A 10 ms timeout lets receive return regularly, so the loop checks stopRequest and
            // sends queued replies even when nothing arrives.
            datagramSocket.setSoTimeout(10);

            // service loop
            while (!stopRequest) {
                // look for packet to process from the sender, only process if not shutting down
                datagramPacket = new DatagramPacket(packetBuffer, packetBuffer.length);
                // get packet from the socket, set the flag to indicate this
                addPacket = false;
                try {
                    datagramSocket.receive(datagramPacket);
                    addPacket = true;
                } catch (IOException e) {
                    // The timeout arrives as SocketTimeoutException, a subclass of
                    // InterruptedIOException, and is ignored; any other IOException is rethrown as
                    // a plain IOException and ends the loop.
                    if (e instanceof InterruptedIOException) {
                        // this is what happens when things time out
                    } else {
                        // all other IOExceptions throw back up
                        throw new IOException(e.getMessage());
                    }
                }
                // pass the packet to the handler if received
                if (addPacket) {
                    if (getDebugLevel() == DEBUG_LEVEL_ALL) {
                        System.out.println("  + received packet (ip/size): " + datagramPacket.getAddress().getHostAddress() + '/' + datagramPacket.getLength());
                    }
                    MachinesPacketHandler.addPacketForProc(datagramPacket);
                }

                // get packet from the handler
                datagramPacket = MachinesPacketHandler.getPacketForSend(true);
                // only send if there is a packet
                if (datagramPacket != null) {
                    if (getDebugLevel() == DEBUG_LEVEL_ALL) {
                        System.out.println("  + sending packet (ip/size): " + datagramPacket.getAddress().getHostAddress() + '/' + datagramPacket.getLength());
                    }
                    datagramSocket.send(datagramPacket);
                }
            } // while (!stopRequest)
        } catch (SocketException e) {
            setExceptionMessage(e.getMessage());
            System.out.println("Got SocketException, stopping MachinesServer.run.");
        } catch (IOException e) {
            setExceptionMessage(e.getMessage());
            System.out.println("Got IOException, stopping MachinesServer.run.");
        } finally {
            // Runs on every exit; closing the socket frees port 2069 so a later run can bind it.
            MachinesPacketHandler.shutDown();
            // release the port so the server can be started again
            if (datagramSocket != null) {
                datagramSocket.close();
            }
        } // try
        // the thread terminates here
        System.out.println("Stopped MachinesServer.run.");
        // Reset after the loop ends, so isStartable and startUp accept a new start.
        stopRequest = false;
    }

    /**
     * Shuts down the logic feeding this thread.
     *
     * @return True when a shutdown was signalled, false otherwise.
     */
    public static boolean shutDown() {
        boolean result = false;

        // Only flags the stop; the loop sees it within about one 10 ms receive timeout. thread is
        // cleared here at once, not when run ends.
        if (thread != null && thread.isAlive() ) {
            System.out.println("MachinesServer - shutDown logic says to shut down thread.");
            // signal for a shutdown, this will make the thread go inactive at the next iteration of the loop
            stopRequest = true;
            thread = null;
            result = true;
            MachinesPacketHandler.shutDown();
        } else {
            System.out.println("MachinesServer - shutDown logic says no thread is running.");
        }

        return(result);
    }

    public static String getExceptionMessage() {
        return(exceptionMessage);
    }

    // ** private methods

    /**
     * Place for exception classes to set a message indicating the cause of error.
     *
     * @param exceptionMessage Message to set exception message field to.
     */
    private static void setExceptionMessage(String exceptionMessage) {
        MachinesServer.exceptionMessage = exceptionMessage;
    }
}
