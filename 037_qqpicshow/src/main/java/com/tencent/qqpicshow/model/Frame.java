/*
 * Frame resource deserialized by Gson, whose style and data fields hold JSON text that parse()
 * turns into a style id list and a match-key-to-URL table. The lookup methods read only those
 * parsed structures, so parse must run first; before it, getUrl returns null and the frame counts
 * as having no style. Bitmaps are loaded from local storage by URL with a size cap taken from
 * Configuration.
 */
package com.tencent.qqpicshow.model;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.tencent.qqpicshow.Configuration;
import com.tencent.qqpicshow.mgr.ResourceManager;
import com.tencent.qqpicshow.util.BitmapUtil;
import com.tencent.snslib.statistics.TSLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/*
 * DataFormat:<br>
 * 1, data format: [{"url":"...","match":[108]}]
 * 2, style format : [3,5,8,10,108] include style id.
 */
public class Frame extends ResourceModel {
	public static final String COLUMN_ID = "sid";
	public static final String COLUMN_NAME = "name";
	public static final String COLUMN_THUMB = "thumb";
	public static final String COLUMN_STYLE = "style";
	public static final String COLUMN_LABEL = "label";
	public static final String COLUMN_DATA = "data";
	public static final String COLUMN_TIME = "mt";
	public static final String COLUMN_CATEGORY = "category";
	public static final String COLUMN_SUBCATEGORY = "subcategory";

	@SerializedName("id")
	public int id;
	@SerializedName(COLUMN_NAME)
	public String name;
	@SerializedName(COLUMN_THUMB)
	public String thumb;
	@SerializedName(COLUMN_STYLE)
	public String style;
	@SerializedName(COLUMN_LABEL)
	public String label;
	@SerializedName(COLUMN_DATA)
	public String data;
	@SerializedName(COLUMN_TIME)
	public int modifytime;
	@SerializedName(COLUMN_CATEGORY)
	public int category;
	@SerializedName(COLUMN_SUBCATEGORY)
	public int subcategory;

	private SparseArray<String> urllist;
	private List<Integer> mStyles;

	public String getUrl(int match) {
		return (urllist == null) ? null : urllist.get(match);
	}

	public boolean isStyle(int style) {
		if (mStyles != null && mStyles.size() > 0) {
			for (int i = 0; i < mStyles.size(); i++) {
				// mStyles.get(i) is unboxed here, so the comparison is by value, not by Integer
				// identity.
				if (mStyles.get(i) == style) {
					return true;
				}
			}
		}
		return false;
	}

	public boolean isStyleNull() {
		return (mStyles == null || mStyles.size() <= 0);
	}

	public Bitmap getBitmapForDisplay(int match) {
		String url = getUrl(match);
		int maxSize = Configuration.getMaxBitmapSizeForDisplay();
		Bitmap b = BitmapUtil.getBitmapFromLocalWithUrl(url, maxSize, maxSize);
		// A failed local load marks the URL as not downloaded in ResourceManager; the product
		// variant does not do this.
		if (null == b) {
			ResourceManager.getInstance(null).setSDCardResourceDownloaded(url,
					false);
		}
		return b;
	}

	public Bitmap getBitmapForProduct(int match) {
		String url = getUrl(match);
		int maxSize = Configuration.getMaxBitmapSizeForProduct();
		Bitmap b = BitmapUtil.getBitmapFromLocalWithUrl(url, maxSize, maxSize);
		return b;
	}

	private void parseStyle() {
		if (style != null) {
			mStyles = new ArrayList<Integer>();
			JsonParser p = new JsonParser();
			JsonElement styleElement = p.parse(style);
			TSLog.v("style:" + style);
			// A non-array style leaves mStyles as an empty list, which isStyleNull treats the same
			// as no style.
			if (!styleElement.isJsonArray()) {
				TSLog.v("not array, null");
				return;
			}
			JsonArray jarray = styleElement.getAsJsonArray();
			for (int i = 0; i < jarray.size(); i++) {
				mStyles.add(jarray.get(i).getAsInt());
			}
		}
	}

	@Override
	public void parse() {
		parseStyle();
		parseUrl();
	}

	private void parseUrl() {
		urllist = new SparseArray<String>();
		JsonParser p = new JsonParser();
		// e.g. [{"url":"u","match":[1,3]}] maps keys 1 and 3 both to u; an entry with url must
		// also carry match, and a key repeated across entries keeps the last URL.
		JsonElement dataElemet = p.parse(data);
		if (dataElemet.isJsonArray()) {
			JsonArray data = dataElemet.getAsJsonArray();
			for (int i = 0; i < data.size(); i++) {
				JsonObject element = data.get(i).getAsJsonObject();
				if (element.has("url")) {
					String url = element.get("url").getAsString();
					JsonArray matchs = element.get("match").getAsJsonArray();
					for (int j = 0; j < matchs.size(); j++) {
						urllist.put(matchs.get(j).getAsInt(), url);
					}
				}
			}
		}
	}

	@Override
	public int getSId() {
		return id;
	}

	@Override
	public List<String> getDownloadRsc() {
		// thumb comes first, then one URL per match key, so a URL shared by several keys is listed
		// once for each.
		List<String> urls = new LinkedList<String>();
		if (!TextUtils.isEmpty(thumb)) {
			urls.add(thumb);
		}
		if (urllist != null && urllist.size() > 0) {
			for (int i = 0; i < urllist.size(); i++) {
				urls.add(urllist.valueAt(i));
			}
		}
		return urls;
	}
}
