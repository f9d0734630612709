// Stand-in for the card-reader SDK's com.mirivo.pinpad.rfid.STSRICard (not served by any registry):
// a contactless card of that family.
package com.mirivo.pinpad.rfid;

public class STSRICard extends ContactlessCard {

    public STSRICard(byte[] uid) {
        super(uid);
    }
}
