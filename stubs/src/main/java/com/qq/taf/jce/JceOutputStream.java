// Stands in for the maker's JCE runtime (not served by any registry): writes the JCE tagged
// binary format. Each value is a head (tag and type) and a body; written from the callers.
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream
{
	private ByteBuffer bs;
	protected String sServerEncoding = "GBK";

	public JceOutputStream()
	{
		this(128);
	}

	public JceOutputStream(int capacity)
	{
		bs = ByteBuffer.allocate(capacity);
	}

	public JceOutputStream(ByteBuffer buffer)
	{
		bs = buffer;
	}

	public int setServerEncoding(String encoding)
	{
		sServerEncoding = encoding;
		return 0;
	}

	/** The bytes written so far. */
	public byte[] toByteArray()
	{
		byte[] out = new byte[bs.position()];
		System.arraycopy(bs.array(), bs.arrayOffset(), out, 0, out.length);
		return out;
	}

	public void reserve(int len)
	{
		if (bs.remaining() < len) {
			int size = Math.max((bs.capacity() + len) * 2, 64);
			ByteBuffer grown = ByteBuffer.allocate(size);
			grown.put(bs.array(), bs.arrayOffset(), bs.position());
			bs = grown;
		}
	}

	/** Tags below 15 share one byte with the type; larger tags take a second byte. */
	public void writeHead(byte type, int tag)
	{
		if (tag < 0 || tag > 255) {
			throw new JceEncodeException("tag out of range: " + tag);
		}
		reserve(2);
		if (tag < 15) {
			bs.put((byte) ((tag << 4) | type));
		} else {
			bs.put((byte) (0xF0 | type));
			bs.put((byte) tag);
		}
	}

	public void write(boolean b, int tag)
	{
		write((byte) (b ? 1 : 0), tag);
	}

	public void write(byte b, int tag)
	{
		if (b == 0) {
			writeHead(JceStruct.ZERO_TAG, tag);
		} else {
			writeHead(JceStruct.BYTE, tag);
			reserve(1);
			bs.put(b);
		}
	}

	public void write(short n, int tag)
	{
		if (n >= Byte.MIN_VALUE && n <= Byte.MAX_VALUE) {
			write((byte) n, tag);
		} else {
			writeHead(JceStruct.SHORT, tag);
			reserve(2);
			bs.putShort(n);
		}
	}

	public void write(char c, int tag)
	{
		write((short) c, tag);
	}

	public void write(int n, int tag)
	{
		if (n >= Short.MIN_VALUE && n <= Short.MAX_VALUE) {
			write((short) n, tag);
		} else {
			writeHead(JceStruct.INT, tag);
			reserve(4);
			bs.putInt(n);
		}
	}

	public void write(long n, int tag)
	{
		if (n >= Integer.MIN_VALUE && n <= Integer.MAX_VALUE) {
			write((int) n, tag);
		} else {
			writeHead(JceStruct.LONG, tag);
			reserve(8);
			bs.putLong(n);
		}
	}

	public void write(float n, int tag)
	{
		writeHead(JceStruct.FLOAT, tag);
		reserve(4);
		bs.putFloat(n);
	}

	public void write(double n, int tag)
	{
		writeHead(JceStruct.DOUBLE, tag);
		reserve(8);
		bs.putDouble(n);
	}

	/** A null string is written as an empty one; up to 255 bytes take a one-byte length. */
	public void write(String s, int tag)
	{
		byte[] by;
		if (s == null) {
			by = new byte[0];
		} else {
			try {
				by = s.getBytes(sServerEncoding);
			} catch (UnsupportedEncodingException e) {
				by = s.getBytes();
			}
		}
		writeStringBytes(by, tag);
	}

	private void writeStringBytes(byte[] by, int tag)
	{
		reserve(10 + by.length);
		if (by.length > 255) {
			writeHead(JceStruct.STRING4, tag);
			bs.putInt(by.length);
		} else {
			writeHead(JceStruct.STRING1, tag);
			bs.put((byte) by.length);
		}
		bs.put(by);
	}

	/** Bytes go as a simple list: a byte head at tag 0, the count, then the raw bytes. */
	public void write(byte[] by, int tag)
	{
		if (by == null) {
			by = new byte[0];
		}
		reserve(8 + by.length);
		writeHead(JceStruct.SIMPLE_LIST, tag);
		writeHead(JceStruct.BYTE, 0);
		write(by.length, 0);
		reserve(by.length);
		bs.put(by);
	}

	public void write(boolean[] arr, int tag)
	{
		writeHead(JceStruct.LIST, tag);
		write(arr.length, 0);
		for (boolean v : arr) {
			write(v, 0);
		}
	}

	public void write(short[] arr, int tag)
	{
		writeHead(JceStruct.LIST, tag);
		write(arr.length, 0);
		for (short v : arr) {
			write(v, 0);
		}
	}

	public void write(int[] arr, int tag)
	{
		writeHead(JceStruct.LIST, tag);
		write(arr.length, 0);
		for (int v : arr) {
			write(v, 0);
		}
	}

	public void write(long[] arr, int tag)
	{
		writeHead(JceStruct.LIST, tag);
		write(arr.length, 0);
		for (long v : arr) {
			write(v, 0);
		}
	}

	public void write(float[] arr, int tag)
	{
		writeHead(JceStruct.LIST, tag);
		write(arr.length, 0);
		for (float v : arr) {
			write(v, 0);
		}
	}

	public void write(double[] arr, int tag)
	{
		writeHead(JceStruct.LIST, tag);
		write(arr.length, 0);
		for (double v : arr) {
			write(v, 0);
		}
	}

	public <T> void write(T[] arr, int tag)
	{
		writeArray(arr, tag);
	}

	private void writeArray(Object[] arr, int tag)
	{
		writeHead(JceStruct.LIST, tag);
		write(arr.length, 0);
		for (Object v : arr) {
			write(v, 0);
		}
	}

	/** Each entry is its key at tag 0 and its value at tag 1. */
	public <K, V> void write(Map<K, V> m, int tag)
	{
		writeHead(JceStruct.MAP, tag);
		write(m == null ? 0 : m.size(), 0);
		if (m != null) {
			for (Map.Entry<K, V> e : m.entrySet()) {
				write(e.getKey(), 0);
				write(e.getValue(), 1);
			}
		}
	}

	public <T> void write(Collection<T> c, int tag)
	{
		writeHead(JceStruct.LIST, tag);
		write(c == null ? 0 : c.size(), 0);
		if (c != null) {
			for (T v : c) {
				write(v, 0);
			}
		}
	}

	public void write(JceStruct o, int tag)
	{
		writeHead(JceStruct.STRUCT_BEGIN, tag);
		o.writeTo(this);
		writeHead(JceStruct.STRUCT_END, 0);
	}

	public void write(Byte o, int tag)
	{
		write(o.byteValue(), tag);
	}

	public void write(Boolean o, int tag)
	{
		write(o.booleanValue(), tag);
	}

	public void write(Short o, int tag)
	{
		write(o.shortValue(), tag);
	}

	public void write(Integer o, int tag)
	{
		write(o.intValue(), tag);
	}

	public void write(Long o, int tag)
	{
		write(o.longValue(), tag);
	}

	public void write(Float o, int tag)
	{
		write(o.floatValue(), tag);
	}

	public void write(Double o, int tag)
	{
		write(o.doubleValue(), tag);
	}

	/** Picks the encoding from the value's class at run time. */
	public void write(Object o, int tag)
	{
		if (o instanceof Byte) {
			write(((Byte) o).byteValue(), tag);
		} else if (o instanceof Boolean) {
			write(((Boolean) o).booleanValue(), tag);
		} else if (o instanceof Short) {
			write(((Short) o).shortValue(), tag);
		} else if (o instanceof Integer) {
			write(((Integer) o).intValue(), tag);
		} else if (o instanceof Long) {
			write(((Long) o).longValue(), tag);
		} else if (o instanceof Float) {
			write(((Float) o).floatValue(), tag);
		} else if (o instanceof Double) {
			write(((Double) o).doubleValue(), tag);
		} else if (o instanceof String) {
			write((String) o, tag);
		} else if (o instanceof Map) {
			write((Map<?, ?>) o, tag);
		} else if (o instanceof Collection) {
			write((Collection<?>) o, tag);
		} else if (o instanceof JceStruct) {
			write((JceStruct) o, tag);
		} else if (o instanceof byte[]) {
			write((byte[]) o, tag);
		} else if (o instanceof boolean[]) {
			write((boolean[]) o, tag);
		} else if (o instanceof short[]) {
			write((short[]) o, tag);
		} else if (o instanceof int[]) {
			write((int[]) o, tag);
		} else if (o instanceof long[]) {
			write((long[]) o, tag);
		} else if (o instanceof float[]) {
			write((float[]) o, tag);
		} else if (o instanceof double[]) {
			write((double[]) o, tag);
		} else if (o instanceof Byte[]) {
			Byte[] boxed = (Byte[]) o;
			byte[] by = new byte[boxed.length];
			for (int i = 0; i < by.length; i++) {
				by[i] = boxed[i].byteValue();
			}
			write(by, tag);
		} else if (o instanceof Object[]) {
			writeArray((Object[]) o, tag);
		} else {
			throw new JceEncodeException("write object error: unsupported type " + (o == null ? "null" : o.getClass().getName()));
		}
	}
}
