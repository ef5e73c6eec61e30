/*
 * Holds item-style data that Gson fills from the JSON keys id, name, seq and icon. The COLUMN_
 * constants are separate names, and two of them ("sid", "icon_url") differ from those JSON keys.
 */
package com.tencent.qqpicshow.model;

import com.google.gson.annotations.SerializedName;

public class ItemStyle {

	public static final String COLUMN_SID = "sid";

	public static final String COLUMN_NAME = "name";

	public static final String COLUMN_SEQ = "seq";

	public static final String COLUMN_ICON_URL = "icon_url";
	

	@SerializedName("id")
	public int id;

	@SerializedName("name")
	public String name;

	@SerializedName("seq")
	public int seq;

	@SerializedName("icon")
	public String iconUrl;
	


	@Override
	public String toString() {
		return "ItemStyle{" +
				"id=" + id +
				", name='" + name + '\'' +
				", icon_url=" + iconUrl +
				'}';
	}
}
