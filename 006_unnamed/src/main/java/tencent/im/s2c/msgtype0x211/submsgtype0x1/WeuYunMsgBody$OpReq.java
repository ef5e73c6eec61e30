/*
 * Holds one operation request as a protobuf-micro message whose fields describe a file and its
 * transfer, and converts it to and from the wire format. Each field has a value and a separate
 * presence flag, and a setter sets both. writeTo and getSerializedSize emit or measure only the
 * fields whose flag is set, and getSerializedSize also stores its result for getCachedSize.
 * mergeFrom reads tags until the input ends and routes each known tag to the matching setter, so
 * parsed fields are marked present exactly as if they had been set by hand.
 */
package tencent.im.s2c.msgtype0x211.submsgtype0x1;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class WeuYunMsgBody$OpReq extends MessageMicro {
    /**
     * Field numbers as used on the wire. The tag that mergeFrom switches on is the field number
     * times 8 plus the wire type: field 11, a string (type 2), arrives as 11*8+2 = 90.
     */
    public static final int STR_CHECKSUM_FIELD_NUMBER = 11;
    public static final int STR_FILEHASH_FIELD_NUMBER = 6;
    public static final int STR_FILEID_FIELD_NUMBER = 10;
    public static final int STR_FILEMD5_FIELD_NUMBER = 7;
    public static final int STR_FILENAME_FIELD_NUMBER = 5;
    public static final int STR_FILESHA_FIELD_NUMBER = 8;
    public static final int STR_HOST_FIELD_NUMBER = 12;
    public static final int STR_UUID_FIELD_NUMBER = 17;
    public static final int UINT32_FILEID_FIELD_NUMBER = 18;
    public static final int UINT32_OPTYPE_FIELD_NUMBER = 1;
    public static final int UINT32_PORT_FIELD_NUMBER = 13;
    public static final int UINT32_RECEIVER_COOKIE_FIELD_NUMBER = 3;
    public static final int UINT32_SENDER_COOKIE_FIELD_NUMBER = 4;
    public static final int UINT32_SESSIONID_FIELD_NUMBER = 19;
    public static final int UINT32_TRANSFER_SPEED_FIELD_NUMBER = 16;
    public static final int UINT32_TRANSFER_TYPE_FIELD_NUMBER = 2;
    public static final int UINT64_FILESIZE_FIELD_NUMBER = 9;
    public static final int UINT64_TOTALSIZE_FIELD_NUMBER = 14;
    public static final int UINT64_TRANSFEREDSIZE_FIELD_NUMBER = 15;
    /**
     * Presence flags. Only the matching setter sets one, and nothing here clears it. Output and
     * size depend on these flags, not on the values, so a field set to 0 or "" is still written.
     */
    private boolean hasChecksum;
    private boolean hasFileHash;
    private boolean hasFileIdNum;
    private boolean hasFileIdStr;
    private boolean hasFileMd5;
    private boolean hasFileName;
    private boolean hasFileSha;
    private boolean hasFileSize;
    private boolean hasHost;
    private boolean hasOpType;
    private boolean hasPort;
    private boolean hasReceiverCookie;
    private boolean hasSenderCookie;
    private boolean hasSessionId;
    private boolean hasTotalSize;
    private boolean hasTransferSpeed;
    private boolean hasTransferType;
    private boolean hasTransferredSize;
    private boolean hasUuid;
    /**
     * Defaults that getters return while the matching flag is false. They are never written unless
     * a setter has run.
     */
    private int opType = 0;
    private int transferType = 0;
    private int receiverCookie = 0;
    private int senderCookie = 0;
    private String fileName = "";
    private String fileHash = "";
    private String fileMd5 = "";
    private String fileSha = "";
    private long fileSize = 0;
    private String fileIdStr = "";
    private String checksum = "";
    private String host = "";
    private int port = 0;
    private long totalSize = 0;
    private long transferredSize = 0;
    private int transferSpeed = 0;
    private String uuid = "";
    private int fileIdNum = 0;
    private int sessionId = 0;
    /**
     * The value -1 means no size has been computed yet. Setters do not reset it, so after a later
     * setter getCachedSize can return a size that no longer matches.
     */
    private int cachedSize = -1;

    /**
     * No field is required, so every instance counts as complete, even an empty one.
     */
    public final boolean isComplete() {
        return true;
    }

    public boolean hasOpType() {
        return this.hasOpType;
    }

    public int getOpType() {
        return this.opType;
    }

    /**
     * Every setter returns this so calls can be chained, for example new
     * WeuYunMsgBody$OpReq().setOpType(1).setPort(80). Setting a value equal to the default still
     * marks the field present.
     */
    public WeuYunMsgBody$OpReq setOpType(int value) {
        this.hasOpType = true;
        this.opType = value;
        return this;
    }

    public boolean hasTransferType() {
        return this.hasTransferType;
    }

    public int getTransferType() {
        return this.transferType;
    }

    public WeuYunMsgBody$OpReq setTransferType(int value) {
        this.hasTransferType = true;
        this.transferType = value;
        return this;
    }

    public boolean hasReceiverCookie() {
        return this.hasReceiverCookie;
    }

    public int getReceiverCookie() {
        return this.receiverCookie;
    }

    public WeuYunMsgBody$OpReq setReceiverCookie(int value) {
        this.hasReceiverCookie = true;
        this.receiverCookie = value;
        return this;
    }

    public boolean hasSenderCookie() {
        return this.hasSenderCookie;
    }

    public int getSenderCookie() {
        return this.senderCookie;
    }

    public WeuYunMsgBody$OpReq setSenderCookie(int value) {
        this.hasSenderCookie = true;
        this.senderCookie = value;
        return this;
    }

    public boolean hasFileName() {
        return this.hasFileName;
    }

    public String getFileName() {
        return this.fileName;
    }

    /**
     * Stores the reference as given, with no null check. The nested-message setter in
     * WeuYunMsgBody does check for null.
     */
    public WeuYunMsgBody$OpReq setFileName(String value) {
        this.hasFileName = true;
        this.fileName = value;
        return this;
    }

    public boolean hasFileHash() {
        return this.hasFileHash;
    }

    public String getFileHash() {
        return this.fileHash;
    }

    public WeuYunMsgBody$OpReq setFileHash(String value) {
        this.hasFileHash = true;
        this.fileHash = value;
        return this;
    }

    public boolean hasFileMd5() {
        return this.hasFileMd5;
    }

    public String getFileMd5() {
        return this.fileMd5;
    }

    public WeuYunMsgBody$OpReq setFileMd5(String value) {
        this.hasFileMd5 = true;
        this.fileMd5 = value;
        return this;
    }

    public boolean hasFileSha() {
        return this.hasFileSha;
    }

    public String getFileSha() {
        return this.fileSha;
    }

    public WeuYunMsgBody$OpReq setFileSha(String value) {
        this.hasFileSha = true;
        this.fileSha = value;
        return this;
    }

    public boolean hasFileSize() {
        return this.hasFileSize;
    }

    public long getFileSize() {
        return this.fileSize;
    }

    /**
     * The long is written as uint64, so its bits are sent unsigned. A negative value therefore
     * takes the full 10-byte varint.
     */
    public WeuYunMsgBody$OpReq setFileSize(long value) {
        this.hasFileSize = true;
        this.fileSize = value;
        return this;
    }

    public boolean hasFileIdStr() {
        return this.hasFileIdStr;
    }

    public String getFileIdStr() {
        return this.fileIdStr;
    }

    public WeuYunMsgBody$OpReq setFileIdStr(String value) {
        this.hasFileIdStr = true;
        this.fileIdStr = value;
        return this;
    }

    public boolean hasChecksum() {
        return this.hasChecksum;
    }

    public String getChecksum() {
        return this.checksum;
    }

    public WeuYunMsgBody$OpReq setChecksum(String value) {
        this.hasChecksum = true;
        this.checksum = value;
        return this;
    }

    public boolean hasHost() {
        return this.hasHost;
    }

    public String getHost() {
        return this.host;
    }

    public WeuYunMsgBody$OpReq setHost(String value) {
        this.hasHost = true;
        this.host = value;
        return this;
    }

    public boolean hasPort() {
        return this.hasPort;
    }

    public int getPort() {
        return this.port;
    }

    /**
     * Port is an int written as uint32. Setting 0 still emits tag 104 followed by one zero byte,
     * because presence follows the flag.
     */
    public WeuYunMsgBody$OpReq setPort(int value) {
        this.hasPort = true;
        this.port = value;
        return this;
    }

    public boolean hasTotalSize() {
        return this.hasTotalSize;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public WeuYunMsgBody$OpReq setTotalSize(long value) {
        this.hasTotalSize = true;
        this.totalSize = value;
        return this;
    }

    public boolean hasTransferredSize() {
        return this.hasTransferredSize;
    }

    public long getTransferredSize() {
        return this.transferredSize;
    }

    public WeuYunMsgBody$OpReq setTransferredSize(long value) {
        this.hasTransferredSize = true;
        this.transferredSize = value;
        return this;
    }

    public boolean hasTransferSpeed() {
        return this.hasTransferSpeed;
    }

    public int getTransferSpeed() {
        return this.transferSpeed;
    }

    public WeuYunMsgBody$OpReq setTransferSpeed(int value) {
        this.hasTransferSpeed = true;
        this.transferSpeed = value;
        return this;
    }

    public boolean hasUuid() {
        return this.hasUuid;
    }

    public String getUuid() {
        return this.uuid;
    }

    public WeuYunMsgBody$OpReq setUuid(String value) {
        this.hasUuid = true;
        this.uuid = value;
        return this;
    }

    public boolean hasFileIdNum() {
        return this.hasFileIdNum;
    }

    public int getFileIdNum() {
        return this.fileIdNum;
    }

    public WeuYunMsgBody$OpReq setFileIdNum(int value) {
        this.hasFileIdNum = true;
        this.fileIdNum = value;
        return this;
    }

    public boolean hasSessionId() {
        return this.hasSessionId;
    }

    public int getSessionId() {
        return this.sessionId;
    }

    public WeuYunMsgBody$OpReq setSessionId(int value) {
        this.hasSessionId = true;
        this.sessionId = value;
        return this;
    }

    /**
     * Writes set fields in ascending field-number order. Each branch has a twin in
     * getSerializedSize with the same number and encoding. If one changes without the other, the
     * measured size no longer matches the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasOpType()) {
            output.writeUInt32(1, getOpType());
        }
        if (hasTransferType()) {
            output.writeUInt32(2, getTransferType());
        }
        if (hasReceiverCookie()) {
            output.writeUInt32(3, getReceiverCookie());
        }
        if (hasSenderCookie()) {
            output.writeUInt32(4, getSenderCookie());
        }
        if (hasFileName()) {
            output.writeString(5, getFileName());
        }
        if (hasFileHash()) {
            output.writeString(6, getFileHash());
        }
        if (hasFileMd5()) {
            output.writeString(7, getFileMd5());
        }
        if (hasFileSha()) {
            output.writeString(8, getFileSha());
        }
        if (hasFileSize()) {
            output.writeUInt64(9, getFileSize());
        }
        if (hasFileIdStr()) {
            output.writeString(10, getFileIdStr());
        }
        if (hasChecksum()) {
            output.writeString(11, getChecksum());
        }
        if (hasHost()) {
            output.writeString(12, getHost());
        }
        if (hasPort()) {
            output.writeUInt32(13, getPort());
        }
        if (hasTotalSize()) {
            output.writeUInt64(14, getTotalSize());
        }
        if (hasTransferredSize()) {
            output.writeUInt64(15, getTransferredSize());
        }
        if (hasTransferSpeed()) {
            // Field numbers from 16 up produce a tag of 128 or more (16*8 = 128), which takes a
            // two-byte varint. Both the writer and the size calculation account for that.
            output.writeUInt32(16, getTransferSpeed());
        }
        if (hasUuid()) {
            output.writeString(17, getUuid());
        }
        if (hasFileIdNum()) {
            output.writeUInt32(18, getFileIdNum());
        }
        if (hasSessionId()) {
            output.writeUInt32(19, getSessionId());
        }
    }

    /**
     * Computes the size lazily on first use and reuses it afterwards. It is only as current as the
     * last getSerializedSize call.
     */
    @Override
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }

    @Override
    public int getSerializedSize() {
        // Adds the tag, length and payload bytes of every present field. When no field is set the
        // result is 0.
        int size = 0;
        if (hasOpType()) {
            size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getOpType());
        }
        if (hasTransferType()) {
            size += CodedOutputStreamMicro.computeUInt32Size(2, getTransferType());
        }
        if (hasReceiverCookie()) {
            size += CodedOutputStreamMicro.computeUInt32Size(3, getReceiverCookie());
        }
        if (hasSenderCookie()) {
            size += CodedOutputStreamMicro.computeUInt32Size(4, getSenderCookie());
        }
        if (hasFileName()) {
            size += CodedOutputStreamMicro.computeStringSize(5, getFileName());
        }
        if (hasFileHash()) {
            size += CodedOutputStreamMicro.computeStringSize(6, getFileHash());
        }
        if (hasFileMd5()) {
            size += CodedOutputStreamMicro.computeStringSize(7, getFileMd5());
        }
        if (hasFileSha()) {
            size += CodedOutputStreamMicro.computeStringSize(8, getFileSha());
        }
        if (hasFileSize()) {
            size += CodedOutputStreamMicro.computeUInt64Size(9, getFileSize());
        }
        if (hasFileIdStr()) {
            size += CodedOutputStreamMicro.computeStringSize(10, getFileIdStr());
        }
        if (hasChecksum()) {
            size += CodedOutputStreamMicro.computeStringSize(11, getChecksum());
        }
        if (hasHost()) {
            size += CodedOutputStreamMicro.computeStringSize(12, getHost());
        }
        if (hasPort()) {
            size += CodedOutputStreamMicro.computeUInt32Size(13, getPort());
        }
        if (hasTotalSize()) {
            size += CodedOutputStreamMicro.computeUInt64Size(14, getTotalSize());
        }
        if (hasTransferredSize()) {
            size += CodedOutputStreamMicro.computeUInt64Size(15, getTransferredSize());
        }
        if (hasTransferSpeed()) {
            size += CodedOutputStreamMicro.computeUInt32Size(16, getTransferSpeed());
        }
        if (hasUuid()) {
            size += CodedOutputStreamMicro.computeStringSize(17, getUuid());
        }
        if (hasFileIdNum()) {
            size += CodedOutputStreamMicro.computeUInt32Size(18, getFileIdNum());
        }
        if (hasSessionId()) {
            size += CodedOutputStreamMicro.computeUInt32Size(19, getSessionId());
        }
        // Caches the fresh result so that getCachedSize can return it without recomputing.
        this.cachedSize = size;
        return size;
    }

    @Override
    public WeuYunMsgBody$OpReq mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // A tag of 0 means the input is exhausted, which ends the merge normally.
                case 0:
                    return this;
                // Varint fields use wire type 0, so field 1 gives 1*8+0 = 8.
                case 8:
                    setOpType(input.readUInt32());
                    break;
                case 16:
                    setTransferType(input.readUInt32());
                    break;
                case 24:
                    setReceiverCookie(input.readUInt32());
                    break;
                case 32:
                    setSenderCookie(input.readUInt32());
                    break;
                // Strings use wire type 2 (length-delimited), so field 5 gives 5*8+2 = 42.
                case 42:
                    setFileName(input.readString());
                    break;
                case 50:
                    setFileHash(input.readString());
                    break;
                case 58:
                    setFileMd5(input.readString());
                    break;
                case 66:
                    setFileSha(input.readString());
                    break;
                case 72:
                    setFileSize(input.readUInt64());
                    break;
                case 82:
                    setFileIdStr(input.readString());
                    break;
                case 90:
                    setChecksum(input.readString());
                    break;
                case 98:
                    setHost(input.readString());
                    break;
                case 104:
                    setPort(input.readUInt32());
                    break;
                case 112:
                    setTotalSize(input.readUInt64());
                    break;
                case 120:
                    setTransferredSize(input.readUInt64());
                    break;
                // Field 16 as a varint gives 16*8 = 128, which the stream encodes as a two-byte
                // tag.
                case 128:
                    setTransferSpeed(input.readUInt32());
                    break;
                // Field 17 as a string gives 17*8+2 = 138.
                case 138:
                    setUuid(input.readString());
                    break;
                case 144:
                    setFileIdNum(input.readUInt32());
                    break;
                case 152:
                    setSessionId(input.readUInt32());
                    break;
                // Unknown tags, and known field numbers sent with an unexpected wire type (field 1
                // as a string would be tag 10), go to the base-class handler. If it reports false,
                // parsing stops and returns what has been read so far.
                default:
                    if (!parseUnknownField(input, tag)) {
                        return this;
                    }
            }
        }
    }

    /**
     * Ignores this instance and fills a fresh one from the bytes. The cast is needed because the
     * inherited byte-array mergeFrom returns the base message type.
     */
    public WeuYunMsgBody$OpReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (WeuYunMsgBody$OpReq) new WeuYunMsgBody$OpReq().mergeFrom(data);
    }

    /**
     * Also builds a fresh instance, here reading from a stream that is already open, for example
     * when this message is nested inside another.
     */
    public WeuYunMsgBody$OpReq parseFrom(CodedInputStreamMicro input) throws IOException {
        return new WeuYunMsgBody$OpReq().mergeFrom(input);
    }
}
