package vn.galvevik.common;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.ps.mpos.lib.util.Utils;

import vn.galvevik.activity.R;

/**
 * Process-wide player of the Sytario music (raw/sytario) behind the music button on the map tab.
 * Unlike MyMediaPlayer, pausing keeps the position, so the next play resumes where it stopped.
 * The player is created on the first play and freed by release.
 */
public class SytarioPlayer {

    public static final String TAG = SytarioPlayer.class.getSimpleName();
    public static SytarioPlayer INSTANCE;

    public Context context;
    public MediaPlayer mediaPlayer;
    public OnCompletionListener onCompletionListener;

    private SytarioPlayer(Context context) {
        // The application context outlives any screen that asks for the player.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static SytarioPlayer getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (SytarioPlayer.class) {
                if (INSTANCE == null) {
                    INSTANCE = new SytarioPlayer(context);
                }
            }
        }
        return INSTANCE;
    }

    public boolean isPlaying() {
        try {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The listener is kept and set again on a player created later, so it is told when the music
     * ends whichever player plays it.
     */
    public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
        this.onCompletionListener = onCompletionListener;
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(onCompletionListener);
        }
    }

    public void playMedia() {
        Utils.LOGD(TAG, "playMedia");
        try {
            if (mediaPlayer == null) {
                // create returns null when the resource can't be prepared; nothing plays then.
                mediaPlayer = MediaPlayer.create(context, R.raw.sytario);
                if (mediaPlayer == null) {
                    return;
                }
            }
            mediaPlayer.setOnCompletionListener(onCompletionListener);
            if (!mediaPlayer.isPlaying()) {
                mediaPlayer.start();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void pauseMedia() {
        Utils.LOGD(TAG, "pauseMedia");
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Frees the player; a later play starts the music from the beginning.
     */
    public void release() {
        Utils.LOGD(TAG, "release");
        if (mediaPlayer != null) {
            try {
                mediaPlayer.reset();
                mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer = null;
        }
    }
}
