package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Holder for the command codes, access error codes and message types of this command. The
 * constants and field numbers are values on the wire, so changing any of them breaks compatibility
 * with the peer.
 */
public final class Cmd0X31B {
    public static final int CMD_UNKNOWN = 0;
    public static final int CMD_REQ_GET_LIB_TYPE = 1;
    public static final int CMD_REQ_GET_LIB_LIST = 2;
    public static final int CMD_REQ_QCLOUD2OFFLINE = 3;
    public static final int CMD_REQ_OFFLINE2QCLOUD = 4;
    public static final int CMD_REQ_UPLOAD2QCLOUD = 5;
    public static final int CMD_REQ_DOWN_LOAD_FILE = 6;
    public static final int CMD_REQ_DELETE_FILE = 7;
    public static final int CMD_REQ_SEARCH_FILE = 8;
    public static final int CMD_REQ_GET_HOME_FILE_LIST = 9;
    public static final int CMD_REQ_RESUME_FILE_UPLOAD = 10;
    public static final int CMD_REQ_FILE_PREVIEW = 11;
    public static final int CMD_REQ_PREVIEW_TYPE = 12;
    public static final int CMD_REQ_OFFLINE_FILE = 257;
    public static final int CMD_REQ_OFFLINE_FILE_DOWNLOAD = 258;
    public static final int CMD_REQ_OFFLINE_FILE_DELETE = 259;
    /**
     * Error codes are not in numeric order and have gaps. Look up a code by its value, never by
     * its position, and never renumber an existing one.
     */
    public static final int QQ_ACCESS_ERROR_SUCCESS = 0;
    public static final int QQ_ACCESS_ERROR_UNKOWN_REASON = 1000;
    public static final int QQ_ACCESS_ERROR_INVALID_PACKET = 1001;
    public static final int QQ_ACCESS_ERROR_FILE_NOT_SAFE = 10;
    public static final int QQ_ACCESS_ERROR_FILE_TOO_FREQUENT = 11;
    public static final int QQ_ACCESS_ERROR_INNER_TIMEOUT = 12;
    public static final int QQ_ACCESS_ERROR_INNER_ERROR = 13;
    public static final int QQ_ACCESS_ERROR_INNER_ACTION_ERROR = 14;
    public static final int QQ_ACCESS_ERROR_SP_BUSY = 1013;
    public static final int QQ_ACCESS_ERROR_SERVICE_INTERNAL = 1014;
    public static final int QQ_ACCESS_ERROR_SP_CREATE_USER_FAIL = 1015;
    public static final int QQ_ACCESS_ERROR_SP_NO_USER = 1016;
    public static final int QQ_ACCESS_ERROR_DIR_NOT_EXIST = 1019;
    public static final int QQ_ACCESS_ERROR_FILE_NOT_EXIST = 1020;
    public static final int QQ_ACCESS_ERROR_DIR_ALREADY_EXIST = 1021;
    public static final int QQ_ACCESS_ERROR_FILE_ALREADY_EXIST = 1022;
    public static final int QQ_ACCESS_ERROR_UPLOAD_ADDR_FAIL = 1023;
    public static final int QQ_ACCESS_ERROR_PARENT_DIR_NONEXIST = 1026;
    public static final int QQ_ACCESS_ERROR_ROOT_DIR_NOT_ALLOW_UPLOAD = 1027;
    public static final int QQ_ACCESS_ERROR_DIR_FILE_COUNT_OVERFLOW = 1028;
    public static final int QQ_ACCESS_ERROR_FILE_SIZE_OVERFLOW = 1029;
    public static final int QQ_ACCESS_ERROR_PWD_VERIFY_FAIL = 1031;
    public static final int QQ_ACCESS_ERROR_PWD_ADD_FAIL = 1032;
    public static final int QQ_ACCESS_ERROR_PWD_DEL_FAIL = 1033;
    public static final int QQ_ACCESS_ERROR_PWD_LOCKED_FOR_TRY = 1034;
    public static final int QQ_ACCESS_ERROR_PWD_SAME_AS_QQ = 1035;
    public static final int QQ_ACCESS_ERROR_NO_FREE_SPACE = 1053;
    public static final int QQ_ACCESS_ERROR_CONT_FILE_DIFFER = 1057;
    public static final int QQ_ACCESS_ERROR_DUPLICATED_FILENAME = 1051;
    public static final int QQ_ACCESS_ERROR_SINGLE_DIR_FILE_OVERFLOW = 1083;
    public static final int QQ_ACCESS_ERROR_FILENAME_EMPTY = 1088;
    public static final int QQ_ACCESS_ERROR_INVALID_MD5 = 1090;
    public static final int QQ_ACCESS_ERROR_DUMP_INCOMP = 1091;
    public static final int QQ_ACCESS_ERROR_INVALID_CODE = 1092;
    public static final int QQ_ACCESS_ERROR_INVALID_SERVICE_ID = 1093;
    public static final int QQ_ACCESS_ERROR_REG_PUSH_SERVER = 1089;
    public static final int QQ_ACCESS_ERROR_INVALID_PARAMS = 1087;
    public static final int QQ_ACCESS_ERROR_GET_INDEX_FAIL = 1094;
    public static final int QQ_ACCESS_ERROR_FILE_EXPIRE = 1095;
    public static final int QQ_ACCESS_ERROR_OFFSET_OVERFLOW = 30013;
    public static final int QQ_ACCESS_ERROR_PREUPLOADBLOB_DECODE_FAIL = 1097;
    public static final int QQ_ACCESS_ERROR_APPID_NOT_EXIST = 20014;
    public static final int QQ_ACCESS_ERROR_GET_OFFLINE_FILE_ERROR = 202001;
    public static final int QQ_ACCESS_ERROR_APPLY_DOWNLOAD_OF_FILE_ERROR = 202002;
    public static final int QQ_ACCESS_ERROR_MUST_ELEM_LOST = 20011;
    public static final int QQ_ACCESS_ERROR_INVALID_ELEM_LEN = 20012;
    public static final int QQ_ACCESS_ERROR_INVALID_ELEM_VALUE = 20013;
    public static final int QQ_ACCESS_ERROR_INVALID_APPID = 30028;

