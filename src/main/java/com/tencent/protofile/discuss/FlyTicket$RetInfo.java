package com.tencent.protofile.discuss;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** The result of a share-link request: its code (0 is success). */
public final class FlyTicket$RetInfo extends MessageMicro {
	private int code = 0;

	public FlyTicket$RetInfo() {
	}

	public int getCode() {
		return this.code;
	}

	/** The code gives no field numbers for this message, so it has no wire fields: every field read is skipped. */
	@Override
	public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			if (tag == 0 || !parseUnknownField(input, tag)) {
				return this;
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
	}

	@Override
	public int getCachedSize() {
		return 0;
	}

	@Override
	public int getSerializedSize() {
		return 0;
	}
}
