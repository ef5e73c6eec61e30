// The app's own protocol buffer runtime: a repeated scalar, string or bytes field. A field of
// the element type (its __repeatHelper__) puts each element on the wire.
package com.tencent.mobileqq.pb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Elements are written one tag each, or packed into one length-delimited run when the message
 * declares the field with a length-delimited tag; both forms are read.
 */
public final class PBRepeatField<T> extends PBField<List<T>>
{
	/**
	 * Only the per-value methods of helper are used, such as wireType, the size methods and
	 * readNoTag. Its own value and has() are never touched, so one shared __repeatHelper__ can
	 * serve every field.
	 */
	private final PBField<T> helper;
	/**
	 * Starts as the shared immutable empty list. ensureMutable swaps in an ArrayList before
	 * anything is added.
	 */
	private List<T> value = Collections.emptyList();

	public PBRepeatField(PBField<T> helper)
	{
		this.helper = helper;
	}

	public List<T> get()
	{
		return value;
	}

	public T get(int index)
	{
		return value.get(index);
	}

	/**
	 * Copies the list, so later changes to the caller's list do not reach this field.
	 */
	public void set(List<T> list)
	{
		value = new ArrayList<T>(list);
		hasFlag = true;
	}

	/**
	 * Neither set nor remove changes has(). An empty list still writes nothing in either form.
	 */
	public void set(int index, T element)
	{
		value.set(index, element);
	}

	public void add(T element)
	{
		ensureMutable();
		value.add(element);
		hasFlag = true;
	}

	public void addAll(Collection<T> elements)
	{
		ensureMutable();
		value.addAll(elements);
		hasFlag = true;
	}

	public void remove(int index)
	{
		value.remove(index);
	}

	public int size()
	{
		return value.size();
	}

	public boolean isEmpty()
	{
		return value.isEmpty();
	}

	public void clear()
	{
		value = Collections.emptyList();
		hasFlag = false;
	}

	private void ensureMutable()
	{
		if (!(value instanceof ArrayList)) {
			value = new ArrayList<T>(value);
		}
	}

	int wireType()
	{
		return WireFormatMicro.WIRETYPE_LENGTH_DELIMITED;
	}

	int computeSizeNoTag(List<T> v)
	{
		throw new UnsupportedOperationException("a repeated field has no single value");
	}

	void writeNoTag(CodedOutputStreamMicro out, List<T> v)
	{
		throw new UnsupportedOperationException("a repeated field has no single value");
	}

	List<T> readNoTag(CodedInputStreamMicro in)
	{
		throw new UnsupportedOperationException("a repeated field has no single value");
	}

	/**
	 * Only non-length-delimited elements can pack. For example, a string helper (wire type 2)
	 * gives false, and an int32 helper gives true.
	 */
	boolean canPack()
	{
		return helper.wireType() != WireFormatMicro.WIRETYPE_LENGTH_DELIMITED;
	}

	int computeSize(int fieldNumber)
	{
		int size = 0;
		for (T e : value) {
			size += helper.computeSizeDirectly(fieldNumber, e);
		}
		return size;
	}

	/**
	 * Example: int32 elements 1, 2 and 300 give data = 1+1+2 = 4. For field 5 the tag byte is 42,
	 * so the total is 1 + 1 (length varint) + 4 = 6.
	 */
	int computePackedSize(int fieldNumber)
	{
		if (value.isEmpty()) {
			return 0;
		}
		int data = packedDataSize();
		return CodedOutputStreamMicro.computeTagSize(fieldNumber) + CodedOutputStreamMicro.computeRawVarint32Size(data) + data;
	}

	private int packedDataSize()
	{
		int data = 0;
		for (T e : value) {
			data += helper.computeSizeNoTag(e);
		}
		return data;
	}

	void writeTo(CodedOutputStreamMicro out, int fieldNumber)
	{
		for (T e : value) {
			helper.writeToDirectly(out, fieldNumber, e);
		}
	}

	/**
	 * An empty list writes nothing, matching the 0 that computePackedSize returns. The order is
	 * tag, then length, then bare values.
	 */
	void writePackedTo(CodedOutputStreamMicro out, int fieldNumber)
	{
		if (value.isEmpty()) {
			return;
		}
		out.writeTag(fieldNumber, WireFormatMicro.WIRETYPE_LENGTH_DELIMITED);
		out.writeRawVarint32(packedDataSize());
		for (T e : value) {
			helper.writeNoTag(out, e);
		}
	}

	/**
	 * One unpacked occurrence adds one element, and add also sets has().
	 */
	void readFrom(CodedInputStreamMicro in)
	{
		add(helper.readNoTag(in));
	}

	void readPackedFrom(CodedInputStreamMicro in)
	{
		int length = in.readRawVarint32();
		// pushLimit makes isAtEnd true after length bytes. popLimit then restores the outer limit,
		// so reading of the message resumes after the run.
		int oldLimit = in.pushLimit(length);
		ensureMutable();
		while (!in.isAtEnd()) {
			value.add(helper.readNoTag(in));
		}
		// A run of length 0 still marks the field present.
		hasFlag = true;
		in.popLimit(oldLimit);
	}

	void copyFrom(PBField<List<T>> other)
	{
		PBRepeatField<T> o = (PBRepeatField<T>) other;
		// The list is copied so later adds do not reach the source. An empty source shares the
		// immutable empty list.
		value = o.value.isEmpty() ? Collections.<T>emptyList() : new ArrayList<T>(o.value);
		hasFlag = o.hasFlag;
	}
}
