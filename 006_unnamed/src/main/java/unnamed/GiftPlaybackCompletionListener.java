/*
 * When gift audio finishes playing, stops playback on the button and sets its state to 2.
 */
package unnamed;

import android.media.MediaPlayer;

import com.syteria.ui.gift.GiftButtonView;

public class GiftPlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
	
	final GiftButtonView view;
	
	public GiftPlaybackCompletionListener(GiftButtonView view){
		this.view=view;
	}
	
	public void onCompletion(MediaPlayer mp)
	{
		view.stopPlayback();
		view.setState(2);
	}
	
}
