/*
 * Holds a text string under field 1 and a boolean under field 2, each written only when its
 * has-flag is set. readFrom decodes tags into setFieldValue, which stores the value and raises the
 * flag. writeTo and getSerializedSize include only flagged fields, and the size is kept in
 * memoizedSize for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final
class VelneliaCommonMessage$TextContent extends MessageMicro {
    public static final int F_DATA = 1;
    public static final int F_HAS_EMOJI = 2;
    public String data = "";
    public boolean emoji = false;
    /**
     * Presence flags: a field left at its default is still written when its flag is true, and a
     * set value is skipped when its flag is false.
     */
    public boolean hasData;
    public boolean hasEmoji;
    private int memoizedSize = -1;

    @Override // com.google.protobuf.micro.MessageMicro
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasData) {
            output.writeString(1, this.data);
        }
        if (this.hasEmoji) {
            output.writeBool(2, this.emoji);
        }
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public int getCachedSize() {
        if (this.memoizedSize < 0) {
            getSerializedSize();
        }
        return this.memoizedSize;
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public int getSerializedSize() {
        int i = 0;
        // Example: data "abc" costs 1 tag byte + 1 length byte + 3 = 5 bytes, and the bool adds 2
        // more, for 7 in all.
        if (this.hasData) {
            i = 0 + CodedOutputStreamMicro.computeStringSize(1, this.data);
        }
        if (this.hasEmoji) {
            i += CodedOutputStreamMicro.computeBoolSize(2, this.emoji);
        }
        this.memoizedSize = i;
        return i;
    }

    public VelneliaCommonMessage$TextContent readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setFieldValue(1, input.readString());
                    break;
                // Tag 16 is field 2 with wire type 0 (varint): 2 << 3 = 16.
                case 16:
                    setFieldValue(2, Boolean.valueOf(input.readBool()));
                    break;
                default:
                    if ((parseUnknownField(input, tag))) {
                        break;
                    }
                    return this;
            }
        }
    }

    public VelneliaCommonMessage$TextContent setFieldValue(int number, Object value) {
        switch (number) {
            case 1:
                this.hasData = true;
                this.data = ((String) value);
                break;
            case 2:
                this.hasEmoji = true;
                // Unboxing throws NullPointerException on a null value, and a non-Boolean value
                // throws ClassCastException.
                this.emoji = ((Boolean) value).booleanValue();
                break;
        }
        return this;
    }
}
