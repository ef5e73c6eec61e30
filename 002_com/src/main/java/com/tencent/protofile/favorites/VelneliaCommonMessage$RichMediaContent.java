/*
 * Holds a rich-media payload: an optional nested message at field 1, an optional byte string at
 * field 2, and a repeated list of byte strings at field 3. readFrom sends the singular fields to
 * setField, which raises their has-flags, and appends each field-3 entry through addField.
 * getSerializedSize and writeTo walk the fields in the same order, 1 then 2 then 3, so the cached
 * size matches the written bytes.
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
     * Immutable empty list until addField replaces it with an ArrayList at the first append.
     */
    public List bizDataList = Collections.emptyList();
    public boolean hasRawData;
    public boolean hasRichMedia;
    /**
     * Written only while hasRawData is true. An explicitly set empty value therefore still
     * produces a tag followed by a zero length.
     */
    public ByteStringMicro rawData = ByteStringMicro.EMPTY;
    public VelneliaCommonMessage$RichMedia richMedia = null;

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro paramCodedInputStreamMicro) throws IOException {
        return readFrom(paramCodedInputStreamMicro);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro paramCodedOutputStreamMicro) throws IOException {
        if (this.hasRichMedia) {
            paramCodedOutputStreamMicro.writeMessage(1, this.richMedia);
        }
        if (this.hasRawData) {
            paramCodedOutputStreamMicro.writeBytes(2, this.rawData);
        }
        Iterator localIterator = this.bizDataList.iterator();
        while (localIterator.hasNext()) {
            paramCodedOutputStreamMicro.writeBytes(3, (ByteStringMicro) localIterator.next());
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
        // i accumulates payload bytes, while serializeSize counts list entries until the end,
        // where each count becomes one tag byte.
        int i = 0;

        if (this.hasRichMedia) {
            i += CodedOutputStreamMicro.computeMessageSize(1, this.richMedia);
        }
        if (this.hasRawData) {
            i += CodedOutputStreamMicro.computeBytesSize(2, this.rawData);
        }
        Iterator localIterator = this.bizDataList.iterator();
        while (localIterator.hasNext()) {
            // The NoTag variant counts only the length varint and the data. The tag is added after
            // the loop instead.
            i += CodedOutputStreamMicro.computeBytesSizeNoTag((ByteStringMicro) localIterator.next());
            serializeSize++;
        }

        // Tag 0x1A for field 3 fits in one byte, hence the factor 1 per entry. Example: two 4-byte
        // entries give (1 + 4) × 2 = 10 payload bytes plus 2 tag bytes, for 12.
        serializeSize = i + serializeSize * 1;

        this.cachedSize = serializeSize;

        return this.cachedSize;
    }

    public VelneliaCommonMessage$RichMediaContent readFrom(CodedInputStreamMicro paramCodedInputStreamMicro) throws IOException {
        while (true) {
            int i = paramCodedInputStreamMicro.readTag();
            switch (i) {
                default:
                    if (parseUnknownField(paramCodedInputStreamMicro, i)) {
                        break;
                    }
                // Fall through
                case 0:
                    return this;
                case 0xA:
                    VelneliaCommonMessage$RichMedia localRichMedia = new VelneliaCommonMessage$RichMedia();

                    paramCodedInputStreamMicro.readMessage(localRichMedia);
                    setField(1, localRichMedia);
                    break;
                case 0x12:
                    // Byte fields are read directly, without building a nested message. If field 2
                    // appears twice, the last value wins.
                    setField(2, paramCodedInputStreamMicro.readBytes());
                    break;
                case 0x1A:
                    // Each field-3 occurrence is appended, so the list keeps input order.
                    addField(3, paramCodedInputStreamMicro.readBytes());
            }
        }
    }

    public VelneliaCommonMessage$RichMediaContent setField(int paramInt, Object paramObject) {
        switch (paramInt) {
            case 1:
                this.hasRichMedia = true;
                this.richMedia = ((VelneliaCommonMessage$RichMedia) paramObject);
                break;
            case 2:
                this.hasRawData = true;
                this.rawData = ((ByteStringMicro) paramObject);
                break;
            case 3:
                // Replaces the list wholesale and sets no flag, because the repeated field is
                // written whenever its list has elements.
                this.bizDataList = ((List) paramObject);
        }
        return this;
    }

    /**
     * Only field 3 is repeated, so other numbers are ignored. An empty list, including one passed
     * to setField, is swapped for a fresh ArrayList before the add.
     */
    public VelneliaCommonMessage$RichMediaContent addField(int paramInt, Object paramObject) {
        switch (paramInt) {
            case 3:
                if (this.bizDataList.isEmpty()) {
                    this.bizDataList = new ArrayList();
                }
                this.bizDataList.add((ByteStringMicro) paramObject);
        }
        return this;
    }
}
