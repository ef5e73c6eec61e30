/*
 * Holds upload details: a string id (field 1), two byte strings (fields 2 and 3), a host string
 * (field 4) and an unsigned 32-bit port (field 5). readFrom decodes each tag into setFieldValue,
 * which stores the value and raises its presence flag. writeTo and getSerializedSize include only
 * flagged fields in field order, and getSerializedSize caches its total in memoizedSize for
 * getCachedSize. The presence flag for field 3 is the boolean named key.
 */
package com.tencent.protofile.favorites;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final
class VelneliaCommonMessage$UploadFileInfo extends MessageMicro {
    public static final int F_CHECK_KEY = 3;
    public static final int F_FILE_ID = 1;
    public static final int F_HOST = 4;
    public static final int F_PORT = 5;
    public static final int F_SHA1 = 2;
    /**
     * The byte fields start as the empty ByteStringMicro, so reading them before any value is set
     * gives an empty value rather than null.
     */
    public ByteStringMicro checkKey = ByteStringMicro.EMPTY;
    public String fileId = "";
    public String host = "";
    public boolean hasFileId;
    /**
     * Presence flag for checkKey (field 3). setFieldValue sets it, and writeTo and
     * getSerializedSize test it, in the same way as the other has-flags.
     */
    public boolean key;
    public boolean hasHost;
    public boolean hasPort;
    private int memoizedSize = -1;
    /**
     * Held in a signed int but written as uint32, so values above Integer.MAX_VALUE appear here as
     * negatives.
     */
    public int port = 0;
    public ByteStringMicro sha1 = ByteStringMicro.EMPTY;
    public boolean hasSha1;

    @Override // com.google.protobuf.micro.MessageMicro
    public MessageMicro mergeFrom(CodedInputStreamMicro input) throws IOException {
        return readFrom(input);
    }

    @Override // com.google.protobuf.micro.MessageMicro
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (this.hasFileId) {
            output.writeString(1, this.fileId);
        }
        if (this.hasSha1) {
            // F_SHA1 is 2, the same number the other branches write as a literal.
            output.writeBytes(F_SHA1, this.sha1);
        }
        if (this.key) {
            output.writeBytes(3, this.checkKey);
        }
        if (this.hasHost) {
            output.writeString(4, this.host);
        }
        if (this.hasPort) {
            // Example: port 8080 encodes as tag 40 (1 byte) plus a 2-byte varint, 3 bytes in all,
            // which matches computeUInt32Size below.
            output.writeUInt32(5, this.port);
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
        if (this.hasFileId) {
            i = 0 + CodedOutputStreamMicro.computeStringSize(1, this.fileId);
        }
        if (this.hasSha1) {
            i += CodedOutputStreamMicro.computeBytesSize(F_SHA1, this.sha1);
        }
        if (this.key) {
            i += CodedOutputStreamMicro.computeBytesSize(3, this.checkKey);
        }
        if (this.hasHost) {
            i += CodedOutputStreamMicro.computeStringSize(4, this.host);
        }
        if (this.hasPort) {
            i += CodedOutputStreamMicro.computeUInt32Size(5, this.port);
        }
        this.memoizedSize = i;
        return i;
    }

    public VelneliaCommonMessage$UploadFileInfo readFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 10:
                    setFieldValue(1, input.readString());
                    break;
                // Tag 18 = 2 << 3 | 2 and tag 26 = 3 << 3 | 2; both are length-delimited byte
                // strings.
                case 18:
                    setFieldValue(F_SHA1, input.readBytes());
                    break;
                case 26:
                    setFieldValue(3, input.readBytes());
                    break;
                case 34:
                    setFieldValue(4, input.readString());
                    break;
                // Tag 40 = 5 << 3 | 0, a varint.
                case 40:
                    setFieldValue(5, Integer.valueOf(input.readUInt32()));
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
     * Casts the value to the field's type, so a wrong type throws ClassCastException and a null
     * Integer throws NullPointerException on unboxing. Unknown numbers are ignored.
     */
    public VelneliaCommonMessage$UploadFileInfo setFieldValue(int number, Object value) {
        switch (number) {
            case 1:
                this.hasFileId = true;
                this.fileId = ((String) value);
                break;
            case F_SHA1:
                this.hasSha1 = true;
                this.sha1 = ((ByteStringMicro) value);
                break;
            case 3:
                // Raises key, the flag that guards checkKey on output.
                this.key = true;
                this.checkKey = ((ByteStringMicro) value);
                break;
            case 4:
                this.hasHost = true;
                this.host = ((String) value);
                break;
            case 5:
                this.hasPort = true;
                this.port = ((Integer) value).intValue();
                break;
        }
        return this;
    }
}
