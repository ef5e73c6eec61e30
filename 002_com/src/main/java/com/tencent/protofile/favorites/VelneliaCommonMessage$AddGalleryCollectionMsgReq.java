/*
 * Serializes and parses a protobuf-micro request with two nested messages, a CollectCommonInfo in
 * field 1 and a GallerySummary in field 2. Values enter through setField, which raises the
 * matching has-flag. readFrom, called by mergeFrom, decodes each nested message into a new
 * instance before passing it there. writeTo and getSerializedSize then emit or count only flagged
 * fields, in field-number order.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class VelneliaCommonMessage$AddGalleryCollectionMsgReq extends MessageMicro {
    public static final int F_COMM_INFO = 1;
    public static final int F_GALLERY_SUMMARY = 2;
    public boolean hasCommInfo;
    public boolean hasGallerySummary;
    public VelneliaCommonMessage$CollectCommonInfo commInfo = null;
    /**
     * Stays null until set; while hasGallerySummary is false, writeTo and getSerializedSize do not
     * touch it.
     */
    public VelneliaCommonMessage$GallerySummary gallerySummary = null;
    /**
     * Holds -1 until the first size computation; once it is 0 or more, getCachedSize returns it
     * without recomputing.
     */
    private int cachedSize = -1;

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasCommInfo) {
            output.writeMessage(1, this.commInfo);
        }
        if (this.hasGallerySummary) {
            output.writeMessage(2, this.gallerySummary);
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
            // size starts from this term because field 1 is counted first; a 10-byte
            // CollectCommonInfo contributes 1 tag + 1 length + 10 = 12.
            size = 0 + CodedOutputStreamMicro.computeMessageSize(1, this.commInfo);
        }
        if (this.hasGallerySummary) {
            size += CodedOutputStreamMicro.computeMessageSize(2, this.gallerySummary);
        }
        this.cachedSize = size;
        return size;
    }

    public VelneliaCommonMessage$AddGalleryCollectionMsgReq readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 once the input is used up, which ends the loop and returns
                // this message.
                case 0:
                    return this;
                case 10:
                    VelneliaCommonMessage$CollectCommonInfo collectCommonInfo = new VelneliaCommonMessage$CollectCommonInfo();
                    input.readMessage(collectCommonInfo);
                    setField(1, collectCommonInfo);
                    continue;
                // 18 = (2 << 3) | 2, which is field 2, length-delimited.
                case 18:
                    VelneliaCommonMessage$GallerySummary gallerySummary = new VelneliaCommonMessage$GallerySummary();
                    input.readMessage(gallerySummary);
                    setField(2, gallerySummary);
                    continue;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
                    break;
            }
        }
    }

    public VelneliaCommonMessage$AddGalleryCollectionMsgReq setField(int fieldNumber, Object value) {
        switch (fieldNumber) {
            case 1:
                this.hasCommInfo = true;
                this.commInfo = (VelneliaCommonMessage$CollectCommonInfo) value;
                break;
            case 2:
                this.hasGallerySummary = true;
                this.gallerySummary = (VelneliaCommonMessage$GallerySummary) value;
                break;
        }
        return this;
    }
}
