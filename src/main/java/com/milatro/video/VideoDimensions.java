package com.milatro.video;

/**
 * Capture size asked for a local video track.
 */
public class VideoDimensions {
    public final int width;
    public final int height;

    public VideoDimensions(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
