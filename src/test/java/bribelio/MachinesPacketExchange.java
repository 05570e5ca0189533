package bribelio;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: hands one request to MachinesPacketHandler the way MachinesServer does
 * (addPacketForProc) and collects the replies that the handler queues for sending
 * (getPacketForSend). No socket is opened.
 */
public class MachinesPacketExchange {
    private static boolean started = false;

    /** Builds a request in the wire format: short type, short number, int length (header included), fields. */
    public static byte[] request(int type, byte[] fields) throws IOException {
        ByteArrayOutputStream bout = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bout);
        out.writeShort(type);
        out.writeShort(1);
        out.writeInt(MachinesPacketHeader.PACKET_HEADER_LENGTH + fields.length);
        out.write(fields);
        out.close();
        return bout.toByteArray();
    }

    /** Sends the request as if from fromAddress and returns each reply's bytes (empty when none came). */
    public static List<byte[]> exchange(String fromAddress, int type, byte[] fields) throws Exception {
        if (!started) {
            new MachinesPacketHandler().startUp();
            started = true;
        }
        byte[] data = request(type, fields);
        MachinesPacketHandler.addPacketForProc(new DatagramPacket(data, data.length,
                InetAddress.getByName(fromAddress), MachinesServer.PORT));
        List<byte[]> replies = new ArrayList<byte[]>();
        long quietUntil = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < quietUntil) {
            DatagramPacket reply = MachinesPacketHandler.getPacketForSend(true);
            if (reply == null) {
                Thread.sleep(10);
            } else {
                byte[] bytes = new byte[reply.getLength()];
                System.arraycopy(reply.getData(), reply.getOffset(), bytes, 0, bytes.length);
                replies.add(bytes);
                quietUntil = System.currentTimeMillis() + 200;
            }
        }
        return replies;
    }
}
