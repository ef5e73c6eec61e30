// Stands in for the maker's JCE runtime (not served by any registry): reads the JCE tagged
// binary format that JceOutputStream writes. Written from the callers.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Fields are read in tag order. To read a tag the stream passes over smaller tags; it stops,
 * without consuming, at a larger tag or at the end of the enclosing struct, so a missing
 * optional field leaves its default.
 */
public final class JceInputStream
{
	private ByteBuffer bs;
	protected String sServerEncoding = "GBK";

	public static class HeadData
	{
		public byte type;
		public int tag;

		public void clear()
		{
			type = 0;
			tag = 0;
		}
	}

	public JceInputStream()
	{
		bs = ByteBuffer.wrap(new byte[0]);
	}

	public JceInputStream(ByteBuffer buffer)
	{
		bs = buffer;
	}

	public JceInputStream(byte[] data)
	{
		bs = ByteBuffer.wrap(data == null ? new byte[0] : data);
	}

	public JceInputStream(byte[] data, int pos)
	{
		this(data);
		bs.position(pos);
	}

	public void wrap(byte[] data)
	{
		bs = ByteBuffer.wrap(data == null ? new byte[0] : data);
	}

	public int setServerEncoding(String encoding)
	{
		sServerEncoding = encoding;
		return 0;
	}

	public static int readHead(HeadData hd, ByteBuffer bb)
	{
		byte b = bb.get();
		hd.type = (byte) (b & 0x0F);
		hd.tag = (b & 0xF0) >> 4;
		if (hd.tag == 15) {
			hd.tag = bb.get() & 0xFF;
			return 2;
		}
		return 1;
	}

	public void readHead(HeadData hd)
	{
		readHead(hd, bs);
	}

	private int peakHead(HeadData hd)
	{
		return readHead(hd, bs.duplicate());
	}

	private void skip(int len)
	{
		bs.position(bs.position() + len);
	}

	private boolean seek(int tag, HeadData hd)
	{
		try {
			while (bs.hasRemaining()) {
				int len = peakHead(hd);
				if (hd.type == JceStruct.STRUCT_END || hd.tag > tag) {
					return false;
				}
				skip(len);
				if (hd.tag == tag) {
					return true;
				}
				skipField(hd.type);
			}
		} catch (BufferUnderflowException e) {
			throw new JceDecodeException("buffer underflow while looking for tag " + tag, e);
		} catch (IllegalArgumentException e) {
			throw new JceDecodeException("bad length while looking for tag " + tag, e);
		}
		return false;
	}

	private HeadData find(int tag, boolean isRequire)
	{
		HeadData hd = new HeadData();
		if (seek(tag, hd)) {
			return hd;
		}
		if (isRequire) {
			throw new JceDecodeException("require field not exist, tag: " + tag);
		}
		return null;
	}

	/** Passes over the rest of the current struct, its end marker included. */
	public void skipToStructEnd()
	{
		HeadData hd = new HeadData();
		do {
			readHead(hd);
			skipField(hd.type);
		} while (hd.type != JceStruct.STRUCT_END);
	}

	private void skipField()
	{
		HeadData hd = new HeadData();
		readHead(hd);
		skipField(hd.type);
	}

	private void skipField(byte type)
	{
		switch (type) {
		case JceStruct.BYTE:
			skip(1);
			break;
		case JceStruct.SHORT:
			skip(2);
			break;
		case JceStruct.INT:
			skip(4);
			break;
		case JceStruct.LONG:
			skip(8);
			break;
		case JceStruct.FLOAT:
			skip(4);
			break;
		case JceStruct.DOUBLE:
			skip(8);
			break;
		case JceStruct.STRING1:
			skip(bs.get() & 0xFF);
			break;
		case JceStruct.STRING4:
			skip(bs.getInt());
			break;
		case JceStruct.MAP: {
			int size = read(0, 0, true);
			for (int i = 0; i < size * 2; i++) {
				skipField();
			}
			break;
		}
		case JceStruct.LIST: {
			int size = read(0, 0, true);
			for (int i = 0; i < size; i++) {
				skipField();
			}
			break;
		}
		case JceStruct.SIMPLE_LIST: {
			HeadData hd = new HeadData();
			readHead(hd);
			if (hd.type != JceStruct.BYTE) {
				throw new JceDecodeException("skipField with invalid type, type value: " + type + ", " + hd.type);
			}
			skip(read(0, 0, true));
			break;
		}
		case JceStruct.STRUCT_BEGIN:
			skipToStructEnd();
			break;
		case JceStruct.STRUCT_END:
		case JceStruct.ZERO_TAG:
			break;
		default:
			throw new JceDecodeException("invalid type: " + type);
		}
	}

