package com.tencent.biz.troopgift;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The gift list of a gift panel, as the gift configuration of a panel type was last saved. */
public class TroopGiftAioPanelData {
	public final List<String> giftNames = new ArrayList<String>();

	/** The saved gift list of a panel type, or null while none was saved. */
	public static TroopGiftAioPanelData load(Context context, int type) {
		String json = context.getSharedPreferences("troop_gift_panel_data", Context.MODE_PRIVATE).getString("panel_" + type, null);
		if (json == null)
			return null;
		TroopGiftAioPanelData data = new TroopGiftAioPanelData();
		try {
			JSONArray gifts = new JSONObject(json).optJSONArray("gifts");
			for (int i = 0; gifts != null && i < gifts.length(); i++)
				data.giftNames.add(gifts.optJSONObject(i).optString("name"));
		} catch (Exception e) {
			return null;
		}
		return data;
	}
}
