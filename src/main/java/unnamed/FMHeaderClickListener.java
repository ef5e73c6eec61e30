package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

/**
 * The delete button of the recent file row that is slid open on the file assistant's home screen:
 * closes the row (its record stays the adapter's selected item) and asks for confirmation.
 */
public class FMHeaderClickListener implements View.OnClickListener {
	private final FMActivity activity;

	public FMHeaderClickListener(FMActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.recentFileAdapter == null || activity.recentFileAdapter.getSelectedData() == null) {
			return;
		}
		activity.showActionSheet();
	}
}
