// The app's own protocol buffer runtime: a UTF-8 string field, length-delimited.
package com.tencent.mobileqq.pb;

/**
 * clear() restores the string given to the constructor. For __repeatHelper__ that string is empty.
 */
public final class PBStringField extends PBPrimitiveField<String>
{
	/** Model for the elements of a repeated field of this type. */
	public static final PBStringField __repeatHelper__ = new PBStringField("", false);

	private final String defaultValue;
	private String value;

	public PBStringField(String value, boolean hasFlag)
	{
		this.defaultValue = value;
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public String get()
	{
		return value;
	}

	public void set(String value)
	{
		set(value, true);
	}

	/**
	 * With hasFlag false the value is kept but not written, since only present fields are written.
	 */
	public void set(String value, boolean hasFlag)
	{
		this.value = value;
		this.hasFlag = hasFlag;
	}

	public void clear()
	{
		value = defaultValue;
		hasFlag = false;
	}

	String getValue()
	{
		return value;
	}

	void setValue(String value)
	{
		this.value = value;
	}

	/**
	 * Wire type 2 makes canPack false, so a repeated string field writes one tag per element.
	 */
	int wireType()
	{
		return WireFormatMicro.WIRETYPE_LENGTH_DELIMITED;
	}

	int computeSizeNoTag(String v)
	{
		return CodedOutputStreamMicro.computeStringSizeNoTag(v);
	}

	void writeNoTag(CodedOutputStreamMicro out, String v)
	{
		out.writeStringNoTag(v);
	}

	/**
	 * A later occurrence of the same field replaces the earlier value rather than adding to it.
	 */
	String readNoTag(CodedInputStreamMicro in)
	{
		return in.readString();
	}
}
