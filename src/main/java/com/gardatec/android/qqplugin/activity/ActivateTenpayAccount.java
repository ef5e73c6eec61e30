package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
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
import com.gardatec.android.qqplugin.util.ResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Opens the wallet account of a new user once the bind-card screen has checked the SMS code: the
 * "activate_account" bundle's "activate" JSON (card, holder, code) goes to the wallet service's
 * activate request (3) with the payment password typed here. A passing answer closes the screen
 * with RESULT_OK when the wallet started it ("from" 1, request 30), and shows the pay success
 * screen when a payment did (0); no answer shows that the account was not opened.
 */
public class ActivateTenpayAccount extends NetBaseActivity implements View.OnClickListener {
	protected JSONObject mActivateObj = new JSONObject();
	protected int mFrom;
	protected TenpayPasswordEdit mPassEdit;
	protected Button mConfirmBtn;
	protected TextView mResultText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext, "tenpay_activate_account"));
		mFrom = getIntent().getIntExtra("from", 0);
		Bundle bundle = getIntent().getBundleExtra("activate_account");
		if (bundle != null && !CommonUtil.isEmpty(bundle.getString("activate"))) {
			try {
				mActivateObj = new JSONObject(bundle.getString("activate"));
			} catch (JSONException e) {
			}
		}

		TextView backBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleBtnLeft"));
		backBtn.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_btn_back"));
		backBtn.setOnClickListener(this);
		((TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleName")))
				.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_activate_title"));
		mResultText = (TextView) findViewById(ResourceUtil.getViewId(mContext, "tenpay_activate_result"));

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
			mResultText.setText("");
			CommonUtil.hideSoftInput(this, 0);
			sendActivityRequest(3, mActivateObj, RequestCodes.SERVICE_NAME,
					getString(ResourceUtil.getStringId(mContext, "qb_tenpay_loading_text")));
		}
	}

	@Override
	public void onBLCallback(final String action, final int requestCode, final JSONObject response) {
		super.onBLCallback(action, requestCode, response);
		if (mHandler == null) {
			return;
		}
		mHandler.post(new Runnable() {
			public void run() {
				if (!RequestCodes.SERVICE_NAME.equals(action) || requestCode != 3) {
					return;
				}
				if (!ResponseChecker.checkResponse(mContext, response)) {
					mResultText.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_activate_failed"));
				} else if (mFrom == 1) {
					setResult(RESULT_OK);
					finish();
				} else {
					Intent intent = new Intent(ActivateTenpayAccount.this, PaySuccessActivity.class);
					intent.putExtra("success", response.toString());
					startActivity(intent);
					finish();
				}
			}
		});
	}
}
