/*
 * Resets the audio controller, re-enables recording, then notifies the button that it is pressed
 * and that playback has stopped, in that order.
 */
package unnamed;

import com.syteria.ui.gift.GiftButtonView;

public class GiftButtonStartTask implements Runnable {

	final GiftButtonView view;
	
	public GiftButtonStartTask(GiftButtonView view){
		this.view = view;
	}
	
	@Override
	public void run()
	{
		view.audioController.reset();
		view.recordEnabled = true;
		view.notifyPressChanged(true);
		view.notifyPlayStopped();
	}

}
