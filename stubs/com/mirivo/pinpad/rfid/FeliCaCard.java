// Stand-in for the card-reader SDK's com.mirivo.pinpad.rfid.FeliCaCard (not served by any registry):
// a contactless card of that family.
package com.mirivo.pinpad.rfid;

public class FeliCaCard extends ContactlessCard {

    public FeliCaCard(byte[] uid) {
        super(uid);
    }
}
