package com.tencent.biz.pubaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ChatActivity;
import com.tencent.mobileqq.app.IphoneTitleBarActivity;
import com.tencent.mobileqq.app.PublicAccountDataManager;
import com.tencent.mobileqq.data.PublicAccountInfo;

/**
 * A public account's detail page: its name, number and introduction, and a button that opens its
 * chat. Callers pass "uin" and, when they know it, "uinname"; what the account's database keeps of
 * a followed account is shown first.
 */
public class AccountDetailActivity extends IphoneTitleBarActivity implements View.OnClickListener {
	String uin;
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.public_account_detail);
		setTitle(getString(R.string.fp_detail));
		uin = getIntent().getStringExtra("uin");
		name = getIntent().getStringExtra("uinname");
		String summary = null;
		PublicAccountInfo info = app == null || uin == null ? null : ((PublicAccountDataManager) app.getManager(52)).findPublicAccountInfo(uin);
		if (info != null) {
			name = info.name;
			summary = info.summary;
		}
		((TextView) findViewById(R.id.account_detail_name)).setText(name != null ? name : uin);
		((TextView) findViewById(R.id.account_detail_uin)).setText(uin);
		((TextView) findViewById(R.id.account_detail_summary)).setText(summary);
		findViewById(R.id.account_detail_send).setOnClickListener(this);
	}

	/** Opens the account's chat (uintype 1008, as the contacts list opens it). */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(this, ChatActivity.class);
		intent.putExtra("uin", uin);
		intent.putExtra("uintype", 1008);
		intent.putExtra("uinname", name != null ? name : uin);
		startActivity(intent);
	}
}
