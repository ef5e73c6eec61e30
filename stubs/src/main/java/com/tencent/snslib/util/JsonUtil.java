// Stands in for the JSON helper of the maker's shared SNS library (not part of this build): it
// hands the mapping to gson.
package com.tencent.snslib.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

/** JSON trees mapped to objects by their fields' serialized names. */
public class JsonUtil {
	private static final Gson GSON = new Gson();

	public static <T> T fromJson(JsonElement json, Class<T> type) {
		return GSON.fromJson(json, type);
	}
}
