/*
 * Parses a fixed IP literal into an InetAddress and prints it, printing any failure's stack trace.
 */
import java.net.InetAddress;

public class Test {
  public static void main(String args[]) {
    try {
      InetAddress iA=InetAddress.getByName("192.168.178.41");
      System.out.println(iA.toString());
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
