/*
 * Parses JSON replies into the bo types and pulls one query parameter out of a URL. Each parser
 * starts from an empty or default result and returns it. Because JSONException is caught and only
 * printed, malformed JSON returns a partly filled result. Text values that are empty or the
 * literal "null" are treated as absent.
 */
package com.belrofen.chong.util;

import com.belrofen.chong.mobile.bo.AdInfo;
import com.belrofen.chong.mobile.bo.GoodsInfo;
import com.belrofen.chong.mobile.bo.PhoneContact;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {
	private static String TAG = "QCHONGJsonUtil";
	/**
	 * Returns one contact for each data entry that has a usable mobile, in order. A non-zero
	 * errCode or missing data gives an empty list. Example:
	 * [{mobile:"13800000000"},{mobile:"null"}] gives a single contact with an empty mark.
	 */
	public static List parseHistList(String jsonStr) {
		List list = new ArrayList();
		PhoneContact pc = null;
		JSONObject jsonNums = null;		//the json from the server
		JSONArray jsonArray = null;
		JSONObject jsonItem = null;
		int errCode = 0;
		String pureNum = "", mark = "";

		try {
			jsonNums = new JSONObject(jsonStr);
			if (jsonNums.has("errCode")) {
				errCode = jsonNums.getInt("errCode");
			}
			if (errCode == 0 && jsonNums.has("data")) {
				jsonArray = jsonNums.getJSONArray("data");
				for (int i = 0; i < jsonArray.length(); i++) {
					// getJSONObject throws when an element is not an object, which ends the loop
					// but keeps the contacts already added.
					jsonItem = jsonArray.getJSONObject(i);
					if (jsonItem != null) {
						pureNum = jsonItem.has("mobile") ? jsonItem.getString("mobile") : "";
						if (pureNum == null || pureNum.equals("") || pureNum.equals("null")) {
							continue;
						}
						mark = jsonItem.has("mark") ? jsonItem.getString("mark") : "";
						if (mark == null || mark.equals("") || mark.equals("null")) {
							mark = "";
						}
						pc = new PhoneContact();
						pc.mobile = pureNum;
						pc.mark = mark;
						list.add(pc);
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	//解析广告信息的json
	public static AdInfo parseAdInfo(String s) {
		// Picks the first data entry whose from contains "android" and copies its url and txt.
		// Later matching entries are ignored, and a chosen entry with a missing url or txt does
		// not fall back to another entry.
		AdInfo ai = new AdInfo();
		ai.valid = false;
		JSONObject jAd = null;
		JSONArray jArr = null;
		int adIndex = 0;
		String from = "";
		try {
			jAd = new JSONObject(s);
			if (jAd.has("data")) {
				jArr = jAd.getJSONArray("data");
				if (jArr.length() >= 1) {
					boolean valid = false;
					for (int i = 0; i < jArr.length(); i++) {
						from = jArr.getJSONObject(i).has("from") ? jArr.getJSONObject(i).getString("from") : "";
						if (from.contains("android")) {
							adIndex = i;
							valid = true;
							break;
						}
					}
					if (valid) {
						JSONObject jgt = jArr.getJSONObject(adIndex);
						String url = "";
						String text = "";
						if (jgt.has("url")) {
							url = jgt.getString("url");
						}
						if (jgt.has("txt")) {
							text = jgt.getString("txt");
						}
						// valid becomes true only when both url and txt are present and neither is
						// empty or "null".
						if (url != null && !url.equals("") && !url.equals("null")
								&& text != null && !text.equals("") && !text.equals("null")) {
							ai.text = text;
							ai.url = url;
							ai.valid = true;
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ai;
	}
	//解析商品信息
	public static GoodsInfo parseGoodsInfo(String jsonStr) {
		GoodsInfo gInfo = new GoodsInfo();
		JSONObject js = null;
		JSONObject jData = null;
		int errCode = 0;
		double maxP = 0, minP = 0;
		String isp = "", ispName = "", province = "";
		int stock = 0;

		try {
			js = new JSONObject(jsonStr);
			
			// errCode is always copied to the result. The other fields are filled only when
			// errCode is 0 and data exists.
			errCode = js.has("errCode") ? js.getInt("errCode") : 0;
			gInfo.errCode = errCode;
			// The code 65543 takes an empty branch, so the result then carries only errCode.
			if (errCode == 65543) {
			} else if (errCode == 0 && js.has("data")) {
				jData = js.getJSONObject("data");
				province = jData.has("province") ? jData.getString("province") : "";
				isp = jData.has("isp") ? jData.getString("isp") : "";
				// Every occurrence of 中国 in isp is replaced by the province to form ispName; for
				// example, isp "中国移动" with province "广东" gives "广东移动". Otherwise ispName equals
				// isp.
				ispName = isp.contains("中国") ? isp.replace("中国", province) : isp;
				stock = jData.has("stock") ? jData.getInt("stock") : 0;
				// Prices are divided by 100 and shown with two decimals: a maxPrice of 1995
				// becomes "19.95", and a missing price becomes "0.00".
				maxP = jData.has("maxPrice") ? (double)jData.getDouble("maxPrice") / 100 : 0;
				minP = jData.has("minPrice") ? (double)jData.getDouble("minPrice") / 100 : 0;
				DecimalFormat df = new DecimalFormat("0.00");
				gInfo.province = province;
				gInfo.isp = isp;
				gInfo.ispName = ispName;
				gInfo.stock = stock;
				gInfo.maxPrice = df.format(maxP);
				gInfo.minPrice = df.format(minP);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return gInfo;
	}
//解析token
	public static String parseToken(String url) {
		// Returns the value of the first token_id parameter, or an empty string. The URL must
		// contain exactly one "?". A pair counts only if it splits into exactly two parts on "=",
		// so "a?token_id=x&b=1" gives "x", while "token_id=" or a value containing "=" is passed
		// over. The value is not URL-decoded.
		String tokenStr = "";
		String query = null;
		String[] queryA = url.split("\\?");
		if (queryA.length == 2) {
			query = queryA[1];
		}
		if (query != null && !query.equals("")) {
			String[] querys = query.split("\\&");
			for (int i = 0; i < querys.length; i++) {
				String[] kvs = querys[i].split("=");
				if (kvs.length == 2 && kvs[0].equals("token_id")) {
					tokenStr = kvs[1];
					break;
				}
			}
		}
		return tokenStr;
	}
}
