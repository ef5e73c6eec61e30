package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.shortvideo.RecordActivity;
import com.tencent.widget.ActionSheet;

/** The record screen's "give up the recording?" sheet: its first button (give up) closes the screen. */
public class DiscardRecordListener implements ActionSheet.OnButtonClickListener {
	private final RecordActivity activity;

	public DiscardRecordListener(RecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnClick(View clickedView, int which) {
		// release() dismisses the sheet
		if (which == 0)
			activity.releaseAndFinish();
	}
}
