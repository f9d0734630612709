// Stand-in for the card-reader SDK's com.mirivo.audioreaderemv.backend.EMVProcessorCallback (not
// served by any registry): the questions the reader's EMV kernel asks the app during a chip
// transaction. Requests and answers are BER-TLV lists.
package com.mirivo.audioreaderemv.backend;

public interface EMVProcessorCallback {

    /** The card offers several applications (0xE1 list of 0xE4 entries); answer 0xC5 index. */
    byte[] onCardHolderSelectionRequest(byte[] rawListOfCandidates);

    /** The kernel's final decision on an online transaction (0xCB). */
    void onConfirmOrReverseOnlineRequest(byte[] data);

    /** Check the card number; answer 0xCC. */
    byte[] onPanCheckingRequest(byte[] rawPan);

    /** Send the transaction online; answer with the host's response tags. */
    byte[] onOnlineProcessingRequest(byte[] rawData);
}
