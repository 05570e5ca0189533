package bribelio;

import java.net.DatagramPacket;

/**
 * Pairs a datagram with an age in milliseconds; this class never changes the age on its own, only
 * through its setters.
 */
public class MachinesPacketNode {

    private DatagramPacket datagramPacket; ///< The datagram packet.
    /**
     * An int of milliseconds wraps after about 24.8 days (2,147,483,647 ms); with no bounds check
     * it can also go negative.
     */
    private int            lifeTimeMs;     ///< Time in ms that the packet has been in this state.

    /**
     * Default constructor.
     *
     * datagramPacket is set to null, lifeTimeMs is set to 0.
     */
    public MachinesPacketNode() {
        datagramPacket = null;
        lifeTimeMs = 0;
    }

    /**
     * Constructor setting datagramPacket, but lifeTimeMs set to 0.
     *
     * @param datagramPacket Datagram packet field value.
     */
    public MachinesPacketNode(DatagramPacket datagramPacket) {
        this.datagramPacket = datagramPacket;
        lifeTimeMs = 0;
    }

    /**
     * Constructor setting both datagramPacket and lifeTimeMs fields.
     *
     * @param datagramPacket Datagram packet field value.
     * @param lifeTimeMs Life time field value.
     */
    public MachinesPacketNode(DatagramPacket datagramPacket, int lifeTimeMs) {
        this.datagramPacket = datagramPacket;
        this.lifeTimeMs = lifeTimeMs;
    }

    /**
     * Gets datagramPacket field value.
     *
     * @return datagramPacket field value.
     */
    public DatagramPacket getDatagramPacket() {
        return(datagramPacket);
    }

    /**
     * Gets lifeTimeMs field value.
     *
     * @return lifeTimeMs field value.
     */
    public int getLifeTimeMs() {
        return(lifeTimeMs);
    }

    /**
     * Sets datagramPacket field value.
     *
     * @param datagramPacket datagramPacket field value.
     */
    public void setDatagramPacket(DatagramPacket datagramPacket) {
        this.datagramPacket = datagramPacket;
    }

    /**
     * Sets lifeTimeMs field value.
     *
     * @param lifeTimeMs lifeTimeMs field value.
     */
    public void setLifeTimeMs(int lifeTimeMs) {
        this.lifeTimeMs = lifeTimeMs;
    }

    /**
     * Adds a value (incremental, negative values accepted) lifeTimeMs.
     *
     * @param addToMs Value to incremetnally add to lifeTimeMs.
     */
    public void addToLifeTimeMs(int addToMs) {
        // Negative values count down; nothing stops the total going below zero or overflowing.
        this.lifeTimeMs += addToMs;
    }
}
