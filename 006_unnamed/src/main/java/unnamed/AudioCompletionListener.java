/*
 * Stops the audio bubble when its MediaPlayer reaches the end, which resets it through the same
 * stop() call that a tap in state 1 or 2 uses.
 */
package unnamed;

import android.media.MediaPlayer;

import com.syteria.ui.feed.common.component.AudioFeedBubble;

public class AudioCompletionListener implements MediaPlayer.OnCompletionListener
{
	final AudioFeedBubble bubble;

	public AudioCompletionListener(AudioFeedBubble bubble1)
	{
		bubble = bubble1;
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		bubble.stop();
	}
}
