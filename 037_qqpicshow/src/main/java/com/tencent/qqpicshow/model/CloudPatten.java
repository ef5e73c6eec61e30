/*
 * Gson model of a cloud pattern entry with its pattern text, numeric id and URL. The pattern and
 * url column constants double as the JSON keys, while id maps to the key id.
 */
package com.tencent.qqpicshow.model;

import com.google.gson.annotations.SerializedName;

public class CloudPatten {
	public static final String COLUMN_ID = "sid";
	public static final String COLUMN_PATTEN = "patten";
	public static final String COLUMN_URL = "url";

	@SerializedName(COLUMN_PATTEN)
	private String patten;

	@SerializedName("id")
	public int id;

	@SerializedName(COLUMN_URL)
	private String url;

	public String getPatten() {
		return patten;
	}

	public void setPatten(String patten) {
		this.patten = patten;
	}

	public String getUrl() {
		return url;
	}


	public void setUrl(String url) {
		this.url = url;
	}
	
}
