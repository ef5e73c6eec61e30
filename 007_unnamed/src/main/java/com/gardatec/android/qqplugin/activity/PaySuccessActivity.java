/*
 * Activity shown after a successful payment. onCreate parses the "success" extra for pay time,
 * transaction id, sp_data and callback URL, and fills the receipt views from these values plus
 * static ActivityStack fields. The back key is consumed. The title-bar finish button reports
 * success_pv, calls StringUtil2.onPayFinished and ActivityStack.finishAll, sends a retmsg JSON
 * through TenpayInterface.onCallback with code 0, and closes the activity. The save button calls
 * start on a new PaySuccessActivity$2.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardatec.android.qqplugin.util.ActivityStack;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.StringUtil2;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import org.json.JSONException;
import org.json.JSONObject;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener
{
	protected TextView mFinishBtn;
	protected LinearLayout mScreenShotView;
	protected Button mSaveBtn;

	/**
	 * These four fields are filled from the success extra in onCreate and echoed back in the
	 * callback JSON when the finish button is pressed.
	 */
	protected String mTrans_Id;
	protected String mPayTime;
	protected String mSpData;
	protected String mCallbackUrl;

	protected String mSavePath;

	protected Handler mHandler = new PaySuccessActivity$1(this);

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Layout, view and string ids are all looked up by name through ResourceUtil.
		setContentView(ResourceUtil.getLayoutId(mContext, "tenpay_pay_success"));
		mScreenShotView = ((LinearLayout) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_paysuccess_screen")));

		mFinishBtn = ((TextView) findViewById(ResourceUtil.getViewId(mContext,
				"ivTitleHighlightBtnRightText")));
		mFinishBtn.setVisibility(View.VISIBLE);
		mFinishBtn.setText(ResourceUtil.getStringId(mContext,
				"qb_tenpay_btn_finish"));
		mFinishBtn.setOnClickListener(this);

		// The left title button is hidden, so the title bar offers no way back.
		findViewById(
				ResourceUtil.getViewId(mContext, "ivTitleBtnLeft"))
				.setVisibility(View.GONE);
		((TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleName")))
				.setText(ResourceUtil.getStringId(mContext,
						"qb_tenpay_navi_pay_success"));
		
		Intent intent = getIntent();
		String successStr = intent.getStringExtra("success");
		// If the extra cannot be parsed, only the stack trace is printed, and the four fields stay
		// null. setText(null) then leaves the time and id views empty.
		try
		{
			JSONObject successObj = new JSONObject(successStr);
			mPayTime = successObj.optString("pay_time");
			mTrans_Id = successObj.optString("transaction_id");
			mSpData = successObj.optString("sp_data");
			mCallbackUrl = successObj.optString("callback_url");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		mSaveBtn = ((Button) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_save_btn")));
		// The receipt mixes the parsed values with ActivityStack.sdkVersion, channel, osVersion
		// and platform. osVersion goes through formatFee with 0 and has " 元" appended.
		mSaveBtn.setOnClickListener(this);
		((TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_success_busy_name")))
				.setText(ActivityStack.sdkVersion);
		
		((TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_success_goods_name"))).setText(ActivityStack.channel);
		((TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_success_trans_time"))).setText(mPayTime);

		((TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_success_trans_id"))).setText(mTrans_Id);
		((TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_success_total_fee"))).setText(StringUtil2.formatFee(
				ActivityStack.osVersion, 0) + " 元");
		((TextView) findViewById(ResourceUtil.getViewId(mContext,
				"tenpay_success_pay_type"))).setText(ActivityStack.platform);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch (keyCode)
		{
		// Returning true consumes the back key, so pressing it does not close this screen.
		case KeyEvent.KEYCODE_BACK:
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v)
	{

		int id = v.getId();
		if (id == ResourceUtil.getViewId(mContext, "ivTitleHighlightBtnRightText"))
		{
			ActivityStack.report("qpay", "success_pv");
			
			StringUtil2.onPayFinished(mContext);
			ActivityStack.finishAll();
			
			// putOpt skips null values, so fields left null by a failed parse are omitted from
			// retmsg. total_fee is ActivityStack.osVersion without formatting.
			Bundle extras = new Bundle();
			JSONObject retmsgObj = new JSONObject();
			try
			{
				retmsgObj.putOpt("transaction_id", mTrans_Id);
				retmsgObj.putOpt("pay_time", mPayTime);
				retmsgObj.putOpt("sp_data", mSpData);
				retmsgObj.putOpt("total_fee", ActivityStack.osVersion);
				retmsgObj.putOpt("callback_url", mCallbackUrl);
			}
			catch(Exception e)
			{
				
			}
			extras.putString("retmsg", retmsgObj.toString());
			// Result code 0 and the retmsg string go to TenpayInterface.onCallback before this
			// activity finishes.
			TenpayInterface.onCallback(0, extras);
			finish();
		}
		else if (id == ResourceUtil.getViewId(mContext,
				"tenpay_save_btn"))
		{
			new PaySuccessActivity$2(this).start();
		}
	}
}
