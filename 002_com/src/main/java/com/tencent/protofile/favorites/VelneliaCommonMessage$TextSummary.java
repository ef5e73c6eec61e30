/*
 * Holds a brief string under field 1 and a boolean under field 2, written in that order and only
 * when their has-flags are set. readFrom routes each decoded tag through setFieldValue, and
 * getSerializedSize caches its total in memoizedSize for getCachedSize.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final
class VelneliaCommonMessage$TextSummary extends MessageMicro {
    public static final int F_BRIEF = 1;
    public static final int F_HAS_EMOJI = 2;
    public String brief = "";
    public boolean emoji = false;
    /**
     * Only these flags decide what is written and counted, not whether the values differ from
     * their defaults.
     */
    public boolean hasBrief;
    public boolean hasEmoji;
    private int memoizedSize = -1;

    @Override // com.google.protobuf.micro.MessageMicro
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasBrief) {
            output.writeString(1, this.brief);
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
        // Example: brief "hi" costs 1 tag byte + 1 length byte + 2 = 4 bytes, and a set emoji flag
        // adds 2, for 6.
        if (this.hasBrief) {
            i = 0 + CodedOutputStreamMicro.computeStringSize(1, this.brief);
        }
        if (this.hasEmoji) {
            i += CodedOutputStreamMicro.computeBoolSize(2, this.emoji);
        }
        this.memoizedSize = i;
        return i;
    }

    public VelneliaCommonMessage$TextSummary readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2. The string read replaces any earlier brief.
                case 10:
                    setFieldValue(1, input.readString());
                    break;
                case 16:
                    // The bool is boxed so that setFieldValue can take it as an Object.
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

    /**
     * Numbers other than 1 and 2 fall through the switch unchanged, and the method returns this
     * for chaining.
     */
    public VelneliaCommonMessage$TextSummary setFieldValue(int number, Object value) {
        switch (number) {
            case 1:
                this.hasBrief = true;
                this.brief = ((String) value);
                break;
            case 2:
                this.hasEmoji = true;
                this.emoji = ((Boolean) value).booleanValue();
                break;
        }
        return this;
    }
}