    /**
     * Only a holder for constants and nested types, so it is never instantiated.
     */
    private Cmd0X31B() {
    }

    /**
     * Request with three optional fields: 10 as uint64, 20 as bytes and 30 as uint32. A field is
     * written only when its has-flag is set, so a field set to 0 or empty is still sent, and a
     * cleared one is left out.
     */
    public static final class ApplyOfflineFileDownloadReq extends MessageMicro {
        public static final int BYTES_UUID_FIELD_NUMBER = 20;
        public static final int UINT32_OWNER_TYPE_FIELD_NUMBER = 30;
        public static final int UINT64_UIN_FIELD_NUMBER = 10;
        private boolean hasBytesUuid;
        private boolean hasUint32OwnerType;
        private boolean hasUint64Uin;
        private long uint64Uin_ = 0;
        private ByteStringMicro bytesUuid_ = ByteStringMicro.EMPTY;
        private int uint32OwnerType_ = 0;
        /**
         * -1 means the size has not been computed yet. Setters do not reset it, so call
         * getSerializedSize again after changing a field instead of trusting getCachedSize.
         */
        private int cachedSize = -1;

        public long getUint64Uin() {
            return this.uint64Uin_;
        }

        public boolean hasUint64Uin() {
            return this.hasUint64Uin;
        }

        public ApplyOfflineFileDownloadReq setUint64Uin(long value) {
            this.hasUint64Uin = true;
            this.uint64Uin_ = value;
            return this;
        }

        public ApplyOfflineFileDownloadReq clearUint64Uin() {
            this.hasUint64Uin = false;
            this.uint64Uin_ = 0;
            return this;
        }

        public ByteStringMicro getBytesUuid() {
            return this.bytesUuid_;
        }

        public boolean hasBytesUuid() {
            return this.hasBytesUuid;
        }

        public ApplyOfflineFileDownloadReq setBytesUuid(ByteStringMicro value) {
            this.hasBytesUuid = true;
            this.bytesUuid_ = value;
            return this;
        }

        public ApplyOfflineFileDownloadReq clearBytesUuid() {
            this.hasBytesUuid = false;
            this.bytesUuid_ = ByteStringMicro.EMPTY;
            return this;
        }

        public int getUint32OwnerType() {
            return this.uint32OwnerType_;
        }

        public boolean hasUint32OwnerType() {
            return this.hasUint32OwnerType;
        }

        public ApplyOfflineFileDownloadReq setUint32OwnerType(int value) {
            this.hasUint32OwnerType = true;
            this.uint32OwnerType_ = value;
            return this;
        }

        public ApplyOfflineFileDownloadReq clearUint32OwnerType() {
            this.hasUint32OwnerType = false;
            this.uint32OwnerType_ = 0;
            return this;
        }

