package com.tencent.mobileqq.activity.phone;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

/**
 * Asks for the code that the contact service texted to the phone number being bound ("k_number")
 * and sends it; a code the service accepts closes the screen with RESULT_OK (and the number under
 * "k_number") for the screen that waits, a refused one is said so.
 */
public class BindVerifyActivity extends DialogBaseActivity implements View.OnClickListener
{
	public String phoneNumber;
	public EditText codeInput;
	private final ContactBindObserver verifyObserver = new ContactBindObserver() {
		@Override
		protected void onVerifyBindCode(boolean isSuccess)
		{
			onCodeChecked(isSuccess);
		}
	};

	@Override
	protected boolean doOnCreate(Bundle savedInstanceState)
	{
		super.doOnCreate(savedInstanceState);
		this.phoneNumber = getIntent().getStringExtra("k_number");
		setContentView(R.layout.phone_bind_verify);
		setTitle(R.string.bind_verify_title);
		((TextView) findViewById(R.id.bind_verify_message)).setText(getString(R.string.bind_verify_message,
				this.phoneNumber == null ? "" : this.phoneNumber));
		this.codeInput = (EditText) findViewById(R.id.bind_verify_code);
		findViewById(R.id.bind_verify_submit).setOnClickListener(this);
		if (this.app != null) {
			this.app.addObserver(this.verifyObserver);
		}
		return true;
	}

	@Override
	public void onClick(View v)
	{
		String code = this.codeInput.getText().toString().trim();
		if (code.length() == 0) {
			showToast(R.string.bind_verify_empty);
			return;
		}
		if (this.app == null) {
			return;
		}
		showProgressDialog(R.string.re_bind_progress);
		((PhoneContactManagerImp) this.app.getManager(11)).verifyBindCode(this.phoneNumber, code);
	}

	/** The service's answer to the code. */
	void onCodeChecked(boolean isSuccess)
	{
		dismissProgressDialog();
		if (isSuccess) {
			setResult(RESULT_OK, new Intent().putExtra("k_number", this.phoneNumber));
			finish();
		} else {
			showToast(R.string.bind_verify_fail);
		}
	}

	@Override
	protected void doOnDestroy()
	{
		if (this.app != null) {
			this.app.removeObserver(this.verifyObserver);
		}
		dismissProgressDialog();
		super.doOnDestroy();
	}
}
