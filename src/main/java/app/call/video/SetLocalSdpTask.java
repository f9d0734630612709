/*
 * Turns a newly created local session description into the handler's SdpMessage and applies it to
 * the track. For a handler that is not local, run does nothing.
 */
package app.call.video;

import app.call.webrtc.SdpMessage;

import org.webrtc.SessionDescription;

public class SetLocalSdpTask implements Runnable {

    public final SessionDescription description;
    public final SdpHandler handler;

    public SetLocalSdpTask(SdpHandler handler, SessionDescription description) {
        this.handler = handler;
        this.description = description;
    }

    @Override
    public void run() {
        if (handler.isLocal) {
            // OFFER is the starting value, so a description typed OFFER, or any type other than
            // PRANSWER or ANSWER, yields OFFER.
            SdpMessage.SdpType type = SdpMessage.SdpType.OFFER;
            if (description.type == SessionDescription.Type.OFFER) {
                type = SdpMessage.SdpType.OFFER;
            } else if (description.type == SessionDescription.Type.PRANSWER) {
                type = SdpMessage.SdpType.PRANSWER;
            } else if (description.type == SessionDescription.Type.ANSWER) {
                type = SdpMessage.SdpType.ANSWER;
            }
            // The message is stored on the handler before the description is applied; SdpSendTask
            // later reads it from the handler to build the outgoing packet.
            handler.sdpMessage = new SdpMessage(type, description.description);
            handler.track.setLocalDescription(description, handler);
        }
    }
}