        /**
         * Resets every field to its default and clears its has-flag, so nothing is written until a
         * field is set again. It also drops the cached size.
         */
        public final ApplyOfflineFileDownloadReq clear() {
            clearUint64Uin();
            clearBytesUuid();
            clearUint32OwnerType();
            this.cachedSize = -1;
            return this;
        }

        /**
         * There are no required fields, so every state counts as initialized.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Fields go out in ascending field-number order: 10, then 20, then 30. Unset fields add no
         * bytes.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasUint64Uin()) {
                output.writeUInt64(10, getUint64Uin());
            }
            if (hasBytesUuid()) {
                output.writeBytes(20, getBytesUuid());
            }
            if (hasUint32OwnerType()) {
                output.writeUInt32(30, getUint32OwnerType());
            }
        }

        /**
         * Computes the size on demand only while the cache is negative. After that it returns the
         * stored value, even if fields have changed since.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Must add up exactly the fields writeTo emits, with the same numbers and types, or length
         * prefixes of enclosing messages will be wrong.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasUint64Uin()) {
                size = 0 + CodedOutputStreamMicro.computeUInt64Size(10, getUint64Uin());
            }
            if (hasBytesUuid()) {
                size += CodedOutputStreamMicro.computeBytesSize(20, getBytesUuid());
            }
            if (hasUint32OwnerType()) {
                size += CodedOutputStreamMicro.computeUInt32Size(30, getUint32OwnerType());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Reads fields until the end of input. A repeated field overwrites the earlier value, so
         * the last occurrence wins. Fields this type does not know are skipped.
         */
        public ApplyOfflineFileDownloadReq mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                // readTag returns 0 at the end of the input, which ends the message.
                if (tag == 0) {
                    return this;
                }
                // A tag is (field number << 3) | wire type. 80 = 10*8+0 is field 10 as a varint,
                // 162 = 20*8+2 is field 20 length-delimited, and 240 = 30*8+0 is field 30 as a
                // varint. Changing a field's number or type means changing its tag here too.
                if (tag == 80) {
                    setUint64Uin(input.readUInt64());
                } else if (tag == 162) {
                    setBytesUuid(input.readBytes());
                } else if (tag == 240) {
                    setUint32OwnerType(input.readUInt32());
                } else if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        /**
         * The cast is needed because the inherited byte-array mergeFrom returns the base type.
         */
        public static ApplyOfflineFileDownloadReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (ApplyOfflineFileDownloadReq) new ApplyOfflineFileDownloadReq().mergeFrom(data);
        }

