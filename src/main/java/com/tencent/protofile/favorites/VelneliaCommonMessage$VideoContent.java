package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * The video content of a collection (field 5 of CollectionContent). No code reads a field of
 * it, so it has none: reading skips what it holds and writing gives an empty message.
 */
public final class VelneliaCommonMessage$VideoContent extends MessageMicro {
	private int cachedSize = -1;

	public VelneliaCommonMessage$VideoContent() {
	}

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
	public int getCachedSize() {
		if (this.cachedSize < 0) {
			getSerializedSize();
		}
		return this.cachedSize;
	}

	@Override
	public int getSerializedSize() {
		this.cachedSize = 0;
		return 0;
	}
}
