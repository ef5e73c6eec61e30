/*
 * Shows the wallet summary screen. On creation it parses an optional wallet_gate JSON from the
 * launch intent, sends it as request type 6, and keeps a touch-blocking mask and progress bar up
 * until onBLCallback receives the answer. A successful type-6 answer is copied into static
 * PayContext fields, kept in mWalletGateObj and shown as the balance and bound-card rows. A
 * token-expired answer is stored in mErrorCode and mRetMsg instead, so onClick shows that message
 * rather than opening the bank card, sign-in or transaction pages. The bank card page is opened
 * for a result, after which onActivityResult and onResume redraw the card row, and a new intent
 * with pass_time_out=1 triggers request type 3 to refresh PayContext.timeStamp.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.business.RequestCommands;
import com.gardatec.android.qqplugin.request.ResponseChecker;
import com.gardatec.android.qqplugin.control.FormOneRow;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletActivity extends NetBaseActivity implements View.OnClickListener
{
	/** 顶部返回按钮 */
	protected TextView			mBackBtn;
	/** 标题TextView */
	protected TextView			mTitleView;
	/** “窗口加载过程中”提示条 */
	protected ProgressBar		mProgressBar;
	/** 屏蔽view */
	protected LinearLayout		mZheZhaoLayout;

	/** 余额 */
	protected FormOneRow		mBalanceRow;
	/** 银行卡 */
	protected FormOneRow		mBankCardRow;
	/** 钱包签到 */
	protected FormOneRow		mQbqdRow;
	/** 交易记录 */
	protected FormOneRow		mTransRecordsRow;

	// wallet_gate的前份数据
	protected JSONObject		mPreWalletGate;
	// wallet_gate的数据
	protected JSONObject		mWalletGateObj;

	/** 错误码 */
	protected static final int	QB_ERROR_CODE_TOKEN_EXPIRTED	= 28027203;

	/** 错误码 */
	protected String			mErrorCode;
	/** 错误信息 */
	protected String			mRetMsg;

	@Override
	protected void onResume()
	{
		// mWalletGateObj stays null until a successful type-6 answer arrives, and until then the
		// row colour is left unchanged. When returning from the bank card page, onActivityResult
		// runs before onResume, so the state-list colour chosen here replaces the plain colour id
		// set there.
		super.onResume();
		if (null != mWalletGateObj)
		{
			JSONArray bankCardArray = mWalletGateObj.optJSONArray("bind_banks");
			if (null != bankCardArray && bankCardArray.length() > 0)
			{
				mBankCardRow.setValueColor(ResourceUtil.getColorStateList2(mContext, "qb_tenpay_skin_blue_item"));
			}
			else
			{
				mBankCardRow.setValueColor(ResourceUtil.getColorStateList2(mContext, "qb_tenpay_skin_gray2_item"));
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		DebugLog.log("avin", "onClick()");
		int id = v.getId();
		if (id == ResourceUtil.getViewId(mContext, "tenpay_balance"))
		{
			// 余额行点击无操作
		}
		else if (id == ResourceUtil.getViewId(mContext, "tenpay_bankcard"))
		{
			// The constant is compared as its decimal string because retcode is kept as text.
			// mErrorCode only holds this value after onBLCallback saw a token-expired type-6
			// answer.
			if (String.valueOf(QB_ERROR_CODE_TOKEN_EXPIRTED).equals(mErrorCode))
			{
				new AlertDialog.Builder(mContext)
						.setTitle(ResourceUtil.getStringId(mContext, "tenpay_dialog_title"))
						.setMessage(mRetMsg)
						.setCancelable(false)
						.setPositiveButton(ResourceUtil.getStringId(mContext, "tenpay_dialog_ok"),
								new DialogInterface.OnClickListener()
								{

									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// 仅关闭对话框
									}
								}).show();
			}
			else
			{
				Intent intent = new Intent(this, BankCardManageActivity.class);

				// mPreWalletGate is null when the launch intent had no wallet_gate or it failed to
				// parse, and mWalletGateObj is null until a successful answer; in either case the
				// tap does nothing. Request code 10 is the one onActivityResult matches.
				if (mWalletGateObj != null && mPreWalletGate != null)
				{
					intent.putExtra("wallet_gate", mWalletGateObj.toString());
					startActivityForResult(intent, 10);
				}
			}
		}
		else if (id == ResourceUtil.getViewId(mContext, "tenpay_qbqd"))
		{
			if (String.valueOf(QB_ERROR_CODE_TOKEN_EXPIRTED).equals(mErrorCode))
			{
				new AlertDialog.Builder(mContext)
						.setTitle(ResourceUtil.getStringId(mContext, "tenpay_dialog_title"))
						.setMessage(mRetMsg)
						.setCancelable(false)
						.setPositiveButton(ResourceUtil.getStringId(mContext, "tenpay_dialog_ok"),
								new DialogInterface.OnClickListener()
								{

									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// 仅关闭对话框
									}
								}).show();
			}
			else
			{
				Intent intent = new Intent(this, QbqdActivity.class);
				startActivity(intent);
			}
		}
		else if (id == ResourceUtil.getViewId(mContext, "tenpay_trans_records"))
		{
			if (String.valueOf(QB_ERROR_CODE_TOKEN_EXPIRTED).equals(mErrorCode))
			{
				new AlertDialog.Builder(mContext)
						.setTitle(ResourceUtil.getStringId(mContext, "tenpay_dialog_title"))
						.setMessage(mRetMsg)
						.setCancelable(false)
						.setPositiveButton(ResourceUtil.getStringId(mContext, "tenpay_dialog_ok"),
								new DialogInterface.OnClickListener()
								{

									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// 仅关闭对话框
									}
								}).show();
			}
			else
			{
				Intent intent = new Intent(this, TransRecordsActivity.class);
				// Passes the skey that the last successful type-6 answer copied into PayContext.
				intent.putExtra("skey", PayContext.skey);
				startActivity(intent);
			}
		}
		else if (id == ResourceUtil.getViewId(mContext, "ivTitleBtnLeft"))
		{
			// After finishing, this reports code 0 with an empty retmsg through TenpayInterface.
			// The hardware back key reaches this same branch via onKeyDown.
			finish();

			// 返回 设置 界面
			Bundle rsqMap = new Bundle();
			rsqMap.putString("retmsg", "");
			TenpayInterface.onCallback(0, rsqMap);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean retValue = true;
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// Back is turned into a click on the title button so both ways out run the same
			// onClick branch. Returning true keeps the default back handling from also running.
			mBackBtn.performClick();
			DebugLog.log("avin", "back btn clicked");
		}
		else
		{
			retValue = super.onKeyDown(keyCode, event);
		}
		return retValue;
	}

	@Override
	public void onBLCallback(final String action, final int requestType, final JSONObject response)
	{
		super.onBLCallback(action, requestType, response);

		DebugLog.log("avin", "---my wallet onBLCallback---");

		// The work is posted to mHandler so the view updates run on that handler's thread. If
		// mHandler is null, the response is dropped after the superclass call.
		if (mHandler != null)
		{
			mHandler.post(new Runnable()
			{

				@Override
				public void run()
				{
					// The loading bar and mask are hidden before the response check, so they clear
					// even when ResponseChecker rejects the answer and the runnable returns early.
					mProgressBar.setVisibility(View.GONE);
					mZheZhaoLayout.setVisibility(View.GONE);

					if (!ResponseChecker.checkResponse(mContext, response))
						return;

					// The action tells which request family sent the answer: type 6 goes through
					// RequestCodes and type 3 through RequestCommands, matching the calls in
					// onCreate and onNewIntent.
					if (RequestCodes.SERVICE_NAME.equals(action))
					{
						switch (requestType)
						{
						case 6:
							String resultCode = response.optString("retcode");
							if (String.valueOf(QB_ERROR_CODE_TOKEN_EXPIRTED).equals(resultCode))
							{
								// Only the error is kept and the rows stay unfilled. From then on,
								// the card, sign-in and record rows show mRetMsg in a dialog
								// instead of navigating.
								mErrorCode = response.optString("retcode");
								mRetMsg = response.optString("retmsg");
								return;
							}
							else
							{
								PayContext.transSeq = response.optInt("trans_seq");
								PayContext.skey = response.optString("skey");
								PayContext.userType = response.optInt("user_type");
								PayContext.timeStamp = response.optString("time_stamp");
								PayContext.purchaserTrueName = response.optString("purchaser_true_name");
								PayContext.creditCardId = response.optString("creditcard_id");
								DebugLog.log("avin", "TenpayUtil.mUin=", PayContext.userUin);
								// mPreWalletGate is only non-null when the launch intent carried
								// wallet_gate. Without it the skey type is left empty.
								PayContext.skeyType = mPreWalletGate != null ? mPreWalletGate.optString("skey_type") : "";

								// Kept so that onResume and the bank card click can read
								// bind_banks and pass the whole answer on.
								mWalletGateObj = response;

								String balanceStr;
								// optInt gives 0 for a missing or non-numeric balance, so that
								// case and any negative value show the fixed text 0.00 in grey. A
								// positive value is formatted from its string form by
								// CommonUtil.formatAmount with a second argument of 0.
								if (response.optInt("balance") > 0)
								{
									balanceStr = CommonUtil.formatAmount(response.optString("balance"), 0) + " "
											+ getString(ResourceUtil.getStringId(mContext, "tenpay_yuan"));
									mBalanceRow.setValueColor(ResourceUtil.getColorId(mContext, "qb_tenpay_skin_blue"));
								}
								else
								{
									balanceStr = "0.00 " + getString(ResourceUtil.getStringId(mContext, "tenpay_yuan"));
									mBalanceRow.setValueColor(ResourceUtil.getColorId(mContext, "qb_tenpay_skin_gray2"));
								}
								mBalanceRow.setValue(balanceStr);

								String bankCardCount;
								JSONArray bankCardArray = response.optJSONArray("bind_banks");
								// A missing or empty bind_banks array counts as no cards. For
								// example, three entries display as "3 " followed by the
								// tenpay_zhang string, in the blue state-list colour.
								if (null != bankCardArray && bankCardArray.length() > 0)
								{
									bankCardCount = bankCardArray.length() + " "
											+ getString(ResourceUtil.getStringId(mContext, "tenpay_zhang"));
									mBankCardRow.setValue(bankCardCount);
									mBankCardRow.setValueColor(ResourceUtil.getColorStateList2(mContext, "qb_tenpay_skin_blue_item"));
								}
								else
								{
									// 无银行卡
									bankCardCount = mContext.getString(ResourceUtil.getStringId(mContext,
											"tenpay_wallet_not_bind_card"));
									mBankCardRow.setValue(bankCardCount);
									mBankCardRow.setValueColor(ResourceUtil.getColorStateList2(mContext, "qb_tenpay_skin_gray2_item"));
								}
							}
							break;
						default:
							break;
						}
					}

					if (action.equals(RequestCommands.SERVICE_NAME))
					{
						switch (requestType)
						{
						case 3:
							String tm1 = response.optString("tm");
							// 长度为20时，取奇数位置的字符还原时间戳
							if (tm1.length() == 20)
							{
								StringBuffer sTm1 = new StringBuffer();
								for (int i = 0; i < tm1.length(); i++)
								{
									if (i % 2 == 1)
										sTm1.append(tm1.charAt(i));
								}
								DebugLog.log("MyWalletActivity", "time_stamp=", sTm1.toString());
								PayContext.timeStamp = sTm1.toString();
							}
							else
							{
								PayContext.timeStamp = tm1;
							}
							break;
						default:
							break;
						}
					}
				}
			});
		}
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		DebugLog.log("MyWalletActivity", "---call onNewIntent()---");
		if (intent != null)
		{
			// The default of 0 means an intent without pass_time_out sends nothing. Only the value
			// 1 asks for a new time stamp, which onBLCallback handles as request type 3.
			int command = intent.getIntExtra("pass_time_out", 0);
			if (command == 1)
			{
				// 需要新时间戳
				DebugLog.log("MyWalletActivity", "before 获取新时间戳");
				sendActivityRequest(3, null, RequestCommands.SERVICE_NAME,
						getString(ResourceUtil.getStringId(mContext, "tenpay_loading_text")));
				DebugLog.log("MyWalletActivity", "after 获取新时间戳");
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(ResourceUtil.getLayoutId(mContext, "tenpay_mywallet"));

		PayContext.reportEvent("wallet", "pv");
		mBackBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleBtnLeft"));
		// If the title button is missing, the method returns before any other view is looked up or
		// the type-6 request is sent.
		if (mBackBtn == null)
		{
			DebugLog.log("avin", "mBackBtn is null");
			return;
		}
		mBackBtn.setText("设置");
		mBackBtn.setOnClickListener(this);

		mTitleView = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleName"));
		mTitleView.setText("我的钱包");

		mBalanceRow = (FormOneRow) findViewById(ResourceUtil.getViewId(mContext, "tenpay_balance"));
		mBankCardRow = (FormOneRow) findViewById(ResourceUtil.getViewId(mContext, "tenpay_bankcard"));
		mBankCardRow.setOnClickListener(this);
		mQbqdRow = (FormOneRow) findViewById(ResourceUtil.getViewId(mContext, "tenpay_qbqd"));
		mQbqdRow.setOnClickListener(this);
		mTransRecordsRow = (FormOneRow) findViewById(ResourceUtil.getViewId(mContext, "tenpay_trans_records"));
		mTransRecordsRow.setOnClickListener(this);

		mProgressBar = (ProgressBar) findViewById(ResourceUtil.getViewId(mContext, "tenpay_loading_bar"));
		mProgressBar.setVisibility(View.VISIBLE);

		mZheZhaoLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(mContext, "tenpay_zhezhao"));

		Intent intent = getIntent();
		String walletGateStr = intent.getStringExtra("wallet_gate");

		DebugLog.log("avin", "wallet_gate=", walletGateStr);

		if (!CommonUtil.isEmpty(walletGateStr))
		{
			try
			{
				// The wallet_gate string is extended with the current uin and a trans_seq of 0
				// before being sent. If parsing throws, mPreWalletGate stays null, the request is
				// sent with null parameters, and bank card taps do nothing.
				mPreWalletGate = new JSONObject(walletGateStr);
				mPreWalletGate.put("uin", PayContext.userUin);
				mPreWalletGate.put("trans_seq", 0);
			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}
		}

		// Request type 6 is sent whether or not mPreWalletGate is null; its answer arrives in
		// onBLCallback case 6.
		sendActivityRequest(6, mPreWalletGate, RequestCodes.SERVICE_NAME, null);
		mProgressBar.setVisibility(View.VISIBLE);
		mZheZhaoLayout.setVisibility(View.VISIBLE);
		// The listener returns true so every touch on the mask is consumed, keeping the rows below
		// from being tapped while the request is pending.
		mZheZhaoLayout.setOnTouchListener(new View.OnTouchListener()
		{

			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				// 拦截触摸事件
				return true;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, final Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		DebugLog.log("avin", "requestCode=", requestCode, "resultCode=", resultCode);
		// 从银行卡管理页返回时更新银行卡数据
		switch (requestCode)
		{
		case 10:
			// Only a successful result carrying data updates the row. A cancelled return leaves
			// the previous mWalletGateObj and row as they were.
			if (resultCode == RESULT_OK && data != null)
			{
				String walletGateStr = data.getStringExtra("wallet_gate");
				if (!CommonUtil.isEmpty(walletGateStr))
				{
					// The field is cleared first, so a returned string that fails to parse leaves
					// mWalletGateObj null. That skips the row update below and makes bank card
					// taps do nothing until a new type-6 answer arrives.
					mWalletGateObj = null;
					try
					{
						mWalletGateObj = new JSONObject(walletGateStr);
					}
					catch (JSONException e1)
					{
						e1.printStackTrace();
					}
				}

				if (mWalletGateObj != null)
				{
					JSONArray bankCardArray = mWalletGateObj.optJSONArray("bind_banks");
					if (null != bankCardArray && bankCardArray.length() > 0)
					{
						int count = bankCardArray.length();
						// Built with a literal suffix and a plain colour id, unlike onBLCallback.
						// onResume, which follows, reapplies the state-list colour.
						String bankCardCount = count + " 张";

						mBankCardRow.setValue(bankCardCount);
						mBankCardRow.setValueColor(ResourceUtil.getColorId(mContext, "qb_tenpay_skin_blue"));
					}
					else
					{
						// 无银行卡
						String bankCardCount = mContext.getString(ResourceUtil.getStringId(mContext,
								"tenpay_wallet_not_bind_card"));
						mBankCardRow.setValue(bankCardCount);
						mBankCardRow.setValueColor(ResourceUtil.getColorId(mContext, "qb_tenpay_skin_gray2"));
					}
				}
			}
			break;
		}
	}
}
