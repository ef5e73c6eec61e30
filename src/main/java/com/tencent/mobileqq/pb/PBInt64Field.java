// The app's own protocol buffer runtime: a signed 64-bit varint field.
package com.tencent.mobileqq.pb;

public final class PBInt64Field extends PBPrimitiveField<Long>
{
	/** Model for the elements of a repeated field of this type. */
	public static final PBInt64Field __repeatHelper__ = new PBInt64Field(0L, false);

	private final long defaultValue;
	private long value;

	public PBInt64Field(long value, boolean hasFlag)
	{
		this.defaultValue = value;
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public long get()
	{
		return value;
	}

	public void set(long value)
	{
		set(value, true);
	}

	public void set(long value, boolean hasFlag)
	{
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public void clear()
	{
		value = defaultValue;
		hasFlag = false;
	}

	Long getValue()
	{
		return value;
	}

	void setValue(Long value)
	{
		this.value = value;
	}

	int wireType()
	{
		return WireFormatMicro.WIRETYPE_VARINT;
	}

	int computeSizeNoTag(Long v)
	{
		return CodedOutputStreamMicro.computeInt64SizeNoTag(v);
	}

	void writeNoTag(CodedOutputStreamMicro out, Long v)
	{
		out.writeInt64NoTag(v);
	}

	Long readNoTag(CodedInputStreamMicro in)
	{
		return in.readInt64();
	}
}
