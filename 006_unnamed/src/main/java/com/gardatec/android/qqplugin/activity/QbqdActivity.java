/*
 * Screen that fetches an image code from the server, lets the user type it, and then shows two
 * balances returned for that code. onCreate calls getImageCode, which sends request action 8;
 * onBLCallback receives the reply, keeps it in mGetCodeObj and starts a thread that runs
 * getHttpBitmap to download and display the image. The TextWatcher enables the confirm button only
 * at four characters, and onClick then sends action 9 with the typed code and the stored "sid".
 * The action 9 reply hides the code layout and fills the two balance views.
 */
package com.gardatec.android.qqplugin.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.request.ResponseChecker;
import com.gardatec.android.qqplugin.util.CommonUtil;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

public class QbqdActivity extends NetBaseActivity implements View.OnClickListener {
	/**
	 * Replaced by every successful action 8 reply; onClick reads its "sid" so the typed code is
	 * sent with the id of the image it belongs to.
	 */
	protected JSONObject mGetCodeObj; // 获取图片验证码返回内容
	protected TextView mQbValue; // Q币值
	protected TextView mQdValue; // Q点值
	protected Button mQueryBtn; // 确定按钮
	protected LinearLayout mQbqdLayout; // Q币与Q点布局
	protected LinearLayout mYzmLayout; // 验证码布局
	protected ProgressBar mNavProBar; // 进度条
	protected ImageView mYzmImg; // 图片验证码
	protected EditText mYzmEdit; // 图片验证码输入框
	protected TextView mTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(ResourceUtil.getLayoutId(
				mContext, "tenpay_qbqd_activity"));

		PayContext.reportEvent("wallet", "qbqd_pv");

		// 标题
		mTitle = (TextView) findViewById(ResourceUtil.getViewId(
				mContext, "ivTitleName"));
		mTitle.setText(ResourceUtil.getStringId(mContext,
				"qb_tenpay_navi_qbqd_pic"));
		
		// 左按钮
		TextView leftBtn = (TextView) findViewById(ResourceUtil.getViewId(
				mContext, "ivTitleBtnLeft"));
		leftBtn.setText(ResourceUtil.getStringId(mContext,
				"qb_tenpay_navi_my_wallet"));
		leftBtn.setOnClickListener(this);

		// 确定button
		mQueryBtn = (Button) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_continu_btn"));
		mQueryBtn.setOnClickListener(this);
		// The button starts disabled and clickable only after the TextWatcher sees exactly four
		// characters.
		mQueryBtn.setEnabled(false);
		mQueryBtn.setClickable(false);

		// 更换链接
		Button changeBtn = (Button) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_qbqd_link"));
		changeBtn.setOnClickListener(this);

		// Q币与Q点布局
		mQbqdLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_qbqd_layout"));

		// 验证吗布局
		mYzmLayout = (LinearLayout) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_qbqd_yzm_layout"));

		// 验证码输入框
		mYzmEdit = (EditText) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_qbqd_yzm_edit"));
		mYzmEdit.addTextChangedListener(mTextWatcher);

		// 验证码图片
		mYzmImg = (ImageView) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_pic_yzm"));

		// Q币值
		mQbValue = (TextView) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_qb_value"));

		// Q点值
		mQdValue = (TextView) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_qd_value"));

		// 进度条
		mNavProBar = (ProgressBar) findViewById(ResourceUtil.getViewId(
				mContext, "tenpay_loading_bar"));
		// Shown for the first request; onBLCallback hides it when any reply arrives.
		mNavProBar.setVisibility(View.VISIBLE);

