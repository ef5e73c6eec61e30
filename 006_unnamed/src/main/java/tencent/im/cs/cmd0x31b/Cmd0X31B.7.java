package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Holds the request, response and download-info messages for this command. Each field tracks an
 * explicit has-flag beside its value, so presence, not the value, decides what is serialized.
 */
public final class Cmd0X31B {
  public static final class OFDownloadInfo extends MessageMicro {
    public static final int BYTES_DOWNLOAD_KEY_FIELD_NUMBER = 10;
    public static final int STR_DOWNLOAD_DOMAIN_FIELD_NUMBER = 30;
    public static final int STR_DOWNLOAD_IP_FIELD_NUMBER = 20;
    public static final int UINT32_PORT_FIELD_NUMBER = 40;
    private boolean hasBytesDownloadKey;
    private boolean hasStrDownloadDomain;
    private boolean hasStrDownloadIp;
    private boolean hasUint32Port;
    private ByteStringMicro bytesDownloadKey_ = ByteStringMicro.EMPTY;
    private String strDownloadDomain_ = "";
    private String strDownloadIp_ = "";
    private int uint32Port_ = 0;
    private int cachedSize = -1;
    
    public ByteStringMicro getBytesDownloadKey() { return this.bytesDownloadKey_; }
    public boolean hasBytesDownloadKey() { return this.hasBytesDownloadKey; }
    public OFDownloadInfo setBytesDownloadKey(ByteStringMicro value) {
        this.hasBytesDownloadKey = true;
        this.bytesDownloadKey_ = value;
        return this;
    }
    public OFDownloadInfo clearBytesDownloadKey() {
        this.hasBytesDownloadKey = false;
        this.bytesDownloadKey_ = ByteStringMicro.EMPTY;
        return this;
    }
    
    public String getStrDownloadIp() { return this.strDownloadIp_; }
    public boolean hasStrDownloadIp() { return this.hasStrDownloadIp; }
    public OFDownloadInfo setStrDownloadIp(String value) {
        this.hasStrDownloadIp = true;
        this.strDownloadIp_ = value;
        return this;
    }
    public OFDownloadInfo clearStrDownloadIp() {
        this.hasStrDownloadIp = false;
        this.strDownloadIp_ = "";
        return this;
    }
    
    public String getStrDownloadDomain() { return this.strDownloadDomain_; }
    public boolean hasStrDownloadDomain() { return this.hasStrDownloadDomain; }
    public OFDownloadInfo setStrDownloadDomain(String value) {
        this.hasStrDownloadDomain = true;
        this.strDownloadDomain_ = value;
        return this;
    }
    public OFDownloadInfo clearStrDownloadDomain() {
        this.hasStrDownloadDomain = false;
        this.strDownloadDomain_ = "";
        return this;
    }
    
    public int getUint32Port() { return this.uint32Port_; }
    public boolean hasUint32Port() { return this.hasUint32Port; }
    public OFDownloadInfo setUint32Port(int value) {
        this.hasUint32Port = true;
        this.uint32Port_ = value;
        return this;
    }
    public OFDownloadInfo clearUint32Port() {
        this.hasUint32Port = false;
        this.uint32Port_ = 0;
        return this;
    }
    
    /**
     * Resets every field to its default and drops the has-flags, then invalidates the cached size
     * so the next getCachedSize recomputes it.
     */
    public final OFDownloadInfo clear() {
        clearBytesDownloadKey();
        clearStrDownloadIp();
        clearStrDownloadDomain();
        clearUint32Port();
        this.cachedSize = -1;
        return this;
    }
    
    /**
     * No field is required, so any state, including an empty one, counts as initialized.
     */
    public final boolean isInitialized() { return true; }
    
