/*
 * Encodes and decodes a summary message with three optional strings for title (1), subtitle (2)
 * and brief (3), plus a repeated list of PicInfo sub-messages (4). The strings are written only
 * when their has-flags are set, which setField does on each assignment. The list is written one
 * entry per element and grows through addField while readFrom parses. getSerializedSize sums every
 * part in the order writeTo emits them and caches the total.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class VelneliaCommonMessage$RichMediaSummary extends MessageMicro {
    public static final int F_BRIEF = 3;
    public static final int F_PIC_LIST = 4;
    public static final int F_SUB_TITLE = 2;
    public static final int F_TITLE = 1;
    private int cachedSize = -1;
    /**
     * The strings start with defaults but stay unwritten until their flags are set. A value set
     * through setField is written even when empty, while the default is not.
     */
    public String brief = "";
    public boolean hasBrief;
    public boolean hasSubTitle;
    public boolean hasTitle;
    /**
     * Starts as the shared empty list; addField replaces it with an ArrayList before the first
     * add.
     */
    public List picList = Collections.emptyList();
    public String subTitle = "";
    public String title = "";

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasTitle) {
            output.writeString(1, this.title);
        }
        if (this.hasSubTitle) {
            output.writeString(2, this.subTitle);
        }
        if (this.hasBrief) {
            output.writeString(3, this.brief);
        }
        Iterator iterator = this.picList.iterator();
        while (iterator.hasNext()) {
            output.writeMessage(4, (VelneliaCommonMessage$PicInfo) iterator.next());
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

        if (this.hasTitle) {
            // computeStringSize counts the one-byte tag, a length varint and the UTF-8 bytes, so a
            // 4-character ASCII title costs 1 + 1 + 4 = 6 bytes.
            serializeSize += CodedOutputStreamMicro.computeStringSize(1, this.title);
        }
        if (this.hasSubTitle) {
            serializeSize += CodedOutputStreamMicro.computeStringSize(2, this.subTitle);
        }
        if (this.hasBrief) {
            serializeSize += CodedOutputStreamMicro.computeStringSize(3, this.brief);
        }
        Iterator iterator = this.picList.iterator();
        while (iterator.hasNext()) {
            // Each picture counts its tag, length varint and body; an empty list adds nothing.
            serializeSize += CodedOutputStreamMicro.computeMessageSize(4, (VelneliaCommonMessage$PicInfo) iterator.next());
        }

        this.cachedSize = serializeSize;

        return this.cachedSize;
    }

    public VelneliaCommonMessage$RichMediaSummary readFrom(CodedInputStreamMicro input) throws IOException {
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
                // Tags 0xA, 0x12 and 0x1A are fields 1, 2 and 3 with wire type 2; a repeated
                // string field keeps its last value.
                case 0xA:
                    setField(1, input.readString());
                    break;
                case 0x12:
                    setField(2, input.readString());
                    break;
                case 0x1A:
                    setField(3, input.readString());
                    break;
                // 0x22 = 4 << 3 | 2. Each occurrence appends one PicInfo, so pictures keep their
                // stream order.
                case 0x22:
                    VelneliaCommonMessage$PicInfo picInfo = new VelneliaCommonMessage$PicInfo();

                    input.readMessage(picInfo);
                    addField(4, picInfo);
            }
        }
    }

    public VelneliaCommonMessage$RichMediaSummary setField(int number, Object value) {
        switch (number) {
            case 1:
                this.hasTitle = true;
                this.title = ((String) value);
                break;
            case 2:
                this.hasSubTitle = true;
                this.subTitle = ((String) value);
                break;
            case 3:
                this.hasBrief = true;
                this.brief = ((String) value);
                break;
            case 4:
                // Keeps the given list object itself, not a copy, and sets no flag, since the list
                // has none.
                this.picList = ((List) value);
        }
        return this;
    }

    public VelneliaCommonMessage$RichMediaSummary addField(int number, Object value) {
        switch (number) {
            case 4:
                // Also swaps an empty list passed in through setField for a fresh one.
                if (this.picList.isEmpty()) {
                    this.picList = new ArrayList();
                }
                this.picList.add((VelneliaCommonMessage$PicInfo) value);
        }
        return this;
    }
}
