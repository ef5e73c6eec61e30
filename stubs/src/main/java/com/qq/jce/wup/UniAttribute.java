// Stands in for the maker's WUP runtime (not served by any registry): named values, each kept
// as its JCE encoding. Written from how the parts put, get and encode them.
package com.qq.jce.wup;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Two layouts: version 2 keeps each value under its type name (name, then type, then bytes), so
 * get(name) can rebuild it alone; version 3 keeps only name and bytes, and a value is read with
 * getByClass(name, model). The whole attribute encodes as one JCE map at tag 0.
 */
public class UniAttribute
{
	protected HashMap<String, HashMap<String, byte[]>> _data = new HashMap<String, HashMap<String, byte[]>>();
	protected HashMap<String, byte[]> _newData = null;
	protected String encodeName = "GBK";
	protected HashMap<String, Object> cachedClassName = new HashMap<String, Object>();

	public void useVersion3()
	{
		_newData = new HashMap<String, byte[]>();
	}

	public String getEncodeName()
	{
		return encodeName;
	}

	public void setEncodeName(String name)
	{
		encodeName = name;
	}

	public void clearCacheData()
	{
		cachedClassName.clear();
	}

	public boolean isEmpty()
	{
		return _newData != null ? _newData.isEmpty() : _data.isEmpty();
	}

	public int size()
	{
		return _newData != null ? _newData.size() : _data.size();
	}

	public boolean containsKey(String name)
	{
		return _newData != null ? _newData.containsKey(name) : _data.containsKey(name);
	}

	public Set<String> getKeySet()
	{
		return _newData != null ? _newData.keySet() : _data.keySet();
	}

	public <T> void put(String name, T t)
	{
		if (name == null) {
			throw new IllegalArgumentException("put key can not is null");
		}
		if (t == null) {
			throw new IllegalArgumentException("put value can not is null");
		}
		if (t instanceof Set) {
			throw new IllegalArgumentException("can not support Set");
		}
		JceOutputStream out = new JceOutputStream();
		out.setServerEncoding(encodeName);
		out.write(t, 0);
		byte[] bytes = out.toByteArray();
		if (_newData != null) {
			_newData.put(name, bytes);
		} else {
			HashMap<String, byte[]> pair = new HashMap<String, byte[]>();
			pair.put(typeName(t), bytes);
			_data.put(name, pair);
		}
	}

	public <T> T remove(String name)
	{
		T value = containsKey(name) && _newData == null ? this.<T>get(name) : null;
		if (_newData != null) {
			_newData.remove(name);
		} else {
			_data.remove(name);
		}
		return value;
	}

	/** Version 2 only: the value is rebuilt from the type name it was put with; null if absent. */
	@SuppressWarnings("unchecked")
	public <T> T get(String name) throws ObjectCreateException
	{
		if (_newData != null) {
			throw new RuntimeException("data is encoded by new version, please use getByClass(String name, T proxy)");
		}
		HashMap<String, byte[]> pair = _data.get(name);
		if (pair == null || pair.isEmpty()) {
			return null;
		}
		Map.Entry<String, byte[]> entry = pair.entrySet().iterator().next();
		try {
			Object model = modelFor(entry.getKey());
			return (T) decodeValue(entry.getValue(), model);
		} catch (ObjectCreateException e) {
			throw e;
		} catch (Exception e) {
			throw new ObjectCreateException(e);
		}
	}

	/** The stored value, or defaultValue when the name is absent or cannot be read. */
	public <T> T get(String name, T defaultValue)
	{
		if (!containsKey(name)) {
			return defaultValue;
		}
		try {
			T value = _newData != null ? getByClass(name, defaultValue) : this.<T>get(name);
			return value == null ? defaultValue : value;
		} catch (RuntimeException e) {
			return defaultValue;
		}
	}

	/** The value read with the model's shape (a struct, boxed number, list or map); null if absent. */
	@SuppressWarnings("unchecked")
	public <T> T getByClass(String name, T proxy)
	{
		byte[] bytes = null;
		if (_newData != null) {
			bytes = _newData.get(name);
		} else {
			HashMap<String, byte[]> pair = _data.get(name);
			if (pair != null && !pair.isEmpty()) {
				bytes = pair.values().iterator().next();
			}
		}
		if (bytes == null) {
			return null;
		}
		try {
			return (T) decodeValue(bytes, proxy);
		} catch (RuntimeException e) {
			throw new ObjectCreateException(e);
		}
	}

	private Object decodeValue(byte[] bytes, Object model)
	{
		JceInputStream in = new JceInputStream(bytes);
		in.setServerEncoding(encodeName);
		return in.read(model, 0, true);
	}

	private Object modelFor(String type)
	{
		if (cachedClassName.containsKey(type)) {
			return cachedClassName.get(type);
		}
		Object model = parseType(type);
		cachedClassName.put(type, model);
		return model;
	}

	public byte[] encode()
	{
		JceOutputStream out = new JceOutputStream(0);
		out.setServerEncoding(encodeName);
		if (_newData != null) {
			out.write(_newData, 0);
		} else {
			out.write(_data, 0);
		}
		return out.toByteArray();
	}

	/**
	 * Reads the map that encode() wrote; the layout is told by its values (a map of type names or
	 * plain bytes), and an attribute that held none keeps its present layout.
	 */
	public void decode(byte[] buffer)
	{
		decodeAttribute(buffer);
	}