    /**
     * Only fields whose has-flag is set are written, so a field set to its default value ("" or 0)
     * is still sent, while a cleared one is omitted. Fields go out in ascending field-number
     * order.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasBytesDownloadKey()) {
            output.writeBytes(10, getBytesDownloadKey());
        }
        if (hasStrDownloadIp()) {
            output.writeString(20, getStrDownloadIp());
        }
        if (hasStrDownloadDomain()) {
            output.writeString(30, getStrDownloadDomain());
        }
        if (hasUint32Port()) {
            output.writeUInt32(40, getUint32Port());
        }
    }
    
    /**
     * cachedSize is -1 until the size is first computed and after clear(). Setters do not reset
     * it, so a value cached before a later set can be stale; call getSerializedSize to recompute.
     */
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }
    
    /**
     * Must add up exactly the fields writeTo writes, under the same has-flag conditions, or the
     * cached length will not match the bytes produced. An empty message measures 0.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasBytesDownloadKey()) {
            size += CodedOutputStreamMicro.computeBytesSize(10, getBytesDownloadKey());
        }
        if (hasStrDownloadIp()) {
            size += CodedOutputStreamMicro.computeStringSize(20, getStrDownloadIp());
        }
        if (hasStrDownloadDomain()) {
            size += CodedOutputStreamMicro.computeStringSize(30, getStrDownloadDomain());
        }
        if (hasUint32Port()) {
            size += CodedOutputStreamMicro.computeUInt32Size(40, getUint32Port());
        }
        this.cachedSize = size;
        return size;
    }
    
    /**
     * Merges into the current state rather than replacing it. A field that repeats in the input
     * keeps its last value, and fields absent from the input keep whatever they held before.
     */
    public OFDownloadInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at the end of input, which ends the loop and returns this
                // message.
                case 0:
                    break;
                // Tags are (field number << 3) | wire type; 82 = 10 << 3 | 2, a length-delimited
                // bytes field. A changed field number needs its case label recomputed the same
                // way.
                case 82:
                    setBytesDownloadKey(input.readBytes());
                    continue;
                case 162:
                    setStrDownloadIp(input.readString());
                    continue;
                case 242:
                    setStrDownloadDomain(input.readString());
                    continue;
                // 320 = 40 << 3 | 0, a varint; the port travels as varint, not as a
                // length-delimited value.
                case 320:
                    setUint32Port(input.readUInt32());
                    continue;
                default:
                    // parseUnknownField skips fields this message does not know; when it returns
                    // false (such as at an end-group tag), parsing stops and the fields read so
                    // far are kept.
                    if (!parseUnknownField(input, tag)) break;
                    continue;
            }
            return this;
        }
    }
    
    /**
     * The base mergeFrom(byte[]) is declared to return the base message type, hence the cast; it
     * always returns the new instance here.
     */
    public static OFDownloadInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (OFDownloadInfo) new OFDownloadInfo().mergeFrom(data);
    }
    
    public static OFDownloadInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new OFDownloadInfo().mergeFrom(input);
    }
}

  public static final class Offline2QCloudReqBody extends MessageMicro {
    public static final int BOOL_AUTO_CREATE_USER_FIELD_NUMBER = 3;
    public static final int STR_OFFLINE_FILE_GUID_FIELD_NUMBER = 2;
    public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 4;
    public static final int UINT64_SRC_UIN_FIELD_NUMBER = 1;
    private boolean hasBoolAutoCreateUser;
    private boolean hasStrOfflineFileGuid;
    private boolean hasUint64FileSize;
    private boolean hasUint64SrcUin;
    /**
     * The long is written as an unsigned varint, so a negative value here takes the full ten bytes
     * on the wire.
     */
    private long uint64SrcUin_ = 0L;
    private String strOfflineFileGuid_ = "";
    /**
     * The default is true, not false. An unset flag therefore reads as true, and
     * hasBoolAutoCreateUser is the only way to tell "not sent" from "sent as true".
     */
    private boolean boolAutoCreateUser_ = true;
    private long uint64FileSize_ = 0L;
    private int cachedSize = -1;
    
    public long getUint64SrcUin() { return this.uint64SrcUin_; }
    public boolean hasUint64SrcUin() { return this.hasUint64SrcUin; }
    public Offline2QCloudReqBody setUint64SrcUin(long value) {
        this.hasUint64SrcUin = true;
        this.uint64SrcUin_ = value;
        return this;
    }
    public Offline2QCloudReqBody clearUint64SrcUin() {
        this.hasUint64SrcUin = false;
        this.uint64SrcUin_ = 0L;
        return this;
    }
    
    public String getStrOfflineFileGuid() { return this.strOfflineFileGuid_; }
    public boolean hasStrOfflineFileGuid() { return this.hasStrOfflineFileGuid; }
    public Offline2QCloudReqBody setStrOfflineFileGuid(String value) {
        this.hasStrOfflineFileGuid = true;
        this.strOfflineFileGuid_ = value;
        return this;
    }
    public Offline2QCloudReqBody clearStrOfflineFileGuid() {
        this.hasStrOfflineFileGuid = false;
        this.strOfflineFileGuid_ = "";
        return this;
    }
    
    public boolean getBoolAutoCreateUser() { return this.boolAutoCreateUser_; }
    public boolean hasBoolAutoCreateUser() { return this.hasBoolAutoCreateUser; }
    public Offline2QCloudReqBody setBoolAutoCreateUser(boolean value) {
        this.hasBoolAutoCreateUser = true;
        this.boolAutoCreateUser_ = value;
        return this;
    }
    /**
     * Resets to true, the field's default, not false.
     */
    public Offline2QCloudReqBody clearBoolAutoCreateUser() {
        this.hasBoolAutoCreateUser = false;
        this.boolAutoCreateUser_ = true;
        return this;
    }
    
    public long getUint64FileSize() { return this.uint64FileSize_; }
    public boolean hasUint64FileSize() { return this.hasUint64FileSize; }
    public Offline2QCloudReqBody setUint64FileSize(long value) {
        this.hasUint64FileSize = true;
        this.uint64FileSize_ = value;
        return this;
    }
    public Offline2QCloudReqBody clearUint64FileSize() {
        this.hasUint64FileSize = false;
        this.uint64FileSize_ = 0L;
        return this;
    }
    
    public final Offline2QCloudReqBody clear() {
        clearUint64SrcUin();
        clearStrOfflineFileGuid();
        clearBoolAutoCreateUser();
        clearUint64FileSize();
        this.cachedSize = -1;
        return this;
    }
    
    public final boolean isInitialized() { return true; }
    
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasUint64SrcUin()) {
            output.writeUInt64(1, getUint64SrcUin());
        }
        if (hasStrOfflineFileGuid()) {
            output.writeString(2, getStrOfflineFileGuid());
        }
        // The value is written whenever the flag is set, so an explicit true is sent even though
        // it equals the default.
        if (hasBoolAutoCreateUser()) {
            output.writeBool(3, getBoolAutoCreateUser());
        }
        if (hasUint64FileSize()) {
            output.writeUInt64(4, getUint64FileSize());
        }
    }
    
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }
    
    public int getSerializedSize() {
        int size = 0;
        if (hasUint64SrcUin()) {
            size += CodedOutputStreamMicro.computeUInt64Size(1, getUint64SrcUin());
        }
        if (hasStrOfflineFileGuid()) {
            size += CodedOutputStreamMicro.computeStringSize(2, getStrOfflineFileGuid());
        }
        if (hasBoolAutoCreateUser()) {
            size += CodedOutputStreamMicro.computeBoolSize(3, getBoolAutoCreateUser());
        }
        if (hasUint64FileSize()) {
            size += CodedOutputStreamMicro.computeUInt64Size(4, getUint64FileSize());
        }
        this.cachedSize = size;
        return size;
    }
    
    /**
     * Same merge rules as the other messages: last occurrence wins, absent fields keep their prior
     * values, and 0 or a false result from parseUnknownField ends the loop.
     */
    public Offline2QCloudReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // 8 = 1 << 3 | 0 (varint), 18 = 2 << 3 | 2 (length-delimited string), 24 = 3 << 3
                // | 0 and 32 = 4 << 3 | 0.
                case 8:
                    setUint64SrcUin(input.readUInt64());
                    continue;
                case 18:
                    setStrOfflineFileGuid(input.readString());
                    continue;
                case 24:
                    // Any nonzero varint reads as true.
                    setBoolAutoCreateUser(input.readBool());
                    continue;
                case 32:
                    setUint64FileSize(input.readUInt64());
                    continue;
                default:
                    if (!parseUnknownField(input, tag)) break;
                    continue;
            }
            return this;
        }
    }
    
    public static Offline2QCloudReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Offline2QCloudReqBody) new Offline2QCloudReqBody().mergeFrom(data);
    }
    
    public static Offline2QCloudReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
        return new Offline2QCloudReqBody().mergeFrom(input);
    }
  }

  public static final class Offline2QCloudRspBody extends MessageMicro {
    public static final int STR_FILE_ID_FIELD_NUMBER = 1;
    public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 2;
    private boolean hasStrFileId;
    private boolean hasUint64FileSize;
    private String strFileId_ = "";
    private long uint64FileSize_ = 0L;
    private int cachedSize = -1;
    
    public String getStrFileId() { return this.strFileId_; }
    public boolean hasStrFileId() { return this.hasStrFileId; }
    public Offline2QCloudRspBody setStrFileId(String value) {
        this.hasStrFileId = true;
        this.strFileId_ = value;
        return this;
    }
    public Offline2QCloudRspBody clearStrFileId() {
        this.hasStrFileId = false;
        this.strFileId_ = "";
        return this;
    }
    
    public long getUint64FileSize() { return this.uint64FileSize_; }
    public boolean hasUint64FileSize() { return this.hasUint64FileSize; }
    public Offline2QCloudRspBody setUint64FileSize(long value) {
        this.hasUint64FileSize = true;
        this.uint64FileSize_ = value;
        return this;
    }
    public Offline2QCloudRspBody clearUint64FileSize() {
        this.hasUint64FileSize = false;
        this.uint64FileSize_ = 0L;
        return this;
    }
    
    public final Offline2QCloudRspBody clear() {
        clearStrFileId();
        clearUint64FileSize();
        this.cachedSize = -1;
        return this;
    }
    
    public final boolean isInitialized() { return true; }
    
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasStrFileId()) {
            output.writeString(1, getStrFileId());
        }
        if (hasUint64FileSize()) {
            output.writeUInt64(2, getUint64FileSize());
        }
    }
    
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }
    
    /**
     * The file id costs its tag, a length prefix and its UTF-8 bytes. For a 3-byte id with no size
     * set, the total is 1 + 1 + 3 = 5.
     */
    public int getSerializedSize() {
        int size = 0;
        if (hasStrFileId()) {
            size += CodedOutputStreamMicro.computeStringSize(1, getStrFileId());
        }
        if (hasUint64FileSize()) {
            size += CodedOutputStreamMicro.computeUInt64Size(2, getUint64FileSize());
        }
        this.cachedSize = size;
        return size;
    }
    
    public Offline2QCloudRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                // 10 = 1 << 3 | 2 (string) and 16 = 2 << 3 | 0 (varint).
                case 10:
                    setStrFileId(input.readString());
                    continue;
                case 16:
                    setUint64FileSize(input.readUInt64());
                    continue;
                default:
                    if (!parseUnknownField(input, tag)) break;
                    continue;
            }
            return this;
        }
    }
    
    public static Offline2QCloudRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (Offline2QCloudRspBody) new Offline2QCloudRspBody().mergeFrom(data);
    }
    
    public static Offline2QCloudRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
        return new Offline2QCloudRspBody().mergeFrom(input);
    }
  }
}
