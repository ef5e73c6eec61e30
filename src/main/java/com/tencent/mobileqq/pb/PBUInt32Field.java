// The app's own protocol buffer runtime: an unsigned 32-bit varint field, held in a Java int.
package com.tencent.mobileqq.pb;

public final class PBUInt32Field extends PBPrimitiveField<Integer>
{
	/** Model for the elements of a repeated field of this type. */
	public static final PBUInt32Field __repeatHelper__ = new PBUInt32Field(0, false);

	private final int defaultValue;
	private int value;

	public PBUInt32Field(int value, boolean hasFlag)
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
		return CodedOutputStreamMicro.computeUInt32SizeNoTag(v);
	}

	void writeNoTag(CodedOutputStreamMicro out, Integer v)
	{
		out.writeUInt32NoTag(v);
	}

	Integer readNoTag(CodedInputStreamMicro in)
	{
		return in.readUInt32();
	}
}
