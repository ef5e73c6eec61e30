/*
 * Toggles the account screen between normal and edit mode on click, swapping the visible bar and
 * the edit button's text, then blocks further clicks for 400 ms.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class EditModeClickListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public EditModeClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		// Clicks that arrive while editEnabled is false do nothing at all.
		if (this.activity.editEnabled)
		{
			this.activity.editMode = (!this.activity.editMode);
			if (this.activity.editMode)
			{
				// 8 is View.GONE and 0 is View.VISIBLE, so exactly one of the two bars shows in
				// each mode.
				AccountManageActivity.getNormalBar(this.activity).setVisibility(8);
				AccountManageActivity.getEditBar(this.activity).setVisibility(0);
				AccountManageActivity.getEditButton(this.activity).setText(2131494724);
			}
			else
			{
				AccountManageActivity.getNormalBar(this.activity).setVisibility(0);
				AccountManageActivity.getEditBar(this.activity).setVisibility(8);
				AccountManageActivity.getEditButton(this.activity).setText(2131494742);
			}
			// Collapses any row left open, so no selection carries over into the other mode.
			if (this.activity.selectedView != null)
			{
				((ShaderAnimLayout)AccountManageActivity.getShaderLayout(this.activity, this.activity.selectedView)).hide();
				this.activity.selectedView = null;
			}
			this.activity.resetEditState();
			this.activity.setEditMode(this.activity.editMode);
			// block repeated toggles until the delayed task re-enables them
			this.activity.editEnabled = false;
			this.activity.uiHandler.postDelayed(new EditModeResetTask(this), 400L);
		}
	}
}
