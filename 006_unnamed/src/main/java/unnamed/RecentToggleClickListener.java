/*
 * Flips edit mode on FMRecentFileActivity by passing the opposite of the file manager's current
 * isEditMode value to setEditMode, then calls _access$000.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMRecentFileActivity;

public class RecentToggleClickListener implements View.OnClickListener {
	
	final FMRecentFileActivity activity;
	
	public RecentToggleClickListener(FMRecentFileActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View paramView) {
		activity.setEditMode(!FMRecentFileActivity._access$300(activity).getFileManager().isEditMode());
      FMRecentFileActivity._access$000(activity);
    }
}
