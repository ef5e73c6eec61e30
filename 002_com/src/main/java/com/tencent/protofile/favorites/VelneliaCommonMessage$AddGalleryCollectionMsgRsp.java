/*
 * Serializes and parses a protobuf-micro reply with two optional scalars, cid (string, field 1)
 * and collectTime (unsigned 64-bit varint, field 2). setField assigns a value and raises its
 * has-flag, and writeTo and getSerializedSize cover only flagged fields. getCachedSize serves the
 * total stored by the most recent getSerializedSize. readFrom, via mergeFrom, applies each
 * recognised tag through setField until the input ends.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddGalleryCollectionMsgRsp extends MessageMicro {
    public static final int F_CID = 1;
    public static final int F_COLLECT_TIME = 2;
    public boolean hasCid;
    public boolean hasCollectTime;
    public String cid = "";
    public long collectTime = 0;
    private int cachedSize = -1;

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasCid) {
            output.writeString(1, this.cid);
        }
        if (this.hasCollectTime) {
            output.writeUInt64(2, this.collectTime);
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
        // Example: with only hasCid set and cid "xy", the size is 1 tag + 1 length + 2 bytes = 4;
        // adding collectTime 5 adds 1 + 1 = 2, for a total of 6.
        int size = 0;
        if (this.hasCid) {
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.cid);
        }
        if (this.hasCollectTime) {
            size += CodedOutputStreamMicro.computeUInt64Size(2, this.collectTime);
        }
        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$AddGalleryCollectionMsgRsp readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setField(1, input.readString());
                    continue;
                case 16:
                    // The decoded long is boxed so setField can take an Object; setField unboxes
                    // it again.
                    setField(2, Long.valueOf(input.readUInt64()));
                    continue;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public VelneliaCommonMessage$AddGalleryCollectionMsgRsp setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                this.hasCid = true;
                this.cid = (String) value;
                break;
            case 2:
                this.hasCollectTime = true;
                // Unboxing throws NullPointerException for null and ClassCastException for a
                // non-Long, after hasCollectTime has already been set.
                this.collectTime = ((Long) value).longValue();
                break;
        }
        return this;
    }
}
