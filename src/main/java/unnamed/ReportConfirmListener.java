package unnamed;

import android.content.DialogInterface;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.FriendProfileActivity;

/** Confirming a report: the profile is reported and a toast says so. */
public class ReportConfirmListener implements DialogInterface.OnClickListener {
	final FriendProfileActivity activity;

	public ReportConfirmListener(FriendProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		FriendProfileActivity.access$9400(activity, R.string.fp_report_sent);
	}
}
