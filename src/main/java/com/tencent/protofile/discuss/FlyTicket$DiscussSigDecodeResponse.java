package com.tencent.protofile.discuss;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * The answer to decoding a discussion's share link: the result and the link that the signature stands for.
 */
public final class FlyTicket$DiscussSigDecodeResponse extends MessageMicro {
	private FlyTicket$RetInfo result = new FlyTicket$RetInfo();
	private String url = "";

	private int cachedSize = -1;

	public FlyTicket$DiscussSigDecodeResponse() {
	}

	public FlyTicket$RetInfo getResult() {
		return this.result;
	}

	public String getUrl() {
		return this.url;
	}

	/** The code gives no field numbers for this message: they follow the fields' order (1, 2, ...). */
	@Override
	public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					input.readMessage(this.result);
					break;
				case 18:
					this.url = input.readString();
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
		output.writeMessage(1, this.result);
		output.writeString(2, this.url);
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
		size += CodedOutputStreamMicro.computeMessageSize(1, this.result);
		size += CodedOutputStreamMicro.computeStringSize(2, this.url);
		this.cachedSize = size;
		return size;
	}
}
