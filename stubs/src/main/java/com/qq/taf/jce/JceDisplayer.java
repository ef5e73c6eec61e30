// Stands in for the maker's JCE runtime: writes a readable dump of a struct's fields, used by
// the generated display() and displaySimple() methods.
package com.qq.taf.jce;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

/**
 * display() writes one "name: value" line per field, indented by level; nested structs, lists
 * and maps go one level deeper. displaySimple() writes the values on one line, separated by '|'.
 */
public final class JceDisplayer
{
	private final StringBuilder sb;
	private final int level;

	public JceDisplayer(StringBuilder sb, int level)
	{
		this.sb = sb;
		this.level = level;
	}

	public JceDisplayer(StringBuilder sb)
	{
		this(sb, 0);
	}

	private void indent(String fieldName)
	{
		for (int i = 0; i < level; i++) {
			sb.append('\t');
		}
		if (fieldName != null) {
			sb.append(fieldName).append(": ");
		}
	}

	public JceDisplayer display(boolean v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(boolean v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(byte v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(byte v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(char v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(char v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(short v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(short v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(int v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(int v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(long v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(long v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(float v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(float v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(double v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(double v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(String v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(String v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(byte[] v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(byte[] v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(char[] v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(char[] v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(short[] v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(short[] v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(int[] v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(int[] v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(long[] v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(long[] v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(float[] v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(float[] v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(double[] v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(double[] v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public JceDisplayer display(JceStruct v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public JceDisplayer displaySimple(JceStruct v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}
	public <T> JceDisplayer display(T[] v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public <T> JceDisplayer displaySimple(T[] v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public <T> JceDisplayer display(Collection<T> v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public <T> JceDisplayer displaySimple(Collection<T> v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public <K, V> JceDisplayer display(Map<K, V> v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public <K, V> JceDisplayer displaySimple(Map<K, V> v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	public <T> JceDisplayer display(T v, String fieldName)
	{
		return displayValue(v, fieldName);
	}

	public <T> JceDisplayer displaySimple(T v, boolean hasNext)
	{
		return displaySimpleValue(v, hasNext);
	}

	private JceDisplayer displayValue(Object v, String fieldName)
	{
		indent(fieldName);
		if (v == null) {
			sb.append("null\n");
		} else if (v instanceof JceStruct) {
			sb.append("{\n");
			((JceStruct) v).display(sb, level + 1);
			indent(null);
			sb.append("}\n");
		} else if (v instanceof Map) {
			Map<?, ?> m = (Map<?, ?>) v;
			sb.append(m.size()).append(", {\n");
			JceDisplayer inner = new JceDisplayer(sb, level + 1);
			JceDisplayer inner2 = new JceDisplayer(sb, level + 2);
			for (Map.Entry<?, ?> e : m.entrySet()) {
				inner.indent(null);
				sb.append("(\n");
				inner2.displayValue(e.getKey(), null);
				inner2.displayValue(e.getValue(), null);
				inner.indent(null);
				sb.append(")\n");
			}
			indent(null);
			sb.append("}\n");
		} else if (v instanceof Collection || (v.getClass().isArray() && !(v instanceof byte[]) && !(v instanceof char[]))) {
			Object[] items = toArray(v);
			sb.append(items.length).append(", [\n");
			JceDisplayer inner = new JceDisplayer(sb, level + 1);
			for (Object o : items) {
				inner.displayValue(o, null);
			}
			indent(null);
			sb.append("]\n");
		} else {
			sb.append(simple(v)).append('\n');
		}
		return this;
	}

	private JceDisplayer displaySimpleValue(Object v, boolean hasNext)
	{
		if (v == null) {
			sb.append("null");
		} else if (v instanceof JceStruct) {
			sb.append("{");
			((JceStruct) v).displaySimple(sb, level + 1);
			sb.append("}");
		} else if (v instanceof Map) {
			sb.append("{");
			Iterator<? extends Map.Entry<?, ?>> it = ((Map<?, ?>) v).entrySet().iterator();
			while (it.hasNext()) {
				Map.Entry<?, ?> e = it.next();
				displaySimpleValue(e.getKey(), true);
				displaySimpleValue(e.getValue(), it.hasNext());
			}
			sb.append("}");
		} else if (v instanceof Collection || (v.getClass().isArray() && !(v instanceof byte[]) && !(v instanceof char[]))) {
			Object[] items = toArray(v);
			sb.append("[");
			for (int i = 0; i < items.length; i++) {
				displaySimpleValue(items[i], i < items.length - 1);
			}
			sb.append("]");
		} else {
			sb.append(simple(v));
		}
		if (hasNext) {
			sb.append("|");
		}
		return this;
	}

	private static Object[] toArray(Object v)
	{
		if (v instanceof Collection) {
			return ((Collection<?>) v).toArray();
		}
		Object[] out = new Object[Array.getLength(v)];
		for (int i = 0; i < out.length; i++) {
			out[i] = Array.get(v, i);
		}
		return out;
	}

	private static String simple(Object v)
	{
		if (v instanceof byte[]) {
			byte[] by = (byte[]) v;
			return by.length == 0 ? "" : HexUtil.bytes2HexStr(by);
		}
		if (v instanceof char[]) {
			return new String((char[]) v);
		}
		return String.valueOf(v);
	}
}
