/*
 * Serializes and parses a protobuf-micro request holding a CollectCommonInfo in field 1 and a
 * LinkSummary in field 2, each as a length-delimited nested message. readFrom, reached through
 * mergeFrom, turns each recognised tag into a new nested instance and passes it to setField, which
 * is where the has-flags are raised. writeTo and getSerializedSize include only flagged fields.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddLinkCollectionMsgReq extends MessageMicro {
    /**
     * The numbers 1 and 2 also appear as literals in writeTo, getSerializedSize, readFrom and
     * setField; when changing one, keep both in step.
     */
    public static final int F_COMM_INFO = 1;
    public static final int F_LINK_SUMMARY = 2;
    public boolean hasCommInfo;
    public boolean hasLinkSummary;
    public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
    public VelneliaCommonMessage$LinkSummary linkSummary = null;
    private int cachedSize = -1;

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Without the flag, commInfo is not written even if it is non-null.
        if (this.hasCommInfo) {
            output.writeMessage(1, this.commInfo);
        }
        if (this.hasLinkSummary) {
            output.writeMessage(2, this.linkSummary);
        }
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        // Returns the stored total, computing it first only while the stored value is still
        // negative.
        return this.cachedSize;
    }

    @Override
    public int getSerializedSize() {
        int size = 0;
        if (this.hasCommInfo) {
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.commInfo);
        }
        if (this.hasLinkSummary) {
            // computeMessageSize sizes the nested message itself, so a 130-byte LinkSummary adds 1
            // tag + 2 length bytes + 130 = 133.
            size += CodedOutputStreamMicro.computeMessageSize(2, this.linkSummary);
        }
        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$AddLinkCollectionMsgReq readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    VelneliaCommonMessage$CollectCommonInfo collectCommonInfo = new VelneliaCommonMessage$CollectCommonInfo();
                    input.readMessage(collectCommonInfo);
                    setField(1, collectCommonInfo);
                    continue;
                case 18:
                    VelneliaCommonMessage$LinkSummary linkSummary = new VelneliaCommonMessage$LinkSummary();
                    input.readMessage(linkSummary);
                    setField(2, linkSummary);
                    continue;
                default:
                    // Anything other than tags 0, 10 and 18 lands here. parseUnknownField decides
                    // whether parsing goes on, and a false result returns the partly filled
                    // message.
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public VelneliaCommonMessage$AddLinkCollectionMsgReq setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                this.hasCommInfo = true;
                this.commInfo = (VelneliaCommonMessage$CollectCommonInfo) value;
                break;
            case 2:
                this.hasLinkSummary = true;
                this.linkSummary = (VelneliaCommonMessage$LinkSummary) value;
                break;
        }
        return this;
    }
}
