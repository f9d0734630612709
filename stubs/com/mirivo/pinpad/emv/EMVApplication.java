// Stand-in for the card-reader SDK's com.mirivo.pinpad.emv.EMVApplication (not served by any
// registry): one EMV application (AID and label) the terminal supports or the card offers.
package com.mirivo.pinpad.emv;

public class EMVApplication {

    private final byte[] aid;
    private final String label;
    private final int selectionMode;

    /**
     * @param selectionMode how the AID is matched against the card's: 1 exact, 2 partial
     */
    public EMVApplication(byte[] aid, String label, int selectionMode) {
        this.aid = aid;
        this.label = label;
        this.selectionMode = selectionMode;
    }

    public byte[] getAID() {
        return aid;
    }

    public String getLabelString() {
        return label;
    }
}
