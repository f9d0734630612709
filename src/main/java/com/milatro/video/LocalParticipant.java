/*
 * Holds a local participant's id and three permission flags (publish, subscribe, control), which
 * callers set and read through plain accessors; each flag is false until its setter is called.
 */
package com.milatro.video;

import app.call.video.Participant;

import java.util.HashMap;

public class LocalParticipant implements Participant {
    /**
     * Set once by the constructor and returned by getId as the Participant id.
     */
    public String participantId;
    public boolean publishAllowed;
    public boolean subscribeAllowed;
    public boolean controlAllowed;

    public LocalParticipant(String str) {
        new HashMap();
        this.participantId = str;
    }

    public void setCanControl(boolean z) {
        this.controlAllowed = z;
    }

    public void setCanPublish(boolean z) {
        this.publishAllowed = z;
    }

    public void setCanSubscribe(boolean z) {
        this.subscribeAllowed = z;
    }

    public boolean canControl() {
        return this.controlAllowed;
    }

    public boolean canPublish() {
        return this.publishAllowed;
    }

    public boolean canSubscribe() {
        return this.subscribeAllowed;
    }

    public String getId() {
        return this.participantId;
    }
}
