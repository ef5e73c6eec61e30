package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.widget.AdapterView;

/** A tap on a picture of the cloud file browser's grid (the position of the picture in its list). */
public class CloudGridItemClickListener implements AdapterView.OnItemClickListener {
	private final CloudFileBrowserActivity activity;

	public CloudGridItemClickListener(CloudFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position >= 0 && position < activity.velneLiaFiles.size()) {
			activity.onItemClick(position);
		}
	}
}
