/*
 * Applies a newly bound phone on the account screen when message 37 arrives from
 * AccountInfoActivity.onActivityResult. The phone string in obj is shown and stored as
 * cur_account_phone. The agency payment row is then shown or hidden depending on whether a user_id
 * is stored. Other messages are ignored.
 */
package com.melretra.qq.activity.account;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.tool.util.CardPrefs;
import com.tencent.mobileqq.R;

final class PhoneUpdateHandler extends Handler {
	private AccountInfoActivity activity;

	PhoneUpdateHandler(AccountInfoActivity outActivity) {
		activity = outActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 37) {
			activity.phoneText.setText((String) msg.obj);
			com.tool.util.CardPrefs.putString("cur_account_phone", (String) msg.obj);
				// Unlike onCreate, which only hides the row, this also shows the row again once a
				// user_id is present.
				if(TextUtils.isEmpty(CardPrefs.getString("user_id", "")))
					((LinearLayout) activity.findViewById(R.id.lay_agency_payment)).setVisibility(View.GONE); // 当无user_id时，隐藏代扣服务
				else
					((LinearLayout) activity.findViewById(R.id.lay_agency_payment)).setVisibility(View.VISIBLE);
		}
		super.handleMessage(msg);
	}
}
