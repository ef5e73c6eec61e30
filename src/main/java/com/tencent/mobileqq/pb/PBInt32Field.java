// The app's own protocol buffer runtime: a signed 32-bit varint field (negative values take ten bytes).
package com.tencent.mobileqq.pb;

public final class PBInt32Field extends PBPrimitiveField<Integer>
{
	/** Model for the elements of a repeated field of this type. */
	public static final PBInt32Field __repeatHelper__ = new PBInt32Field(0, false);

	private final int defaultValue;
	private int value;

	public PBInt32Field(int value, boolean hasFlag)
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
		return CodedOutputStreamMicro.computeInt32SizeNoTag(v);
	}

	void writeNoTag(CodedOutputStreamMicro out, Integer v)
	{
		out.writeInt32NoTag(v);
	}

	Integer readNoTag(CodedInputStreamMicro in)
	{
		return in.readInt32();
	}
}
