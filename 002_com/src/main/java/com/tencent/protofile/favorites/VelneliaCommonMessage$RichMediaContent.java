/*
 * Encodes and decodes a content message with three fields: an optional RichMedia sub-message (1),
 * an optional raw byte string (2) and a repeated list of byte strings (3). The two optional fields
 * are gated by has-flags set in setField. The list is written one entry per element and grows
 * through addField during readFrom. getSerializedSize totals all three and caches the result for
 * getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$RichMediaContent extends MessageMicro {
    public static final int F_BIZ_DATA_LIST = 3;
    public static final int F_RAW_DATA = 2;
    public static final int F_RICH_MEDIA = 1;
    private int cachedSize = -1;
    /**
     * Starts as the shared empty list; addField swaps in an ArrayList before the first add.
     */
    public List bizDataList = Collections.emptyList();
    public boolean hasRawData;
    public boolean hasRichMedia;
    /**
     * Starts as the empty byte string but is written only when hasRawData is true, so a value
     * assigned without setField is left out.
     */
    public ByteStringMicro rawData = ByteStringMicro.EMPTY;
    public VelneliaCommonMessage$RichMedia richMedia = null;

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasRichMedia) {
            output.writeMessage(1, this.richMedia);
        }
        if (this.hasRawData) {
            output.writeBytes(2, this.rawData);
        }
        Iterator iterator = this.bizDataList.iterator();
        while (iterator.hasNext()) {
            output.writeBytes(3, (ByteStringMicro) iterator.next());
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
        int serializeSize = 0;
        // Here bodySize sums body bytes and serializeSize counts the field-3 entries. Each entry's
        // one-byte tag is added once at the end.
        int bodySize = 0;

        if (this.hasRichMedia) {
            bodySize += CodedOutputStreamMicro.computeMessageSize(1, this.richMedia);
        }
        if (this.hasRawData) {
            bodySize += CodedOutputStreamMicro.computeBytesSize(2, this.rawData);
        }
        Iterator iterator = this.bizDataList.iterator();
        while (iterator.hasNext()) {
            bodySize += CodedOutputStreamMicro.computeBytesSizeNoTag((ByteStringMicro) iterator.next());
            serializeSize++;
        }

        serializeSize = bodySize + serializeSize * 1;

        this.cachedSize = serializeSize;

        return this.cachedSize;
    }

    public VelneliaCommonMessage$RichMediaContent readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                default:
                    if (parseUnknownField(input, tag)) {
                        break;
                    }
                // Fall through
                case 0:
                    return this;
                case 0xA:
                    VelneliaCommonMessage$RichMedia richMediaMessage = new VelneliaCommonMessage$RichMedia();

                    input.readMessage(richMediaMessage);
                    setField(1, richMediaMessage);
                    break;
                // 0x12 is field 2 and 0x1A is field 3, both wire type 2. A repeated field-2 tag
                // replaces rawData, while each field-3 tag appends a new entry.
                case 0x12:
                    setField(2, input.readBytes());
                    break;
                case 0x1A:
                    addField(3, input.readBytes());
            }
        }
    }

    public VelneliaCommonMessage$RichMediaContent setField(int number, Object value) {
        switch (number) {
            case 1:
                this.hasRichMedia = true;
                this.richMedia = ((VelneliaCommonMessage$RichMedia) value);
                break;
            case 2:
                this.hasRawData = true;
                this.rawData = ((ByteStringMicro) value);
                break;
            case 3:
                // Keeps the given list object itself; later addField calls add into it unless it
                // is empty.
                this.bizDataList = ((List) value);
        }
        return this;
    }

    public VelneliaCommonMessage$RichMediaContent addField(int number, Object value) {
        switch (number) {
            case 3:
                if (this.bizDataList.isEmpty()) {
                    this.bizDataList = new ArrayList();
                }
                this.bizDataList.add((ByteStringMicro) value);
        }
        return this;
    }
}
