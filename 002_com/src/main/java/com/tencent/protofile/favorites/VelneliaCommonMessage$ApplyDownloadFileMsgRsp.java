/*
 * Holds one protobuf-micro message with seven optional scalar fields, each paired with a has-flag
 * that records whether it was set. readFields walks the input tag by tag and stores every
 * recognised value through setField, which assigns the field and raises its flag together. writeTo
 * and getSerializedSize then visit the same flagged fields in field-number order, so a field whose
 * flag is false is neither written nor counted. getSerializedSize stores its total in cachedSize,
 * which getCachedSize reuses.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$ApplyDownloadFileMsgRsp extends MessageMicro {
	/**
	 * Field numbers as used on the wire; each tag matched in readFields is the number shifted left
	 * three bits plus the wire type, e.g. field 4 as length-delimited (type 2) gives 4 << 3 | 2 =
	 * 34.
	 */
	public static final int F_COOKIE_NAME = 4;
	public static final int F_COOKIE_VALUE = 5;
	public static final int F_ENCODE_URL = 1;
	public static final int F_FILE_ID = 7;
	public static final int F_HOST_NAME = 2;
	public static final int F_RETCODE = 6;
	public static final int F_SERVER_PORT = 3;
	public boolean hasEncodeUrl;
	public ByteStringMicro encodeUrl = ByteStringMicro.EMPTY;
	public boolean hasHostName;
	public String hostName = "";
	public boolean hasServerPort;
	public int serverPort = 0;
	public boolean hasCookieName;
	public String cookieName = "";
	public boolean hasCookieValue;
	public String cookieValue = "";
	public boolean hasRetcode;
	public int retcode = 0;
	public boolean hasFileId;
	public String fileId = "";
	/**
	 * -1 means no size has been computed yet; setField does not reset it, so after a change
	 * getCachedSize keeps the old total until getSerializedSize runs again.
	 */
	private int cachedSize = -1;

	public VelneliaCommonMessage$ApplyDownloadFileMsgRsp() {
	}

	@Override
	public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
		return readFields(input);
	}

	/**
	 * Only flagged fields are emitted, so a field left at its default is omitted, while one
	 * explicitly set to 0 or "" through setField is still written.
	 */
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasEncodeUrl)
			output.writeBytes(1, this.encodeUrl);
		if (hasHostName)
			output.writeString(2, this.hostName);
		if (hasServerPort)
			output.writeUInt32(3, this.serverPort);
		if (this.hasCookieName)
			output.writeString(4, this.cookieName);
		if (this.hasCookieValue)
			output.writeString(5, this.cookieValue);
		if (this.hasRetcode)
			output.writeUInt32(6, this.retcode);
		if (this.hasFileId)
			output.writeString(7, this.fileId);
	}

	public int getCachedSize() {
		if (this.cachedSize < 0)
			getSerializedSize();
		return this.cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int i = 0;
		if (this.hasEncodeUrl)
			i += CodedOutputStreamMicro.computeBytesSize(1, this.encodeUrl);
		if (this.hasHostName)
			i += CodedOutputStreamMicro.computeStringSize(2, this.hostName);
		if (this.hasServerPort)
			i += CodedOutputStreamMicro.computeUInt32Size(3, this.serverPort);
		if (this.hasCookieName)
			i += CodedOutputStreamMicro.computeStringSize(4, this.cookieName);
		if (this.hasCookieValue)
			i += CodedOutputStreamMicro.computeStringSize(5, this.cookieValue);
		if (this.hasRetcode)
			i += CodedOutputStreamMicro.computeUInt32Size(6, this.retcode);
		if (this.hasFileId)
			i += CodedOutputStreamMicro.computeStringSize(7, this.fileId);
		this.cachedSize = i;
		return i;
	}

	public VelneliaCommonMessage$ApplyDownloadFileMsgRsp readFields(CodedInputStreamMicro input)
			throws IOException {
		// Loops until readTag returns 0, which marks the end of the input; a field that appears
		// twice is stored twice and the later value wins.
		while (true) {
			int i = input.readTag();
			switch (i) {
			case 0:
				return this;
			case 10:
				setField(1, input.readBytes());
				continue;
			case 18:
				setField(2, input.readString());
				continue;
			case 24:
				setField(3, Integer.valueOf(input.readUInt32()));
				continue;
			case 34:
				setField(4, input.readString());
				continue;
			case 42:
				setField(5, input.readString());
				continue;
			case 48:
				setField(6, Integer.valueOf(input.readUInt32()));
				continue;
			case 58:
				setField(7, input.readString());
				continue;
			// Any other tag goes to parseUnknownField; if that reports it cannot skip the field,
			// reading stops and the fields already read are kept.
			default:
				if (parseUnknownField(input, i))
					continue;
				return this;
			}
		}
	}

	/**
	 * Dispatches on the field number and casts value to that field's type; a value of the wrong
	 * type throws ClassCastException, and an unknown field number is ignored.
	 */
	public VelneliaCommonMessage$ApplyDownloadFileMsgRsp setField(int fieldNumber, Object value) {
		switch (fieldNumber) {
		case 1:
			this.hasEncodeUrl = true;
			this.encodeUrl = ((ByteStringMicro) value);
			break;
		case 2:
			this.hasHostName = true;
			this.hostName = ((String) value);
			break;
		case 3:
			this.hasServerPort = true;
			this.serverPort = ((Integer) value).intValue();
			break;
		case 4:
			this.hasCookieName = true;
			this.cookieName = ((String) value);
			break;
		case 5:
			this.hasCookieValue = true;
			this.cookieValue = ((String) value);
			break;
		case 6:
			this.hasRetcode = true;
			this.retcode = ((Integer) value).intValue();
			break;
		case 7:
			this.hasFileId = true;
			this.fileId = ((String) value);
			break;
		default:
			break;
		}
		return this;
	}
}
