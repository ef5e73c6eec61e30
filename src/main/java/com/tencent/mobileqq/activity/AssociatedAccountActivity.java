package com.tencent.mobileqq.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.data.SubAccountInfo;
import com.tencent.mobileqq.subaccount.SubAccountDataControll;

/**
 * The associated account of the signed-in one (the message list's sub-account row; the extra
 * "subAccount" names the account it was opened for): the bound sub account with its name and
 * number, or that none is bound. Its button opens the binding screen to bind or change one.
 */
public class AssociatedAccountActivity extends BaseActivity implements View.OnClickListener
{
	public TextView accountText;
	public String openedFor;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.associated_account);
		openedFor = getIntent().getStringExtra("subAccount");
		accountText = (TextView) findViewById(R.id.associated_account_text);
		findViewById(R.id.associated_account_bind).setOnClickListener(this);
		return true;
	}

	@Override
	protected void doOnResume()
	{
		super.doOnResume();
		SubAccountInfo info = SubAccountDataControll.getInstance().getSubAccountInfo(app);
		if (info == null) {
			accountText.setText(R.string.associated_account_none);
		} else {
			String name = info.subname != null && info.subname.length() > 0 ? info.subname : app.getDisplayName(info.subuin);
			accountText.setText(getString(R.string.associated_account_bound, name, info.subuin));
		}
	}

	public void onClick(View v)
	{
		startActivity(new Intent(this, SubAccountBindActivity.class));
	}
}
