package tencent.im.cs.cmd0x31b;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Cmd0X31B {

    /**
     * Response for command 0x31b. A sub-command number and a return code go with at most one
     * per-operation body each, plus error text. Every field has its own has-flag, so an absent
     * field and a field holding its default value can be told apart.
     */
    public static final class RspBody extends MessageMicro {

        private int cachedSize = -1;
        private boolean hasMsgApplyOfflineFileDownloadRsp;
        private boolean hasMsgDeleteFileRspBody;
        private boolean hasMsgDeleteOfflineFileRsp;
        private boolean hasMsgDownloadFileRspBody;
        private boolean hasMsgFilePreviewRspBody;
        private boolean hasMsgGetHomeFileListRspBody;
        private boolean hasMsgGetLibListRspBody;
        private boolean hasMsgGetLibTypeRspBody;
        private boolean hasMsgGetOfflineFileRspBody;
        private boolean hasMsgGetPreviewTypeRspBody;
        private boolean hasMsgLibSearchRspBody;
        private boolean hasMsgOffline2QcloudRspBody;
        private boolean hasMsgQcloud2OfflineRspBody;
        private boolean hasMsgResumeFileUploadRspBody;
        private boolean hasMsgUpload2QcloudRspBody;
        private boolean hasStrClientWording;
        private boolean hasStrErrorMsg;
        private boolean hasUint32ReturnCode;
        private boolean hasUint32SubCmd;

        /**
         * Adds up the encoded length of every field whose has-flag is set, in the same order as
         * its field numbers, and stores the total in cachedSize. The fields are mutable, so call
         * this again after any change rather than trusting the cached value.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasUint32SubCmd()) {
                // The first present field starts the sum from zero. Every later field adds to it,
                // so an empty message has size 0.
                size = 0 + CodedOutputStreamMicro.computeUInt32Size(1, getUint32SubCmd());
            }
            if (hasUint32ReturnCode()) {
                size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32ReturnCode());
            }
            if (hasMsgGetLibTypeRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, getMsgGetLibTypeRspBody());
            }
            if (hasMsgGetLibListRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(4, getMsgGetLibListRspBody());
            }
            if (hasMsgQcloud2OfflineRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(5, getMsgQcloud2OfflineRspBody());
            }
            if (hasMsgOffline2QcloudRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(6, getMsgOffline2QcloudRspBody());
            }
            if (hasMsgUpload2QcloudRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(7, getMsgUpload2QcloudRspBody());
            }
            if (hasMsgDownloadFileRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(8, getMsgDownloadFileRspBody());
            }
            if (hasMsgDeleteFileRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(9, getMsgDeleteFileRspBody());
            }
            if (hasMsgLibSearchRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(10, getMsgLibSearchRspBody());
            }
            if (hasMsgGetHomeFileListRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(11, getMsgGetHomeFileListRspBody());
            }
            if (hasMsgResumeFileUploadRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(12, getMsgResumeFileUploadRspBody());
            }
            if (hasMsgFilePreviewRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(13, getMsgFilePreviewRspBody());
            }
            if (hasMsgGetPreviewTypeRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(14, getMsgGetPreviewTypeRspBody());
            }
            if (hasMsgGetOfflineFileRspBody()) {
                size += CodedOutputStreamMicro.computeMessageSize(101, getMsgGetOfflineFileRspBody());
            }
            if (hasMsgApplyOfflineFileDownloadRsp()) {
                size += CodedOutputStreamMicro.computeMessageSize(102, getMsgApplyOfflineFileDownloadRsp());
            }
            if (hasMsgDeleteOfflineFileRsp()) {
                size += CodedOutputStreamMicro.computeMessageSize(103, getMsgDeleteOfflineFileRsp());
            }
            if (hasStrErrorMsg()) {
                size += CodedOutputStreamMicro.computeStringSize(1000, getStrErrorMsg());
            }
            if (hasStrClientWording()) {
                size += CodedOutputStreamMicro.computeStringSize(1001, getStrClientWording());
            }
            this.cachedSize = size;
            return size;
        }

        public RspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            // Reads tags until one of them ends the message. A tag is (field number << 3) | wire
            // type, so field 1 varint is 8 and field 3 length-delimited is 26.
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is used up or a zero tag was read; parsing stops and
                    // keeps whatever fields were set so far.
                    case 0:
                        return this;
                    case 8:
                        setUint32SubCmd(input.readUInt32());
                        break;
                    case 16:
                        setUint32ReturnCode(input.readUInt32());
                        break;
                    case 26:
                        // Each embedded message is parsed into a new instance. A second occurrence
                        // of the same field replaces the earlier one rather than merging into it.
                        GetLibTypeRspBody value = new GetLibTypeRspBody();
                        input.readMessage(value);
                        setMsgGetLibTypeRspBody(value);
                        break;
                    case 34:
                        GetLibListRspBody value2 = new GetLibListRspBody();
                        input.readMessage(value2);
                        setMsgGetLibListRspBody(value2);
                        break;
                    case 42:
                        QCloud2OfflineRspBody value3 = new QCloud2OfflineRspBody();
                        input.readMessage(value3);
                        setMsgQcloud2OfflineRspBody(value3);
                        break;
                    case 50:
                        Offline2QCloudRspBody value4 = new Offline2QCloudRspBody();
                        input.readMessage(value4);
                        setMsgOffline2QcloudRspBody(value4);
                        break;
                    case 58:
                        Upload2QCloudRspBody value5 = new Upload2QCloudRspBody();
                        input.readMessage(value5);
                        setMsgUpload2QcloudRspBody(value5);
                        break;
                    case 66:
                        DownloadFileRspBody value6 = new DownloadFileRspBody();
                        input.readMessage(value6);
                        setMsgDownloadFileRspBody(value6);
                        break;
                    case 74:
                        DeleteFileRspBody value7 = new DeleteFileRspBody();
                        input.readMessage(value7);
                        setMsgDeleteFileRspBody(value7);
                        break;
                    case 82:
                        LibSearchRspBody value8 = new LibSearchRspBody();
                        input.readMessage(value8);
                        setMsgLibSearchRspBody(value8);
                        break;
                    case 90:
                        GetHomeFileListRspBody value9 = new GetHomeFileListRspBody();
                        input.readMessage(value9);
                        setMsgGetHomeFileListRspBody(value9);
                        break;
                    case 98:
                        ResumeFileUploadRspBody value10 = new ResumeFileUploadRspBody();
                        input.readMessage(value10);
                        setMsgResumeFileUploadRspBody(value10);
                        break;
                    case 106:
                        FilePreviewRspBody value11 = new FilePreviewRspBody();
                        input.readMessage(value11);
                        setMsgFilePreviewRspBody(value11);
                        break;
                    case 114:
                        GetPreviewTypeRspBody value12 = new GetPreviewTypeRspBody();
                        input.readMessage(value12);
                        setMsgGetPreviewTypeRspBody(value12);
                        break;
                    // Field 101, length-delimited: (101 << 3) | 2 = 810. Fields 102 and 103 give
                    // 818 and 826 the same way. A gap in field numbers leaves a gap in tag values.
                    case 810:
                        GetOfflineFileRspBody value13 = new GetOfflineFileRspBody();
                        input.readMessage(value13);
                        setMsgGetOfflineFileRspBody(value13);
                        break;
                    case 818:
                        ApplyOfflineFileDownloadRsp value14 = new ApplyOfflineFileDownloadRsp();
                        input.readMessage(value14);
                        setMsgApplyOfflineFileDownloadRsp(value14);
                        break;
                    case 826:
                        DeleteOfflineFileRsp value15 = new DeleteOfflineFileRsp();
                        input.readMessage(value15);
                        setMsgDeleteOfflineFileRsp(value15);
                        break;
                    // Field 1000 as a string: (1000 << 3) | 2 = 8002, and field 1001 gives 8010.
                    // These tags take two varint bytes on the wire, which computeStringSize
                    // counts.
                    case 8002:
                        setStrErrorMsg(input.readString());
                        break;
                    case 8010:
                        setStrClientWording(input.readString());
                        break;
                    // Unknown tags are skipped, so fields added by a newer peer do not break
                    // parsing. When the skip helper returns false, parsing stops and returns what
                    // it has.
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a complete byte array into a new instance. Malformed input throws
         * InvalidProtocolBufferMicroException rather than returning a partial object.
         */
        public static RspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (RspBody) new RspBody().mergeFrom(data);
        }

        /**
         * Reads from a stream that is already open. A nested message relies on the stream's own
         * limit to end at tag 0.
         */
        public static RspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new RspBody().mergeFrom(input);
        }
    }

    /**
     * Request to upload a file. It carries hashes, a name, a size and a destination. Each field is
     * optional and is written only when its has-flag is set.
     */
    public static final class Upload2QCloudReqBody extends MessageMicro {

        public static final int STR_FILE_NAME_FIELD_NUMBER = 3;
        public static final int STR_MD5_FIELD_NUMBER = 1;
        public static final int STR_SHA_FIELD_NUMBER = 2;
        public static final int UINT32_DST_TYPE_FIELD_NUMBER = 6;
        public static final int UINT32_UPLOAD_TYPE_FIELD_NUMBER = 4;
        public static final int UINT64_DST_UIN_FIELD_NUMBER = 7;
        public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 5;
        private int cachedSize = -1;
        private boolean hasStrFileName;
        private boolean hasStrMd5;
        private boolean hasStrSha;
        private boolean hasUint32DstType;
        private boolean hasUint32UploadType;
        private boolean hasUint64DstUin;
        private boolean hasUint64FileSize;
        /**
         * Defaults are an empty string or zero. The has-flags, not these values, decide whether a
         * field goes on the wire.
         */
        private String strMd5_ = "";
        private String strSha_ = "";
        private String strFileName_ = "";
        private int uint32UploadType_ = 0;
        private long uint64FileSize_ = 0;
        private int uint32DstType_ = 0;
        private long uint64DstUin_ = 0;

        public String getStrMd5() {
            return this.strMd5_;
        }

        public boolean hasStrMd5() {
            return this.hasStrMd5;
        }

        /**
         * Marks the field present even when the value equals the default, so an explicit empty
         * string or 0 is still serialized.
         */
        public Upload2QCloudReqBody setStrMd5(String value) {
            this.hasStrMd5 = true;
            this.strMd5_ = value;
            return this;
        }

        /**
         * Resets both the flag and the value, so the field is left out of writeTo and
         * getSerializedSize.
         */
        public Upload2QCloudReqBody clearStrMd5() {
            this.hasStrMd5 = false;
            this.strMd5_ = "";
            return this;
        }

        public String getStrSha() {
            return this.strSha_;
        }

        public boolean hasStrSha() {
            return this.hasStrSha;
        }

        public Upload2QCloudReqBody setStrSha(String value) {
            this.hasStrSha = true;
            this.strSha_ = value;
            return this;
        }

        public Upload2QCloudReqBody clearStrSha() {
            this.hasStrSha = false;
            this.strSha_ = "";
            return this;
        }

        public String getStrFileName() {
            return this.strFileName_;
        }

        public boolean hasStrFileName() {
            return this.hasStrFileName;
        }

        public Upload2QCloudReqBody setStrFileName(String value) {
            this.hasStrFileName = true;
            this.strFileName_ = value;
            return this;
        }

        public Upload2QCloudReqBody clearStrFileName() {
            this.hasStrFileName = false;
            this.strFileName_ = "";
            return this;
        }

        public int getUint32UploadType() {
            return this.uint32UploadType_;
        }

        public boolean hasUint32UploadType() {
            return this.hasUint32UploadType;
        }

        public Upload2QCloudReqBody setUint32UploadType(int value) {
            this.hasUint32UploadType = true;
            this.uint32UploadType_ = value;
            return this;
        }

        public Upload2QCloudReqBody clearUint32UploadType() {
            this.hasUint32UploadType = false;
            this.uint32UploadType_ = 0;
            return this;
        }

        public long getUint64FileSize() {
            return this.uint64FileSize_;
        }

        public boolean hasUint64FileSize() {
            return this.hasUint64FileSize;
        }

        public Upload2QCloudReqBody setUint64FileSize(long value) {
            this.hasUint64FileSize = true;
            this.uint64FileSize_ = value;
            return this;
        }

        public Upload2QCloudReqBody clearUint64FileSize() {
            this.hasUint64FileSize = false;
            this.uint64FileSize_ = 0;
            return this;
        }

        public int getUint32DstType() {
            return this.uint32DstType_;
        }

        public boolean hasUint32DstType() {
            return this.hasUint32DstType;
        }

        public Upload2QCloudReqBody setUint32DstType(int value) {
            this.hasUint32DstType = true;
            this.uint32DstType_ = value;
            return this;
        }

        public Upload2QCloudReqBody clearUint32DstType() {
            this.hasUint32DstType = false;
            this.uint32DstType_ = 0;
            return this;
        }

        public long getUint64DstUin() {
            return this.uint64DstUin_;
        }

        public boolean hasUint64DstUin() {
            return this.hasUint64DstUin;
        }

        public Upload2QCloudReqBody setUint64DstUin(long value) {
            this.hasUint64DstUin = true;
            this.uint64DstUin_ = value;
            return this;
        }

        public Upload2QCloudReqBody clearUint64DstUin() {
            this.hasUint64DstUin = false;
            this.uint64DstUin_ = 0;
            return this;
        }

        /**
         * Clears every field and resets cachedSize to -1, so the next getCachedSize works the size
         * out again instead of returning a stale total.
         */
        public final Upload2QCloudReqBody clear() {
            clearStrMd5();
            clearStrSha();
            clearStrFileName();
            clearUint32UploadType();
            clearUint64FileSize();
            clearUint32DstType();
            clearUint64DstUin();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Has no required fields, so any state counts as initialized.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes fields in ascending field-number order, and only those with a has-flag set. This
         * order must match getSerializedSize so the length given for a nested message agrees with
         * the bytes written.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrMd5()) {
                output.writeString(1, getStrMd5());
            }
            if (hasStrSha()) {
                output.writeString(2, getStrSha());
            }
            if (hasStrFileName()) {
                output.writeString(3, getStrFileName());
            }
            if (hasUint32UploadType()) {
                output.writeUInt32(4, getUint32UploadType());
            }
            if (hasUint64FileSize()) {
                // The file size is written as an unsigned 64-bit varint. A negative long takes the
                // full 10 bytes.
                output.writeUInt64(5, getUint64FileSize());
            }
            if (hasUint32DstType()) {
                output.writeUInt32(6, getUint32DstType());
            }
            if (hasUint64DstUin()) {
                output.writeUInt64(7, getUint64DstUin());
            }
        }

        /**
         * Returns the size from the last getSerializedSize call, working it out only while the
         * cache still holds -1. A setter does not reset the cache, so a change made after sizing
         * leaves this value stale.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Must check exactly the fields that writeTo writes, using the same types. If the two
         * disagree, the length prefix of a nested message no longer matches its bytes.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasStrMd5()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getStrMd5());
            }
            if (hasStrSha()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getStrSha());
            }
            if (hasStrFileName()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getStrFileName());
            }
            if (hasUint32UploadType()) {
                size += CodedOutputStreamMicro.computeUInt32Size(4, getUint32UploadType());
            }
            if (hasUint64FileSize()) {
                size += CodedOutputStreamMicro.computeUInt64Size(5, getUint64FileSize());
            }
            if (hasUint32DstType()) {
                size += CodedOutputStreamMicro.computeUInt32Size(6, getUint32DstType());
            }
            if (hasUint64DstUin()) {
                size += CodedOutputStreamMicro.computeUInt64Size(7, getUint64DstUin());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * The tags are 10, 18 and 26 for strings in fields 1 to 3, and 32, 40, 48 and 56 for
         * varints in fields 4 to 7. Changing the wire type of a field changes its tag, so an old
         * tag would drop into the unknown-field path.
         */
        public Upload2QCloudReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setStrMd5(input.readString());
                        break;
                    case 18:
                        setStrSha(input.readString());
                        break;
                    case 26:
                        setStrFileName(input.readString());
                        break;
                    case 32:
                        setUint32UploadType(input.readUInt32());
                        break;
                    case 40:
                        // Read as a 64-bit varint into a signed long. A size of 2^63 or more comes
                        // back negative.
                        setUint64FileSize(input.readUInt64());
                        break;
                    case 48:
                        setUint32DstType(input.readUInt32());
                        break;
                    case 56:
                        setUint64DstUin(input.readUInt64());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole byte array. Bad input throws InvalidProtocolBufferMicroException.
         */
        public static Upload2QCloudReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Upload2QCloudReqBody) new Upload2QCloudReqBody().mergeFrom(data);
        }

        public static Upload2QCloudReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new Upload2QCloudReqBody().mergeFrom(input);
        }
    }

    /**
     * Response to an upload request. It gives a file id, a checksum, and the host and port to
     * upload to. Any field may be absent, so callers should check the has-flags before using the
     * values.
     */
    public static final class Upload2QCloudRspBody extends MessageMicro {

        public static final int STR_CHECK_SUM_FIELD_NUMBER = 2;
        public static final int STR_FILE_ID_FIELD_NUMBER = 1;
        public static final int STR_HOST_FIELD_NUMBER = 3;
        public static final int UINT32_PORT_FIELD_NUMBER = 4;
        private int cachedSize = -1;
        private boolean hasStrCheckSum;
        private boolean hasStrFileId;
        private boolean hasStrHost;
        private boolean hasUint32Port;
        private String strFileId_ = "";
        private String strCheckSum_ = "";
        private String strHost_ = "";
        private int uint32Port_ = 0;

        public String getStrFileId() {
            return this.strFileId_;
        }

        public boolean hasStrFileId() {
            return this.hasStrFileId;
        }

        public Upload2QCloudRspBody setStrFileId(String value) {
            this.hasStrFileId = true;
            this.strFileId_ = value;
            return this;
        }

        public Upload2QCloudRspBody clearStrFileId() {
            this.hasStrFileId = false;
            this.strFileId_ = "";
            return this;
        }

        public String getStrCheckSum() {
            return this.strCheckSum_;
        }

        public boolean hasStrCheckSum() {
            return this.hasStrCheckSum;
        }

        public Upload2QCloudRspBody setStrCheckSum(String value) {
            this.hasStrCheckSum = true;
            this.strCheckSum_ = value;
            return this;
        }

        public Upload2QCloudRspBody clearStrCheckSum() {
            this.hasStrCheckSum = false;
            this.strCheckSum_ = "";
            return this;
        }

        public String getStrHost() {
            return this.strHost_;
        }

        public boolean hasStrHost() {
            return this.hasStrHost;
        }

        public Upload2QCloudRspBody setStrHost(String value) {
            this.hasStrHost = true;
            this.strHost_ = value;
            return this;
        }

        public Upload2QCloudRspBody clearStrHost() {
            this.hasStrHost = false;
            this.strHost_ = "";
            return this;
        }

        /**
         * The port is stored as a signed int taken from an unsigned 32-bit field. Values above
         * Integer.MAX_VALUE appear negative.
         */
        public int getUint32Port() {
            return this.uint32Port_;
        }

        public boolean hasUint32Port() {
            return this.hasUint32Port;
        }

        public Upload2QCloudRspBody setUint32Port(int value) {
            this.hasUint32Port = true;
            this.uint32Port_ = value;
            return this;
        }

        public Upload2QCloudRspBody clearUint32Port() {
            this.hasUint32Port = false;
            this.uint32Port_ = 0;
            return this;
        }

        public final Upload2QCloudRspBody clear() {
            clearStrFileId();
            clearStrCheckSum();
            clearStrHost();
            clearUint32Port();
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes only the fields that are present, in field-number order 1 to 4, matching
         * getSerializedSize below.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrFileId()) {
                output.writeString(1, getStrFileId());
            }
            if (hasStrCheckSum()) {
                output.writeString(2, getStrCheckSum());
            }
            if (hasStrHost()) {
                output.writeString(3, getStrHost());
            }
            if (hasUint32Port()) {
                output.writeUInt32(4, getUint32Port());
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Works out the length as the tag plus the content for each present field and caches it.
         * The nested-message size in a parent's writer depends on this value.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasStrFileId()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getStrFileId());
            }
            if (hasStrCheckSum()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getStrCheckSum());
            }
            if (hasStrHost()) {
                size += CodedOutputStreamMicro.computeStringSize(3, getStrHost());
            }
            if (hasUint32Port()) {
                size += CodedOutputStreamMicro.computeUInt32Size(4, getUint32Port());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tags 10, 18, 26 and 32 are fields 1 to 4. Unknown tags are skipped, and the loop ends at
         * tag 0 or when skipping fails.
         */
        public Upload2QCloudRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setStrFileId(input.readString());
                        break;
                    case 18:
                        setStrCheckSum(input.readString());
                        break;
                    case 26:
                        setStrHost(input.readString());
                        break;
                    case 32:
                        setUint32Port(input.readUInt32());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static Upload2QCloudRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Upload2QCloudRspBody) new Upload2QCloudRspBody().mergeFrom(data);
        }

        public static Upload2QCloudRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new Upload2QCloudRspBody().mergeFrom(input);
        }
    }
}
