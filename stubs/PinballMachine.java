// Stand-in for a pinball machine: sends one request to the BribeLio machines server and prints the replies.

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.ByteBuffer;

/**
 * Usage: java stubs/PinballMachine.java SERVER TYPE [FIELDS...]
 *   0 nop, 3 get main info, 9 power up: no fields
 *   1 game over: MACHINE_NAME CARD_ID SCORE
 *   2 card scan, 6 get player division, 7 get picture data, 8 get player info: CARD_ID
 *   4 get division info: DIVISION
 *   5 get division players: DIVISION ENTRY_COUNT
 * The request leaves from UDP port 2069 (the server answers port 2069 of the sender), so this
 * must run on an address other than the server's.
 */
public class PinballMachine {
    static final int PORT = 2069;
    static final int QUIET_MS = 1500;
    static final int[] FIELD_COUNTS = {0, 3, 1, 0, 1, 2, 1, 1, 1, 0}; // by packet type

    public static void main(String[] args) throws Exception {
        int type = args.length < 2 ? -1 : Integer.parseInt(args[1]);
        if (type < 0 || (type < FIELD_COUNTS.length && args.length != 2 + FIELD_COUNTS[type])) {
            System.err.println("usage: java stubs/PinballMachine.java SERVER TYPE [FIELDS...]");
            System.exit(2);
        }
        ByteArrayOutputStream fieldBytes = new ByteArrayOutputStream();
        DataOutputStream fields = new DataOutputStream(fieldBytes);
        switch (type) {
            case 1:
                byte[] name = new byte[32];
                byte[] given = args[2].getBytes();
                System.arraycopy(given, 0, name, 0, Math.min(given.length, 32));
                fields.write(name);
                fields.writeInt(Integer.parseInt(args[3]));
                fields.writeLong(Long.parseLong(args[4]));
                break;
            case 2: case 6: case 7: case 8:
                fields.writeInt(Integer.parseInt(args[2]));
                break;
            case 4:
                fields.writeShort(Short.parseShort(args[2]));
                break;
            case 5:
                fields.writeShort(Short.parseShort(args[2]));
                fields.writeShort(Short.parseShort(args[3]));
                break;
            default:
                break;
        }
        ByteArrayOutputStream requestBytes = new ByteArrayOutputStream();
        DataOutputStream request = new DataOutputStream(requestBytes);
        request.writeShort(type);
        request.writeShort(1);
        request.writeInt(8 + fieldBytes.size());
        request.write(fieldBytes.toByteArray());
        byte[] data = requestBytes.toByteArray();

        try (DatagramSocket socket = new DatagramSocket(PORT)) {
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(args[0]), PORT));
            System.out.println("sent type=" + type + " number=1 length=" + data.length);
            socket.setSoTimeout(QUIET_MS);
            byte[] buffer = new byte[65536];
            int remaining = 0; // bytes still due for a reply that spans several datagrams
            while (true) {
                DatagramPacket reply = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(reply);
                } catch (SocketTimeoutException e) {
                    break;
                }
                ByteBuffer in = ByteBuffer.wrap(buffer, 0, reply.getLength());
                if (remaining > 0) {
                    System.out.println("continued (" + reply.getLength() + " bytes)");
                } else if (reply.getLength() >= 8) {
                    short replyType = in.getShort();
                    short number = in.getShort();
                    int length = in.getInt();
                    System.out.println("reply type=" + replyType + " number=" + number + " length=" + length);
                    remaining = length;
                }
                remaining -= reply.getLength();
                printBytes(in);
            }
            if (remaining > 0) {
                System.out.println("missing " + remaining + " bytes");
            }
        }
    }

    static void printBytes(ByteBuffer in) {
        StringBuilder line = new StringBuilder();
        for (int i = 0; in.hasRemaining(); i++) {
            line.append(String.format("%02x ", in.get()));
            if (i % 16 == 15 || !in.hasRemaining()) {
                System.out.println("  " + line.toString().trim());
                line.setLength(0);
            }
        }
    }
}
