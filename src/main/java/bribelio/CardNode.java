/*
 * Holds one contact card: an integer id, name, postal address and e-mail strings, and a photo
 * Image, all kept in private fields.
 */
package bribelio;

import java.awt.Image;

public class CardNode {
    private int cardId;
    private String firstName, lastName, postalAddress, city, stateOrProvince, postalCode, country, eMailAddress;
    private Image photoImage;

    public CardNode() {
    }

    public CardNode(int cardId, String firstName, String lastName, String postalAddress, String city, String stateOrProvince, String postalCode, String country, String emailAddress, Image photoImage) {
    }
}
