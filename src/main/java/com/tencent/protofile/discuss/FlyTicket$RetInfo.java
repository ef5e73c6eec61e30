package com.tencent.protofile.discuss;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/** The result of a share-link request: its code (0 is success). */
public final class FlyTicket$RetInfo extends MessageMicro {
	private int code = 0;

	private int cachedSize = -1;

	public FlyTicket$RetInfo() {
	}

	public int getCode() {
		return this.code;
	}

	/** The code gives no field numbers for this message: they follow the fields' order (1, 2, ...). */
	@Override
	public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 8:
					this.code = input.readInt32();
					break;
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
			}
		}
	}

	@Override
	public void writeTo(CodedOutputStreamMicro output) throws IOException {
		output.writeInt32(1, this.code);
	}

	@Override
	public int getCachedSize() {
		if (this.cachedSize < 0) {
			getSerializedSize();
		}
		return this.cachedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		size += CodedOutputStreamMicro.computeInt32Size(1, this.code);
		this.cachedSize = size;
		return size;
	}
}
