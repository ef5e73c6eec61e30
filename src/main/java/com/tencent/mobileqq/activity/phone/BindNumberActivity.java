package com.tencent.mobileqq.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

/**
 * Binds a phone number to the account, for the screens that need one ("key_is_first_activity"
 * from the contacts settings, "key_change_number" to bind another): the number typed is sent to
 * the contact service, which texts it a code; the code check (BindVerifyActivity) follows, and its
 * RESULT_OK closes this screen with RESULT_OK for the screen that waits.
 */
public class BindNumberActivity extends DialogBaseActivity implements View.OnClickListener
{
	public EditText numberInput;
	private String phoneNumber;
	public final ContactBindObserver bindObserver = new ContactBindObserver() {
		@Override
		protected void onBindMobile(boolean isSuccess)
		{
			onNumberSent(isSuccess);
		}
	};

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		setContentView(R.layout.phone_bind_number);
		setTitle(R.string.bind_number_title);
		this.numberInput = (EditText) findViewById(R.id.bind_number_input);
		findViewById(R.id.bind_number_submit).setOnClickListener(this);
		if (this.app != null) {
			this.app.addObserver(this.bindObserver);
		}
		return true;
	}

	@Override
	public void onClick(View v)
	{
		String number = this.numberInput.getText().toString().trim();
		if (number.length() == 0) {
			showToast(R.string.bind_number_empty);
			return;
		}
		if (this.app == null) {
			return;
		}
		this.phoneNumber = number;
		showProgressDialog(R.string.re_bind_progress);
		((PhoneContactManagerImp) this.app.getManager(11)).requestBind("+86", number);
	}

	/** The service's answer to the number: on to the code check, or said so. */
	void onNumberSent(boolean isSuccess)
	{
		dismissProgressDialog();
		if (isSuccess) {
			startActivityForResult(new Intent(this, BindVerifyActivity.class).putExtra("k_number", this.phoneNumber), 1);
		} else {
			showToast(R.string.bind_number_fail);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1 && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null) {
			this.app.removeObserver(this.bindObserver);
		}
		dismissProgressDialog();
		super.doOnDestroy();
	}
}
