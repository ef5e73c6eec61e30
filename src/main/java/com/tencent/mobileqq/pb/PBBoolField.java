// The app's own protocol buffer runtime: a bool field, one varint byte.
package com.tencent.mobileqq.pb;

public final class PBBoolField extends PBPrimitiveField<Boolean>
{
	/** Model for the elements of a repeated field of this type. */
	public static final PBBoolField __repeatHelper__ = new PBBoolField(false, false);

	private final boolean defaultValue;
	private boolean value;

	public PBBoolField(boolean value, boolean hasFlag)
	{
		this.defaultValue = value;
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public boolean get()
	{
		return value;
	}

	public void set(boolean value)
	{
		set(value, true);
	}

	public void set(boolean value, boolean hasFlag)
	{
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public void clear()
	{
		value = defaultValue;
		hasFlag = false;
	}

	Boolean getValue()
	{
		return value;
	}

	void setValue(Boolean value)
	{
		this.value = value;
	}

	int wireType()
	{
		return WireFormatMicro.WIRETYPE_VARINT;
	}

	int computeSizeNoTag(Boolean v)
	{
		return 1;
	}

	void writeNoTag(CodedOutputStreamMicro out, Boolean v)
	{
		out.writeBoolNoTag(v);
	}

	Boolean readNoTag(CodedInputStreamMicro in)
	{
		return in.readBool();
	}
}
