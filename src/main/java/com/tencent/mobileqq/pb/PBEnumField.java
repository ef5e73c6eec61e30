// The app's own protocol buffer runtime: an enum field, its number as a varint.
package com.tencent.mobileqq.pb;

public final class PBEnumField extends PBPrimitiveField<Integer>
{
	/** Model for the elements of a repeated field of this type. */
	public static final PBEnumField __repeatHelper__ = new PBEnumField(0, false);

	private final int defaultValue;
	private int value;

	public PBEnumField(int value, boolean hasFlag)
	{
		this.defaultValue = value;
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public int get()
	{
		return value;
	}

	public void set(int value)
	{
		set(value, true);
	}

	public void set(int value, boolean hasFlag)
	{
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public void clear()
	{
		value = defaultValue;
		hasFlag = false;
	}

	Integer getValue()
	{
		return value;
	}

	void setValue(Integer value)
	{
		this.value = value;
	}

	int wireType()
	{
		return WireFormatMicro.WIRETYPE_VARINT;
	}

	int computeSizeNoTag(Integer v)
	{
		return CodedOutputStreamMicro.computeEnumSizeNoTag(v);
	}

	void writeNoTag(CodedOutputStreamMicro out, Integer v)
	{
		out.writeEnumNoTag(v);
	}

	Integer readNoTag(CodedInputStreamMicro in)
	{
		return in.readEnum();
	}
}
