/*
 * Handles one server response for the account activation screen once it has passed
 * ResponseChecker, choosing what to do from the request action and message code. It starts or
 * stops the timer, swaps between the activation and third layouts, re-sends a request, shows a
 * blocking dialog, opens PaySuccessActivity or finishes with RESULT_OK. The three action checks
 * are tested independently rather than as else-if branches. When the action equals
 * RequestCommands.SERVICE_NAME, it also stores a time seed in the static PayContext.timeStamp
 * shared by other code.
 */
package com.gardatec.android.qqplugin.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.gardatec.android.qqplugin.business.RequestCodes;
import com.gardatec.android.qqplugin.business.RequestCommands;
import com.gardatec.android.qqplugin.request.PayRequestCommands;
import com.gardatec.android.qqplugin.request.ResponseChecker;
import com.gardatec.android.qqplugin.util.PayContext;
import com.gardatec.android.qqplugin.util.DebugLog;
import com.gardatec.android.qqplugin.util.ResourceUtil;

import org.json.JSONObject;

class ActivateTenpayAccount$4 implements Runnable {
	final ActivateTenpayAccount activity;
	private final JSONObject response;
	private final String action;
	private final int messageCode;

	ActivateTenpayAccount$4(ActivateTenpayAccount paramActivateTenpayAccount,
			JSONObject paramJSONObject, String paramString, int paramInt) {
		this.activity = paramActivateTenpayAccount;
		this.response = paramJSONObject;
		this.action = paramString;
		this.messageCode = paramInt;
	}

	@Override
	public void run() {
		// A response that fails the check does nothing here, so every branch below may assume a
		// checked response.
		if (ResponseChecker.checkResponse(this.activity.mContext, this.response)) {
			if (this.action.equals(PayRequestCommands.name)) {
				switch (messageCode) {
				case 7: {
					this.activity.initTimer();
					break;
				}
				case 8: {
					this.activity.mActivateLayout.setVisibility(View.VISIBLE);
					this.activity.mThirdLayout.setVisibility(View.GONE);
					this.activity.closeTime();
					break;
				}
				case 9: {
					// 根据错误码切换界面
					String retcode = response.optString("retcode");
					if ("28010402".equals(retcode)) {
						this.activity.mActivateLayout.setVisibility(View.GONE);
						this.activity.mThirdLayout.setVisibility(View.VISIBLE);
					}
					else if ("28010400".equals(retcode)) {
						activity.sendActivityRequest(
								3,
								null,
								RequestCommands.SERVICE_NAME,
								activity.getString(ResourceUtil.getStringId(
										activity.mContext,
										"qb_tenpay_loading_text")));
					} else {
						// Any retcode other than the two codes tested, including none, counts as
						// success, and the whole response JSON is passed along as the "success"
						// extra.
						Intent intent = new Intent(activity,
								PaySuccessActivity.class);
						intent.putExtra("success", response.toString());
						activity.startActivity(intent);
					}
					break;
				}
				default:
					break;
				}
			}
			if (RequestCodes.SERVICE_NAME.equals(action)) {
				switch (messageCode) {
				case 1: {
					activity.initTimer();
					break;
				}
				case 3: {
					// The retcode checks here mirror those for message code 9, plus an extra code
					// that shows the server's retmsg in a dialog.
					String retcode = response.optString("retcode");
					if ("28010402".equals(retcode)) {
						this.activity.mActivateLayout.setVisibility(View.GONE);
						this.activity.mThirdLayout.setVisibility(View.VISIBLE);
					}
					else if ("28010400".equals(retcode)) {
						activity.sendActivityRequest(
								3,
								null,
								RequestCommands.SERVICE_NAME,
								activity.getString(ResourceUtil.getStringId(
										activity.mContext,
										"qb_tenpay_loading_text")));
					} else if ("28028403".equals(retcode)) {
						if (response != null) {
							String retmsg = response.optString("retmsg");
							int btnId = ResourceUtil.getStringId(this.activity.mContext,
									"tenpay_dialog_ok");
							// The dialog cannot be cancelled, so the user has to press the button,
							// whose listener receives this runnable.
							new AlertDialog.Builder(activity.mContext)
									.setTitle(
											ResourceUtil.getStringId(activity.mContext,
													"tenpay_dialog_title"))
									.setMessage(retmsg)
									.setCancelable(false)
									.setPositiveButton(
											btnId,
											new ActivateTenpayAccount$4$1(this)).show();
						}
					} else {
						// Any other retcode ends the screen with RESULT_OK for the caller.
						this.activity.setResult(Activity.RESULT_OK);
						this.activity.finish();
					}
					break;
				}
				default:
					break;
				}
			}
			if (action.equals(RequestCommands.SERVICE_NAME)) {
				DebugLog.log("avin", new Object[] { "获取最新的时间种子" });
				String tm = response.optString("tm");
				DebugLog.log("avin", new Object[] { "tm=", tm });
				StringBuffer newTime = new StringBuffer();
				// 取偶位置上的字符，作为种子
				if (tm.length() == 20) {
					for (int i = 0; i < tm.length(); i++) {
						if (i % 2 == 1) {
							newTime.append(tm.charAt(i));
						}
					}
					DebugLog.log("avin", new Object[] { "new_time=",
							newTime.toString() });
					PayContext.timeStamp = newTime.toString();
				} else {
					PayContext.timeStamp = tm;
				}
			}

		}
	}
}
