/*
 * Serializes and parses a protobuf-micro reply carrying cid as a string in field 1 and collectTime
 * as an unsigned 64-bit varint in field 2. Each field has a has-flag raised by setField, and
 * writeTo and getSerializedSize skip unflagged fields. readFrom, reached through mergeFrom, routes
 * each recognised tag through setField until the input ends.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddFileCollectionMsgRsp extends MessageMicro {
    public static final int F_CID = 1;
    public static final int F_COLLECT_TIME = 2;
    public boolean hasCid;
    public boolean hasCollectTime;
    public String cid = "";
    /**
     * readUInt64 yields a Java long, so a wire value of 2^63 or more appears here as a negative
     * number.
     */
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
            // computeStringSize counts the tag, a varint length and the UTF-8 bytes, so an empty
            // cid still costs 2 bytes when hasCid is set.
            size = 0 + CodedOutputStreamMicro.computeStringSize(1, this.cid);
        }
        if (this.hasCollectTime) {
            // A negative collectTime is encoded as a 10-byte varint, making this field 11 bytes in
            // total.
            size += CodedOutputStreamMicro.computeUInt64Size(2, this.collectTime);
        }
        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$AddFileCollectionMsgRsp readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setField(1, input.readString());
                    continue;
                case 16:
                    setField(2, Long.valueOf(input.readUInt64()));
                    continue;
                default:
                    // Tags other than 10 and 16 go to parseUnknownField; a false result ends
                    // parsing early with what was read so far.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public VelneliaCommonMessage$AddFileCollectionMsgRsp setField(int fieldNumber, Object value) {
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
