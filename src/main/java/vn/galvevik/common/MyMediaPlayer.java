/*
 * Plays one of two bundled raw sounds through one MediaPlayer held by a lazily created singleton.
 * playSound releases the previous player before creating the next, so at most one sound plays; an
 * unknown name leaves no player. The completion listener is attached only to the sytario sound,
 * and stopSound leaves that sound running.
 */
package vn.galvevik.common;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.ps.mpos.lib.util.Utils;

import vn.galvevik.activity.R;
import vn.galvevik.data.DataStoreApp;

public class MyMediaPlayer {

	public static MyMediaPlayer INSTANCE;
	public static MyMediaPlayer getInstance(){
		if(INSTANCE==null){
			synchronized (MyMediaPlayer.class) {
				if(INSTANCE==null){
					INSTANCE = new MyMediaPlayer();
				}
			}
		}
		return INSTANCE;
	}

	public static final String SOUND_SELECT = "select";
	public static final String SOUND_SYTARIO = "sytario";
	/**
	 * True only for a recognised name; playback starts only when it is true and a player was
	 * created.
	 */
	public boolean soundExit = false;//kiem tra xem co file sound su dung hay khong
	public static final String TAG = MyMediaPlayer.class.toString();

	public MediaPlayer mediaPlayer;

	public String currMedia = "";

	public OnCompletionListener onCompletionListener;

	public void playSound(Context context,String sound) {
		resetMediaPlayer();
		Utils.LOGD(TAG, "playSound: sound---->"+sound);
		soundExit = true;
		currMedia = sound;
		switch (sound) {
			case SOUND_SELECT:
				mediaPlayer = MediaPlayer.create(context, R.raw.selected);
				break;
			case SOUND_SYTARIO:
				mediaPlayer = MediaPlayer.create(context, R.raw.sytario);
				// Only the sytario sound gets the completion listener.
				if(onCompletionListener != null && mediaPlayer != null) {
					mediaPlayer.setOnCompletionListener(onCompletionListener);
				}

				break;
			default:
				soundExit = false;
				break;
		}
		// MediaPlayer.create returns null when the resource cannot be prepared, hence the null
		// check.
		if (soundExit && mediaPlayer != null) {
			// When the stored isMaxVolume setting is on, the music stream is raised to its maximum
			// level first.
			boolean muteSound = new DataStoreApp(context).isMaxVolume();
			if(muteSound)
			{
				AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
				int maxLevel = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
				int curLevel = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxLevel, 0);
				mediaPlayer.setScreenOnWhilePlaying(true);
				mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
				mediaPlayer.start();
			}
			mediaPlayer.start();
		}

	}


	/**
	 * reset then release frees the native player; nulling the field makes later pause, stop and
	 * callback calls no-ops.
	 */
	public void resetMediaPlayer() {
		if (mediaPlayer != null) {
			mediaPlayer.reset();
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void pauseSound(){
		if(mediaPlayer != null){
			mediaPlayer.pause();
		}
	}

	public void stopSound(){
		// A playing sytario sound is never stopped by this call.
		if(mediaPlayer != null && !SOUND_SYTARIO.equals(currMedia)){
			mediaPlayer.stop();
		}
	}

	public void playSoundSelect(Context mActivity){
		// If sytario is current, its completion listener fires here, because the reset in playSound
		// releases that player before it can complete on its own.
		callbackCompletionFG();
		playSound(mActivity,SOUND_SELECT);
	}

	public void playSoundSytaRio(Context mActivity){
		playSound(mActivity,SOUND_SYTARIO);
	}

	public void setOnCompletionListener(OnCompletionListener onCompletionListener) {
		this.onCompletionListener = onCompletionListener;
	}

	/**
	 * Fires the listener by hand with the current player, only while sytario is the current sound.
	 */
	private void callbackCompletionFG(){
		if(mediaPlayer != null && onCompletionListener != null && SOUND_SYTARIO.equals(currMedia)){
			onCompletionListener.onCompletion(mediaPlayer);
		}
	}
}
