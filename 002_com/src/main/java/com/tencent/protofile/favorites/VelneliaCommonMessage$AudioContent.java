/*
 * Wraps a single optional bytes field, number 1, as a protobuf-micro message: readFields stores it
 * through setField, which also sets hasData, and writeTo and getSerializedSize include it only
 * while hasData is true, with the size cached for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AudioContent extends MessageMicro {
	public static final int F_DATA = 1;
	public boolean hasData;
	public ByteStringMicro data = ByteStringMicro.EMPTY;
	private int cachedSize = -1;

	public VelneliaCommonMessage$AudioContent() {
	}

	@Override
	public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
		return readFields(input);
	}

	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasData)
			output.writeBytes(1, this.data);
	}

	public int getCachedSize() {
		if (this.cachedSize < 0)
			getSerializedSize();
		return this.cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int i = 0;
		// A bytes field costs its tag, a varint length prefix and the payload: 300 bytes of data
		// give 1 + 2 + 300 = 303.
		if (this.hasData)
			i += CodedOutputStreamMicro.computeBytesSize(1, this.data);
		this.cachedSize = i;
		return i;
	}

	public VelneliaCommonMessage$AudioContent readFields(CodedInputStreamMicro input)
			throws IOException {
		while (true) {
			int i = input.readTag();
			switch (i) {
			case 0:
				return this;
			// Tag 10 is field 1 with wire type 2, length-delimited.
			case 10:
				setField(1, input.readBytes());
				continue;
			default:
				if (parseUnknownField(input, i))
					continue;
				return this;
			}
		}
	}

	public VelneliaCommonMessage$AudioContent setField(int fieldNumber, Object value) {
		switch (fieldNumber) {
		case 1:
			this.hasData = true;
			this.data = ((ByteStringMicro) value);
			break;
		default:
			break;
		}
		return this;
	}
}
