/*
 * Processes a transaction-list response for TransRecordsActivity on the UI thread. It hides the
 * navigation progress bar, validates the response with ConfigManager, and for message code 0 reads
 * the total row count and shows either the empty-records layout or the list. In the list case it
 * appends the entries from detail.detail to the shared mTransData list and sends a Message to
 * mTransHandler that carries the entry count, refresh flag and total. mGetListState is reset to 0
 * on both the empty path and the list path.
 */
package com.gardatec.android.qqplugin.activity;

import android.os.Message;
import android.view.View;

import com.gardatec.android.qqplugin.request.ActionTypes;
import com.gardatec.android.qqplugin.request.ConfigManager;
import com.gardatec.android.qqplugin.util.AvinLogger;

import org.json.JSONArray;
import org.json.JSONObject;

class TransRecordsActivity$5 implements Runnable {
	final TransRecordsActivity activity;
	private final JSONObject response;
	private final String action;
	private final int messageCode;

	TransRecordsActivity$5(TransRecordsActivity paramTransRecordsActivity,
			JSONObject paramJSONObject, String paramString, int paramInt) {
		this.activity = paramTransRecordsActivity;
		this.response = paramJSONObject;
		this.action = paramString;
		this.messageCode = paramInt;
	}

	@Override
	public void run() {
		this.activity.mNaviProBar.setVisibility(View.GONE);
		// A failed check still ends the pull-to-refresh animation so the list does not stay in its
		// refreshing state.
		if (!ConfigManager.checkResponse(this.activity.mContext, this.response)) {
			this.activity.mPullListView.onRefreshComplete();
			return;
		}
		if (ActionTypes.ACTION.equals(action)) {
			switch (messageCode) {
			// 获取交易记录列表
			case 0: {
				this.activity.mProgressBar.setVisibility(View.GONE);
				this.activity.mTotalRow = response.optInt("totalrow");
				AvinLogger.log("avin", new Object[] { "mTotalRow=",
						activity.mTotalRow });
				// optInt returns 0 when totalrow is absent, so a missing field is treated as
				// having no records.
				if (activity.mTotalRow == 0) {
					this.activity.mNoRecordsLayout.setVisibility(View.VISIBLE);
					this.activity.mPullListView.setVisibility(View.GONE);
					this.activity.mPullListView.onRefreshComplete();
					activity.mGetListState = 0;
					return;
				}
				this.activity.mPullListView.setVisibility(View.VISIBLE);
				Message msg = new Message();
				// msg.what stays -1 when the response has no detail array; otherwise it becomes
				// the number of entries added.
				msg.what = -1;

				// State 1 marks a pull-down refresh: the old rows are cleared so the new page
				// replaces them, and arg1 = 1 tells the handler.
				if (activity.mGetListState == 1) {
					// 下拉回调
					msg.arg1 = 1;
					AvinLogger.log("avin", new Object[] { "msg.arg1 = 1;" });
					activity.mTransData.clear();
				}
				if (response != null) {
					JSONObject dataObj = response.optJSONObject("detail");
					if (dataObj != null) {
						JSONArray dataList = dataObj.optJSONArray("detail");
						if (dataList != null) {
							// With 10 entries, msg.what becomes 10 and mTransData grows by 10;
							// null elements from optJSONObject are added too.
							msg.what = dataList.length();
							AvinLogger.log("avin", new Object[] { "msg.what = ",
									dataList.length() });
							for (int i = 0; i < dataList.length(); i++) {
								activity.mTransData.add(dataList
										.optJSONObject(i));
							}
						}
					}

				}
				msg.arg2 = activity.mTotalRow;
				activity.mGetListState = 0;
				AvinLogger.log("avin", new Object[] { "mTransData.size()=",
						activity.mTransData.size() });
				// This condition controls only the log line; the send below runs either way.
				if ((activity.mTransData.size() > 0)
						&& (activity.mTransHandler != null)) {
					AvinLogger.log("avin", new Object[] { "sendMessage" });
				}
				activity.mTransHandler.sendMessage(msg);
				break;
			}
			default:
				break;
			}
		}
	}
}
