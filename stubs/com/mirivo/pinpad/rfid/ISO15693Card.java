// Stand-in for the card-reader SDK's com.mirivo.pinpad.rfid.ISO15693Card (not served by any registry):
// a contactless card of that family.
package com.mirivo.pinpad.rfid;

public class ISO15693Card extends ContactlessCard {

    public ISO15693Card(byte[] uid) {
        super(uid);
    }
}
