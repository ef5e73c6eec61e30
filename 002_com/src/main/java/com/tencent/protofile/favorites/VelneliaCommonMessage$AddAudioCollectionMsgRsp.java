/*
 * Serializes and parses a two-field protobuf-micro reply: cid, a string in field 1, and
 * collectTime, an unsigned 64-bit varint in field 2. setField stores a value and raises its
 * has-flag, and only flagged fields are sized by getSerializedSize and written by writeTo, so a
 * fresh reply encodes to zero bytes. readFrom, reached through mergeFrom, reads tags until the
 * input ends. Fields absent from the input keep their earlier values, which start as "" and 0.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddAudioCollectionMsgRsp extends MessageMicro {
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
        int size = 0;
        if (this.hasCid) {
            // With cid "abc" and collectTime 300 the total is 8: field 1 is 1 tag byte + 1 length
            // byte + 3 UTF-8 bytes = 5, and field 2 is 1 tag byte + 2 varint bytes = 3.
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.cid);
        }
        if (this.hasCollectTime) {
            size += CodedOutputStreamMicro.computeUInt64Size(2, this.collectTime);
        }
        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$AddAudioCollectionMsgRsp readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setField(1, input.readString());
                    continue;
                // Tag 16 is field 2 with wire type 0 (varint); tag 10 above is field 1 with wire
                // type 2 (length-delimited).
                case 16:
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

    public VelneliaCommonMessage$AddAudioCollectionMsgRsp setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                this.hasCid = true;
                this.cid = (String) value;
                break;
            case 2:
                this.hasCollectTime = true;
                this.collectTime = ((Long) value).longValue();
                break;
        }
        return this;
    }
}
