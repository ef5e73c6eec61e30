package unnamed;

import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatOptionActivity;
import com.tencent.mobileqq.utils.DBUtils;

/**
 * The rows of the chat options' troop message popup: recv_and_alert, recv_not_alert and
 * not_recv_and_not_alert store the troop's message filter 1, 2 and 3, as the filter sheet
 * (TroopFilterSheetListener) does, mark the row chosen and close the popup.
 */
public class PopupItemClickListener implements View.OnClickListener {
	private final ChatOptionActivity activity;
	private final View popupView;

	public PopupItemClickListener(ChatOptionActivity activity, View popupView) {
		this.activity = activity;
		this.popupView = popupView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		int filter = id == R.id.recv_and_alert ? 1 : id == R.id.recv_not_alert ? 2 : id == R.id.not_recv_and_not_alert ? 3 : 0;
		if (filter != 0) {
			DBUtils.getDBUtils().setTroopMsgFilterPC(activity.targetUin, activity.app.getAccount(), activity.app.getApp(), filter);
			popupView.findViewById(R.id.recv_and_alert_selected).setVisibility(filter == 1 ? View.VISIBLE : View.INVISIBLE);
			popupView.findViewById(R.id.recv_not_alert_selected).setVisibility(filter == 2 ? View.VISIBLE : View.INVISIBLE);
			popupView.findViewById(R.id.not_recv_and_not_alert_selected).setVisibility(filter == 3 ? View.VISIBLE : View.INVISIBLE);
		}
		if (activity.popupDialog != null && activity.popupDialog.isShowing()) {
			activity.popupDialog.dismiss();
		}
	}
}
