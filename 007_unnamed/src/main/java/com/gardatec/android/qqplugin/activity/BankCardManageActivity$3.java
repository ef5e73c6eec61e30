/*
 * Runnable that applies a response to BankCardManageActivity once ConfigManager.checkResponse
 * accepts it. For ActionTypes.ACTION with code 6, it copies response fields into static
 * ActivityStack fields and keeps the response as mWalletGateObj. It then rebuilds mBankList from
 * bind_banks, switches between the card list and the no-card layout, and posts
 * BankCardManageActivity$3$1 300 ms later. For FastBankRequest.ACTION with code 3, it derives
 * ActivityStack.appId from the tm field.
 */
package com.gardatec.android.qqplugin.activity;

import android.view.View;

import com.gardatec.android.qqplugin.request.ActionTypes;
import com.gardatec.android.qqplugin.request.FastBankRequest;
import com.gardatec.android.qqplugin.request.ConfigManager;
import com.gardatec.android.qqplugin.util.ActivityStack;
import com.gardatec.android.qqplugin.util.AvinLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BankCardManageActivity$3 implements Runnable {
	final BankCardManageActivity activity;
	private final JSONObject response;
	private final String action;
	private final int messageCode;

	BankCardManageActivity$3(BankCardManageActivity paramBankCardManageActivity,
			JSONObject paramJSONObject, String paramString, int paramInt) {
		this.activity = paramBankCardManageActivity;
		this.response = paramJSONObject;
		this.action = paramString;
		this.messageCode = paramInt;
	}

	@Override
	public void run() {
		if (ConfigManager.checkResponse(this.activity.mContext, this.response)) {
			if (ActionTypes.ACTION.equals(action)) {
				switch (messageCode) {
				// 获取wallet_gate数据
				case 6: {
					// These static ActivityStack fields are shared with other screens. optInt and
					// optString fall back to their default values when a key is absent.
					ActivityStack.errorCode = response.optInt("trans_seq");
					ActivityStack.openId = response.optString("skey");
					ActivityStack.netType = response.optInt("user_type");
					ActivityStack.appId = response.optString("time_stamp");
					ActivityStack.userAgent = response
							.optString("purchaser_true_name");
					ActivityStack.deviceModel = response
							.optString("creditcard_id");
					activity.mWalletGateObj = response;
					// The old list is cleared and dropped first, so a response with no bind_banks,
					// or an empty one, leaves mBankList null and selects the no-card branch below.
					if (activity.mBankList != null) {
						activity.mBankList.clear();
						activity.mBankList = null;
					}
					JSONArray arr = response.optJSONArray("bind_banks");
					if (arr != null && arr.length() > 0) {
						AvinLogger.log("avin",
								new Object[] { "arr.length=", arr.length() });
						activity.mBankList = new ArrayList<JSONObject>();
						for (int i = 0; i < arr.length(); i++) {
							// optJSONObject returns null for an entry that is not an object, so
							// the list can hold nulls.
							JSONObject object = arr.optJSONObject(i);
							activity.mBankList.add(object);
						}
					}
					if (activity.mBankList != null) {
						// When no adapter exists yet, the freshly built list is cleared and set to
						// null, and initListView is called instead. When an adapter exists, the
						// list goes to setData.
						if (activity.mBankAdapter == null) {
							activity.mBankList.clear();
							activity.mBankList = null;
							activity.initListView();
						} else {
							activity.mBankAdapter.setData(activity.mBankList);
						}
						// Cards present: the edit button and the list are shown, and the finish
						// button and the no-card layout are hidden.
						activity.mEditBtn.setVisibility(View.VISIBLE);
						activity.mFinishBtn.setVisibility(View.GONE);
						activity.mNoCardLayout.setVisibility(View.GONE);
						activity.mListView.setVisibility(View.VISIBLE);
					} else {
						// No cards: the adapter, if one exists, is given null. Of these four
						// views, only the no-card layout stays visible.
						if (activity.mBankAdapter != null) {
							activity.mBankAdapter.setData(null);
						}
						activity.mNoCardLayout.setVisibility(View.VISIBLE);
						activity.mListView.setVisibility(View.GONE);
						activity.mEditBtn.setVisibility(View.GONE);
						activity.mFinishBtn.setVisibility(View.GONE);
					}

					// The follow-up task runs on the activity's handler 300 ms later, after these
					// view changes have been made.
					activity.mHandler.postDelayed(
									new BankCardManageActivity$3$1(this),
									300L);
					break;
				}
				default:
					break;
				}
			}
			if (FastBankRequest.ACTION.equals(action)) {
				switch (messageCode) {
				case 3: {

					// Same seed rule: a 20-character tm keeps indices 1, 3, ..., 19 (10
					// characters), and any other length is stored as it is.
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
}
