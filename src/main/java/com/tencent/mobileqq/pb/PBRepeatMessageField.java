// The app's own protocol buffer runtime: a repeated message field, one length-delimited entry
// per element.
package com.tencent.mobileqq.pb;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("rawtypes")
public final class PBRepeatMessageField<T extends MessageMicro> extends PBField<List<T>>
{
	/**
	 * newMessage builds each element read from input, so cls needs an accessible no-arg
	 * constructor.
	 */
	private final Class<T> cls;
	private List<T> value = Collections.emptyList();

	public PBRepeatMessageField(Class<T> cls)
	{
		this.cls = cls;
	}

	public List<T> get()
	{
		return value;
	}

	public T get(int index)
	{
		return value.get(index);
	}

	public void set(List<T> list)
	{
		value = new ArrayList<T>(list);
		hasFlag = true;
	}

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

	/**
	 * FieldMap calls only the whole-field methods for this class, since it is not a PBRepeatField,
	 * so these single-value methods are not reached through it.
	 */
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
	 * Each element costs a tag, a length and its body. Elements are counted whether or not their
	 * own has() is true.
	 */
	int computeSize(int fieldNumber)
	{
		int size = 0;
		for (T e : value) {
			size += CodedOutputStreamMicro.computeMessageSize(fieldNumber, e);
		}
		return size;
	}

	void writeTo(CodedOutputStreamMicro out, int fieldNumber)
	{
		for (T e : value) {
			out.writeMessage(fieldNumber, e);
		}
	}

	/**
	 * Each occurrence on the wire becomes a new element. Marking it present matches how a read
	 * single message is flagged.
	 */
	void readFrom(CodedInputStreamMicro in)
	{
		T element = MessageMicro.newMessage(cls);
		in.readMessage(element);
		element.setHasFlag(true);
		add(element);
	}

	void copyFrom(PBField<List<T>> other)
	{
		PBRepeatMessageField<T> o = (PBRepeatMessageField<T>) other;
		// Only the list is copied, and the element messages are shared with the source.
		value = o.value.isEmpty() ? Collections.<T>emptyList() : new ArrayList<T>(o.value);
		hasFlag = o.hasFlag;
	}
}
