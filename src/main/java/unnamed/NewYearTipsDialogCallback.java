package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;

/** When the new-year banner dialog is closed, the screen's tips are set again for its state. */
public class NewYearTipsDialogCallback implements DialogInterface.OnDismissListener
{
	final NewYearContainer container;

	public NewYearTipsDialogCallback(NewYearContainer container)
	{
		this.container = container;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		if (!this.container.isActivityFinished()) {
			this.container.refreshTipsByState();
		}
	}
}
