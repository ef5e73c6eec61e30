/*
 * Holds a repeated list of Item messages under field 1. readFrom decodes each tag-10 record into a
 * new Item and appends it through addItem. writeTo emits one length-delimited record per element,
 * and getSerializedSize sums the same records into cachedSize for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final
class VelneliaCommonMessage$Section extends MessageMicro {
    public static final int F_ITEMS = 1;
    private int cachedSize = -1;
    /**
     * Starts as the shared immutable empty list, which addItem swaps for an ArrayList before the
     * first add.
     */
    public List<VelneliaCommonMessage$Item> items = Collections.emptyList();

    @Override // com.google.protobuf.micro.MessageMicro
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        // Writes items in list order; an empty list writes nothing.
        for (VelneliaCommonMessage$Item item : this.items) {
            output.writeMessage(1, item);
        }
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public int getSerializedSize() {
        int i = 0;
        for (VelneliaCommonMessage$Item item : this.items) {
            i += CodedOutputStreamMicro.computeMessageSize(1, item);
        }
        this.cachedSize = i;
        return i;
    }

    public VelneliaCommonMessage$Section readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2: 1 << 3 | 2.
                case 10:
                    VelneliaCommonMessage$Item localItem = new VelneliaCommonMessage$Item();
                    input.readMessage(localItem);
                    addItem(1, localItem);
                    break;
                default:
                    if ((parseUnknownField(input, tag))) {
                        break;
                    }
                    return this;
            }
        }
    }

    public VelneliaCommonMessage$Section setFieldValue(int number, Object value) {
        switch (number) {
            case 1:
                // Replaces the list with the given one as is. The cast is unchecked, so the
                // element type is not verified here.
                this.items = ((List) value);
                break;
        }
        return this;
    }

    public VelneliaCommonMessage$Section addItem(int number, Object value) {
        switch (number) {
            case 1:
                // Replacing an empty list avoids adding to the immutable initial one. It also
                // swaps out an empty list that a caller passed to setFieldValue.
                if (this.items.isEmpty()) {
                    this.items = new ArrayList<>();
                }
                this.items.add((VelneliaCommonMessage$Item) value);
                break;
        }
        return this;
    }
}
