/*
 * Runnable that updates MyWalletActivity from a response. It first hides mProgressBar and
 * mZheZhaoLayout, then stops unless ConfigManager.checkResponse accepts the response. For
 * ActionTypes.ACTION code 6, retcode 28027203 only records that code and retmsg on the activity.
 * Any other retcode fills static ActivityStack fields, keeps the response as mWalletGateObj, and
 * fills the balance and bank-card rows. For FastBankRequest.ACTION code 3, it sets
 * ActivityStack.appId from tm.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import com.gardatec.android.qqplugin.request.ActionTypes;
import com.gardatec.android.qqplugin.request.FastBankRequest;
import com.gardatec.android.qqplugin.request.ConfigManager;
import com.gardatec.android.qqplugin.util.ActivityStack;
import com.gardatec.android.qqplugin.util.AvinLogger;
import com.gardatec.android.qqplugin.util.ResourceUtil;
import com.gardatec.android.qqplugin.util.StringUtil2;

import org.json.JSONArray;
import org.json.JSONObject;

class MyWalletActivity$2 implements Runnable {
	final MyWalletActivity activity;
	private final JSONObject response;
	private final String action;
	private final int messageCode;

	MyWalletActivity$2(MyWalletActivity paramMyWalletActivity,
			JSONObject paramJSONObject, String paramString, int paramInt) {
		this.activity = paramMyWalletActivity;
		this.response = paramJSONObject;
		this.action = paramString;
		this.messageCode = paramInt;
	}

	@Override
	public void run() {
		// Both views are hidden before the check, so they disappear even when the response is
		// rejected.
		this.activity.mProgressBar.setVisibility(View.GONE);
		this.activity.mZheZhaoLayout.setVisibility(View.GONE);
		if (!ConfigManager.checkResponse(this.activity.mContext, this.response)) {
			return;
		}
		if (ActionTypes.ACTION.equals(action)) {
			switch (messageCode) {
			// 获取wallet_gate数据
			case 6: {
				String retcode = response.optString("retcode");
				if ("28027203".equals(retcode)) {
					// After storing this retcode and retmsg, the method returns. None of the
					// fields or rows below are updated, and the FastBankRequest block is skipped
					// as well.
					this.activity.mErrorCode = response.optString("retcode");
					this.activity.mRetMsg = response.optString("retmsg");
					return;
				}
				ActivityStack.errorCode = response.optInt("trans_seq");
				ActivityStack.openId = response.optString("skey");
				ActivityStack.netType = response.optInt("user_type");
				ActivityStack.appId = response.optString("time_stamp");
				ActivityStack.userAgent = response
						.optString("purchaser_true_name");
				ActivityStack.deviceModel = response
						.optString("creditcard_id");
				AvinLogger.log("avin", new Object[] { "TenpayUtil.mUin=",
						ActivityStack.reportTag });
				// uin is read from mPreWalletGate, not from this response, so mPreWalletGate must
				// already be set before this runs.
				ActivityStack.uin = activity.mPreWalletGate.optString("skey_type");
				this.activity.mWalletGateObj = this.response;
				// The int value is used only for the sign test, while the text is formatted from
				// the string value. A zero, negative or missing balance shows 0.00 in gray; a
				// positive balance shows the formatted fee in blue, both followed by the
				// tenpay_yuan string.
				int balance = response.optInt("balance");
				String balanceStr;
				if (balance > 0) {
					balanceStr = StringUtil2.formatFee(response.optString("balance"),
							0);
					balanceStr = balanceStr + " "
							+ activity.getString(ResourceUtil.getStringId(activity.mContext, "tenpay_yuan"));
					activity.mBalanceRow.setValueColor(ResourceUtil.getColor(
							activity.mContext, "qb_tenpay_skin_blue"));
				} else {
					balanceStr = "0.00" + " "
							+ activity.getString(ResourceUtil.getStringId(activity.mContext, "tenpay_yuan"));
					activity.mBalanceRow.setValueColor(ResourceUtil.getColor(
							activity.mContext, "qb_tenpay_skin_gray2"));
				}
				activity.mBalanceRow.setValue(balanceStr);
				JSONArray arr2 = response.optJSONArray("bind_banks");
				// A missing or empty bind_banks array shows the not-bound text in gray.
				if (arr2 == null || arr2.length() <= 0) {
					activity.mBankCardRow
							.setValue(activity
									.mContext
									.getString(ResourceUtil
											.getStringId(this.activity.mContext,
													"tenpay_wallet_not_bind_card")));
					activity.mBankCardRow
							.setValueColor(ResourceUtil.getColorStateList(activity.mContext,
									"qb_tenpay_skin_gray2_item"));
				} else {
					// Otherwise the row shows the card count and the tenpay_zhang string in blue;
					// for example, two entries give "2 " followed by that string.
					int num = arr2.length();
					String arrStr = num
							+ " "
							+ activity.getString(ResourceUtil
									.getStringId(activity.mContext, "tenpay_zhang"));
					activity.mBankCardRow.setValue(arrStr);
					activity.mBankCardRow
							.setValueColor(ResourceUtil.getColorStateList(activity.mContext,
									"qb_tenpay_skin_blue_item"));
				}
				break;
			}
			default:
				break;
			}
		}
		if (action.equals(FastBankRequest.ACTION)) {
			switch (messageCode) {
			case 3: {
				// Same seed rule: a 20-character tm keeps indices 1, 3, ..., 19, and any other
				// length is stored unchanged.
				String tm = response.optString("tm");
				// 取偶位置上的字符，作为种子
				if (tm.length() == 20) {
					StringBuffer newTime = new StringBuffer();
					for (int i = 0; i < tm.length(); i++) {
						if (i % 2 == 1) {
							newTime.append(tm.charAt(i));
						}
					}
					AvinLogger.log("MyWalletActivity", new Object[] {
							"time_stamp=", newTime.toString() });
					ActivityStack.appId = newTime.toString();

				} else {
					ActivityStack.appId = tm;
				}
				break;
			}
			default:
				break;
			}
		}

	}
}
