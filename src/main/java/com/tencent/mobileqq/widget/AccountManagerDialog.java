package com.tencent.mobileqq.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.LoginActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * ContactActivity's account dialog: the accounts kept on this phone; a tap on another one signs out
 * of this one and opens the sign-in screen with the account chosen.
 */
public class AccountManagerDialog extends Dialog
{
	final QQAppInterface app;

	public AccountManagerDialog(Context context, QQAppInterface app)
	{
		super(context);
		this.app = app;
		setTitle(R.string.contact_account_manage);
		final List<SimpleAccount> accounts = app.getApplication() == null ? null : app.getApplication().getAllAccounts();
		final ArrayList<String> uins = new ArrayList<String>();
		if (accounts != null) {
			for (SimpleAccount a : accounts)
				uins.add(a.getUin());
		}
		ListView list = new ListView(context);
		list.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, uins));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				String uin = uins.get(position);
				dismiss();
				if (uin.equals(AccountManagerDialog.this.app.getCurrentAccountUin()))
					return;
				getContext().startActivity(new Intent(getContext(), LoginActivity.class).putExtra("uin", uin));
			}
		});
		setContentView(list);
	}
}
