/*
 * Runs the payment screen for goods, with an editable quantity field and a decrease button. As on
 * the game input screen, onCreate defers view setup to a GoodsInitRunnable posted 100 ms later, so
 * goodsEdit may be null in early callbacks. The integer "from" extra decides where the back key
 * leads, and textListener enables or disables the decrease button to match the quantity.
 */
package com.pay.ui.payCenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pay.AndroidPay;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;
import com.pay.ui.channel.APRecoChannelActivity;
import com.pay.ui.common.APCommonMethed;

/**
 * 支付页面类
 */
public class APPayGoodsActivity extends APRecoChannelActivity {
	private Handler handler;
	int maxNum = 1;
	int viewWidth;
	EditText goodsEdit;
	int paddingLeft = 0;
	TextWatcher textWatcher = new GoodsTextWatcher(this);

	@SuppressWarnings("deprecation")
	@Override
	protected void doPay() {
		// Hides the keyboard before automatic payment-channel selection takes over.
		dismissInput();
		payAutoSelect();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FROM_ACTIVITY = "APPayGoodsActivity";
		this.paddingLeft = 0;
		this.viewWidth = 0;

		this.saveType = APDataInterface.singleton().getSaveType();

		this.handler = new Handler();
		// The view build is deferred, so onResume guards against goodsEdit still being null.
		this.handler.postDelayed(new GoodsInitRunnable(this), 100);

		AndroidPay.singleton().isUILaunched = true;
	}

	@SuppressWarnings("deprecation")
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bundle extras = getIntent().getExtras();
			int fromId = -1;
			if (extras != null) {
				// Bundle.getInt returns 0 for a missing key, so fromId stays -1 only when there
				// are no extras at all.
				fromId = extras.getInt("from");
			}
			// Launch code 4 goes back to the buy-list screen; every other value ends payment with
			// error callback code 2.
			if (fromId == 4) {
				Intent intent = new Intent();
				intent.setClass(APPayGoodsActivity.this,
						APBuyListNumActivity.class);
				startActivity(intent);
				finish();
			} else {
				APDataReportManager.getInstance().insertData("sdk.goods.keyback", this.saveType);
				finish();
				APCommMethod.payErrorCallBack(2, "");
			}
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		APDataReportManager.getInstance().insertData("sdk.goods.show", this.saveType);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} else if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				&& (this.goodsEdit != null)) {
			this.goodsEdit.setSelectAllOnFocus(true);
			showInputDelay(this.goodsEdit, 0);
		}
		// super.onResume runs after the keyboard handling here, the opposite order to the game
		// input screen.
		super.onResume();
	}

	@Override
	public void onStop() {
		dismissInput();
		APCommonMethed.dismissWaitDialog();
		super.onStop();
	}

	/**
	 * 根据输入的数量启用或禁用减少按钮
	 * 
	 * @param s 输入字符串，为空或为 0 时禁用减少按钮
	 */
	public void textListener(String s) {
		int num = 0;
		if (s.length() != 0) {
			// An empty string counts as 0, so "" and "0" both disable the decrease button, while
			// "3" enables it.
			num = Integer.parseInt(s);
		}
		ImageButton decBtn = (ImageButton) findViewById(APCommMethod
				.getId("unipay_id_apDecNum"));
		if (s.length() == 0 || num == 0) {
			decBtn.setEnabled(false);
		} else {
			decBtn.setEnabled(true);
		}
	}
}
