// The app's own protocol buffer runtime: one field of a message. Generated messages declare
// their fields with the init* factories and list them in a MessageMicro.FieldMap.
package com.tencent.mobileqq.pb;

/**
 * A field knows how to put one value of its type on the wire (with or without the tag) and to
 * read one back; a repeated field uses a field of its element type for that. has() tells whether
 * the field was set or read, and only such fields are written.
 */
public abstract class PBField<T>
{
	protected boolean hasFlag = false;

	public boolean has()
	{
		return hasFlag;
	}

	public void setHasFlag(boolean hasFlag)
	{
		this.hasFlag = hasFlag;
	}

	public abstract void clear();

	// ---- one value of this type

	abstract int wireType();

	abstract int computeSizeNoTag(T value);

	abstract void writeNoTag(CodedOutputStreamMicro out, T value);

	abstract T readNoTag(CodedInputStreamMicro in);

	int computeSizeDirectly(int fieldNumber, T value)
	{
		return CodedOutputStreamMicro.computeTagSize(fieldNumber) + computeSizeNoTag(value);
	}

	void writeToDirectly(CodedOutputStreamMicro out, int fieldNumber, T value)
	{
		out.writeTag(fieldNumber, wireType());
		writeNoTag(out, value);
	}

	// ---- the whole field

	abstract int computeSize(int fieldNumber);

	abstract void writeTo(CodedOutputStreamMicro out, int fieldNumber);

	/** Reads one occurrence whose tag was just read. */
	abstract void readFrom(CodedInputStreamMicro in);

	abstract void copyFrom(PBField<T> other);

	// ---- factories used by generated messages

	public static PBUInt32Field initUInt32(int value)
	{
		return new PBUInt32Field(value, false);
	}

	public static PBUInt64Field initUInt64(long value)
	{
		return new PBUInt64Field(value, false);
	}

	public static PBInt32Field initInt32(int value)
	{
		return new PBInt32Field(value, false);
	}

	public static PBInt64Field initInt64(long value)
	{
		return new PBInt64Field(value, false);
	}

	public static PBBoolField initBool(boolean value)
	{
		return new PBBoolField(value, false);
	}

	public static PBEnumField initEnum(int value)
	{
		return new PBEnumField(value, false);
	}

	public static PBStringField initString(String value)
	{
		return new PBStringField(value, false);
	}

	public static PBBytesField initBytes(ByteStringMicro value)
	{
		return new PBBytesField(value, false);
	}

	public static <T> PBRepeatField<T> initRepeat(PBField<T> helper)
	{
		return new PBRepeatField<T>(helper);
	}

	@SuppressWarnings("rawtypes")
	public static <T extends MessageMicro> PBRepeatMessageField<T> initRepeatMessage(Class<T> cls)
	{
		return new PBRepeatMessageField<T>(cls);
	}
}
