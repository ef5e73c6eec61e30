// The app's own protocol buffer runtime: an unsigned 64-bit varint field, held in a Java long.
package com.tencent.mobileqq.pb;

public final class PBUInt64Field extends PBPrimitiveField<Long>
{
	/** Model for the elements of a repeated field of this type. */
	public static final PBUInt64Field __repeatHelper__ = new PBUInt64Field(0L, false);

	private final long defaultValue;
	private long value;

	public PBUInt64Field(long value, boolean hasFlag)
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
		return CodedOutputStreamMicro.computeUInt64SizeNoTag(v);
	}

	void writeNoTag(CodedOutputStreamMicro out, Long v)
	{
		out.writeUInt64NoTag(v);
	}

	Long readNoTag(CodedInputStreamMicro in)
	{
		return in.readUInt64();
	}
}
