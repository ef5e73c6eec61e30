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

	private int cachedSize = -1;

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

	/** The code gives no field numbers for this message: they follow the fields' order (1, 2, ...). */
	@Override
	public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
				case 0:
					return this;
				case 10:
					this.url = input.readString();
					break;
				case 18:
					this.suffix = input.readString();
					break;
				case 24:
					this.discussUin = input.readUInt64();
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
		output.writeString(1, this.url);
		output.writeString(2, this.suffix);
		output.writeUInt64(3, this.discussUin);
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
		size += CodedOutputStreamMicro.computeStringSize(1, this.url);
		size += CodedOutputStreamMicro.computeStringSize(2, this.suffix);
		size += CodedOutputStreamMicro.computeUInt64Size(3, this.discussUin);
		this.cachedSize = size;
		return size;
	}
}
