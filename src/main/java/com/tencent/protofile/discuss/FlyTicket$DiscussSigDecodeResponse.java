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

	public FlyTicket$DiscussSigDecodeResponse() {
	}

	public FlyTicket$RetInfo getResult() {
		return this.result;
	}

	public String getUrl() {
		return this.url;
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
