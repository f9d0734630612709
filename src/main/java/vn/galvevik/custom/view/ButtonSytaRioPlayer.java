/*
 * Drives a play/pause icon for the shared SytarioPlayer. initResource finds the icon, initBg syncs
 * the flag and icon with a known state, handlerClick toggles playback, and the completion listener
 * resets both when the media ends. isPlaySytaRio is only this object's record of the state and is
 * never read back from the player.
 */
package vn.galvevik.custom.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;

import com.ps.mpos.lib.util.Utils;

import vn.galvevik.activity.R;
import vn.galvevik.common.SytarioPlayer;

public class ButtonSytaRioPlayer {
    public boolean isPlaySytaRio = false;
    public ImageView imvPlay;
    public String tag = "ButtonSytaRioPlayer";

    /**
     * Toggles play and pause on the shared SytarioPlayer. Pausing clears the completion listener so
     * a late completion cannot reset the icon; playing sets it so the icon returns to play when
     * the media ends.
     */
    public void handlerClick(Context context) {
        Utils.LOGD(tag, "handlerClick: isPlaying=" + isPlaySytaRio);
        if (isPlaySytaRio) {
            SytarioPlayer.getInstance(context).setOnCompletionListener(null);
            SytarioPlayer.getInstance(context).pauseMedia();
        } else {
            SytarioPlayer.getInstance(context).setOnCompletionListener(onCompletionListener);
            SytarioPlayer.getInstance(context).playMedia();
        }
        isPlaySytaRio = !isPlaySytaRio;

        setBackgroundByStage(isPlaySytaRio);
    }

    /**
     * Sets the flag and icon without touching the player, for rebinding to a known state.
     */
    public void initBg(boolean isPlaying) {
        this.isPlaySytaRio = isPlaying;
        setBackgroundByStage(isPlaying);
    }

    /**
     * The icon is looked up only when shown; hidden buttons leave imvPlay null, so later icon
     * updates do nothing.
     */
    public void initResource(View item, boolean isShow) {
        if (isShow) {
            imvPlay = item.findViewById(R.id.imv_play_sytario);
            item.findViewById(R.id.btn_play_sytario).setVisibility(View.VISIBLE);
        } else {
            item.findViewById(R.id.btn_play_sytario).setVisibility(View.GONE);
        }
    }

    public void setBackgroundByStage(boolean isPlaying) {
        Utils.LOGD(tag, "setBackgroundByStage: isPlaying=" + isPlaying);
        if (imvPlay != null) {
            imvPlay.setBackgroundResource(isPlaying ? R.drawable.ic_pause : R.drawable.ic_play);
        }
    }

    /**
     * Set on the player only while this button has started playback, so it fires when that
     * playback ends.
     */
    public MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            isPlaySytaRio = false;
            setBackgroundByStage(isPlaySytaRio);
        }
    };

}
