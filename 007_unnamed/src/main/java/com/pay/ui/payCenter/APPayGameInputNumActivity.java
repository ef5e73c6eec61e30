/*
 * Runs the screen where the player types a game top-up amount before payment. onCreate posts a
 * GameInputInitRunnable that builds the views about 100 ms later through initUI, so numEdit stays
 * null until then. checkInput rejects an empty or zero amount and saves a valid one in
 * APDataInterface, and dopay records fromTag before moving on to payment selection. The "from"
 * intent extra, read into fromTag, decides both which buttons the runnable wires up and where the
 * back key leads.
 */
package com.pay.ui.payCenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pay.AndroidPay;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;
import com.pay.tool.APMpDataInterface;
import com.pay.ui.channel.APRecoChannelActivity;
import com.pay.ui.common.APCommonMethed;

/**
 * 游戏输入页面类
 */
public class APPayGameInputNumActivity extends APRecoChannelActivity {
	/**
	 * Posts the deferred view build from onCreate; the same instance is not reused anywhere else
	 * in this class.
	 */
	private Handler handler;
	TextView tipsView;
	int viewWidth;
	int paddingLeft = 0;
	private int delayMillis = 100;
	EditText numEdit;
	String inputText = "";

	/**
	 * 启动模式判断，用于退出时导航
	 */
	String fromTag = "";

	/**
	 * 游戏充值数额输入框改变监听类
	 */
	private TextWatcher textWatcher = new GameInputTextWatcher(this);

	/**
	 * 输入判断
	 * 
	 * @return 是否合法
	 */
	public boolean checkInput() {
		boolean isOK = false;
		// Looks the field up again instead of using the numEdit field, so this check works from
		// the view itself.
		EditText numEdit = (EditText) findViewById(APCommMethod.getId("unipay_id_apNumEdit"));
		String str = numEdit.getText().toString().trim();
		if (str != null && str.length() > 0) {
			// The length filter set in initUI allows at most 7 characters, so an all-digit entry
			// is at most 9,999,999 and fits in an int.
			int inputValue = Integer.parseInt(str);

			// Values that parse to zero, such as "0" or "000", are refused here with a toast.
			if (inputValue == 0) {
				APCommonMethed.showToast(APPayGameInputNumActivity.this, "充值数额不能为0");
				isOK = false;
			} else {
				// The saved string is what GameInputInitRunnable puts back into numEdit when
				// fromTag is empty.
				APDataInterface.singleton().setSaveNumber(str);
				isOK = true;
			}
		} else {
			APCommonMethed.showToast(APPayGameInputNumActivity.this, "请输入充值数额");
			isOK = false;
		}
		return isOK;
	}

	@SuppressWarnings("deprecation")
	public void dopay() {
		String from = this.fromTag;
		// The screen's launch tag is stored before the keyboard is hidden and payment selection
		// starts, so later steps can tell which input screen came before.
		APDataInterface.singleton().setPreInputActivity(from);
		dismissInput();
		payAutoSelect();
	}

	protected void initUI() {
		setContentView(APCommMethod.getLayoutId("unipay_layout_tips_numinput"));

		ImageButton closeBtn = (ImageButton) findViewById(APCommMethod.getId("unipay_id_CloseBtn"));
		closeBtn.setOnClickListener(new GameInputCloseClickListener(this));

		tipsView = (TextView) findViewById(APCommMethod.getId("unipay_id_apTips"));
		// With entries in the mp info map the tip keeps its layout space but is not drawn; with
		// none it takes no space at all.
		if (APMpDataInterface.getIntanceMpDataInterface().getMpInfoMap().size() > 0) {
			tipsView.setVisibility(View.INVISIBLE);
		} else {
			tipsView.setVisibility(View.GONE);
		}
		numEdit = (EditText) findViewById(APCommMethod.getId("unipay_id_apNumEdit"));
		// Limits the amount to 7 characters, which bounds the value parsed in checkInput.
		numEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(7) });
		editLight(APCommMethod.getId("unipay_id_apPayNumEditLight"));

		numEdit.addTextChangedListener(textWatcher);
		numEdit.setOnTouchListener(new GameInputTouchListener(this));

		numEdit.setHintTextColor(0xff999999);

		// Only saveType 0 sets a game title, from whatever text the field holds before the
		// runnable restores any saved number.
		switch (this.saveType) {
		case 0:
			String inputNumber = numEdit.getText().toString().trim();
			initGameTitle(inputNumber);
			break;
		}

		numEdit.getViewTreeObserver().addOnGlobalLayoutListener(
				new GameInputLayoutListener(this));

		// In landscape the soft keyboard is kept hidden; in portrait the field takes focus,
		// selects its whole text and the keyboard is shown.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			numEdit.requestFocus();
			numEdit.setSelectAllOnFocus(true);
			showInputDelay(numEdit, 0);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FROM_ACTIVITY = "APPayGameInputNumActivity";
		this.paddingLeft = 0;
		this.viewWidth = 0;

		this.saveType = APDataInterface.singleton().getSaveType();
		// The views are built after a 100 ms delay instead of directly in onCreate, so code that
		// runs before then has to allow numEdit to be null.
		this.handler = new Handler();
		this.handler.postDelayed(new GameInputInitRunnable(this),
				this.delayMillis);

		AndroidPay.singleton().isUILaunched = true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Bundle extras = getIntent().getExtras();
			if (extras != null) {
				this.fromTag = extras.getString("from");
			}
			// If the "from" extra is missing, getString returns null and overwrites the empty
			// default, which takes the non-"sdk" branch.
			if ("sdk".equals(this.fromTag)) {
				// A back press on an "sdk" launch reports the event and returns to the buy-list
				// screen instead of ending payment.
				APDataReportManager.getInstance().insertData("sdk.gameinput.back", this.saveType);

				Intent intent = new Intent();
				intent.setClass(APPayGameInputNumActivity.this, APBuyListNumActivity.class);
				startActivity(intent);
				finish();
			} else {
					// Any other launch closes the screen and reports a payment error with code 2
					// and an empty message.
					APDataReportManager.getInstance().insertData("sdk.gameinput.keyback", this.saveType);
					finish();
					APCommMethod.payErrorCallBack(2, "");
			}
			// Returning true consumes the back key, so the default back handling never runs as
			// well.
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onResume() {
		super.onResume();

		APDataReportManager.getInstance().insertData("sdk.gameinput.show", this.saveType);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		} else if ((getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
				&& (this.numEdit != null)) {
			// The null check matters because the first onResume usually runs before the delayed
			// initUI has assigned numEdit.
			this.numEdit.setSelectAllOnFocus(true);
			showInputDelay(this.numEdit, 0);
		}
	}

	@Override
	public void onStop() {
		// The keyboard and the wait dialog are closed before super.onStop so neither stays on
		// screen once the activity is hidden.
		dismissInput();
		APCommonMethed.dismissWaitDialog();
		super.onStop();
	}
}
