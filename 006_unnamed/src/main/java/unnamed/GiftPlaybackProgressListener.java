/*
 * Stores playback progress on the button as a fraction and queues a redraw.
 */
package unnamed;

import com.syteria.component.sound.AudioMediaPlayer$OnProgressListener;
import com.syteria.ui.gift.GiftButtonView;

public class GiftPlaybackProgressListener implements AudioMediaPlayer$OnProgressListener{

	final GiftButtonView view;
	
	public GiftPlaybackProgressListener(GiftButtonView view){
		this.view=view;
	}
	
	@Override
	public void onProgress(int currentPosition, int totalLength)
	{
		view.progress = (float) currentPosition / (float) totalLength;
		// Values above 0.98 snap to 1.0, so 9850 of 10000 ms draws as full.
		if (view.progress > 0.98)
		{
               view.progress = 1.0f;
		}
		view.postInvalidate();
	}
}
