/*
 * Reads the card's JSON from the intent and shows its bank name and tail. The confirm button stays
 * disabled until the password field holds enough characters. Confirm sends request 7 through the
 * base activity with the card's bank type and bind serial, the password, and the session's
 * transaction sequence and skey. The answer comes back through onBLCallback and is handled on the
 * activity's handler; the title's back button ends the screen with RESULT_CANCELED.
 */
package com.gardatec.android.qqplugin.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.control.TenpayPasswordEdit;
import com.gardatec.android.qqplugin.request.ResponseChecker;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unbinds the card that the bank card screen hands over ("unbind_bank", the card's JSON): the
 * payment password confirms it, the wallet service's delete-bind request (7) carries the card's
 * bank type and bind serial, and a passing answer closes the screen with RESULT_OK.
 */
public class UnbindBankActivity extends NetBaseActivity implements View.OnClickListener {
	/**
	 * Starts empty so that the optString reads below give empty strings when the extra is missing.
	 */
	protected JSONObject mBankObj = new JSONObject();
	protected TenpayPasswordEdit mPassEdit;
	protected Button mConfirmBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext, "tenpay_unbind_bank"));
		String bank = getIntent().getStringExtra("unbind_bank");
		if (!CommonUtil.isEmpty(bank)) {
			try {
				// On a parse error mBankObj stays empty. The screen still opens, but a confirm
				// would send empty bank_type and bind_serial.
				mBankObj = new JSONObject(bank);
			} catch (JSONException e) {
			}
		}

		TextView backBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleBtnLeft"));
		backBtn.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_navi_bank"));
		backBtn.setOnClickListener(this);
		((TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleName")))
				.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_wallet_unbind"));
		((TextView) findViewById(ResourceUtil.getViewId(mContext, "tenpay_unbind_bank_info")))
				.setText(mBankObj.optString("bank_name") + " " + mBankObj.optString("card_tail"));

		mConfirmBtn = (Button) findViewById(ResourceUtil.getViewId(mContext, "tenpay_unbind_confirm"));
		mConfirmBtn.setOnClickListener(this);
		// Starts disabled, so a tap before any typing cannot send a request.
		mConfirmBtn.setEnabled(false);
		mPassEdit = (TenpayPasswordEdit) findViewById(ResourceUtil.getViewId(mContext, "tenpay_unbind_passwd"));
		mPassEdit.addTextChangedListener(new TextWatcher() {
			// The length is counted after trimming: "12345 " counts as 5 and keeps the button off,
			// while "123456" turns it on.
			public void afterTextChanged(Editable s) {
				// The payment password has six characters at least, as on the bind password step.
				mConfirmBtn.setEnabled(s.toString().trim().length() > 5);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Ids are looked up by name at run time, so the back button is matched by asking for its
		// id again.
		if (v.getId() == ResourceUtil.getViewId(mContext, "ivTitleBtnLeft")) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (v == mConfirmBtn) {
			JSONObject obj = new JSONObject();
			try {
				obj.putOpt("bank_type", mBankObj.optString("bank_type"));
				obj.putOpt("bind_serial", mBankObj.optString("bind_serial"));
				// Trimmed the same way as in the watcher, so the password sent is the one the
				// button check counted.
				obj.putOpt("passwd", mPassEdit.getText().toString().trim());
				obj.putOpt("trans_seq", PayContext.transSeq);
				obj.putOpt("skey", PayContext.skey);
			} catch (JSONException e) {
			}
			// The keyboard is hidden before the request starts, with the loading text passed along
			// for the wait.
			CommonUtil.hideSoftInput(this, 0);
			sendActivityRequest(7, obj, RequestCodes.SERVICE_NAME,
					getString(ResourceUtil.getStringId(mContext, "qb_tenpay_loading_text")));
		}
	}

	@Override
	public void onBLCallback(final String action, final int requestCode, final JSONObject response) {
		super.onBLCallback(action, requestCode, response);
		// Without a handler the answer is dropped and the screen stays as it is.
		if (mHandler == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				// Only an answer to request 7 of this service can close the screen. On a failing
				// code, checkResponse shows the server's message and returns false, so the user
				// stays here and may try again.
				if (RequestCodes.SERVICE_NAME.equals(action) && requestCode == 7
						&& ResponseChecker.checkResponse(mContext, response)) {
					setResult(RESULT_OK);
					finish();
				}
			}
		});
	}
}
