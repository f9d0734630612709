// Stand-in for the card-reader SDK's com.mirivo.pinpad.rfid.ISO14443Card (not served by any registry):
// a contactless card of that family.
package com.mirivo.pinpad.rfid;

public class ISO14443Card extends ContactlessCard {

    public ISO14443Card(byte[] uid) {
        super(uid);
    }
}