	@SuppressWarnings("unchecked")
	private void decodeAttribute(byte[] buffer)
	{
		JceInputStream in = new JceInputStream(buffer);
		in.setServerEncoding(encodeName);
		HashMap<Object, Object> raw = (HashMap<Object, Object>) in.read((Object) new HashMap<Object, Object>(), 0, false);
		if (raw == null || raw.isEmpty()) {
			if (_newData != null) {
				_newData.clear();
			} else {
				_data.clear();
			}
			return;
		}
		boolean version3 = raw.values().iterator().next() instanceof byte[];
		if (version3) {
			_newData = new HashMap<String, byte[]>();
			for (Map.Entry<Object, Object> e : raw.entrySet()) {
				_newData.put((String) e.getKey(), (byte[]) e.getValue());
			}
		} else {
			_newData = null;
			_data.clear();
			for (Map.Entry<Object, Object> e : raw.entrySet()) {
				HashMap<String, byte[]> pair = new HashMap<String, byte[]>();
				for (Map.Entry<Object, Object> p : ((Map<Object, Object>) e.getValue()).entrySet()) {
					pair.put((String) p.getKey(), (byte[]) p.getValue());
				}
				_data.put((String) e.getKey(), pair);
			}
		}
	}

	public void decodeVersion3(byte[] buffer)
	{
		_newData = new HashMap<String, byte[]>();
		decodeAttribute(buffer);
	}

	public void decodeVersion2(byte[] buffer)
	{
		_newData = null;
		decodeAttribute(buffer);
	}

	/** The type name a value is put under: the JCE name of a basic type or the struct's class. */
	static String typeName(Object o)
	{
		if (o instanceof Boolean) {
			return "bool";
		}
		if (o instanceof Byte) {
			return "char";
		}
		if (o instanceof Short) {
			return "short";
		}
		if (o instanceof Integer) {
			return "int32";
		}
		if (o instanceof Long) {
			return "int64";
		}
		if (o instanceof Float) {
			return "float";
		}
		if (o instanceof Double) {
			return "double";
		}
		if (o instanceof String) {
			return "string";
		}
		if (o instanceof JceStruct) {
			return o.getClass().getName();
		}
		if (o instanceof byte[] || o instanceof Byte[]) {
			return "list<char>";
		}
		if (o != null && o.getClass().isArray()) {
			Class<?> c = o.getClass().getComponentType();
			Object first = Array.getLength(o) > 0 ? Array.get(o, 0) : null;
			return "list<" + (first != null ? typeName(first) : primitiveName(c)) + ">";
		}
		if (o instanceof Collection) {
			Iterator<?> it = ((Collection<?>) o).iterator();
			return "list<" + (it.hasNext() ? typeName(it.next()) : "?") + ">";
		}
		if (o instanceof Map) {
			Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) o).entrySet().iterator();
			if (!it.hasNext()) {
				return "map<?,?>";
			}
			Map.Entry<?, ?> e = it.next();
			return "map<" + typeName(e.getKey()) + "," + typeName(e.getValue()) + ">";
		}
		return "?";
	}

	private static String primitiveName(Class<?> c)
	{
		if (c == boolean.class) {
			return "bool";
		}
		if (c == short.class) {
			return "short";
		}
		if (c == int.class) {
			return "int32";
		}
		if (c == long.class) {
			return "int64";
		}
		if (c == float.class) {
			return "float";
		}
		if (c == double.class) {
			return "double";
		}
		if (c == String.class) {
			return "string";
		}
		return "?";
	}

	/** A model value for a type name: zero, empty, or a container holding one model element. */
	static Object parseType(String type)
	{
		type = type.trim();
		if ("?".equals(type) || type.length() == 0) {
			return null;
		}
		if ("bool".equals(type)) {
			return Boolean.FALSE;
		}
		if ("char".equals(type)) {
			return Byte.valueOf((byte) 0);
		}
		if ("short".equals(type)) {
			return Short.valueOf((short) 0);
		}
		if ("int32".equals(type)) {
			return Integer.valueOf(0);
		}
		if ("int64".equals(type)) {
			return Long.valueOf(0L);
		}
		if ("float".equals(type)) {
			return Float.valueOf(0f);
		}
		if ("double".equals(type)) {
			return Double.valueOf(0d);
		}
		if ("string".equals(type)) {
			return "";
		}
		if (type.startsWith("list<") && type.endsWith(">")) {
			String inner = type.substring(5, type.length() - 1).trim();
			if ("char".equals(inner)) {
				return new byte[0];
			}
			ArrayList<Object> list = new ArrayList<Object>();
			Object model = parseType(inner);
			if (model != null) {
				list.add(model);
			}
			return list;
		}
		if (type.startsWith("map<") && type.endsWith(">")) {
			String inner = type.substring(4, type.length() - 1);
			int depth = 0;
			int split = -1;
			for (int i = 0; i < inner.length() && split < 0; i++) {
				char c = inner.charAt(i);
				if (c == '<') {
					depth++;
				} else if (c == '>') {
					depth--;
				} else if (c == ',' && depth == 0) {
					split = i;
				}
			}
			HashMap<Object, Object> map = new HashMap<Object, Object>();
			if (split > 0) {
				Object k = parseType(inner.substring(0, split));
				Object v = parseType(inner.substring(split + 1));
				if (k != null && v != null) {
					map.put(k, v);
				}
			}
			return map;
		}
		try {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			Class<?> c;
			try {
				c = Class.forName(type, true, UniAttribute.class.getClassLoader());
			} catch (ClassNotFoundException e) {
				if (cl == null) {
					throw e;
				}
				c = Class.forName(type, true, cl);
			}
			return c.newInstance();
		} catch (Exception e) {
			throw new ObjectCreateException(e);
		}
	}
}
