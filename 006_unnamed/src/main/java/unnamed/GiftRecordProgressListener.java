/*
 * Counts down the last seconds of a 60-second recording with toasts.
 */
package unnamed;

import com.syteria.component.sound.AudioMediaRecorder$OnRecordProgressListener;
import com.syteria.ui.gift.GiftButtonView;

public class GiftRecordProgressListener implements AudioMediaRecorder$OnRecordProgressListener {

	final GiftButtonView view;
	
	public GiftRecordProgressListener(GiftButtonView view){
		this.view=view;
	}
	
	@Override
	public void onRecordProgress(double time)
	{
		int seconds = (int)(60.0d - Math.ceil(time));
		// For time 52.3, ceil gives 53 and 7 seconds remain, so a toast shows. For 50.0 the result
		// is 10, and no toast shows.
		if (seconds < 10 && seconds > 0)
		{
			view.toast.setText("录音时间还剩" + seconds + "秒");
			view.toast.setDuration(0);
			view.toast.show();
		}
	}

}
