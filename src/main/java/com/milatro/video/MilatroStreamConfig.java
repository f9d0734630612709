package com.milatro.video;

/**
 * Which media a MilatroStream carries. Both are on unless set otherwise.
 */
public class MilatroStreamConfig {
    public boolean audio = true;
    public boolean video = true;

    public void setAudio(boolean audio) {
        this.audio = audio;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
