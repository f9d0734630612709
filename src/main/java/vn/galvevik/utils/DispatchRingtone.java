/*
 * Plays a repeating alert sound with an on-off vibration until stopped. The constructor only looks
 * up the vibrator, and start() builds the MediaPlayer on first use. The player's completion
 * listener cancels the vibration and calls start() again, so sound and vibration loop. stop()
 * releases the player and clears it, so the next start() builds a fresh one.
 */
package vn.galvevik.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;

public class DispatchRingtone {

    /**
     * There are thirty 500 ms steps; VIBRATOR_AMPLITUDE alternates 0 and 255, giving 500 ms off
     * then 500 ms on for 15 s per pass. Both arrays must keep equal length for
     * VibrationEffect.createWaveform.
     */
    public static final long[] VIBRATOR_WAVE = new long[]{500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500
            , 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500, 500
    };
    public static final int[] VIBRATOR_AMPLITUDE = new int[]{0, 255, 0, 255, 0, 255, 0, 255, 0, 255, 0, 255
            , 0, 255, 0, 255, 0, 255, 0, 255, 0, 255, 0, 255, 0, 255, 0, 255, 0, 255
    };

    public MediaPlayer mMediaPlayer;
    public Vibrator mVibrator;
    public Context mContext;

    public DispatchRingtone(Context pContext) {
        mContext = pContext;
        createVibrator();
    }

    private void createMedia() {
        mMediaPlayer = MediaPlayer.create(mContext, R.raw.selected);
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // When the stored max-volume setting is on, the music stream is raised to its maximum; a
        // SecurityException is caught so playback continues at the current volume.
        if (audioManager != null && new DataStoreApp(mContext).isMaxVolume()) {
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            try {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
            } catch (SecurityException e) {
                e.printStackTrace();
            }
        }
        mMediaPlayer.setScreenOnWhilePlaying(true);
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Replays the sound and vibration each time playback ends
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                try {
                    DispatchRingtone.this.getVibrator().cancel();
                    DispatchRingtone.this.start();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void createVibrator() {
        mVibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
    }

    private void vibrate() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // A repeat index of -1 plays the pattern once, and each sound loop restarts it;
                // before Android O, the timing array alone alternates off and on durations.
                mVibrator.vibrate(VibrationEffect.createWaveform(VIBRATOR_WAVE, VIBRATOR_AMPLITUDE, -1));
            } else {
                mVibrator.vibrate(VIBRATOR_WAVE, -1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void start() {
        if (mMediaPlayer == null) {
            createMedia();
        }
        mMediaPlayer.start();
        vibrate();
    }

    public void stop() {
        // The null check allows stop() to be called before any start() or called twice.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        getVibrator().cancel();
    }


    private Vibrator getVibrator() {
        return mVibrator;
    }

}
