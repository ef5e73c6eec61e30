// Stands in for protobuf micro (not served by any registry): a tag is the field number shifted
// left three bits, ORed with the wire type.
package com.google.protobuf.micro;

public final class WireFormatMicro
{
	public static final int WIRETYPE_VARINT = 0;
	public static final int WIRETYPE_FIXED64 = 1;
	public static final int WIRETYPE_LENGTH_DELIMITED = 2;
	public static final int WIRETYPE_START_GROUP = 3;
	public static final int WIRETYPE_END_GROUP = 4;
	public static final int WIRETYPE_FIXED32 = 5;
	static final int TAG_TYPE_BITS = 3;
	static final int TAG_TYPE_MASK = 7;

	private WireFormatMicro()
	{
	}

	public static int getTagWireType(int tag)
	{
		return tag & TAG_TYPE_MASK;
	}

	public static int getTagFieldNumber(int tag)
	{
		return tag >>> TAG_TYPE_BITS;
	}

	public static int makeTag(int fieldNumber, int wireType)
	{
		return (fieldNumber << TAG_TYPE_BITS) | wireType;
	}
}
