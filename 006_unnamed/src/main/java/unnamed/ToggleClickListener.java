/*
 * Flips edit mode on FMActivity by passing the opposite of the file manager's current isEditMode
 * value to setEditMode, then calls _access$000.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

public class ToggleClickListener implements View.OnClickListener {
	
	final FMActivity activity;
	
	public ToggleClickListener(FMActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View paramView)
    {
      activity.setEditMode(!FMActivity._access$300(activity).getFileManager().isEditMode());
      FMActivity._access$000(activity);
    }
}
