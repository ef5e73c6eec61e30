/*
 * Handles taps on account rows so that at most one row is selected at a time, tracked in the
 * activity's selectedView. Selecting a row narrows its content view and shows its shader layout.
 * Deselecting widens it again and hides the layout. Tapping a different row restores the old
 * selection first, then selects the new row.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.widget.ShaderAnimLayout;

public class AccountItemClickListener implements View.OnClickListener
{
	final AccountManageActivity activity;

	public AccountItemClickListener(AccountManageActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		View shaderLayout = AccountManageActivity.getShaderLayout(this.activity, v);
		View contentView = AccountManageActivity.getItemContentView(this.activity, v);
		// There are three cases: nothing is selected, the same row is tapped again (toggle off),
		// or another row is tapped (move the selection).
		if (this.activity.selectedView == null)
		{
			this.activity.selectedView = v;
			this.activity.setItemState(v, 2130968580, 2);
			ViewGroup.LayoutParams params = contentView.getLayoutParams();
			// The selected width is the screen width minus 75 density-scaled pixels. For example,
			// a 1080 px screen at density 3 gives 1080 - 225 = 855.
			params.width = ((int)(AccountManageActivity.getScreenWidth(this.activity) - 75.0F * AccountManageActivity.getDensity(this.activity)));
			contentView.setLayoutParams(params);
			if (shaderLayout != null)
			{
				((ShaderAnimLayout)shaderLayout).show();
			}
		}
		else if (this.activity.selectedView == v)
		{
			this.activity.setItemState(this.activity.selectedView, 2130968579, 3);
			ViewGroup.LayoutParams params = contentView.getLayoutParams();
			// The unselected width keeps a 40 density-scaled margin, so the same screen gives 1080
			// - 40 * 3 = 960.
			params.width = ((int)(AccountManageActivity.getScreenWidth(this.activity) - 40.0F * AccountManageActivity.getDensity2(this.activity)));
			contentView.setLayoutParams(params);
			if (shaderLayout != null)
			{
				((ShaderAnimLayout)shaderLayout).hide();
			}
			this.activity.selectedView = null;
		}
		else
		{
			this.activity.setItemState(this.activity.selectedView, 2130968579, 3);
			View itemView = AccountManageActivity.getItemContentView(this.activity, this.activity.selectedView);
			ViewGroup.LayoutParams params = itemView.getLayoutParams();
			params.width = ((int)(AccountManageActivity.getScreenWidth(this.activity) - 40.0F * AccountManageActivity.getDensity3(this.activity)));
			itemView.setLayoutParams(params);
			this.activity.setItemState(v, 2130968580, 2);
			params = contentView.getLayoutParams();
			params.width = ((int)(AccountManageActivity.getScreenWidth(this.activity) - 75.0F * AccountManageActivity.getDensity4(this.activity)));
			contentView.setLayoutParams(params);
			if (shaderLayout != null)
			{
				((ShaderAnimLayout)shaderLayout).show();
			}
			// This must run before selectedView is overwritten, because it looks up the old row's
			// shader layout.
			shaderLayout = AccountManageActivity.getShaderLayout(this.activity, this.activity.selectedView);
			if (shaderLayout != null)
			{
				((ShaderAnimLayout)shaderLayout).hide();
			}
			this.activity.selectedView = v;

		}
	}
}
