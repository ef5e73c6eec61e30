/*
 * Serializes and parses a protobuf-micro request pairing a CollectCommonInfo (field 1) with a
 * FileSummary (field 2), both as nested length-delimited messages. setField is the single place
 * the has-flags are raised, and readFrom, reached through mergeFrom, calls it for each parsed
 * field. writeTo and getSerializedSize emit or count a field only when its flag is set.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddFileCollectionMsgReq extends MessageMicro {
    public static final int F_COMM_INFO = 1;
    public static final int F_FILE_SUMMARY = 2;
    public boolean hasCommInfo;
    public boolean hasFileSummary;
    public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
    public VelneliaCommonMessage$FileSummary fileSummary = null;
    /**
     * Negative means not yet computed, and getCachedSize triggers getSerializedSize only in that
     * case. Later field changes therefore show in getCachedSize only after getSerializedSize is
     * called again.
     */
    private int cachedSize = -1;

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasCommInfo) {
            // Field 1 is written before field 2; an unflagged field is skipped entirely rather
            // than written empty.
            output.writeMessage(1, this.commInfo);
        }
        if (this.hasFileSummary) {
            output.writeMessage(2, this.fileSummary);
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
        if (this.hasCommInfo) {
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.commInfo);
        }
        if (this.hasFileSummary) {
            size += CodedOutputStreamMicro.computeMessageSize(2, this.fileSummary);
        }
        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$AddFileCollectionMsgReq readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    // A fresh nested instance is built per occurrence, so if a field appears twice
                    // in the input the later copy replaces the earlier one instead of merging with
                    // it.
                    VelneliaCommonMessage$CollectCommonInfo collectCommonInfo = new VelneliaCommonMessage$CollectCommonInfo();
                    input.readMessage(collectCommonInfo);
                    setField(1, collectCommonInfo);
                    continue;
                case 18:
                    VelneliaCommonMessage$FileSummary fileSummary = new VelneliaCommonMessage$FileSummary();
                    input.readMessage(fileSummary);
                    setField(2, fileSummary);
                    continue;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    /**
     * Field numbers other than 1 and 2 are ignored. A value of the wrong class throws
     * ClassCastException after the matching has-flag has already been raised.
     */
    public VelneliaCommonMessage$AddFileCollectionMsgReq setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                this.hasCommInfo = true;
                this.commInfo = (VelneliaCommonMessage$CollectCommonInfo) value;
                break;
            case 2:
                this.hasFileSummary = true;
                this.fileSummary = (VelneliaCommonMessage$FileSummary) value;
                break;
        }
        return this;
    }
}
