/*
 * Reads values from a Gson tree by path expressions such as "[0][0].fodder[2]" or "abc". parsePath
 * turns the expression into segments, each knowing its parent's kind and, from the segment after
 * it, its own container kind. parseContext sets the last segment aside and walks the others from
 * the root to reach the container that holds it. Each opt method then reads that segment from the
 * container. A missing step, a wrong container kind or an index out of range ends in null or the
 * caller's default.
 */
package com.tencent.qqpicshow.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.snslib.statistics.TSLog;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JSONAccessor {
	private JsonArray _rootArray;
	private JsonObject _rootObj;

	/**
	 * Each match is one segment: a dot followed by a name with no dot or bracket, or a bracketed
	 * run of digits; text matching neither, such as "[x]", is dropped.
	 */
	private Pattern arrayPattern = Pattern.compile("((\\.[^\\[\\]\\.]+)|(\\[\\d+\\]))");

	static final int TYPE_ARRAY = 1;
	static final int TYPE_OBJECT = 0;
	/**
	 * Stays -1 when a constructor gets null; then no root is found and every lookup yields null or
	 * the default.
	 */
	int rootType = -1;

	public JSONAccessor(JsonArray array) {
		if (array != null) {
			_rootArray = array;
			rootType = TYPE_ARRAY;
		}
	}

	public JSONAccessor(JsonObject obj) {
		if (obj != null) {
			_rootObj = obj;
			rootType = TYPE_OBJECT;
		}
	}

	public static class JSONType {
		int pType;// parent type:TYPE_ARRAY, TYPE_OBJECT
		int type;
		int index = -1; //-1表示非TYPE_ARRAY
		String name = null;//，非TYPE_OBJECT则为null
		int valueType;

		public static JSONType newProperty(String name) {
			JSONType t = new JSONType();
			t.name = name;
			t.pType = TYPE_OBJECT;
			return t;
		}

		public static JSONType newIndex(int index) {
			JSONType t = new JSONType();
			t.index = index;
			t.pType = TYPE_ARRAY;
			return t;
		}
	}

	/**
	 * Result of parseContext: the container holding the final path segment, plus that segment.
	 */
	public static class ContextObj {
		Object pObject;
		JSONType lastType;
	}

	/**
	 * Example: "[0][0].oid" on an array root gives three segments: [0] (parent array, itself
	 * array), [0] (parent array, itself object) and oid (parent object).
	 */
	private List<JSONType> parsePath(String path) {
		// A bare leading name like "abc" gets a dot so the pattern can match it as a property.
		if (!path.startsWith("[") && !path.startsWith(".")) {
			path = "." + path;
		}
		List<String> tmp = new ArrayList<String>();
		Matcher matcher = arrayPattern.matcher(path);
		while (matcher.find()) {
			tmp.add(matcher.group(0));
		}

		ArrayList<JSONType> parse = new ArrayList<JSONAccessor.JSONType>();
		for (int i = 0; i < tmp.size(); i++) {
			JSONType last = null;
			if (parse.size() > 0) {
				last = parse.get(parse.size() - 1);
			}
			String str = tmp.get(i);

			do {
				if (!TextUtils.isEmpty(str)) {
					if (str.startsWith(".")) {
						JSONType type = JSONType.newProperty(str.replaceAll("\\.", ""));
						// A property segment means the segment before it must resolve to an
						// object.
						if (last != null)
							last.type = TYPE_OBJECT;
						parse.add(type);
					} else if (str.startsWith("[")) {
						// A digit run too large for int makes parseInt throw
						// NumberFormatException, which propagates out of this method.
						JSONType type = JSONType.newIndex(Integer.parseInt(str.replaceAll("\\[", "").replaceAll("\\]", ""), 10));
						if (last != null)
							last.type = TYPE_ARRAY;
						parse.add(type);
					}
				}

			} while (false);
		}
		if (parse.size() > 0) {
			// The first segment's parent is the root, so its parent kind comes from the
			// constructor and not from its syntax; a leading name on an array root keeps index -1
			// and finds nothing.
			parse.get(0).pType = rootType;
		}
		TSLog.d("type size:" + parse.size());
		return parse;
	}

	/**
	 * Walks every given segment from the root, requiring each child to be the container kind
	 * recorded in its type; returns null at the first absent or mismatched child.
	 */
	private Object getParentObject(List<JSONType> paths) {

		Object root = null;
		if (rootType == -1)
			return root;
		Object tempObject = null;
		if (rootType == TYPE_ARRAY) {
			tempObject = _rootArray;
		} else if (rootType == TYPE_OBJECT) {
			tempObject = _rootObj;
		} else {
			return null;
		}
		for (int i = 0; i < paths.size(); i++) {
			JSONType t = paths.get(i);

			if (t.type == TYPE_ARRAY) {
				JsonElement e = child(tempObject, t);
				tempObject = e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
				if (tempObject == null)
					return null;
			} else if (t.type == TYPE_OBJECT) {
				JsonElement e = child(tempObject, t);
				tempObject = e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
				if (tempObject == null)
					return null;
			}
		}
		root = tempObject;
		return root;
	}

	/**
	 * Looks up one segment by index or by name; an index outside the array gives null, and the
	 * cast relies on the parent matching pType.
	 */
	private static JsonElement child(Object parent, JSONType t) {
		if (t.pType == TYPE_ARRAY) {
			JsonArray a = (JsonArray) parent;
			return t.index >= 0 && t.index < a.size() ? a.get(t.index) : null;
		}
		return ((JsonObject) parent).get(t.name);
	}

	/**
	 * Returns null when the expression yields no segments or the parent cannot be reached; with a
	 * single segment such as "abc", the container is the root itself.
	 */
	public ContextObj parseContext(String path) {
		ContextObj ret = null;

		List<JSONType> parse = parsePath(path);
		if (parse.size() > 0) {
			Object root = null;
			if (rootType == TYPE_ARRAY) {
				root = _rootArray;
			} else if (rootType == TYPE_OBJECT) {
				root = _rootObj;
			}

			// Only the ancestors are walked; each caller decides how to read this last segment.
			JSONType lastType = parse.remove(parse.size() - 1);
			TSLog.d("parse.size():" + parse.size());
			if (parse.size() > 0) {
				root = getParentObject(parse);
			}
			if (root != null) {
				ret = new ContextObj();
				ret.pObject = root;
				ret.lastType = lastType;
			}
		}
		return ret;
	}

	/**
	 * Returns null when the target is absent, out of range or not a JSON object.
	 */
	public JsonObject optJSONObject(String expression) {
		ContextObj c = parseContext(expression);
		if (c == null)
			return null;
		JsonElement e = null;
		JsonObject jsonObj = null;
		if (c.lastType.pType == TYPE_ARRAY) {
			if (c.lastType.index < 0 || c.lastType.index >= ((JsonArray) c.pObject).size())
				return null;

			e = ((JsonArray) c.pObject).get(c.lastType.index);

		} else if (c.lastType.pType == TYPE_OBJECT) {
			e = ((JsonObject) c.pObject).get(c.lastType.name);
		}
		if (e != null && e.isJsonObject())
			jsonObj = e.getAsJsonObject();
		return jsonObj;
	}

	/**
	 * Like optJSONObject but for arrays; it checks the container's class before casting, so a
	 * mismatch yields null.
	 */
	public JsonArray optJSONArray(String expression) {
		ContextObj c = parseContext(expression);
		TSLog.d("expression:" + expression);
		if (c == null)
			return null;
		TSLog.d("c.pObject==null?" + (c.pObject == null));
		JsonElement e = null;
		JsonArray jsonArray = null;
		if (c.lastType.pType == TYPE_ARRAY) {
			if (!(c.pObject instanceof JsonArray))
				return null;
			if (c.lastType.index < 0 || c.lastType.index >= ((JsonArray) c.pObject).size())
				return null;
			e = ((JsonArray) c.pObject).get(c.lastType.index);

		} else if (c.lastType.pType == TYPE_OBJECT) {
			if (!(c.pObject instanceof JsonElement))
				return null;
			e = ((JsonObject) c.pObject).get(c.lastType.name);
		}
		if (e != null && e.isJsonArray())
			jsonArray = e.getAsJsonArray();
		return jsonArray;

	}

	/**
	 * Only primitives give a string, with Gson converting numbers and booleans, so {"abc":5} reads
	 * as "5"; arrays, objects and JSON null give null.
	 */
	public String optString(String expression) {
		String ret = null;

		ContextObj c = parseContext(expression);
		do {
			if (c == null) {
				TSLog.e("context=null");
				break;
			}
			if (c.lastType.pType == TYPE_ARRAY) {
				JsonArray array = (JsonArray) c.pObject;
				if (c.lastType.index < 0 || c.lastType.index >= array.size())
					break;
				JsonElement e = array.get(c.lastType.index);
				if (e != null && e.isJsonPrimitive()) {
					ret = e.getAsString();
				}
			} else if (c.lastType.pType == TYPE_OBJECT) {
				JsonObject jsonObj = (JsonObject) c.pObject;
				JsonElement e = jsonObj.get(c.lastType.name);
				if (e != null && e.isJsonPrimitive()) {
					ret = jsonObj.get(c.lastType.name).getAsString();
				}

			}

		} while (false);

		return ret;
	}

	/**
	 * JsonWrapper reads the last segment and falls back to defaultValue on any failure; a numeric
	 * string such as "1376908" converts to 1376908.
	 */
	public int optInt(String expression, int defaultValue) {
		int ret = defaultValue;
		ContextObj c = parseContext(expression);

		do {
			if (c == null) {
				break;
			}
			if (c.lastType.pType == TYPE_ARRAY) {
				ret = new JsonWrapper((JsonArray) c.pObject).optInt(c.lastType.index, defaultValue);
			} else if (c.lastType.pType == TYPE_OBJECT) {
				ret = new JsonWrapper((JsonObject) c.pObject).optInt(c.lastType.name, defaultValue);
			}
		} while (false);
		return ret;
	}

	public long optLong(String expression, long defaultValue) {
		long ret = defaultValue;
		ContextObj c = parseContext(expression);

		do {
			if (c == null) {
				break;
			}
			if (c.lastType.pType == TYPE_ARRAY) {
				ret = new JsonWrapper((JsonArray) c.pObject).optLong(c.lastType.index, defaultValue);
			} else if (c.lastType.pType == TYPE_OBJECT) {
				ret = new JsonWrapper((JsonObject) c.pObject).optLong(c.lastType.name, defaultValue);
			}
		} while (false);
		return ret;
	}

	/**
	 * Property name, and the string value that find compares against it.
	 */
	public static class PropQuery {
		String propName;
		String value;

		public PropQuery(String _prop, String _value) {
			propName = _prop;
			value = _value;
		}
	}

	/**
	 * Returns null when the path gives no array or an empty one, otherwise a list that may be
	 * empty. A match is an object whose property is a primitive whose string equals query.value;
	 * an empty value matches nothing, and a limit of zero or below means no limit.
	 */
	public List<JsonObject> find(String expression, PropQuery query, int limit) {
		JsonArray array = optJSONArray(expression);
		if(array == null || array.size() == 0) return null;
		
		List<JsonObject> ret = new ArrayList<JsonObject>();
		int count = 0;
		for (int i = 0; i < array.size(); i++) {
			JsonObject object = array.get(i).isJsonObject() ? array.get(i).getAsJsonObject() : null;
			if (!TextUtils.isEmpty(query.value) && object != null && object.get(query.propName) != null && !object.get(query.propName).isJsonNull()) {
				if(object.get(query.propName).isJsonPrimitive() && query.value.equals(object.get(query.propName).getAsString())) {
					ret.add(object);
					count++;
					if(limit > 0 && count == limit) {
						break;
					}
				}
			}
		}
		return ret;

	}

	/**
	 * A limit of 1 stops the scan at the first match.
	 */
	public JsonObject findFirst(String expression, PropQuery query) {
		List<JsonObject> l = find(expression, query, 1);
		return l != null && l.size() > 0 ? l.get(0) : null;
	}

	public boolean optBoolean(String expression, boolean defaultValue) {
		boolean ret = defaultValue;
		ContextObj c = parseContext(expression);

		do {
			if (c == null) {
				break;
			}
			if (c.lastType.pType == TYPE_ARRAY) {
				ret = new JsonWrapper((JsonArray) c.pObject).optBoolean(c.lastType.index, defaultValue);
			} else if (c.lastType.pType == TYPE_OBJECT) {
				ret = new JsonWrapper((JsonObject) c.pObject).optBoolean(c.lastType.name, defaultValue);
			}
		} while (false);
		return ret;
	}

	/**
	 * Returns null when the top-level value is not an array; Gson's parser can throw on malformed
	 * text.
	 */
	public static JsonArray getJsonArray(String json) {
		JsonArray array = null;
		JsonElement element = new JsonParser().parse(new StringReader(json));
		if (element instanceof JsonArray) {
			array = (JsonArray) element;
		}
		return array;
	}

	public static JsonObject getJsonObject(String json) {
		JsonObject object = null;
		JsonElement element = new JsonParser().parse(new StringReader(json));
		if (element instanceof JsonObject) {
			object = (JsonObject) element;
		}
		return object;
	}

	/**
	 * Runs sample lookups against fixed JSON and logs "pass" or "fail" for each one.
	 */
	public static void testAll() {
		String jsonDirty = "[[{\"cid\":\"0\",\"oid\":\"1376908\",\"soid\":\"E457820A003A5074335D54503200\",\"aver\":\"0\",\"loc\":\"QQ_PX_text4\",\"display\":\"text\",\"need_ping\":false,\"fodder\":[\"学外语,拿学历,上北外\",\"http://ads.example/lclick?oid=1376908&loc=QQ_PX_text4&soid=E457820A003A5074335D54503200\",\"#bd0a01\"]}],[{\"cid\":\"0\",\"oid\":\"1376917\",\"soid\":\"E457820A003A5074335D54503201\",\"aver\":\"0\",\"loc\":\"QQ_KS_text4\",\"display\":\"text\",\"need_ping\":false,\"fodder\":[\"偷菜不如在线学外语！\",\"http://ads.example/lclick?oid=1376917&loc=QQ_KS_text4&soid=E457820A003A5074335D54503201\",\"#bd0a01\"]}],[{\"cid\":\"0\",\"oid\":\"1341104\",\"soid\":\"E457820A003A5074335D54503202\",\"aver\":\"0\",\"loc\":\"QQ_JS_text4\",\"display\":\"text\",\"need_ping\":false,\"fodder\":[\"大学扩招13年终被叫停\",\"http://ads.example/lclick?oid=1341104&loc=QQ_JS_text4&soid=E457820A003A5074335D54503202\",\"\"]}],[{\"cid\":\"0\",\"oid\":\"1340982\",\"soid\":\"E457820A003A5074335D54503203\",\"aver\":\"0\",\"loc\":\"QQ_CG_text4\",\"display\":\"text\",\"need_ping\":false,\"fodder\":[\"解读：德国双元制教育\",\"http://ads.example/lclick?oid=1340982&loc=QQ_CG_text4&soid=E457820A003A5074335D54503203\",\"\"]}]]";
		String jsonObj = "{\"abc\":\"haha\"}";
		String jsonObjDirty = "{\"abc\":[\"haha\"]}";
		JsonArray array = getJsonArray(jsonDirty);
		JSONAccessor a = new JSONAccessor(array);
		TSLog.v(a.optInt("[0][0].oid", 0) == 1376908 ? "pass" : "fail");
		TSLog.v(a.optString("[0][0].soid").equals("E457820A003A5074335D54503200") ? "pass" : "fail");
		TSLog.v(a.optString("[0][0].fodder[2]").equals("#bd0a01") ? "pass" : "fail");
		TSLog.v(a.optJSONArray("haha") == null ? "pass" : "fail");
		JsonObject obj = getJsonObject(jsonObj);
		a = new JSONAccessor(obj);
		TSLog.v(a.optString("abc").equals("haha") ? "pass" : "fail");
		obj = getJsonObject(jsonObjDirty);
		a = new JSONAccessor(obj);
		TSLog.v(a.optString("abc[0]").equals("haha") ? "pass" : "fail");
		TSLog.v(a.optString("abc") == null ? "pass" : "fail");
		jsonObj = "{\"abc\":5}";
		obj = getJsonObject(jsonObj);
		a = new JSONAccessor(obj);
		TSLog.v(a.optString("abc").equals("5") ? "pass" : "fail");
	}
}
