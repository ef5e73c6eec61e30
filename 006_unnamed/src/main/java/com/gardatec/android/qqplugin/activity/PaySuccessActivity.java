/*
 * Shows the receipt screen after a successful payment and hands the result back through
 * TenpayInterface. onCreate parses the "success" JSON extra into the transaction fields and fills
 * the labels from them and from PayContext. The title-bar button reports an event, calls
 * PayContext.finishAll and returns those fields as JSON. The save button captures mScreenShotView
 * on a worker thread, which writes mSavePath for mHandler to read later on the main thread. The
 * back key is swallowed, so the finish button is the way out.
 */
package com.gardatec.android.qqplugin.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.TenpayInterface;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

/**
 * 交易成功后跳转的页面
 */
public class PaySuccessActivity extends BaseActivity implements OnClickListener
{
	protected TextView mFinishBtn;
	protected LinearLayout mScreenShotView;
	protected Button mSaveBtn;

	protected String mPayTime;
	protected String mTrans_Id;
	protected String mSpData;
	protected String mCallbackUrl;
	protected String mSavePath;

	/**
	 * Built with the no-argument constructor while the activity is being constructed, so it runs
	 * on the main looper. Any message it gets, whatever its what value, shows the save tip and
	 * then asks the media scanner to index the saved file; exceptions are dropped.
	 */
	protected Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			try
			{
				CommonUtil.showTip(mContext, mSaveBtn, getString(ResourceUtil.getStringId(mContext, "tenpay_success_save_picture")), Toast.LENGTH_SHORT);
				// If mSavePath is empty or no file exists at that path, only the tip is shown.
				if (!CommonUtil.isEmpty(mSavePath))
				{
					File file = new File(mSavePath);
					if (file.exists())
					{
						Uri uri = Uri.fromFile(file);
						Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
						sendBroadcast(intent);
					}
				}
			}
			catch (Exception e)
			{

			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{

		// Returning true consumes the back key, so this screen is left only through the finish
		// button, which also sends the callback.
		switch (keyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(mContext, "tenpay_pay_success"));

		mScreenShotView = (LinearLayout) findViewById(ResourceUtil.getViewId(mContext, "tenpay_paysuccess_screen"));
		mFinishBtn = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleHighlightBtnRightText"));
		mFinishBtn.setVisibility(View.VISIBLE);
		mFinishBtn.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_btn_finish"));
		mFinishBtn.setOnClickListener(this);

		View backBtn = findViewById(ResourceUtil.getViewId(mContext, "ivTitleBtnLeft"));
		backBtn.setVisibility(View.GONE);

		TextView title = (TextView) findViewById(ResourceUtil.getViewId(mContext, "ivTitleName"));
		title.setText(ResourceUtil.getStringId(mContext, "qb_tenpay_navi_pay_success"));

		Intent intent = getIntent();
		String successJSON = intent.getStringExtra("success");

		try
		{
			// A JSONException leaves the four fields null, so the time and transaction id labels
			// stay blank.
			JSONObject json = new JSONObject(successJSON);

			mPayTime = json.optString("pay_time");
			mTrans_Id = json.optString("transaction_id");
			mSpData = json.optString("sp_data");
			mCallbackUrl = json.optString("callback_url");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		mSaveBtn = (Button) findViewById(ResourceUtil.getViewId(mContext, "tenpay_save_btn"));
		mSaveBtn.setOnClickListener(this);

		TextView busyName = (TextView) findViewById(ResourceUtil.getViewId(mContext, "tenpay_success_busy_name"));
		busyName.setText(PayContext.sourceVersion);

		TextView goodsName = (TextView) findViewById(ResourceUtil.getViewId(mContext, "tenpay_success_goods_name"));
		goodsName.setText(PayContext.channel);

		TextView payTime = (TextView) findViewById(ResourceUtil.getViewId(mContext, "tenpay_success_trans_time"));
		payTime.setText(mPayTime);

		TextView transId = (TextView) findViewById(ResourceUtil.getViewId(mContext, "tenpay_success_trans_id"));
		transId.setText(mTrans_Id);

		TextView totalFee = (TextView) findViewById(ResourceUtil.getViewId(mContext, "tenpay_success_total_fee"));
		// CommonUtil.formatAmount formats PayContext.osName with second argument 0, and 元 is
		// appended. The same raw value is sent back as total_fee.
		totalFee.setText(String.valueOf(CommonUtil.formatAmount(PayContext.osName, 0)) + " 元");

		TextView payType = (TextView) findViewById(ResourceUtil.getViewId(mContext, "tenpay_success_pay_type"));
		payType.setText(PayContext.deviceName);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();

		if (id == ResourceUtil.getViewId(mContext, "ivTitleHighlightBtnRightText"))
		{
			// 事件上报
			PayContext.reportEvent("qpay", "success_pv");
			CommonUtil.hideLoading(mContext);
			PayContext.finishAll();
			Bundle bundle = new Bundle();

			JSONObject json = new JSONObject();

			// putOpt skips null values, so a field that parsing never set is left out of the
			// callback JSON rather than sent as null.
			try
			{
				// 成功回调JSON信息
				json.putOpt("transaction_id", mTrans_Id);
				json.putOpt("pay_time", mPayTime);
				json.putOpt("sp_data", mSpData);
				json.putOpt("total_fee", PayContext.osName);
				json.putOpt("callback_url", mCallbackUrl);
			}
			catch (Exception e)
			{

			}

			bundle.putString("retmsg", json.toString());
			TenpayInterface.onCallback(0, bundle);

			this.finish();
		}
		else if (id == ResourceUtil.getViewId(mContext, "tenpay_save_btn"))
		{
			// 保存截屏
			new Thread()
			{
				@Override
				public void run()
				{
					// 保存截屏图片，并获得保存图片的路径
					mSavePath = CommonUtil.saveScreenShot(PaySuccessActivity.this, mContext, mScreenShotView);
					DebugLog.logInfo("avin", "save_img_path=", mSavePath);
					// The screenshot is saved off the main thread. After a 100 ms delay the empty
					// message is posted so the tip and media scan run on the main thread once
					// mSavePath has been written.
					mHandler.postDelayed(new Runnable()
					{
						public void run()
						{
							mHandler.sendEmptyMessage(0);
						}
					}, 100);

				}
			}.start();
		}
	}
}