	/** Any integer width is accepted and narrowed by the caller. */
	private long readNumber(HeadData hd)
	{
		switch (hd.type) {
		case JceStruct.ZERO_TAG:
			return 0;
		case JceStruct.BYTE:
			return bs.get();
		case JceStruct.SHORT:
			return bs.getShort();
		case JceStruct.INT:
			return bs.getInt();
		case JceStruct.LONG:
			return bs.getLong();
		default:
			throw new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
		}
	}

	public boolean read(boolean b, int tag, boolean isRequire)
	{
		return read((byte) (b ? 1 : 0), tag, isRequire) != 0;
	}

	public byte read(byte c, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		return hd == null ? c : (byte) readNumber(hd);
	}

	public char read(char c, int tag, boolean isRequire)
	{
		return (char) read((short) c, tag, isRequire);
	}

	public short read(short n, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		return hd == null ? n : (short) readNumber(hd);
	}

	public int read(int n, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		return hd == null ? n : (int) readNumber(hd);
	}

	public long read(long n, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		return hd == null ? n : readNumber(hd);
	}

	public float read(float n, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		if (hd == null) {
			return n;
		}
		if (hd.type == JceStruct.ZERO_TAG) {
			return 0f;
		}
		if (hd.type == JceStruct.FLOAT) {
			return bs.getFloat();
		}
		throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
	}

	public double read(double n, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		if (hd == null) {
			return n;
		}
		if (hd.type == JceStruct.ZERO_TAG) {
			return 0d;
		}
		if (hd.type == JceStruct.FLOAT) {
			return bs.getFloat();
		}
		if (hd.type == JceStruct.DOUBLE) {
			return bs.getDouble();
		}
		throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
	}

	private byte[] readStringBytes(HeadData hd)
	{
		int len;
		if (hd.type == JceStruct.STRING1) {
			len = bs.get() & 0xFF;
		} else if (hd.type == JceStruct.STRING4) {
			len = bs.getInt();
			if (len < 0 || len > JceStruct.JCE_MAX_STRING_LENGTH) {
				throw new JceDecodeException("string too long: " + len);
			}
		} else {
			throw new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
		}
		byte[] by = new byte[len];
		bs.get(by);
		return by;
	}

	private String decode(byte[] by)
	{
		try {
			return new String(by, sServerEncoding);
		} catch (UnsupportedEncodingException e) {
			return new String(by);
		}
	}

	public String read(String s, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		return hd == null ? s : decode(readStringBytes(hd));
	}

	public String readString(int tag, boolean isRequire)
	{
		return read((String) null, tag, isRequire);
	}

	private int readSize()
	{
		int size = read(0, 0, true);
		if (size < 0) {
			throw new JceDecodeException("size invalid: " + size);
		}
		return size;
	}

