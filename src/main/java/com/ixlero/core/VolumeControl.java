package com.ixlero.core;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

/**
 * Keeps the music stream (through which the audio-jack card reader is driven) at a chosen
 * volume. Volumes are fractions of the stream's maximum, 0.0 to 1.0. Once the monitor runs, a
 * change of the system volume is put back to the chosen level.
 */
public class VolumeControl {

    private static VolumeControl instance;

    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private Context context;
    private float targetVolume = -1f;
    private ContentObserver observer;

    public static synchronized VolumeControl sharedVolumeControl() {
        if (instance == null) {
            instance = new VolumeControl();
        }
        return instance;
    }

    /**
     * Takes the activity's audio service; the activity's volume keys then drive the music stream.
     */
    public void configure(Activity activity, MediaPlayer mediaPlayer) {
        this.context = activity.getApplicationContext();
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.mediaPlayer = mediaPlayer;
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public boolean isConfigured() {
        return audioManager != null;
    }

    public float getVolume() {
        if (audioManager == null) {
            return 0f;
        }
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (max <= 0) {
            return 0f;
        }
        return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / (float) max;
    }

    public void setVolume(float volume) {
        if (audioManager == null) {
            return;
        }
        targetVolume = Math.max(0f, Math.min(1f, volume));
        applyTarget();
    }

    private void applyTarget() {
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int index = Math.round(targetVolume * max);
        if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) != index) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);
        }
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setVolume(targetVolume, targetVolume);
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Watches the system volume settings and restores the level last given to setVolume.
     */
    public void startVolumeMonitor() {
        if (context == null || observer != null) {
            return;
        }
        observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                if (audioManager != null && targetVolume >= 0f) {
                    applyTarget();
                }
            }
        };
        context.getContentResolver().registerContentObserver(Settings.System.CONTENT_URI, true, observer);
    }
}
