package unnamed;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.tencent.mobileqq.troop.homework.plugin.widget.HWRecordInfoController;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWRecordInfoController$RecordViewListener;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWRecordView;

/**
 * Shows a record view's download: the turning load icon while it runs, then plays the fetched
 * record, or shows the play icon again when it failed.
 */
public class RecordViewCallback implements HWRecordInfoController$RecordViewListener {
	final HWRecordView view;

	public RecordViewCallback(HWRecordView view) {
		this.view = view;
	}

	public void onStateChanged(int state, String path) {
		Animatable loading = HWRecordView.getLoadAnimation(view);
		switch (state) {
		case HWRecordInfoController.STATUS_LOADING:
			HWRecordView.getPlayIcon(view).setVisibility(View.GONE);
			HWRecordView.getLoadIcon(view).setVisibility(View.VISIBLE);
			if (loading != null) {
				loading.start();
			}
			break;
		case HWRecordInfoController.STATUS_SUCCESS:
			if (loading != null) {
				loading.stop();
			}
			view.play(path);
			break;
		default:
			if (loading != null) {
				loading.stop();
			}
			HWRecordView.getLoadIcon(view).setVisibility(View.GONE);
			HWRecordView.getPlayIcon(view).setVisibility(View.VISIBLE);
			break;
		}
	}
}
