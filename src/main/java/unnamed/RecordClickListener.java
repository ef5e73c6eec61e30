package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.tencent.mobileqq.troop.homework.plugin.widget.HWRecordInfoController;
import com.tencent.mobileqq.troop.homework.plugin.widget.HWRecordView;

import java.io.File;

/**
 * A tap on a voice record: stops it while it plays; else plays the copy fetched before, or fetches
 * the record from its url into a new stream file first.
 */
public class RecordClickListener implements View.OnClickListener {
	final HWRecordView view;

	public RecordClickListener(HWRecordView view) {
		this.view = view;
	}

	public void onClick(View v) {
		if (view.isPlaying()) {
			view.stop();
			return;
		}
		if (TextUtils.isEmpty(view.url)) {
			return;
		}
		HWRecordInfoController controller = HWRecordView.getInfoController(view);
		String local = controller.getStoredValue(view.url);
		if (local != null && new File(local).length() > 0) {
			view.voicePath = local;
			view.play(local);
		} else {
			controller.removeRecord(view.url);
			String path = HWRecordView.getStreamPath(view);
			view.voicePath = path;
			controller.startDownload(view.url, path);
		}
	}
}
