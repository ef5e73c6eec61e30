package com.tencent.biz.qqstory.pgc;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.mobileqq.activity.QQBrowserActivity;

/** A tap on a verified account opens the account's page in the browser screen. */
public class AccountItemClickListener implements AdapterView.OnItemClickListener {
	final VerifiedAccountsActivity activity;

	public AccountItemClickListener(VerifiedAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof QQStoryHandler.Account))
			return;
		QQStoryHandler.Account account = (QQStoryHandler.Account) item;
		StoryReportor.report("search", "clk_account", 0, 0, account.unionId);
		if (!TextUtils.isEmpty(account.jumpUrl)) {
			Intent intent = new Intent(activity, QQBrowserActivity.class);
			intent.putExtra("url", account.jumpUrl);
			activity.startActivity(intent);
		}
	}
}
