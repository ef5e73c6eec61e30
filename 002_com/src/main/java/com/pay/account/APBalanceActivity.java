/*
 * Shows the account balance screen and offers a button that starts a new top-up. onCreate builds
 * the title, header and bottom button from resource names looked up at runtime, then requests the
 * balance. It sends the request right away if both stored keys are present, and otherwise fetches
 * keys first, handing every request parameter to BalanceKeyCallBack. The bottom button stays
 * disabled until setAccountBalance reads the balance from the shared data, fills in the number and
 * unit, and enables it. The back key and the header's left button both close the screen, but only
 * the back key reports an event and runs the pay callback.
 */
package com.pay.account;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.pay.AndroidPay;
import com.pay.AndroidPay.APLaunchRootViewOption;
import com.pay.buyManager.APGetKeyManager;
import com.pay.http.APHttpHandle;
import com.pay.http.IAPHttpAnsObserver;
import com.pay.network.modle.APGetAccBalanceAns;
import com.pay.network.modle.APGetAccBalanceReq;
import com.pay.tool.APAppDataInterface;
import com.pay.tool.APCommMethod;
import com.pay.tool.APDataInterface;
import com.pay.tool.APDataReportManager;
import com.pay.tool.APLog;
import com.pay.ui.common.APActivity;
import com.pay.ui.common.APHead;
import com.pay.ui.common.APUICommonMethod;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * @desc 账户中心界面
 *
 */
public class APBalanceActivity extends APActivity {

	APHead	head;					// title
	Button	bottomButton;			// buttom button

