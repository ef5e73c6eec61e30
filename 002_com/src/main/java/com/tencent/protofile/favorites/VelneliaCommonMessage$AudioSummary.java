/*
 * Carries one optional unsigned 32-bit value, field 1, which readFields stores through setField;
 * setting it raises hasDuration, and only a flagged value is written or counted.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AudioSummary extends MessageMicro {
	public static final int F_DURATION = 1;
	public boolean hasDuration;
	public int duration = 0;
	private int cachedSize = -1;

	public VelneliaCommonMessage$AudioSummary() {
	}

	@Override
	public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
		return readFields(input);
	}

	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		if (hasDuration)
			output.writeUInt32(1, this.duration);
	}

	/**
	 * Computes the size only while none is cached (-1); otherwise it returns the stored total even
	 * if duration changed since.
	 */
	public int getCachedSize() {
		if (this.cachedSize < 0)
			getSerializedSize();
		return this.cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int i = 0;
		if (this.hasDuration)
			i = 0 + CodedOutputStreamMicro.computeUInt32Size(1, this.duration);
		this.cachedSize = i;
		return i;
	}

	public VelneliaCommonMessage$AudioSummary readFields(CodedInputStreamMicro input)
			throws IOException {
		while (true) {
			int i = input.readTag();
			switch (i) {
			case 0:
				return this;
			// Tag 8 is field 1 with wire type 0, a varint.
			case 8:
				setField(1, Integer.valueOf(input.readUInt32()));
				continue;
			default:
				if (parseUnknownField(input, i))
					continue;
				return this;
			}
		}
	}

	public VelneliaCommonMessage$AudioSummary setField(int fieldNumber, Object value) {
		switch (fieldNumber) {
		case 1:
			this.hasDuration = true;
			this.duration = ((Integer) value).intValue();
			break;
		default:
			break;
		}
		return this;
	}
}
