/*
 * Models a protobuf-micro message of five optional fields mixing unsigned 32- and 64-bit integers
 * and strings, each with a has-flag. It is parsed on its own or as the nested field 3 of
 * CollectCommonInfo, whose readFields fills a fresh instance through readMessage. setField sets a
 * value and its flag together, and writeTo and getSerializedSize emit and count only flagged
 * fields, in field-number order.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$Author extends MessageMicro {
	public static final int F_GROUP_ID = 4;
	public static final int F_GROUP_NAME = 5;
	public static final int F_NUM_ID = 2;
	public static final int F_STR_ID = 3;
	public static final int F_TYPE = 1;
	public boolean hasType;
	public int type = 0;
	public boolean hasNumId;
	/**
	 * numId and groupId are written as unsigned 64-bit varints, so a negative long is sent as its
	 * two's-complement bit pattern and takes the full ten bytes.
	 */
	public long numId = 0L;
	public boolean hasStrId;
	public String strId = "";
	public boolean hasGroupId;
	public long groupId = 0L;
	public boolean hasGroupName;
	public String groupName = "";
	private int cachedSize = -1;

	public VelneliaCommonMessage$Author() {
	}

	@Override
	public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
		return readFields(input);
	}

	/**
	 * Writes fields in ascending number order, the same order getSerializedSize counts them.
	 */
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasType)
			output.writeUInt32(1, this.type);
		if (hasNumId)
			output.writeUInt64(2, this.numId);
		if (hasStrId)
			output.writeString(3, this.strId);
		if (hasGroupId)
			output.writeUInt64(4, this.groupId);
		if (hasGroupName)
			output.writeString(5, this.groupName);
	}

	public int getCachedSize() {
		if (this.cachedSize < 0)
			getSerializedSize();
		return this.cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int i = 0;
		if (this.hasType)
			i += CodedOutputStreamMicro.computeUInt32Size(1, this.type);
		if (this.hasNumId)
			i += CodedOutputStreamMicro.computeUInt64Size(2, this.numId);
		if (this.hasStrId)
			i += CodedOutputStreamMicro.computeStringSize(3, this.strId);
		if (this.hasGroupId)
			i += CodedOutputStreamMicro.computeUInt64Size(4, this.groupId);
		if (this.hasGroupName)
			i += CodedOutputStreamMicro.computeStringSize(5, this.groupName);
		this.cachedSize = i;
		return i;
	}

	public VelneliaCommonMessage$Author readFields(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int i = input.readTag();
			switch (i) {
			case 0:
				return this;
			case 8:
				setField(1, Integer.valueOf(input.readUInt32()));
				continue;
			// Tag 16 is field 2 as a varint; readUInt64 yields a long that is boxed so setField
			// can take it as Object.
			case 16:
				setField(2, Long.valueOf(input.readUInt64()));
				continue;
			case 26:
				setField(3, input.readString());
				continue;
			case 32:
				setField(4, Long.valueOf(input.readUInt64()));
				continue;
			case 42:
				setField(5, input.readString());
				continue;
			default:
				if (parseUnknownField(input, i))
					continue;
				return this;
			}
		}
	}

	/**
	 * Fields 2 and 4 must be passed as Long and field 1 as Integer; an Integer given for a long
	 * field throws ClassCastException rather than widening.
	 */
	public VelneliaCommonMessage$Author setField(int fieldNumber, Object value) {
		switch (fieldNumber) {
		case 1:
			this.hasType = true;
			this.type = ((Integer) value).intValue();
			break;
		case 2:
			this.hasNumId = true;
			this.numId = ((Long) value).longValue();
			break;
		case 3:
			this.hasStrId = true;
			this.strId = ((String) value);
			break;
		case 4:
			this.hasGroupId = true;
			this.groupId = ((Long) value).longValue();
			break;
		case 5:
			this.hasGroupName = true;
			this.groupName = ((String) value);
			break;
		default:
			break;
		}
		return this;
	}
}
