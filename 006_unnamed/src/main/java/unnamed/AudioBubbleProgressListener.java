/*
 * Mirrors audio playback progress onto an AudioFeedBubble, updating the chart fill fraction and
 * the shown duration on each progress callback.
 */
package unnamed;

import com.syteria.component.sound.AudioMediaPlayer$OnProgressListener;
import com.syteria.ui.feed.common.component.AudioFeedBubble;

public class AudioBubbleProgressListener implements AudioMediaPlayer$OnProgressListener
{

	final AudioFeedBubble bubble;
	
	public AudioBubbleProgressListener(AudioFeedBubble bubble){
		this.bubble=bubble;
	}
	
	@Override
	public void onProgress(int currentPos, int totalTime)
	{
		// Nothing is updated, including the duration text, while the bubble has no progress chart.
		if (bubble.progressChart != null)
		{
			bubble.progressChart.setPercent((float) currentPos / totalTime);
			// currentPos is divided by 1000 and rounded up, so 1500 shows 2 and 1000 shows 1.
			bubble.showDuration((int)Math.ceil(currentPos / 1000.0f));
		}
	}
}
