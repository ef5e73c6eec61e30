package com.tencent.biz.qqstory.pgc.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.mobileqq.app.QQAppInterface;

import java.util.ArrayList;
import java.util.List;

/** The rows of the verified accounts screen: each account's name with its description below. */
public class VerifiedAccountsAdapter extends BaseAdapter {
	protected final Context context;
	protected final QQAppInterface app;
	protected final List<QQStoryHandler.Account> accounts = new ArrayList<QQStoryHandler.Account>();

	public VerifiedAccountsAdapter(Context context, QQAppInterface app) {
		this.context = context;
		this.app = app;
	}

	/** Shows these accounts in place of those shown. */
	public void setAccounts(List<QQStoryHandler.Account> list) {
		accounts.clear();
		addAccounts(list);
	}

	/** Shows these accounts after those shown (the next page). */
	public void addAccounts(List<QQStoryHandler.Account> list) {
		if (list != null)
			accounts.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public QQStoryHandler.Account getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LinearLayout row = (LinearLayout) convertView;
		if (row == null) {
			row = new LinearLayout(context);
			row.setOrientation(LinearLayout.VERTICAL);
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			row.setPadding(pad, pad, pad, pad);
			TextView name = new TextView(context);
			name.setTextSize(16);
			row.addView(name);
			TextView desc = new TextView(context);
			desc.setTextSize(13);
			row.addView(desc);
		}
		QQStoryHandler.Account account = accounts.get(position);
		((TextView) row.getChildAt(0)).setText(account.nickName);
		TextView desc = (TextView) row.getChildAt(1);
		desc.setText(account.desc);
		desc.setVisibility(TextUtils.isEmpty(account.desc) ? View.GONE : View.VISIBLE);
		return row;
	}
}
