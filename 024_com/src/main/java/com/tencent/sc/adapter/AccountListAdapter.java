package com.tencent.sc.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.qphone.base.remote.SimpleAccount;
import com.tencent.sc.activity.AccountManageActivity;

import java.util.List;

/** The accounts signed in before; a tap puts the account in the sign-in screen's field. */
public class AccountListAdapter extends BaseAdapter {
	private final Context context;
	private final AccountManageActivity activity;
	private final List accounts;

	public AccountListAdapter(Context context, AccountManageActivity activity, List accounts) {
		this.context = context;
		this.activity = activity;
		this.accounts = accounts;
	}

	public int getCount() {
		return accounts == null ? 0 : accounts.size();
	}

	public Object getItem(int position) {
		return accounts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		final SimpleAccount account = (SimpleAccount) accounts.get(position);
		view.setPadding(24, 24, 24, 24);
		view.setText(account.getUin());
		view.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				activity.accountInput.setText(account.getUin());
				if (activity.accountPopup != null)
					activity.accountPopup.dismiss();
			}
		});
		return view;
	}
}
