package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.TroopSeedActivity;
import com.tencent.widget.ActionSheet;

/** The share sheet of TroopSeedActivity: its one button makes the new troop's QR code and shares it to Qzone. */
public class ShareSheetClickListener implements ActionSheet.OnButtonClickListener
{
	private final TroopSeedActivity activity;

	public ShareSheetClickListener(TroopSeedActivity activity)
	{
		this.activity = activity;
	}

	public void OnClick(View clickedView, int which)
	{
		TroopSeedActivity.dismissActionSheet(activity);
		if (which == 0) {
			activity.qrCodeObserver = new QrCodeObserver(activity, null);
		}
	}
}
