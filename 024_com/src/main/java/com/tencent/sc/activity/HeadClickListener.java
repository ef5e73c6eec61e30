package com.tencent.sc.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

/** The head opens the list of the accounts signed in before, under the account field. */
class HeadClickListener implements View.OnClickListener {
	private final AccountManageActivity activity;

	HeadClickListener(AccountManageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (activity.accountListView == null)
			activity.accountListView = new ListView(activity);
		if (activity.loadAccountList() == 0)
			return;
		if (activity.accountPopup == null)
			activity.accountPopup = new PopupWindow(activity.accountListView,
					activity.accountLayout.getWidth(), android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		activity.accountPopup.showAsDropDown(activity.accountLayout);
	}
}
