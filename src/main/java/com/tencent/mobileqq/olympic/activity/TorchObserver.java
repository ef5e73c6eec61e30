package com.tencent.mobileqq.olympic.activity;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.olympic.OlympicHandler;
import com.tencent.mobileqq.olympic.OlympicObserver;
import com.tencent.mobileqq.olympic.TorchInfo;

/**
 * The torch screen's observer of the torch business: a new torch is shown (after the popup, if
 * one is up); a failed request tells the user; an answered or failed report ends the report.
 */
public class TorchObserver extends OlympicObserver
{
	final OlympicMainActivity activity;

	public TorchObserver(OlympicMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUpdate(int type, boolean isSuccess, Object data)
	{
		if (type == OlympicHandler.TYPE_GET_TORCH_INFO) {
			if (!isSuccess) {
				activity.showProgress(1, R.string.olympic_load_failed, 0);
			} else if (activity.popupShowing) {
				activity.pendingTorchRefresh = true;
			} else {
				activity.updateTorchInfo((TorchInfo) data, true);
			}
		} else if (type == OlympicHandler.TYPE_REPORT) {
			activity.isReporting = false;
			activity.pendingShareCityId = -1L;
		}
	}
}
