/*
 * Encodes and decodes a message whose one repeated field is a list of Section sub-messages under
 * field 1. readFrom appends each parsed section through addField. writeTo and getSerializedSize
 * walk the list in order, writing or counting one tagged entry per section.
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

public final class VelneliaCommonMessage$RichMedia extends MessageMicro {
    public static final int F_SECTIONS = 1;
    private int cachedSize = -1;
    /**
     * Starts as the shared empty list, which cannot be added to; addField replaces it with an
     * ArrayList on first use.
     */
    public List sections = Collections.emptyList();

    @Override
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        Iterator iterator = this.sections.iterator();
        while (iterator.hasNext()) {
            output.writeMessage(1, (VelneliaCommonMessage$Section) iterator.next());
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
        Iterator iterator = this.sections.iterator();

        while (iterator.hasNext()) {
            // Each section counts its one-byte tag, length varint and body, so two 5-byte sections
            // total 2 × (1 + 1 + 5) = 14 bytes; an empty list sizes to 0.
            serializeSize += CodedOutputStreamMicro.computeMessageSize(1, (VelneliaCommonMessage$Section) iterator.next());
        }

        this.cachedSize = serializeSize;

        return this.cachedSize;
    }

    public VelneliaCommonMessage$RichMedia readFrom(CodedInputStreamMicro input) throws IOException {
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
                // Each 0xA tag adds another section rather than replacing, so sections keep their
                // stream order.
                case 0xA:
                    VelneliaCommonMessage$Section section = new VelneliaCommonMessage$Section();

                    input.readMessage(section);
                    addField(1, section);
            }
        }
    }

    public VelneliaCommonMessage$RichMedia setField(int number, Object value) {
        switch (number) {
            case 1:
                // Keeps the given list object itself, not a copy.
                this.sections = ((List) value);
        }
        return this;
    }

    public VelneliaCommonMessage$RichMedia addField(int number, Object value) {
        switch (number) {
            case 1:
                // An empty list is swapped for a new ArrayList, including one passed in through
                // setField.
                if (this.sections.isEmpty()) {
                    this.sections = new ArrayList();
                }
                this.sections.add((VelneliaCommonMessage$Section) value);
        }
        return this;
    }

}
