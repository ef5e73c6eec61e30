package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;
import com.tencent.mobileqq.filemanager.data.FileManagerEntity;
import com.tencent.mobileqq.filemanager.data.RecentFileAdapter;

/**
 * The action button of a recent file row of the file assistant's home screen (shown while a
 * record's transfer waits or failed; the row's holder is the tag): starts the transfer again.
 */
public class FMLocalClickListener implements View.OnClickListener {
	private final FMActivity activity;

	public FMLocalClickListener(FMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Object tag = v.getTag();
		if (!(tag instanceof RecentFileAdapter.ItemHolder)) {
			return;
		}
		FileManagerEntity entity = ((RecentFileAdapter.ItemHolder) tag).entity;
		if (entity == null) {
			return;
		}
		activity.app.getFileManager().sendFile(entity);
		activity.refreshList();
	}
}
