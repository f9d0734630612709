// Stand-in for the card-reader SDK's com.mirivo.pinpad.rfid.ContactlessCard (not served by any
// registry): a card found by the PIN pad's contactless (RFID) reader.
package com.mirivo.pinpad.rfid;

public class ContactlessCard {

    /** The card's unique id as read from the field. */
    public final byte[] uid;

    public ContactlessCard(byte[] uid) {
        this.uid = uid == null ? new byte[0] : uid;
    }
}
