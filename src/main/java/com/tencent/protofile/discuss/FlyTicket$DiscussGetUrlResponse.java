package com.tencent.protofile.discuss;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * The answer to a request for a discussion's share link ("fly ticket"): the link, a suffix that is
 * appended to it, and the discussion it opens.
 */
public final class FlyTicket$DiscussGetUrlResponse extends MessageMicro {
	private String url = "";
	private String suffix = "";
	private long discussUin = 0L;

	public FlyTicket$DiscussGetUrlResponse() {
	}

	public String getUrl() {
		return this.url;
	}

	public String getSuffix() {
		return this.suffix;
	}

	public long getDiscussUin() {
		return this.discussUin;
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
