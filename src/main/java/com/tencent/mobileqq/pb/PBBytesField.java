// The app's own protocol buffer runtime: a bytes field, length-delimited.
package com.tencent.mobileqq.pb;

/**
 * clear() restores the value given to the constructor. For __repeatHelper__ that value is
 * ByteStringMicro.EMPTY.
 */
public final class PBBytesField extends PBPrimitiveField<ByteStringMicro>
{
	/** Model for the elements of a repeated field of this type. */
	public static final PBBytesField __repeatHelper__ = new PBBytesField(ByteStringMicro.EMPTY, false);

	private final ByteStringMicro defaultValue;
	private ByteStringMicro value;

	public PBBytesField(ByteStringMicro value, boolean hasFlag)
	{
		this.defaultValue = value;
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public ByteStringMicro get()
	{
		return value;
	}

	public void set(ByteStringMicro value)
	{
		set(value, true);
	}

	/**
	 * With hasFlag false the value is kept but the field is not written, because PBPrimitiveField
	 * writes only when has() is true.
	 */
	public void set(ByteStringMicro value, boolean hasFlag)
	{
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public void clear()
	{
		value = defaultValue;
		hasFlag = false;
	}

	ByteStringMicro getValue()
	{
		return value;
	}

	void setValue(ByteStringMicro value)
	{
		this.value = value;
	}

	/**
	 * Length-delimited, so canPack is false for a repeated bytes field, and each element gets its
	 * own tag.
	 */
	int wireType()
	{
		return WireFormatMicro.WIRETYPE_LENGTH_DELIMITED;
	}

	int computeSizeNoTag(ByteStringMicro v)
	{
		return CodedOutputStreamMicro.computeBytesSizeNoTag(v);
	}

	void writeNoTag(CodedOutputStreamMicro out, ByteStringMicro v)
	{
		out.writeBytesNoTag(v);
	}

	/**
	 * The value is replaced by what was read, not appended to.
	 */
	ByteStringMicro readNoTag(CodedInputStreamMicro in)
	{
		return in.readBytes();
	}
}
