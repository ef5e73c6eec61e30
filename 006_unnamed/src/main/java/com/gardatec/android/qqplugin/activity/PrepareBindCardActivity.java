/*
 * Asks for the payment password before card binding, checks it with a request and, once it is
 * accepted, opens BindBankActivity. onCreate takes the session values from intent extras
 * (wallet_bind 0) or from PayContext (wallet_bind 1) and picks the hint text. The Next button
 * stays disabled until the text watcher sees more than five characters. Pressing Next sends
 * request 5; its response arrives in onBLCallback and is handled by SendLoginRequestTask on
 * mHandler. A successful result from BindBankActivity is passed up and this screen closes; the
 * back key and the cancel button both go through the back button's handler.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatec.android.qqplugin.control.TenpayPasswordEdit;
import com.gardatec.android.qqplugin.request.PayRequestCommands;
import com.gardatec.android.qqplugin.request.ResponseChecker;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import org.json.JSONObject;

public class PrepareBindCardActivity extends NetBaseActivity implements OnClickListener
{

	protected String mPurchaser_id;
	protected String mSkey;
	protected int mTransKey;
	protected String mTokenId;
	protected int mUserType;
	protected int mNotEnough;

	/**
	 * Holds the wallet_bind extra: 0 uses intent extras and qpay events, and 1 uses PayContext
	 * values and wallet events.
	 */
	protected int mFrom = 0;

	protected TenpayPasswordEdit mPassEdit;
	protected TextView mBackBtn;
	protected TextView mCancelBtn;
	protected Button mNextBtn;

	protected TextWatcher mTextWatcher = new TextWatcher()
	{

		public void afterTextChanged(Editable s)
		{
			String str = mPassEdit.getText().toString().trim();
			// Enables Next only when the trimmed text has more than five characters: "12345" keeps
			// it disabled and "123456" enables it.
			if(str != null && str.length() > 5)
			{
				mNextBtn.setEnabled(true);
				mNextBtn.setClickable(true);
			}
			else
			{
				mNextBtn.setEnabled(false);
				mNextBtn.setClickable(false);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 10 matches the BindBankActivity launch. Only an OK result with data is
		// passed to this activity's caller; any other result leaves the user here to retry.
		if(requestCode == 10 && resultCode == RESULT_OK && data != null)
		{
			setResult(RESULT_OK, data);
			this.finish();
		}
	}

	@Override
	public void onBLCallback(String reqName, int reqCode, JSONObject respData)
	{
		super.onBLCallback(reqName, reqCode, respData);

		// The response is posted so that the task touches views on mHandler's thread; if there is
		// no handler, the response is dropped.
		if (mHandler != null)
		{
			mHandler.post(new SendLoginRequestTask(respData));
		}
	}

	class SendLoginRequestTask implements Runnable
	{
		private final JSONObject response;

		SendLoginRequestTask(JSONObject rsp)
		{
			response = rsp;
		}

		public void run()
		{
			if (ResponseChecker.checkResponse(mContext, response))
			{
				if (response != null)
				{
					String retCode = response.optString("retcode");
					String retMsg = response.optString("retmsg");

					// When the response is accepted, retcode 28010406 stops the flow with a dialog
					// that can't be dismissed and shows retmsg. Its OK button ends this screen
					// with RESULT_CANCELED.
					if ("28010406".equals(retCode))
					{
						new AlertDialog.Builder(mContext)
								.setTitle(ResourceUtil.getStringId(mContext, "tenpay_dialog_title"))
								.setMessage(retMsg)
								.setCancelable(false)
								.setPositiveButton(ResourceUtil.getStringId(mContext, "tenpay_dialog_ok"),
										new DialogInterface.OnClickListener()
								{
											public void onClick(DialogInterface dialog, int which)
											{
												setResult(RESULT_CANCELED);
												finish();
											}
								}).show();
						return;
					}
				}

				// Forwards the session values and the trimmed password, with request code 10,
				// which onActivityResult checks. When mFrom is 1, mTokenId was never set and is
				// null.
				Intent intent = new Intent(PrepareBindCardActivity.this, BindBankActivity.class);
				intent.putExtra("purchaser_id", mPurchaser_id);
				intent.putExtra("skey", mSkey);
				intent.putExtra("trans_seq", mTransKey);
				intent.putExtra("token_id", mTokenId);
				intent.putExtra("user_type", mUserType);
				intent.putExtra("passwd", mPassEdit.getText().toString().trim());
				intent.putExtra("wallet_bind", mFrom);
				startActivityForResult(intent, 10);
			}
			else
			{
				// 返回码为28010403时，选中密码并重新弹出键盘
				if ((response != null) && "28010403".equals(response.optString("retcode")))
				{
					// Selecting all the text lets the next typing replace the rejected password.
					mPassEdit.selectAll();
					mPassEdit.setFocusable(true);
					mPassEdit.setFocusableInTouchMode(true);
					getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
					mPassEdit.requestFocus();
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Back is routed through mBackBtn so the same event report and finish happen as for a tap.
		boolean rc = false;

		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			mBackBtn.performClick();
			rc = true;
			break;
		}

		if (!rc)
		{
			rc = super.onKeyDown(keyCode, event);
		}

		return rc;
	}

	@Override
	public void onClick(View v)
	{

		int id = v.getId();

		if (id == ResourceUtil.getViewId(mContext, "ivTitleBtnLeft"))
		{
			// Reports a wallet or qpay event depending on mFrom, then closes without calling
			// setResult, so the caller gets the default canceled result.
			if (mFrom == 1)
			{
				PayContext.reportEvent("wallet", "old_key_cancel");
			}
			else
			{
				PayContext.reportEvent("qpay", "bind_key_return");
			}

			finish();
		}
		else if (id == ResourceUtil.getViewId(mContext, "ivTitleBtnRightText"))
		{
			// Cancel, shown in place of back for wallet entries with a nonzero user type, reuses
			// the back handler.
			mBackBtn.performClick();
		}
		else if (id == ResourceUtil.getViewId(mContext, "tenpay_continu_btn"))
		{
			String passwd = mPassEdit.getText().toString();

			// Checks the untrimmed text here, while the request sends the trimmed text. An empty
			// field shows an error tip and sends nothing.
			if (CommonUtil.isEmpty(passwd))
			{
				CommonUtil.showErrorTip(mContext, mPassEdit, getString(ResourceUtil.getStringId(mContext, "tenpay_validate_passwd")), Toast.LENGTH_LONG);
				return;
			}

			// Hides the keyboard before the request shows its loading text.
			getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

			if (mFrom == 1)
			{
				PayContext.reportEvent("wallet", "old_key_next");
			}
			else
			{
				PayContext.reportEvent("qpay", "bind_key_next");
			}

			JSONObject req = new JSONObject();

			try
			{
				req.putOpt("skey", mSkey);
				req.putOpt("trans_seq", mTransKey);
				req.putOpt("purchaser_id", mPurchaser_id);
				req.putOpt("token_id", mTokenId);
				req.putOpt("passwd", mPassEdit.getText().toString().trim());
			}
			catch (Exception e)
			{

			}

			// The reply to request 5 comes back through onBLCallback.
			sendActivityRequest(5, req, PayRequestCommands.name, getString(ResourceUtil.getStringId(mContext, "qb_tenpay_loading_text")));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(mContext, "tenpay_prepare_bind_card"));

		Intent intent = getIntent();

		mFrom = intent.getIntExtra("wallet_bind", 0);
		mPurchaser_id = intent.getStringExtra("purchaser_id");

		// A wallet_bind value other than 0 or 1 leaves the session fields at their defaults.
		if (mFrom == 0)
		{
			mSkey = intent.getStringExtra("skey");
			mTransKey = intent.getIntExtra("trans_seq", 0);
			mTokenId = intent.getStringExtra("token_id");
			mUserType = intent.getIntExtra("user_type", 0);
			mNotEnough = intent.getIntExtra("not_enough", 0);
		}
		else if (mFrom == 1)
		{
			mSkey = PayContext.skey;
			mTransKey = PayContext.transSeq;
			mUserType = PayContext.userType;
		}

		mBackBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleBtnLeft"));
		mBackBtn.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_btn_back"));
		mBackBtn.setOnClickListener(this);

		mCancelBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleBtnRightText"));
		mCancelBtn.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_btn_cancel"));
		mCancelBtn.setOnClickListener(this);

		TextView title = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleName"));
		title.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_navi_input_passwd"));

		if (mFrom == 1)
		{
			if (mUserType != 0)
			{
				mCancelBtn.setVisibility(View.VISIBLE);
				mBackBtn.setVisibility(View.GONE);
			}
		}

		mPassEdit = (TenpayPasswordEdit) findViewById(ResourceUtil.getViewId(mContext, "tenpay_paycenter_passwd"));
		mPassEdit.setLongClickable(false);
		mPassEdit.addTextChangedListener(mTextWatcher);

		TextView label = (TextView) findViewById(ResourceUtil.getViewId(mContext, "tenpay_tip_label"));

		if (mFrom == 0)
		{
			// PayContext.screenHeight is compared with 2 to 5 to pick the hint. For example,
			// mNotEnough 1 with the value 3 shows tenpay_prepay_cert_cfd_user, and any other value
			// shows the generic balance hint. mNotEnough 0 keeps the layout's own label.
			int channeId = PayContext.screenHeight;

			if (mNotEnough == 1)
			{
				if (channeId == 2)
				{
					label.setText(ResourceUtil.getStringId(mContext, "tenpay_prepay_cert_not_use"));
				}
				else if (channeId == 3)
				{
					label.setText(ResourceUtil.getStringId(mContext, "tenpay_prepay_cert_cfd_user"));
				}
				else if (channeId == 4)
				{
					label.setText(ResourceUtil.getStringId(mContext, "tenpay_prepay_cert_sjlp"));
				}
				else if (channeId == 5)
				{
					label.setText(ResourceUtil.getStringId(mContext, "tenpay_prepay_cert_third_sjlp"));
				}
				else
				{
					label.setText(ResourceUtil.getStringId(mContext, "tenpay_bind_input_passwd_balance_not_enough"));
				}
			}
			else if (mNotEnough == 2)
			{
				label.setText(ResourceUtil.getStringId(mContext, "tenpay_bind_bank_not_use"));
			}
		}

		mNextBtn = (Button) findViewById(ResourceUtil.getViewId(mContext, "tenpay_continu_btn"));
		mNextBtn.setOnClickListener(this);
		// Starts disabled; only the text watcher turns it on.
		mNextBtn.setEnabled(false);
		mNextBtn.setClickable(false);
		
		if (mFrom == 1)
		{
			PayContext.reportEvent("wallet", "old_key_pv");
		}
		else
		{
			PayContext.reportEvent("qpay", "bind_key_pv");
		}
	}

}
