package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.CloudFileBrowserActivity;
import com.tencent.mobileqq.filemanager.data.ImageFileAdapter$ViewHolder;
import com.tencent.mobileqq.filemanager.data.OfflineFileAdapter$CloudFileItemHolder;

/**
 * A tap on a file of the cloud file browser: an offline file row or a picture cell of the grid
 * (the holder, with the file's position, is the tag).
 */
public class CloudRetryClickListener implements View.OnClickListener {
	private final CloudFileBrowserActivity activity;

	public CloudRetryClickListener(CloudFileBrowserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (tag instanceof OfflineFileAdapter$CloudFileItemHolder) {
			int position = ((OfflineFileAdapter$CloudFileItemHolder) tag).position;
			if (position >= 0 && position < activity.offlineFiles.size()) {
				activity.onItemClick(position);
			}
		} else if (tag instanceof ImageFileAdapter$ViewHolder) {
			ImageFileAdapter$ViewHolder holder = (ImageFileAdapter$ViewHolder) tag;
			if (holder.fileInfo != null && holder.position >= 0 && holder.position < activity.velneLiaFiles.size()) {
				activity.onItemClick(holder.position);
			}
		}
	}
}
