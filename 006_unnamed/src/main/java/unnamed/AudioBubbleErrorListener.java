/*
 * Shows a fixed playback-failure toast on the bubble for every MediaPlayer error code.
 */
package unnamed;

import android.media.MediaPlayer;

import com.syteria.ui.feed.common.component.AudioFeedBubble;

public class AudioBubbleErrorListener implements MediaPlayer.OnErrorListener
{

	final AudioFeedBubble bubble;
	
	public AudioBubbleErrorListener(AudioFeedBubble bubble){
		this.bubble=bubble;
	}
	
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		switch (what)
		{
		default:
			bubble.showToast("语音播放失败");
			break;
		}
		// Returning false lets MediaPlayer go on to call its completion listener, if one is set.
		return false;
	}
	
}
