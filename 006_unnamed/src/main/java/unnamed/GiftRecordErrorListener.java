/*
 * Cancels recording on the gift button for every recorder error and every record result, then
 * toasts the result.
 */
package unnamed;

import android.media.MediaRecorder;

import com.syteria.component.sound.AudioMediaRecorder$OnRecordErrorListener;
import com.syteria.ui.gift.GiftButtonView;

public class GiftRecordErrorListener implements AudioMediaRecorder$OnRecordErrorListener {

	final GiftButtonView view;
	
	public GiftRecordErrorListener(GiftButtonView view){
		this.view=view;
	}
	
	@Override
	public void onError(MediaRecorder mr, int what, int extra)
	{
		view.cancelRecording();
	}

	@Override
	public void onRecordResult(int status, String desc)
	{
		view.cancelRecording();
		// Status 3 shows a fixed completion message; any other status shows the desc text passed
		// with it.
		switch (status)
		{
		case 3:
			view.toast.setText("录音完成");
			view.toast.setDuration(0);
			view.toast.show();
			break;
		default:
			view.toast.setText(desc);
			view.toast.setDuration(0);
			view.toast.show();

		}
	}

}
