package unnamed;

import android.content.Context;

import com.tencent.mobileqq.activity.ForwardSelectionActivity;
import com.tencent.mobileqq.activity.contact.SearchResultDialog;
import com.tencent.mobileqq.app.QQAppInterface;

/**
 * The search of ForwardSelectionActivity, on the build's contact search: the contact picked gets
 * the activity's forward dialog, as one tapped in its lists does.
 */
public class PopupDialog extends SearchResultDialog
{
	final ForwardSelectionActivity activity;

	public PopupDialog(ForwardSelectionActivity activity, Context context, int screen)
	{
		super(context, activity.app, screen);
		this.activity = activity;
	}

	@Override
	protected void onResultSelected(Context context, QQAppInterface app, String uin, int uinType, String name)
	{
		if (activity.customDialog != null && activity.customDialog.isShowing())
			return;
		dismiss();
		activity.customDialog = activity.createForwardDialog(uin, uinType, name);
		activity.customDialog.show();
	}
}
