/*
 * Toggles audio playback when the bubble is tapped, choosing by the bubble's currentState: state 0
 * starts playing, states 1 and 2 stop it, and any other value leaves it as it is.
 */
package unnamed;

import android.view.View;

import com.syteria.ui.feed.common.component.AudioFeedBubble;

public class AudioBubbleClickListener implements View.OnClickListener
{
	final AudioFeedBubble bubble;

	public AudioBubbleClickListener(AudioFeedBubble bubble1)
	{
		bubble = bubble1;
	}

	// 点击音频泡泡：停止 / 开始播放
	@Override
	public void onClick(View v)
	{
		switch (bubble.currentState)
		{
			case 0:
				bubble.play();
				break;
			case 1:
			case 2:
				bubble.stop();
				break;
			default:
				break;
		}
	}
}
