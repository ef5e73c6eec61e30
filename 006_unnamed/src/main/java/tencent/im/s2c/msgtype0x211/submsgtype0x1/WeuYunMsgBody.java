/*
 * Wraps a WeuYunMsgBody$OpReq, together with a version, a message type and two uin values, as an
 * outer protobuf-micro message. As in the nested type, presence flags decide what writeTo emits
 * and what getSerializedSize counts. The request is written as a length-prefixed embedded message,
 * and when parsed it is read into a new instance.
 */
package tencent.im.s2c.msgtype0x211.submsgtype0x1;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class WeuYunMsgBody extends MessageMicro {
    /**
     * The tag for field 5, the embedded request, is 5*8+2 = 42, since messages use the
     * length-delimited wire type.
     */
    public static final int MSG_OPREQ_FIELD_NUMBER = 5;
    public static final int UINT32_MSGTYPE_FIELD_NUMBER = 4;
    public static final int UINT32_VERSION_FIELD_NUMBER = 1;
    public static final int UINT64_FROMUIN_FIELD_NUMBER = 2;
    public static final int UINT64_TOUIN_FIELD_NUMBER = 3;
    private boolean hasMsgType;
    private boolean hasOpReq;
    private boolean hasFromUin;
    private boolean hasToUin;
    private boolean hasVersion;
    private int msgType = 0;
    /**
     * Stays null until setOpReq or mergeFrom supplies one, so callers should check hasOpReq before
     * using getOpReq.
     */
    private WeuYunMsgBody$OpReq opReq = null;
    private long fromUin = 0;
    private long toUin = 0;
    private int version = 0;
    /**
     * The value -1 means not yet computed. Setters do not reset it, including setOpReq and changes
     * made inside the nested request.
     */
    private int cachedSize = -1;

    public final boolean isComplete() {
        return true;
    }

    public boolean hasMsgType() {
        return this.hasMsgType;
    }

    public int getMsgType() {
        return this.msgType;
    }

    public WeuYunMsgBody setMsgType(int msgType) {
        this.hasMsgType = true;
        this.msgType = msgType;
        return this;
    }

    public boolean hasOpReq() {
        return this.hasOpReq;
    }

    public WeuYunMsgBody$OpReq getOpReq() {
        return this.opReq;
    }

    /**
     * Rejects null with NullPointerException before touching any state. This keeps the rule that
     * hasOpReq true means opReq is non-null, which writeTo and getSerializedSize depend on.
     */
    public WeuYunMsgBody setOpReq(WeuYunMsgBody$OpReq value) {
        if (value != null) {
            this.hasOpReq = true;
            this.opReq = value;
            return this;
        }
        throw new NullPointerException();
    }

    public boolean hasFromUin() {
        return this.hasFromUin;
    }

    public long getFromUin() {
        return this.fromUin;
    }

    public WeuYunMsgBody setFromUin(long value) {
        this.hasFromUin = true;
        this.fromUin = value;
        return this;
    }

    public boolean hasToUin() {
        return this.hasToUin;
    }

    public long getToUin() {
        return this.toUin;
    }

    public WeuYunMsgBody setToUin(long value) {
        this.hasToUin = true;
        this.toUin = value;
        return this;
    }

    public boolean hasVersion() {
        return this.hasVersion;
    }

    public int getVersion() {
        return this.version;
    }

    public WeuYunMsgBody setVersion(int value) {
        this.hasVersion = true;
        this.version = value;
        return this;
    }

    /**
     * Writes the nested request last, with its length as a prefix. The size of that prefix comes
     * from the nested message's own size calculation.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasVersion()) {
            output.writeUInt32(1, getVersion());
        }
        if (hasFromUin()) {
            output.writeUInt64(2, getFromUin());
        }
        if (hasToUin()) {
            output.writeUInt64(3, getToUin());
        }
        if (hasMsgType()) {
            output.writeUInt32(4, getMsgType());
        }
        if (hasOpReq()) {
            output.writeMessage(5, getOpReq());
        }
    }

    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    /**
     * For field 5 this counts the one-byte tag, the varint length and the nested message's
     * serialized size. An OpReq with no fields set still adds 2 bytes.
     */
    @Override
    public int getSerializedSize() {
        int size = 0;
        if (hasVersion()) {
            size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getVersion());
        }
        if (hasFromUin()) {
            size += CodedOutputStreamMicro.computeUInt64Size(2, getFromUin());
        }
        if (hasToUin()) {
            size += CodedOutputStreamMicro.computeUInt64Size(3, getToUin());
        }
        if (hasMsgType()) {
            size += CodedOutputStreamMicro.computeUInt32Size(4, getMsgType());
        }
        if (hasOpReq()) {
            size += CodedOutputStreamMicro.computeMessageSize(5, getOpReq());
        }
        this.cachedSize = size;
        return size;
    }

    /**
     * Reads until tag 0, or until the unknown-field handler returns false. For tag 42 each
     * occurrence is parsed into a new OpReq that replaces the previous one, so repeated
     * occurrences are not merged together.
     */
    @Override
    public WeuYunMsgBody mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    setVersion(input.readUInt32());
                    break;
                case 16:
                    setFromUin(input.readUInt64());
                    break;
                case 24:
                    setToUin(input.readUInt64());
                    break;
                case 32:
                    setMsgType(input.readUInt32());
                    break;
                case 42:
                    WeuYunMsgBody$OpReq value = new WeuYunMsgBody$OpReq();
                    input.readMessage(value);
                    setOpReq(value);
                    break;
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Static entry point that parses a whole byte array into a new instance. The cast covers the
     * base-type return of the inherited byte-array mergeFrom.
     */
    public static WeuYunMsgBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (WeuYunMsgBody) new WeuYunMsgBody().mergeFrom(data);
    }

    public static WeuYunMsgBody parseFrom(CodedInputStreamMicro input) throws IOException {
        return new WeuYunMsgBody().mergeFrom(input);
    }
}
