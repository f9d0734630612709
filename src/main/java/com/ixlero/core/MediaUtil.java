/*
 * Sets the shared volume control to full volume through a new MediaPlayer, and starts its monitor
 * only when the volume was below maximum.
 */
package com.ixlero.core;

import android.app.Activity;
import android.media.MediaPlayer;

public class MediaUtil {
    public void setMaxVolume(Activity activity) {
        VolumeControl.sharedVolumeControl().configure(activity, new MediaPlayer());
        // If configuration fails, nothing is changed.
        if (VolumeControl.sharedVolumeControl().isConfigured()) {
            if (VolumeControl.sharedVolumeControl().getVolume() < 1.0) {
                VolumeControl.sharedVolumeControl().setVolume(1.0F);
                VolumeControl.sharedVolumeControl().startVolumeMonitor();
            }
        }
    }
}
