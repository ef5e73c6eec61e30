/*
 * Produces a count string for a watermark from the manager's QQ-number listener, caching the count
 * in the manager's mPeoplenumber and recording per-element follow data when an element is given.
 */
package com.tencent.ttpic.openapi.watermark;

import com.tencent.ttpic.openapi.model.WMElement;

class QqNumberValueProvider extends LogicDataManager.LogicValueProvider {
	QqNumberValueProvider(LogicDataManager logicDataManager) {
		super(logicDataManager);
	}

	@Override
	public String getValue() {
		// With null the listener is still polled, but mPeoplenumber and the follow data are left
		// as they are, so the last cached count is returned.
		return getValue(null);
	}

	@Override
	public String getValue(WMElement wmElement) {
		// Stays 0 when no listener is registered, which ends in the dashes placeholder.
		int peoplenumber = 0;
		if (manager.mGetQQNumberEventListener != null)
			peoplenumber = manager.mGetQQNumberEventListener.onGetQQNumber();
		if (wmElement != null) {
			// Follow data is written only on a change: going from 0 to 12 stores "12" under the
			// element id.
			if (manager.mPeoplenumber != peoplenumber) {
				manager.mPeoplenumber = peoplenumber;
				manager.mFollowData.put(wmElement.id, manager.mPeoplenumber + "");
			}
			// "-1" marks that no number is available for this element
			if (manager.mPeoplenumber == 0)
				manager.mFollowData.put(wmElement.id, "-1");
		}
		// A cached count of 0 shows "------"; a count of 12 returns "12".
		return manager.mPeoplenumber != 0 ? manager.mPeoplenumber + "" : "------";
	}
}