	/** Reads a simple list body (after its head) or a list of single bytes. */
	private byte[] readBytesBody(HeadData hd)
	{
		if (hd.type == JceStruct.SIMPLE_LIST) {
			HeadData inner = new HeadData();
			readHead(inner);
			if (inner.type != JceStruct.BYTE) {
				throw new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type + ", " + inner.type);
			}
			int size = readSize();
			byte[] by = new byte[size];
			bs.get(by);
			return by;
		}
		if (hd.type == JceStruct.LIST) {
			int size = readSize();
			byte[] by = new byte[size];
			for (int i = 0; i < size; i++) {
				by[i] = read(by[0], 0, true);
			}
			return by;
		}
		throw new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
	}

	public byte[] read(byte[] l, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		return hd == null ? l : readBytesBody(hd);
	}

	private int listHead(int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		if (hd == null) {
			return -1;
		}
		if (hd.type != JceStruct.LIST) {
			throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
		}
		return readSize();
	}

	public boolean[] read(boolean[] l, int tag, boolean isRequire)
	{
		int size = listHead(tag, isRequire);
		if (size < 0) {
			return l;
		}
		boolean[] out = new boolean[size];
		for (int i = 0; i < size; i++) {
			out[i] = read(false, 0, true);
		}
		return out;
	}

	public short[] read(short[] l, int tag, boolean isRequire)
	{
		int size = listHead(tag, isRequire);
		if (size < 0) {
			return l;
		}
		short[] out = new short[size];
		for (int i = 0; i < size; i++) {
			out[i] = read((short) 0, 0, true);
		}
		return out;
	}

	public int[] read(int[] l, int tag, boolean isRequire)
	{
		int size = listHead(tag, isRequire);
		if (size < 0) {
			return l;
		}
		int[] out = new int[size];
		for (int i = 0; i < size; i++) {
			out[i] = read(0, 0, true);
		}
		return out;
	}

	public long[] read(long[] l, int tag, boolean isRequire)
	{
		int size = listHead(tag, isRequire);
		if (size < 0) {
			return l;
		}
		long[] out = new long[size];
		for (int i = 0; i < size; i++) {
			out[i] = read(0L, 0, true);
		}
		return out;
	}

	public float[] read(float[] l, int tag, boolean isRequire)
	{
		int size = listHead(tag, isRequire);
		if (size < 0) {
			return l;
		}
		float[] out = new float[size];
		for (int i = 0; i < size; i++) {
			out[i] = read(0f, 0, true);
		}
		return out;
	}

	public double[] read(double[] l, int tag, boolean isRequire)
	{
		int size = listHead(tag, isRequire);
		if (size < 0) {
			return l;
		}
		double[] out = new double[size];
		for (int i = 0; i < size; i++) {
			out[i] = read(0d, 0, true);
		}
		return out;
	}

	/** The first element of the given array is the model for every element read. */
	public <T> T[] read(T[] l, int tag, boolean isRequire)
	{
		if (l == null) {
			throw new JceDecodeException("unable to get type of array element.");
		}
		return readArray(l, tag, isRequire);
	}

	@SuppressWarnings("unchecked")
	public <T> T[] readArray(T[] l, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		if (hd == null) {
			return l;
		}
		Class<?> component = l.getClass().getComponentType();
		if (hd.type == JceStruct.SIMPLE_LIST && component == Byte.class) {
			byte[] by = readBytesBody(hd);
			Byte[] out = new Byte[by.length];
			for (int i = 0; i < by.length; i++) {
				out[i] = Byte.valueOf(by[i]);
			}
			return (T[]) out;
		}
		if (hd.type != JceStruct.LIST) {
			throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
		}
		int size = readSize();
		T model = l.length > 0 ? l[0] : (T) modelOf(component);
		T[] out = (T[]) Array.newInstance(component, size);
		for (int i = 0; i < size; i++) {
			out[i] = (T) readValue(model, 0, true);
		}
		return out;
	}

	public <T> List<T> readArray(List<T> l, int tag, boolean isRequire)
	{
		return readList(l, tag, isRequire);
	}

	/** The first element of the given list is the model for every element read. */
	@SuppressWarnings("unchecked")
	private <T> List<T> readList(List<T> l, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		if (hd == null) {
			return l;
		}
		T model = (l == null || l.isEmpty()) ? null : l.get(0);
		List<T> out = (List<T>) newContainer(l, ArrayList.class);
		if (hd.type == JceStruct.SIMPLE_LIST) {
			for (byte b : readBytesBody(hd)) {
				out.add((T) Byte.valueOf(b));
			}
			return out;
		}
		if (hd.type != JceStruct.LIST) {
			throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
		}
		int size = readSize();
		for (int i = 0; i < size; i++) {
			out.add((T) readValue(model, 0, true));
		}
		return out;
	}

	/** The first entry of the given map is the model for every key and value read. */
	@SuppressWarnings("unchecked")
	public <K, V> HashMap<K, V> readMap(Map<K, V> m, int tag, boolean isRequire)
	{
		return (HashMap<K, V>) readMapInto(new HashMap<K, V>(), m, tag, isRequire);
	}

	@SuppressWarnings("unchecked")
	private <K, V> Map<K, V> readMapInto(Map<K, V> out, Map<K, V> model, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		if (hd == null) {
			return model;
		}
		if (hd.type != JceStruct.MAP) {
			throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
		}
		K mk = null;
		V mv = null;
		if (model != null && !model.isEmpty()) {
			Map.Entry<K, V> e = model.entrySet().iterator().next();
			mk = e.getKey();
			mv = e.getValue();
		}
		int size = readSize();
		for (int i = 0; i < size; i++) {
			K k = (K) readValue(mk, 0, true);
			V v = (V) readValue(mv, 1, true);
			out.put(k, v);
		}
		return out;
	}

	/**
	 * A struct of the model's class, read from this tag; the model itself is left as it is. Structs
	 * without a public no-argument constructor are read into newInit() when they give one.
	 */
	public JceStruct read(JceStruct o, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		if (hd == null) {
			return o;
		}
		if (hd.type != JceStruct.STRUCT_BEGIN) {
			throw new JceDecodeException("type mismatch, tag: " + tag + ", type: " + hd.type);
		}
		JceStruct ref = newStruct(o);
		ref.readFrom(this);
		skipToStructEnd();
		return ref;
	}

	private static JceStruct newStruct(JceStruct o)
	{
		try {
			return o.getClass().newInstance();
		} catch (Exception e) {
			JceStruct fresh = o.newInit();
			if (fresh == null) {
				throw new JceDecodeException("read struct error: cannot create " + o.getClass().getName(), e);
			}
			return fresh;
		}
	}

	/** Reads a value shaped like the given model: a boxed number, string, container or struct. */
	@SuppressWarnings("unchecked")
	public <T> T read(T o, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		if (hd == null) {
			return o;
		}
		return (T) readBody(o, hd);
	}

	private Object readValue(Object model, int tag, boolean isRequire)
	{
		HeadData hd = find(tag, isRequire);
		if (hd == null) {
			return model;
		}
		return readBody(model, hd);
	}

	@SuppressWarnings("unchecked")
	private Object readBody(Object o, HeadData hd)
	{
		if (o == null) {
			return readAny(hd);
		}
		if (o instanceof Byte) {
			return Byte.valueOf((byte) readNumber(hd));
		}
		if (o instanceof Boolean) {
			return Boolean.valueOf(readNumber(hd) != 0);
		}
		if (o instanceof Short) {
			return Short.valueOf((short) readNumber(hd));
		}
		if (o instanceof Integer) {
			return Integer.valueOf((int) readNumber(hd));
		}
		if (o instanceof Long) {
			return Long.valueOf(readNumber(hd));
		}
		if (o instanceof Float) {
			return Float.valueOf((float) readFloating(hd));
		}
		if (o instanceof Double) {
			return Double.valueOf(readFloating(hd));
		}
		if (o instanceof String) {
			return decode(readStringBytes(hd));
		}
		if (o instanceof byte[]) {
			return readBytesBody(hd);
		}
		if (o instanceof JceStruct) {
			if (hd.type != JceStruct.STRUCT_BEGIN) {
				throw new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
			}
			JceStruct ref = newStruct((JceStruct) o);
			ref.readFrom(this);
			skipToStructEnd();
			return ref;
		}
		if (o instanceof Map) {
			Map<Object, Object> model = (Map<Object, Object>) o;
			if (hd.type != JceStruct.MAP) {
				throw new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
			}
			Object mk = null;
			Object mv = null;
			if (!model.isEmpty()) {
				Map.Entry<Object, Object> e = model.entrySet().iterator().next();
				mk = e.getKey();
				mv = e.getValue();
			}
			Map<Object, Object> out = (Map<Object, Object>) newContainer(model, HashMap.class);
			int size = readSize();
			for (int i = 0; i < size; i++) {
				Object k = readValue(mk, 0, true);
				Object v = readValue(mv, 1, true);
				out.put(k, v);
			}
			return out;
		}
		if (o instanceof Collection) {
			Collection<Object> model = (Collection<Object>) o;
			Iterator<Object> it = model.iterator();
			Object me = it.hasNext() ? it.next() : null;
			Collection<Object> out = (Collection<Object>) newContainer(model, ArrayList.class);
			if (hd.type == JceStruct.SIMPLE_LIST) {
				for (byte b : readBytesBody(hd)) {
					out.add(Byte.valueOf(b));
				}
				return out;
			}
			if (hd.type != JceStruct.LIST) {
				throw new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
			}
			int size = readSize();
			for (int i = 0; i < size; i++) {
				out.add(readValue(me, 0, true));
			}
			return out;
		}
		if (o.getClass().isArray()) {
			return readArrayBody(o, hd);
		}
		throw new JceDecodeException("read object error: unsupported type " + o.getClass().getName());
	}

	private double readFloating(HeadData hd)
	{
		if (hd.type == JceStruct.FLOAT) {
			return bs.getFloat();
		}
		if (hd.type == JceStruct.DOUBLE) {
			return bs.getDouble();
		}
		return readNumber(hd);
	}

	private Object readArrayBody(Object model, HeadData hd)
	{
		Class<?> component = model.getClass().getComponentType();
		if (hd.type == JceStruct.SIMPLE_LIST) {
			byte[] by = readBytesBody(hd);
			if (component == byte.class) {
				return by;
			}
			Object out = Array.newInstance(component, by.length);
			for (int i = 0; i < by.length; i++) {
				Array.set(out, i, Byte.valueOf(by[i]));
			}
			return out;
		}
		if (hd.type != JceStruct.LIST) {
			throw new JceDecodeException("type mismatch, tag: " + hd.tag + ", type: " + hd.type);
		}
		int size = readSize();
		Object me = Array.getLength(model) > 0 ? Array.get(model, 0) : defaultOf(component);
		Object out = Array.newInstance(component, size);
		for (int i = 0; i < size; i++) {
			Array.set(out, i, readValue(me, 0, true));
		}
		return out;
	}

	/** An element model for an empty model array: a fresh struct, or "" for strings. */
	private static Object modelOf(Class<?> c)
	{
		if (c == String.class) {
			return "";
		}
		if (JceStruct.class.isAssignableFrom(c)) {
			try {
				return c.newInstance();
			} catch (Exception e) {
				return null;
			}
		}
		return null;
	}

	private static Object defaultOf(Class<?> c)
	{
		if (c == boolean.class) {
			return Boolean.FALSE;
		}
		if (c == byte.class) {
			return Byte.valueOf((byte) 0);
		}
		if (c == short.class) {
			return Short.valueOf((short) 0);
		}
		if (c == int.class) {
			return Integer.valueOf(0);
		}
		if (c == long.class) {
			return Long.valueOf(0L);
		}
		if (c == float.class) {
			return Float.valueOf(0f);
		}
		if (c == double.class) {
			return Double.valueOf(0d);
		}
		return null;
	}

	/** A value with no model takes the natural Java type of what is on the wire. */
	private Object readAny(HeadData hd)
	{
		switch (hd.type) {
		case JceStruct.ZERO_TAG:
		case JceStruct.BYTE:
		case JceStruct.SHORT:
		case JceStruct.INT:
			return Integer.valueOf((int) readNumber(hd));
		case JceStruct.LONG:
			return Long.valueOf(readNumber(hd));
		case JceStruct.FLOAT:
			return Float.valueOf(bs.getFloat());
		case JceStruct.DOUBLE:
			return Double.valueOf(bs.getDouble());
		case JceStruct.STRING1:
		case JceStruct.STRING4:
			return decode(readStringBytes(hd));
		case JceStruct.SIMPLE_LIST:
			return readBytesBody(hd);
		case JceStruct.MAP:
			return readBody(new HashMap<Object, Object>(), hd);
		case JceStruct.LIST:
			return readBody(new ArrayList<Object>(), hd);
		case JceStruct.STRUCT_BEGIN:
			skipToStructEnd();
			return null;
		default:
			throw new JceDecodeException("invalid type: " + hd.type);
		}
	}

	private static Object newContainer(Object model, Class<?> fallback)
	{
		if (model != null) {
			try {
				return model.getClass().newInstance();
			} catch (Exception e) {
				// Unmodifiable or private container classes fall back to the plain one.
			}
		}
		try {
			return fallback.newInstance();
		} catch (Exception e) {
			throw new JceDecodeException("cannot create " + fallback.getName(), e);
		}
	}
}
