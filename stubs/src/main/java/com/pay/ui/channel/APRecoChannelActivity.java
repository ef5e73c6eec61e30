// Stands in for the base screen of the maker's payment SDK (com.pay.ui.channel.APRecoChannelActivity),
// which recommends a pay channel and pays through it. No pay channel is here: payAutoSelect answers
// with AndroidPay's pay answer, which is unpaid unless a test's own call sets another. Only the members
// the SDK's screens in this project call.
package com.pay.ui.channel;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.pay.AndroidPay;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.ui.common.APCommonMethed;

import java.text.DecimalFormat;

public class APRecoChannelActivity extends Activity {
	/** The purchase type: 0 game currency, 1 goods, 4 monthly service. */
	public int saveType = 0;
	/** The name of the screen that pays, for the channel pages. */
	public String FROM_ACTIVITY = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		APCommMethod.init(this);
		saveType = APDataInterface.singleton().getSaveType();
	}

	/** Pays the amount the screen has stored (APDataInterface's save number). */
	protected void doPay() {
		payAutoSelect();
	}

	/** Pays through the channel the SDK would pick; the stand-in's pay service gives the answer. */
	public void payAutoSelect() {
		int answer = AndroidPay.singleton().getPayAnswer();
		if (answer == 0) {
			AndroidPay.singleton().setResult(0, "paid " + APDataInterface.singleton().getSaveNumber());
			finish();
		} else {
			APCommMethod.payErrorCallBack(answer, "not paid");
			APCommonMethed.showToast(this, "支付未完成");
		}
	}

	public void dismissInput() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	public void showInputDelay(final EditText edit, int delayMillis) {
		edit.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.showSoftInput(edit, 0);
			}
		}, delayMillis);
	}

	/** Marks the input line whose view id is given as the active one. */
	public void editLight(int id) {
		View line = findViewById(id);
		if (line != null) {
			line.setSelected(true);
		}
	}

	public void initGameTitle(String num) {
		refreshGameCost(num);
	}

	public void refreshGameCost(String num) {
		showCost(num, APDataInterface.singleton().getUnit());
	}

	public void initGoodsTitle(String num) {
		refreshGoodsCost(num);
	}

	public void refreshGoodsCost(String num) {
		showCost(num, APDataInterface.singleton().getPropUnit());
	}

	public void initMonthTitle(String num) {
		refreshMonthCost(num);
	}

	public void refreshMonthCost(String num) {
		showCost(num, "个月");
	}

	/**
	 * What the amount stored (APDataInterface's save number) costs, in yuan: game currency at rate
	 * units a yuan, goods and months at their price in fen a piece.
	 */
	public String getSaveMoney() {
		return new DecimalFormat("0.00").format(cost(APDataInterface.singleton().getSaveNumber()));
	}

	private double cost(String num) {
		APDataInterface data = APDataInterface.singleton();
		if (saveType == 0) {
			double rate = parse(data.getRate());
			return rate > 0 ? parse(num) / rate : 0;
		}
		return parse(num) * parse(data.getPrice()) / 100;
	}

	private static double parse(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	private void showCost(String num, String unit) {
		TextView title = (TextView) findViewById(APCommMethod.getId(this, "unipay_id_apTitle"));
		if (title != null) {
			title.setText(APDataInterface.singleton().getOfferName() + " " + num + unit + "  "
					+ new DecimalFormat("0.00").format(cost(num)) + "元");
		}
	}
}
