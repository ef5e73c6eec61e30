/*
 * Sets the detail profile's selected index to 0 or 1 from an action sheet. It pushes the new index
 * to the profile editor first and then applies it on the activity. Every press dismisses the
 * sheet.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.widget.ActionSheet;

public class AvatarSourceSheetListener implements ActionSheet.OnButtonClickListener
{
	final DetailProfileActivity activity;
	final ActionSheet sheet;

	public AvatarSourceSheetListener(DetailProfileActivity paramDetailProfileActivity, ActionSheet paramActionSheet)
	{
		this.activity = paramDetailProfileActivity;
		this.sheet = paramActionSheet;
	}

	public void OnClick(View paramView, int paramInt)
	{
		switch (paramInt)
		{
		case 0:
			// If the option that is already selected is picked again, this guard skips both the
			// editor update and applySelection.
			if (this.activity.selectedIndex != 0)
			{
				this.activity.selectedIndex = 0;
				this.activity.profileEditor.update(this.activity.selectedIndex, null);
				this.activity.applySelection(this.activity.selectedIndex);
			}
			break;
		case 1:
			if (this.activity.selectedIndex != 1)
			{
				this.activity.selectedIndex = 1;
				this.activity.profileEditor.update(this.activity.selectedIndex, null);
				this.activity.applySelection(this.activity.selectedIndex);
			}
			break;
		default:
			break;
		}
		this.sheet.dismiss();
	}
}
