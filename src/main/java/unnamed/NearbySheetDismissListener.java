package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.widget.ActionSheet;

/** The filter sheet of the people-nearby screen went away: the title's filter icon shows closed again. */
public class NearbySheetDismissListener implements DialogInterface.OnDismissListener
{
	final NearPeopleActivity activity;
	final ActionSheet sheet;

	public NearbySheetDismissListener(NearPeopleActivity activity, ActionSheet sheet)
	{
		this.activity = activity;
		this.sheet = sheet;
	}

	@Override
	public void onDismiss(DialogInterface dialog)
	{
		this.activity.rightViewImg.setSelected(false);
	}
}
