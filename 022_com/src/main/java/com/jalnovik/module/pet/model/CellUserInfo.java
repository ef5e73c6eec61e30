/*
 * Parcelable wrapper around a single lUin value, with a static converter for lists of
 * AiWidgetUserInfo.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetUserInfo;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellUserInfo implements SmartParcelable {

	@NeedParcel
	public long lUin = 0;

	public CellUserInfo() {
	}

	public CellUserInfo(long lUin) {
		this.lUin = lUin;
	}

	/**
	 * Returns null, not an empty list, for null or empty input. Otherwise it makes one new
	 * CellUserInfo per source element, in the same order, and copies only lUin.
	 */
	public static ArrayList<CellUserInfo> createFrom(ArrayList<AiWidgetUserInfo> newData) {
		ArrayList<CellUserInfo> data = null;
		if (newData != null && newData.size() != 0) {
			data = new ArrayList<CellUserInfo>();
			for (AiWidgetUserInfo f : newData) {
				CellUserInfo info = new CellUserInfo();
				info.lUin = f.lUin;

				data.add(info);
			}

		} else {
			data = null;
		}

		return data;
	}
}
