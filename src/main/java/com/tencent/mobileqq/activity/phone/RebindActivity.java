package com.tencent.mobileqq.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.PhoneContactManagerImp;

import unnamed.RebindObserver;

/**
 * Moves a phone number that another account has bound ("k_number") to this account: it asks
 * whether to, sends the request, and once the contact service has texted a code, opens the code
 * check (BindVerifyActivity, RebindObserver). A verified number closes it with RESULT_OK for the
 * screen that opened it.
 */
public class RebindActivity extends DialogBaseActivity implements View.OnClickListener
{
	/** The request code of the code check. */
	public static final int REQUEST_VERIFY = 1;

	/** The phone number to move to this account ("k_number"). */
	public String phoneNumber;
	/** The country code of the number ("k_country_code"). */
	public String countryCode;
	private RebindObserver rebindObserver;

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		this.phoneNumber = getIntent().getStringExtra("k_number");
		this.countryCode = getIntent().getStringExtra("k_country_code");
		setContentView(R.layout.phone_rebind);
		setTitle(R.string.re_bind_title);
		((TextView) findViewById(R.id.phone_rebind_message)).setText(getString(R.string.re_bind_message,
				this.phoneNumber == null ? "" : this.phoneNumber));
		findViewById(R.id.phone_rebind_button).setOnClickListener(this);
		this.rebindObserver = new RebindObserver(this);
		if (this.app != null) {
			this.app.addObserver(this.rebindObserver);
		}
		return true;
	}

	@Override
	public void onClick(View v)
	{
		if (this.app == null) {
			return;
		}
		showProgressDialog(R.string.re_bind_progress);
		((PhoneContactManagerImp) this.app.getManager(11)).requestRebind(this.countryCode == null ? "+86" : this.countryCode,
				this.phoneNumber);
	}

	@Override
	protected void doOnActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.doOnActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_VERIFY && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null) {
			this.app.removeObserver(this.rebindObserver);
		}
		dismissProgressDialog();
		super.doOnDestroy();
	}
}
