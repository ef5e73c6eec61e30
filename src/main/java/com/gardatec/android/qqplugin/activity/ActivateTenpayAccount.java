package com.gardatec.android.qqplugin.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.control.TenpayPasswordEdit;
import com.gardatec.android.qqplugin.request.PayRequestCommands;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the wallet account of a new user once the bind-card screen has taken the SMS code: the
 * "activate_account" bundle's "activate" JSON (card, holder, code) goes with the payment password
 * typed here to the activate request, the pay service's 9 when a payment started the bind ("from"
 * 0) and the wallet service's 3 when the wallet did (1). Every answer goes through
 * ActivateTenpayAccount$4. When it asks for a new SMS code, the code page shows: its resend button
 * asks again with the bundle's "getyzm" parameters (pay 7, wallet 1) and starts the resend timer
 * once answered; its confirm button puts the typed code into the activation and, when "need_yz" is
 * 1, has it checked on its own with the "excute_yzm" parameters (pay 8, wallet 2) as the bind-card
 * screen does, or else sends the activation again.
 */
public class ActivateTenpayAccount extends NetBaseActivity implements View.OnClickListener {
	protected JSONObject mActivateObj = new JSONObject();
	protected JSONObject mGetYzmObj = new JSONObject();
	protected JSONObject mExcuteYzmObj = new JSONObject();
	protected int mNeedYz;
	protected int mFrom;
	protected LinearLayout mActivateLayout;
	protected TenpayPasswordEdit mPassEdit;
	protected Button mConfirmBtn;
	protected LinearLayout mThirdLayout;
	protected EditText mThirdEdit;
	protected Button mThirdResendBtn;
	protected Button mThirdYzBtn;
	protected int mLeftTime = 59;

	/** Counts the resend button down once a second, then closes the timer. */
	protected final Runnable mTimeTick = new Runnable() {
		public void run() {
			mLeftTime -= 1;
			if (mLeftTime > 0) {
				mThirdResendBtn.setText(getString(ResourceUtil.getStringId(mContext, "tenpay_resend_text"))
						+ "(" + mLeftTime + ")");
				mThirdResendBtn.postDelayed(this, 1000L);
			} else {
				closeTime();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext, "tenpay_activate_account"));
		mFrom = getIntent().getIntExtra("from", 0);
		Bundle bundle = getIntent().getBundleExtra("activate_account");
		if (bundle != null) {
			mActivateObj = readObject(bundle.getString("activate"));
			mGetYzmObj = readObject(bundle.getString("getyzm"));
			mExcuteYzmObj = readObject(bundle.getString("excute_yzm"));
			mNeedYz = bundle.getInt("need_yz");
		}

		TextView backBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleBtnLeft"));
		backBtn.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_btn_back"));
		backBtn.setOnClickListener(this);
		((TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleName")))
				.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_activate_title"));

		mActivateLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(mContext, "tenpay_activate_layout"));
		mConfirmBtn = (Button) findViewById(ResourceUtil.getViewId(mContext, "tenpay_activate_confirm"));
		mConfirmBtn.setOnClickListener(this);
		mConfirmBtn.setEnabled(false);
		mPassEdit = (TenpayPasswordEdit) findViewById(ResourceUtil.getViewId(mContext, "tenpay_activate_passwd"));
		mPassEdit.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {
				// The payment password has six characters at least, as on the unbind screen.
				mConfirmBtn.setEnabled(s.toString().trim().length() > 5);
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		mThirdLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(mContext, "tenpay_yzm_layout"));
		mThirdEdit = (EditText) findViewById(ResourceUtil.getViewId(mContext, "tenpay_verify_code"));
		mThirdResendBtn = (Button) findViewById(ResourceUtil.getViewId(mContext, "tenpay_verify_resend"));
		mThirdResendBtn.setOnClickListener(this);
		mThirdYzBtn = (Button) findViewById(ResourceUtil.getViewId(mContext, "tenpay_verify_btn"));
		mThirdYzBtn.setOnClickListener(this);
	}

	private static JSONObject readObject(String json) {
		if (!CommonUtil.isEmpty(json)) {
			try {
				return new JSONObject(json);
			} catch (JSONException e) {
			}
		}
		return new JSONObject();
	}

	/** Sends a request to the pay service (a payment started the bind) or the wallet service. */
	protected void send(int payCode, int walletCode, JSONObject params) {
		CommonUtil.hideSoftInput(this, 0);
		String loading = getString(ResourceUtil.getStringId(mContext, "qb_tenpay_loading_text"));
		if (mFrom == 0) {
			sendActivityRequest(payCode, params, PayRequestCommands.name, loading);
		} else {
			sendActivityRequest(walletCode, params, RequestCodes.SERVICE_NAME, loading);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ResourceUtil.getViewId(mContext, "ivTitleBtnLeft")) {
			setResult(RESULT_CANCELED);
			finish();
		} else if (v == mConfirmBtn) {
			try {
				mActivateObj.putOpt("passwd", mPassEdit.getText().toString().trim());
			} catch (JSONException e) {
			}
			send(9, 3, mActivateObj);
		} else if (v == mThirdResendBtn) {
			send(7, 1, mGetYzmObj);
		} else if (v == mThirdYzBtn) {
			String code = mThirdEdit.getText().toString().trim();
			if (CommonUtil.isEmpty(code)) {
				CommonUtil.showTip(mContext, mThirdEdit,
						getString(ResourceUtil.getStringId(mContext, "tenpay_validate_yzm")), 1);
				return;
			}
			try {
				mActivateObj.putOpt("verify_code", code);
				mExcuteYzmObj.putOpt("verify_code", code);
			} catch (JSONException e) {
			}
			if (mNeedYz == 1) {
				send(8, 2, mExcuteYzmObj);
			} else {
				send(9, 3, mActivateObj);
			}
		}
	}

	/** Shows the seconds left on the resend button, which waits until they have run out. */
	protected void initTimer() {
		mThirdResendBtn.removeCallbacks(mTimeTick);
		mThirdResendBtn.setEnabled(false);
		mThirdResendBtn.setText(getString(ResourceUtil.getStringId(mContext, "tenpay_resend_text"))
				+ "(" + mLeftTime + ")");
		mThirdResendBtn.postDelayed(mTimeTick, 1000L);
	}

	/** Stops the countdown and gives the resend button back. */
	protected void closeTime() {
		mThirdResendBtn.removeCallbacks(mTimeTick);
		mLeftTime = 59;
		mThirdResendBtn.setText(ResourceUtil.getStringId(mContext, "tenpay_resend_text"));
		mThirdResendBtn.setEnabled(true);
	}

	@Override
	public void onBLCallback(String action, int requestCode, JSONObject response) {
		super.onBLCallback(action, requestCode, response);
		if (mHandler != null) {
			mHandler.post(new ActivateTenpayAccount$4(this, response, action, requestCode));
		}
	}

	@Override
	protected void onDestroy() {
		closeTime();
		super.onDestroy();
	}
}