		// 初始获取Q点图片验证码
		getImageCode();
	}

	/**
	 * <b>方法名</b>：getHttpBitmap<br>
	 * <b>功能说明</b>：根据Url获取bitmap<br>
	 * 
	 * @param url
	 */
	protected void getHttpBitmap(final String url) {
		// Called from a worker thread started in onBLCallback, so the network work stays off the
		// handler's thread and all view changes are posted through mHandler.
		try {
			DebugLog.log("avin", "url=", url);
			URL httpUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) httpUrl
					.openConnection();
			// 10000 ms gives a 10 second connect timeout; no read timeout is set, so a stalled
			// download blocks only this worker thread.
			conn.setConnectTimeout(10000);
			conn.setDoInput(true);
			conn.setUseCaches(false);
			conn.connect();
			final Bitmap bitmap;
			InputStream is = null;
			try {
				is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
			} finally {
				if (is != null) {
					is.close();
				}
				conn.disconnect();
			}

			// decodeStream returns null when the bytes are not a decodable image; that case is
			// only logged.
			if (bitmap == null) {
				DebugLog.log("avin", "bitmap is null");
			} else {
				DebugLog.log("avin", "bitmap is not null");
				if (null != mHandler) {
					// The image appears 400 ms after decoding, and the progress bar is hidden at
					// the same moment.
					mHandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							mNavProBar.setVisibility(View.GONE);
							mYzmImg.setImageBitmap(bitmap);

						}
					}, 400);
				}

			}
		} catch (Exception e) {
			// Any failure here, such as a malformed URL or a timeout, only hides the progress bar,
			// and the image view keeps its previous picture.
			e.printStackTrace();
			if (null != mHandler) {
				mHandler.post(new Runnable() {

					@Override
					public void run() {
						mNavProBar.setVisibility(View.GONE);
					}
				});
			}
		}

	}

	/**
	 * <b>方法名</b>：getImageCode<br>
	 * <b>功能说明</b>：获取服务器返回的图片url<br>
	 * 
	 */
	protected void getImageCode() {
		JSONObject obj = new JSONObject();
		try {
			// A failed put is ignored, so the request is still sent with whatever fields were
			// added.
			obj.put("trans_seq", PayContext.transSeq);
			obj.put("skey", PayContext.skey);
		} catch (Exception e) {

		}

		mNavProBar.setVisibility(View.VISIBLE);
		// Action 8 asks for the image URL; the empty last argument differs from the loading text
		// passed for action 9 in onClick.
		sendActivityRequest(8, obj,
				RequestCodes.SERVICE_NAME, "");
	}

	@Override
	public void onBLCallback(final String tag, final int action,
			final JSONObject object) {
		super.onBLCallback(tag, action, object);
		
		if (null != mHandler) {
			// Every reply first hides the progress bar on the handler's thread, whether or not it
			// passes the check below.
			mHandler.post(new Runnable() {

				@Override
				public void run() {
					mNavProBar.setVisibility(View.GONE);
					// Replies that fail ResponseChecker or carry another tag cause no further
					// change.
					if (ResponseChecker.checkResponse(mContext, object)) {
						if (RequestCodes.SERVICE_NAME.equals(tag)) {
							switch (action) {
							case 8: // 获取图片验证码
								mGetCodeObj = object;
								final String imgUrl = mGetCodeObj
										.optString("imgcode_url");

								// With an empty URL no download starts and the old image stays.
								if (!CommonUtil.isEmpty(imgUrl)) {
									mNavProBar.setVisibility(View.VISIBLE);
									// Each reply starts its own thread, so pressing the change
									// button several times can run several downloads, and the one
									// posted last sets the image.
									new Thread() {
										public void run() {
											getHttpBitmap(imgUrl);
										};
									}.start();

								}
								break;
							case 9: // 获取Q币与Q点余额
								// Action 9 swaps the code layout for the balance layout and
								// changes the title.
								CommonUtil.hideSoftInput(QbqdActivity.this, 0);

								mQbqdLayout.setVisibility(View.VISIBLE);
								mYzmLayout.setVisibility(View.GONE);
								mTitle.setText(mContext.getString(ResourceUtil.getStringId(mContext, "tenpay_navi_qbqd")));

								String qb = object.optString("qb_balance");
								String qd = object.optString("qd_balance");
								// A "qb_balance" of "12" becomes "12", a space, then the unit
								// string from resources.
								qb = qb
										+ " "
										+ mContext.getString(ResourceUtil.getStringId(
												mContext, "tenpay_qb"));
								qd = qd
										+ " "
										+ mContext.getString(ResourceUtil.getStringId(
												mContext, "tenpay_qd"));
								mQbValue.setText(qb);
								mQdValue.setText(qd);
								break;
							}
						}

					}
				}
			});

		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// View ids are looked up by name through ResourceUtil on each click and compared in turn.
		if (id == ResourceUtil.getViewId(mContext,
				"ivTitleBtnLeft")) { // 左标题栏按钮
			finish();
		} else if (id == ResourceUtil.getViewId(mContext,
				"tenpay_continu_btn")) { // 下一步
			JSONObject params = new JSONObject();
			try {
				params.put("trans_seq", PayContext.transSeq);
				params.put("skey", PayContext.skey);
				params.put("img_code", mYzmEdit.getText().toString().trim());
				// Uses the "sid" from the latest action 8 reply, matching the image currently
				// shown.
				params.put("sid", mGetCodeObj.optString("sid"));
			} catch (Exception e) {

			}
			sendActivityRequest(9,
					params, RequestCodes.SERVICE_NAME,
					getString(ResourceUtil.getStringId(mContext, "tenpay_loading_text")));
		} else if (id == ResourceUtil.getViewId(mContext,
				"tenpay_qbqd_link")) { // 更换链接
			getImageCode();
		}

	}

	protected TextWatcher mTextWatcher = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Reads the field rather than s; both hold the same text, and toString never returns
			// null.
			String yzmStr = mYzmEdit.getText().toString();

			// 输入4位验证码后才可提交
			if (yzmStr != null && yzmStr.length() == 4) {
				mQueryBtn.setClickable(true);
				mQueryBtn.setEnabled(true);
			} else {
				mQueryBtn.setClickable(false);
				mQueryBtn.setEnabled(false);
			}
			
		}
	};

}
