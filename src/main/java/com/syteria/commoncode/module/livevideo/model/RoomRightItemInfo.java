package com.syteria.commoncode.module.livevideo.model;

import com.tencent.component.annotation.NeedParcel;
import com.tencent.component.app.common.SmartParcelable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One privacy right a live room may be opened with, as the room id answer lists them: its flag
 * (1, 2, 4, 8, 16), its text, and whether it is the default choice.
 */
public class RoomRightItemInfo implements SmartParcelable {
	@NeedParcel
	public int rightFlag;
	@NeedParcel
	public String rightDesc = "";
	@NeedParcel
	public int isDefault;

	public RoomRightItemInfo() {
	}

	public static RoomRightItemInfo RoomRightItemFromJce(EVBEBEX.RoomRightItem jceItem) {
		RoomRightItemInfo info = new RoomRightItemInfo();
		if (jceItem != null) {
			info.rightFlag = jceItem.rightFlag;
			info.rightDesc = jceItem.rightDesc;
			info.isDefault = jceItem.isDefault;
		}
		return info;
	}

	/** A null list gives an empty list; the order is kept. */
	public static ArrayList<RoomRightItemInfo> RoomRightItemListFromJce(ArrayList<EVBEBEX.RoomRightItem> jceList) {
		ArrayList<RoomRightItemInfo> list = new ArrayList<RoomRightItemInfo>();
		if (jceList != null) {
			for (EVBEBEX.RoomRightItem item : jceList) {
				list.add(RoomRightItemFromJce(item));
			}
		}
		return list;
	}

	/** The item as a JSON object, as the mood page's room-right list carries it. */
	public String toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("rightFlag", rightFlag);
			json.put("rightDesc", rightDesc);
			json.put("isDefault", isDefault);
		} catch (JSONException e) {
			// put with a String key and plain values does not throw
		}
		return json.toString();
	}
}