	/**
	 * @desc 显示查询到的余额，并启用充值按钮
	 *
	 * @param activity
	 */
	static void setAccountBalance(APBalanceActivity activity) {
		// Any failure here, such as a missing view, is only logged, so the bottom button stays
		// disabled.
		try {
			float balance = APDataInterface.singleton().getAccountBalance();
			DecimalFormat format = new DecimalFormat();
			float displayBalance;
			String unit;
			// 按充值类型换算余额单位
			if (APDataInterface.singleton().getSaveType() == 3) {
				format.applyPattern("0.##");
				unit = APCommMethod.getStringId(activity, "boss_unipay_qb");
				displayBalance = balance / 100.0F;
			} else {
				format.applyPattern("0.#");
				unit = APCommMethod.getStringId(activity, "boss_unipay_qd");
				displayBalance = balance / 10.0F;
			}
			String text = format.format(displayBalance);
			((TextView) activity.findViewById(APCommMethod.getId(activity,
					"boss_unipay_balanceNumber"))).setText(text);
			((TextView) activity.findViewById(APCommMethod.getId(activity,
					"boss_unipay_balanceUnit"))).setText(" " + unit);
			activity.bottomButton.setEnabled(true);
		} catch (Exception e) {
			APLog.i("APBalanceActivity setAccountBalance", e.toString());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Finishing before setContentView means none of the view lookups below run on invalid
		// data.
		if (APDataInterface.singleton().getDataValid() == false) {
			this.finish();
			return;
		}
		setContentView(APCommMethod
				.getLayoutId(this, "boss_unipay_balance_detail"));
		int saveType = APDataInterface.singleton().getSaveType();
		String title;

		title = APCommMethod.getStringId(this,
				saveType == 3 ? "boss_unipay_qb" : "boss_unipay_qd");
		head = ((APHead) findViewById(APCommMethod.getId(this,
				"boss_unipay_id_head")));
		head.setRBtnVisible(false);
		head.setTitle(title);
		
		head.setLBtn(APCommMethod.getStringId(this,
				"boss_unipay_qqwallet"),new OnClickListener(){
					@Override
					public void onClick(View v) {
						// Clears the launch root view option before closing, unlike the bottom
						// button, which sets one.
						AndroidPay.singleton().clearLaunchRootViewOption();
						finish();
					}
				});
		

		((TextView) findViewById(APCommMethod.getId(this,
				"boss_unipay_balanceTips")))
				.setText(APCommMethod.getStringId(this,
						"boss_unipay_account_balance"));

		((TextView) findViewById(APCommMethod.getId(this,
				"boss_unipay_balanceName"))).setText(title);

		bottomButton = (Button) findViewById(APCommMethod.getId(this,
				"boss_unipay_id_BottomBtn"));
		// Kept disabled until setAccountBalance enables it once a balance is shown.
		bottomButton.setEnabled(false);
		bottomButton.setText(APCommMethod
				.getStringId(this, "boss_unipay_savetext")
				+ title);
		OnClickListener onClickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {

				// Restores the app id and the save type kept in AndroidPay, then nulls price and
				// bill number before relaunching into the save-account view.
				APDataInterface.singleton().setAppId(
						AndroidPay.singleton().applicationContext);
				APDataInterface.singleton().setSaveType(
						AndroidPay.singleton().originalSaveType);

				APDataInterface.singleton().setPrice(null);
				APDataInterface.singleton().setBillNo(null);

				// 设置launchRootView 为网游现金充值
				AndroidPay.singleton().setLaunchRootViewOption(
						APLaunchRootViewOption.APSaveAccountView);// 调用sdk选择充值第一页
				// The balance activity is popped only after the new launch has been requested.
				APCommMethod.payLaunch(APActivity.GETLAUNCHINTENT());

				// 关闭余额查询界面
				APUICommonMethod.popActivity();

			}
		};
		bottomButton.setOnClickListener(onClickListener);

		/*
		 * 调用查询余额协议
		 */
		String openId = APDataInterface.singleton().getOpenId();
		String openKey = APDataInterface.singleton().getOpenKey();
		String sessionId = APDataInterface.singleton().getSessionId();
		String sessionType = APDataInterface.singleton().getSessionType();
		String pf = APDataInterface.singleton().getPf();
		String pfKey = APDataInterface.singleton().getPfKey();
		String balanceType = APDataInterface.singleton().getBalanceType();
		String balanceExtras = APDataInterface.singleton().getBalanceExtras();

		// 如果已取到过公私钥在此处直接请求余额，如未取到在KeyCallBack中发起余额查询请求
		head.starAnnimation();
		String string = APAppDataInterface.singleton().getSecretKey();
		String string2 = APAppDataInterface.singleton().getCryptoKey();
		// Empty keys mean none have been obtained yet, so APGetKeyManager fetches them and the
		// callback is expected to send the same balance query.
		if (string.length() > 0 && string2.length() > 0) {
			APGetAccBalanceReq getAccBalanceReq = new APGetAccBalanceReq();
			IAPHttpAnsObserver observer = new BalanceActivityObserver(this);
			HashMap<String, String> hashMap = new HashMap<String, String>();
			getAccBalanceReq.setHttpAns(new APGetAccBalanceAns(APHttpHandle
					.getIntanceHandel(), observer, hashMap, "getAccBalance"));
			getAccBalanceReq.startService(openId, openKey, sessionId,
					sessionType, pf, pfKey, balanceType, balanceExtras);
		} else {
			APGetKeyManager getKeyManager = new APGetKeyManager(this);
			getKeyManager
					.changeKey(new BalanceKeyCallBack(this, openId, openKey,
							sessionId, sessionType, pf, pfKey, balanceType,
							balanceExtras));
		}

	}

	@Override
	// 系统返回键退出listener实现
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reports the back event with the current save type before the pay callback and finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			APDataReportManager.getInstance().insertData(
					"sdk.accountinfo.keyback",
					APDataInterface.singleton().getSaveType());
			APCommMethod.payCallBack();
			this.finish();
			this.overridePendingTransition(APCommMethod.getAnimId(this,
					"boss_unipay_anim_in_from_right"), APCommMethod.getAnimId(
					this, "boss_unipay_anim_out_to_right"));
		}
		// Runs for every key, including back, so the default handling also follows the finish
		// above.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reports a show event on every resume, not just the first display.
		APDataReportManager.getInstance().insertData("sdk.accountinfo.show",
				APDataInterface.singleton().getSaveType());
	}

}
