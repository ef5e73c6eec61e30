package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ForwardRecentActivity;

/**
 * The send button of the forward screen's confirm dialog. An app's share (type 2) goes to the
 * chosen contact's chat with the share's link and picture; everything else is handed back as the
 * chosen contact.
 */
public class ForwardRecentConfirmListener implements DialogInterface.OnClickListener
{
	final ForwardRecentActivity activity;
	final String uin;
	final int uinType;
	final String uinName;
	final String troopUin;

	public ForwardRecentConfirmListener(ForwardRecentActivity activity, String uin, int uinType, String uinName, String troopUin)
	{
		this.activity = activity;
		this.uin = uin;
		this.uinType = uinType;
		this.uinName = uinName;
		this.troopUin = troopUin;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if (activity.forwardType == 2) {
			ForwardRecentActivity.shareToBuddy(activity, activity.app, activity.shareId, uin, uinType, uinName,
					activity.detailUrl, activity.imageUrl, activity.appShareId);
			activity.finish();
		} else {
			activity.onContactSelected(uin, uinType, uinName);
		}
	}
}
