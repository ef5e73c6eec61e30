package unnamed;

import android.content.DialogInterface;
import com.tencent.mobileqq.activity.FriendProfileActivity;
import com.tencent.mobileqq.utils.QQCustomSingleChoiceDialog;

/** A choice in the single-status list: the dialog keeps it until confirmed. */
public class GenderChoiceListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	public GenderChoiceListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.choiceDialog = (QQCustomSingleChoiceDialog)dialog;
	}
}
