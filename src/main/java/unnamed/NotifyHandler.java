package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoPreview;

/**
 * Tells the outcome of setting a chat background in the preview's progress dialog: 0 saved (the
 * preview closes 1.5 seconds later), 1 failed (the dialog closes 1.5 seconds later), 2 closes the
 * preview.
 */
public class NotifyHandler extends Handler
{
	final PhotoPreview preview;

	public NotifyHandler(PhotoPreview preview)
	{
		this.preview = preview;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
		case 0:
			if (showResult(R.string.chat_background_set_ok)) {
				postDelayed(new Runnable() {
					@Override
					public void run()
					{
						preview.requestProgressDlg.dismiss();
						preview.finish();
					}
				}, 1500L);
			}
			break;
		case 1:
			if (showResult(R.string.chat_background_set_failed)) {
				postDelayed(new Runnable() {
					@Override
					public void run()
					{
						preview.requestProgressDlg.dismiss();
					}
				}, 1500L);
			}
			break;
		case 2:
			preview.finish();
			break;
		default:
			break;
		}
	}

	/** Shows the text in place of the progress, while the progress dialog still shows. */
	private boolean showResult(int text)
	{
		if (preview.requestProgressDlg == null || !preview.requestProgressDlg.isShowing()) {
			return false;
		}
		preview.tipsDialogText.setText(preview.getString(text));
		preview.tipsDialogPb.setVisibility(View.GONE);
		return true;
	}
}
