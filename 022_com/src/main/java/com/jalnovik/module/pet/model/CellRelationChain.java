/*
 * Converts an AiWidgetRelationChain into a parcelable holder of a total count and a friend list,
 * passing the list conversion to CellUserInfo.createFrom.
 */
package com.jalnovik.module.pet.model;

import SYLATIX.AiWidgetRelationChain;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import java.util.ArrayList;

public class CellRelationChain implements SmartParcelable {

	@NeedParcel
	public int iTotal = 0;

	@NeedParcel
	public ArrayList<CellUserInfo> vecFriInfo = null;

	/**
	 * Null input gives null. vecFriInfo ends up null whenever the source list is null or empty, so
	 * callers must not assume it holds a list.
	 */
	public static CellRelationChain createFrom(AiWidgetRelationChain newData) {
		CellRelationChain cellRC = null;
		if (newData == null)
			cellRC = null;
		else {
			cellRC = new CellRelationChain();
			cellRC.iTotal = newData.iTotal;
			cellRC.vecFriInfo = CellUserInfo.createFrom(newData.vecFriInfo);
		}
		return cellRC;
	}
}
