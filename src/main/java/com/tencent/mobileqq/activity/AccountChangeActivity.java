package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.qphone.base.remote.SimpleAccount;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches the account (from the account page): the current account first, then the others that
 * sign-in saved on this device. Picking another one serves it and opens the main window; adding
 * one opens the sign-in screen.
 */
public class AccountChangeActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	public ListView accountList;
	public final List<SimpleAccount> accounts = new ArrayList<SimpleAccount>();

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.account_change);
		accountList = (ListView) findViewById(R.id.account_change_list);
		String current = app.getCurrentAccountUin();
		List<String> rows = new ArrayList<String>();
		if (current != null) {
			accounts.add(new SimpleAccount(current));
			rows.add(getString(R.string.account_change_current, app.getNickName(current), current));
		}
		for (SimpleAccount account : app.getApplication().getAllAccounts()) {
			if (account.getUin() != null && !account.getUin().equals(current)) {
				accounts.add(account);
				rows.add(app.getNickName(account.getUin()) + " (" + account.getUin() + ")");
			}
		}
		accountList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
		accountList.setOnItemClickListener(this);
		findViewById(R.id.account_change_add).setOnClickListener(this);
		return true;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		SimpleAccount account = accounts.get(position);
		if (!account.getUin().equals(app.getCurrentAccountUin())) {
			app.login(account);
			startActivity(new Intent(this, SplashActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		}
		finish();
	}

	public void onClick(View v)
	{
		startActivity(new Intent(this, LoginActivity.class));
	}
}
