package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.widget.ActionSheet;

/** The sheet that asks whether to restore the contacts: its one button starts it; the sheet closes. */
public class RestoreActionListener implements ActionSheet.OnButtonClickListener
{
	private final SettingActivity activity;
	private final ActionSheet actionSheet;

	public RestoreActionListener(SettingActivity activity, ActionSheet actionSheet)
	{
		this.activity = activity;
		this.actionSheet = actionSheet;
	}

	@Override
	public void OnClick(View clickedView, int which)
	{
		if (which == 0) {
			this.activity.doSync(false);
		}
		this.actionSheet.dismiss();
	}
}