        public static ApplyOfflineFileDownloadReq parseFrom(CodedInputStreamMicro input) throws IOException {
            return new ApplyOfflineFileDownloadReq().mergeFrom(input);
        }
    }

    /**
     * Response holding one optional embedded message at field 30.
     */
    public static final class ApplyOfflineFileDownloadRsp extends MessageMicro {
        public static final int MSG_OF_DOWNLOAD_INFO_FIELD_NUMBER = 30;
        private boolean hasMsgOfDownloadInfo;
        private OFDownloadInfo msgOfDownloadInfo_ = null;
        private int cachedSize = -1;

        public boolean hasMsgOfDownloadInfo() {
            return this.hasMsgOfDownloadInfo;
        }

        public OFDownloadInfo getMsgOfDownloadInfo() {
            return this.msgOfDownloadInfo_;
        }

        /**
         * Rejects null with a NullPointerException. To unset the field, use
         * clearMsgOfDownloadInfo.
         */
        public ApplyOfflineFileDownloadRsp setMsgOfDownloadInfo(OFDownloadInfo value) {
            if (value != null) {
                this.hasMsgOfDownloadInfo = true;
                this.msgOfDownloadInfo_ = value;
                return this;
            }
            throw new NullPointerException();
        }

        /**
         * Resets the field to null, so getMsgOfDownloadInfo can return null when
         * hasMsgOfDownloadInfo is false.
         */
        public ApplyOfflineFileDownloadRsp clearMsgOfDownloadInfo() {
            this.hasMsgOfDownloadInfo = false;
            this.msgOfDownloadInfo_ = null;
            return this;
        }

        public final ApplyOfflineFileDownloadRsp clear() {
            clearMsgOfDownloadInfo();
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * The embedded message is written length-delimited, and its size comes from
         * computeMessageSize.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasMsgOfDownloadInfo()) {
                output.writeMessage(30, getMsgOfDownloadInfo());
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
            if (hasMsgOfDownloadInfo()) {
                size = 0 + CodedOutputStreamMicro.computeMessageSize(30, getMsgOfDownloadInfo());
            }
            this.cachedSize = size;
            return size;
        }

        public ApplyOfflineFileDownloadRsp mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 242 = 30*8+2 is field 30 length-delimited. Each occurrence is parsed into a
                // fresh object and replaces the earlier one instead of merging into it.
                if (tag == 242) {
                    OFDownloadInfo localOFDownloadInfo = new OFDownloadInfo();
                    input.readMessage(localOFDownloadInfo);
                    setMsgOfDownloadInfo(localOFDownloadInfo);
                } else if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static ApplyOfflineFileDownloadRsp parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (ApplyOfflineFileDownloadRsp) new ApplyOfflineFileDownloadRsp().mergeFrom(data);
        }

        public static ApplyOfflineFileDownloadRsp parseFrom(CodedInputStreamMicro input) throws IOException {
            return new ApplyOfflineFileDownloadRsp().mergeFrom(input);
        }
    }

    /**
     * Request with a string at field 1 and a uint32 at field 2. Both are sent only when their
     * has-flags are set.
     */
    public static final class DeleteFileReqBody extends MessageMicro {
        public static final int STR_FILE_ID_FIELD_NUMBER = 1;
        public static final int UINT32_FILE_RESOURCE_FIELD_NUMBER = 2;
        private boolean hasStrFileId;
        private boolean hasUint32FileResource;
        /**
         * Default is the empty string, so a cleared id is never null. The setter does not check
         * for null.
         */
        private String strFileId_ = "";
        private int uint32FileResource_ = 0;
        private int cachedSize = -1;

        public String getStrFileId() {
            return this.strFileId_;
        }

        public boolean hasStrFileId() {
            return this.hasStrFileId;
        }

        public DeleteFileReqBody setStrFileId(String value) {
            this.hasStrFileId = true;
            this.strFileId_ = value;
            return this;
        }

        public DeleteFileReqBody clearStrFileId() {
            this.hasStrFileId = false;
            this.strFileId_ = "";
            return this;
        }

        public int getUint32FileResource() {
            return this.uint32FileResource_;
        }

        public boolean hasUint32FileResource() {
            return this.hasUint32FileResource;
        }

        public DeleteFileReqBody setUint32FileResource(int value) {
            this.hasUint32FileResource = true;
            this.uint32FileResource_ = value;
            return this;
        }

        public DeleteFileReqBody clearUint32FileResource() {
            this.hasUint32FileResource = false;
            this.uint32FileResource_ = 0;
            return this;
        }

        public final DeleteFileReqBody clear() {
            clearStrFileId();
            clearUint32FileResource();
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrFileId()) {
                output.writeString(1, getStrFileId());
            }
            if (hasUint32FileResource()) {
                output.writeUInt32(2, getUint32FileResource());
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
            if (hasStrFileId()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getStrFileId());
            }
            if (hasUint32FileResource()) {
                size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32FileResource());
            }
            this.cachedSize = size;
            return size;
        }

        public DeleteFileReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                // 10 = 1*8+2 is field 1 length-delimited, the string. 16 = 2*8+0 is field 2 as a
                // varint.
                if (tag == 10) {
                    setStrFileId(input.readString());
                } else if (tag == 16) {
                    setUint32FileResource(input.readUInt32());
                } else if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static DeleteFileReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (DeleteFileReqBody) new DeleteFileReqBody().mergeFrom(data);
        }

        public static DeleteFileReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new DeleteFileReqBody().mergeFrom(input);
        }
    }

    /**
     * Response with no fields. Its encoded size is always 0.
     */
    public static final class DeleteFileRspBody extends MessageMicro {
        private int cachedSize = -1;

        public final DeleteFileRspBody clear() {
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes nothing, because the message has no fields.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        public int getSerializedSize() {
            int size = 0;
            this.cachedSize = size;
            return size;
        }

        /**
         * Every field that arrives is unknown to this type and is skipped. Parsing stops at the
         * end of input or at a tag that ends the message.
         */
        public DeleteFileRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (!parseUnknownField(input, tag)) {
                    return this;
                }
            }
        }

        public static DeleteFileRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (DeleteFileRspBody) new DeleteFileRspBody().mergeFrom(data);
        }

        public static DeleteFileRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new DeleteFileRspBody().mergeFrom(input);
        }
    }
}
