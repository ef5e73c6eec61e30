/*
 * Defines the wire messages for one command family: a ReqBody that carries a sub-command number,
 * an app id string and any of fifteen optional request bodies, an RspBody that carries the
 * sub-command, a return code, any of fifteen optional response bodies and two text fields, and the
 * record types those bodies hold. Each class keeps a has-flag beside every scalar or nested field;
 * setters raise it, clear methods drop it, and writeTo and getSerializedSize emit only flagged
 * fields and list elements, in ascending field-number order. mergeFrom reads tags until the stream
 * reports 0, dispatches on tag = field number × 8 + wire type, and hands every other tag to
 * parseUnknownField. Sizes are kept in a per-instance cachedSize that only clear and
 * getSerializedSize change, and the integer constants at the top are plain values that no code in
 * this class reads.
 */
package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Iterator;

/**
 * Holder for the constant groups and the static nested message classes; callers reach the messages
 * through this class name, as in Cmd0X31B.ReqBody, and the private constructor further down keeps
 * the holder itself from being instantiated.
 */
public final class Cmd0X31B {
    /**
     * Command values. Each CMD_REQ_ value from 1 to 12 is two less than the field number of the
     * like-named body in ReqBody and RspBody (CMD_REQ_GET_LIB_TYPE = 1 pairs by name with
     * GetLibTypeReqBody at field 3), and 257 to 259 follow fields 101 to 103 in the same order.
     * Nothing in this class ties the two together: setting uint32SubCmd neither sets nor checks
     * any body.
     */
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
    /**
     * The offline group jumps from 12 to 257, so these three values no longer fit in one varint
     * byte; written through writeUInt32 each takes two bytes (257 encodes as 0x81 0x02), while 0
     * to 12 take one.
     */
    public static final int CMD_REQ_OFFLINE_FILE = 257;
    public static final int CMD_REQ_OFFLINE_FILE_DOWNLOAD = 258;
    public static final int CMD_REQ_OFFLINE_FILE_DELETE = 259;
    /**
     * Error code values, kept as plain ints with no range check. They are listed out of numeric
     * order (1051 comes after 1057, 1089 after 1093) and span 0 to 202002; every value in this
     * group is distinct, so a table keyed by them has no clashes. Note that 0 here and CMD_UNKNOWN
     * above share the value 0 but belong to different groups.
     */
    public static final int QQ_ACCESS_ERROR_SUCCESS = 0;
    public static final int QQ_ACCESS_ERROR_UNKOWN_REASON = 1000;
    public static final int QQ_ACCESS_ERROR_INVALID_PACKET = 1001;
    /**
     * The codes 10 to 14 sit apart from the 1000-range codes. Carried in a varint field they cost
     * one byte, the 1000-range codes two bytes (1000 ≥ 128 but < 16384), and 30013 and the 2000xx
     * values three bytes.
     */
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
    /**
     * 30013, 20011 to 20014 and 30028 fall outside the 1000 to 1097 band that most of this group
     * uses, so any mapping written by numeric range has to list them separately.
     */
    public static final int QQ_ACCESS_ERROR_OFFSET_OVERFLOW = 30013;
    public static final int QQ_ACCESS_ERROR_PREUPLOADBLOB_DECODE_FAIL = 1097;
    public static final int QQ_ACCESS_ERROR_APPID_NOT_EXIST = 20014;
    /**
     * The two largest values in the group; at 202001 and 202002 they need three varint bytes,
     * since they exceed 16383 but stay below 2097152.
     */
    public static final int QQ_ACCESS_ERROR_GET_OFFLINE_FILE_ERROR = 202001;
    public static final int QQ_ACCESS_ERROR_APPLY_DOWNLOAD_OF_FILE_ERROR = 202002;
    public static final int QQ_ACCESS_ERROR_MUST_ELEM_LOST = 20011;
    public static final int QQ_ACCESS_ERROR_INVALID_ELEM_LEN = 20012;
    public static final int QQ_ACCESS_ERROR_INVALID_ELEM_VALUE = 20013;
    public static final int QQ_ACCESS_ERROR_INVALID_APPID = 30028;

    /**
     * Private and empty: the holder has no instance state, and the nested classes are static so
     * they never need an enclosing instance.
     */
    private Cmd0X31B() {
    }

    /**
     * Request with three optional fields: a 64-bit uin at field 10, a uuid byte string at field 20
     * and an owner type at field 30. The field numbers step by ten, so the tags are 80, 162 and
     * 240 instead of small consecutive values, and the last two need two bytes each. ReqBody
     * carries this message at field 102.
     */
    public static final class ApplyOfflineFileDownloadReq extends MessageMicro {
        /**
         * Field-number constants for callers; writeTo, getSerializedSize and mergeFrom use the
         * literal numbers, so editing a constant here would not change what goes on the wire.
         */
        public static final int BYTES_UUID_FIELD_NUMBER = 20;
        public static final int UINT32_OWNER_TYPE_FIELD_NUMBER = 30;
        public static final int UINT64_UIN_FIELD_NUMBER = 10;
        /**
         * Presence flags. A field is written only while its flag is true, so a value set equal to
         * its default (0 or an empty byte string) is still sent, and a field never set is left out
         * even though its getter returns the default.
         */
        private boolean hasBytesUuid;
        private boolean hasUint32OwnerType;
        private boolean hasUint64Uin;
        /**
         * Defaults that the getters return while a field is absent; each clear method restores
         * exactly these values along with dropping its flag.
         */
        private long uint64Uin_ = 0;
        private ByteStringMicro bytesUuid_ = ByteStringMicro.EMPTY;
        private int uint32OwnerType_ = 0;
        /**
         * -1 means no size has been computed since construction or the last clear(). Setters leave
         * it alone, so after changing a field call getSerializedSize() rather than relying on
         * getCachedSize(), which would hand back the old figure.
         */
        private int cachedSize = -1;

        public long getUint64Uin() {
            return this.uint64Uin_;
        }

        public boolean hasUint64Uin() {
            return this.hasUint64Uin;
        }

        /**
         * Accepts any long. The value is written as an unsigned varint, so a negative long is sent
         * as its 64-bit two's-complement pattern and takes ten bytes, while 12345 takes two.
         */
        public ApplyOfflineFileDownloadReq setUint64Uin(long value) {
            this.hasUint64Uin = true;
            this.uint64Uin_ = value;
            return this;
        }

        /**
         * Resets both the flag and the value, so after this call getUint64Uin returns 0 and
         * writeTo skips field 10.
         */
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

        /**
         * Stores the reference as given with no null check, unlike the nested-message setters in
         * this class, so the flag turns on whatever is passed; the byte string is not copied here.
         */
        public ApplyOfflineFileDownloadReq setBytesUuid(ByteStringMicro value) {
            this.hasBytesUuid = true;
            this.bytesUuid_ = value;
            return this;
        }

        /**
         * Puts back the shared empty byte string rather than null, so getBytesUuid never returns
         * null after a clear.
         */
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

        /**
         * Any int is accepted and stored as is; the value is written as an unsigned 32-bit varint
         * under tag 240.
         */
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
         * Resets every field through its own clear method and marks the size as uncomputed, so the
         * object reads and serializes like a new instance; it returns this so calls can be
         * chained.
         */
        public final ApplyOfflineFileDownloadReq clear() {
            clearUint64Uin();
            clearBytesUuid();
            clearUint32OwnerType();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Always true: no field is required, so even a message with no flags set is valid and
         * serializes to zero bytes.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Emits present fields in field-number order. Example: with only uin 12345 set the output
         * is tag byte 80 followed by the varint 0xB9 0x60 (12345 = 96 × 128 + 57), three bytes in
         * all.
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
         * Returns the stored size, computing it once if none is stored yet. The library reads it
         * when this message is nested, to write the length prefix ahead of the message bytes.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Recomputes from scratch on every call and stores the result. Example: uin 12345 costs 1
         * tag byte + 2 value bytes = 3, and a 16-byte uuid costs 2 tag bytes (tag 162 is above
         * 127) + 1 length byte + 16 = 19, giving 22.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasUint64Uin()) {
                // Plain assignment works here because size is still 0 at this point; the later
                // fields add to it.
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
         * Reads tags until readTag returns 0 at end of input. Tags are field << 3 | wire type: 80
         * = 10 << 3 | 0 (varint), 162 = 20 << 3 | 2 (length-delimited), 240 = 30 << 3 | 0. Fields
         * already set and absent from the input keep their values, and a field that appears twice
         * keeps the later value.
         */
        public ApplyOfflineFileDownloadReq mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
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
         * Parses a whole buffer into a fresh instance through the inherited byte-array mergeFrom,
         * which is declared to return MessageMicro and so needs the cast. Malformed bytes surface
         * as InvalidProtocolBufferMicroException.
         */
        public static ApplyOfflineFileDownloadReq parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (ApplyOfflineFileDownloadReq) new ApplyOfflineFileDownloadReq().mergeFrom(data);
        }

        /**
         * Reads from the stream's current position until it reports tag 0, so the caller decides
         * where the message ends, for example by setting a length limit first.
         */
        public static ApplyOfflineFileDownloadReq parseFrom(CodedInputStreamMicro input) throws IOException {
            return new ApplyOfflineFileDownloadReq().mergeFrom(input);
        }
    }

    /**
     * Response wrapper holding one optional OFDownloadInfo at field 30 (tag 242 = 30 << 3 | 2);
     * RspBody carries this wrapper at field 102.
     */
    public static final class ApplyOfflineFileDownloadRsp extends MessageMicro {
        public static final int MSG_OF_DOWNLOAD_INFO_FIELD_NUMBER = 30;
        private boolean hasMsgOfDownloadInfo;
        /**
         * null while absent, so getMsgOfDownloadInfo returns null until a value is set or parsed;
         * test hasMsgOfDownloadInfo before using the result.
         */
        private OFDownloadInfo msgOfDownloadInfo_ = null;
        private int cachedSize = -1;

        public boolean hasMsgOfDownloadInfo() {
            return this.hasMsgOfDownloadInfo;
        }

        public OFDownloadInfo getMsgOfDownloadInfo() {
            return this.msgOfDownloadInfo_;
        }

        /**
         * Rejects null with NullPointerException before touching the flag, so the flag is never
         * true while the field is null, which writeTo depends on. The object is kept by reference:
         * later edits to it show up when this wrapper is written.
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
         * Drops the reference rather than clearing the nested object, so any other holder of that
         * OFDownloadInfo keeps its contents.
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
         * Writes tag 242, then a length varint taken from the nested object's cached size, then
         * the nested bytes.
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

        /**
         * Example: a nested OFDownloadInfo holding only port 80 is 3 bytes (tag 320 needs two
         * bytes, the value one), so this wrapper is 2 tag bytes + 1 length byte + 3 = 6.
         * computeMessageSize also refreshes the nested object's cached size on the way.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasMsgOfDownloadInfo()) {
                size = 0 + CodedOutputStreamMicro.computeMessageSize(30, getMsgOfDownloadInfo());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 242 is field 30 as a length-delimited record. Each occurrence builds a new
         * OFDownloadInfo and replaces the stored one, so if the input holds two such records only
         * the second survives; they are not merged.
         */
        public ApplyOfflineFileDownloadRsp mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
                if (tag == 242) {
                    // readMessage reads the length prefix and confines the nested parse to that
                    // many bytes, so the nested loop sees tag 0 at its own end instead of
                    // consuming the rest of this message.
                    OFDownloadInfo ofDownloadInfo = new OFDownloadInfo();
                    input.readMessage(ofDownloadInfo);
                    setMsgOfDownloadInfo(ofDownloadInfo);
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
     * Request naming a file by string id (field 1) and a resource number (field 2); ReqBody
     * carries it at field 9 (tag 74).
     */
    public static final class DeleteFileReqBody extends MessageMicro {
        public static final int STR_FILE_ID_FIELD_NUMBER = 1;
        public static final int UINT32_FILE_RESOURCE_FIELD_NUMBER = 2;
        private boolean hasStrFileId;
        private boolean hasUint32FileResource;
        /**
         * Empty string rather than null as the absent value, so getStrFileId is safe to call on a
         * fresh instance.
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

        /**
         * No null check; the string is kept as given and only converted to UTF-8 bytes when the
         * message is sized or written.
         */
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

        /**
         * Clears both fields and marks the size uncomputed; returns this for chaining.
         */
        public final DeleteFileReqBody clear() {
            clearStrFileId();
            clearUint32FileResource();
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Example: id "ab" and resource 3 produce the bytes 10, 2, 'a', 'b', 16, 3: tag 10, length
         * 2, the two characters, tag 16 and the varint 3.
         */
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

        /**
         * String sizes count UTF-8 bytes, not chars, so an id with non-ASCII characters costs more
         * than its length() suggests; a three-byte character adds three to the total.
         */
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

        /**
         * Tag 10 is field 1 as a length-delimited string, decoded as UTF-8 by readString; tag 16
         * is field 2 as a varint. Unlisted tags are skipped.
         */
        public DeleteFileReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                if (tag == 0) {
                    return this;
                }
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
     * Response body with no fields: it always serializes to zero bytes. Inside RspBody (field 9)
     * its presence is carried by that body's flag and, on the wire, by tag 74 followed by length
     * 0, two bytes in all.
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

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Always 0, yet still stored, so getCachedSize stops reporting -1 after the first call.
         */
        public int getSerializedSize() {
            int size = 0;
            this.cachedSize = size;
            return size;
        }

        /**
         * Every tag is skipped as unknown; parsing ends at end of input or at a tag
         * parseUnknownField cannot skip.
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

  /**
   * Request with two 64-bit uins (fields 10 and 20), a delete type (field 30) and a uuid byte
   * string (field 40); ReqBody carries it at field 103. Each field's flag, value and accessors are
   * grouped together, and cachedSize is declared further down; Java places no order on field
   * declarations within a class body.
   */
  public static final class DeleteOfflineFileReq extends MessageMicro {
    /**
     * Constants for callers only; the encode and decode code below uses the literal numbers.
     */
    public static final int UINT64_UIN_FIELD_NUMBER = 10;
    public static final int UINT64_PEER_UIN_FIELD_NUMBER = 20;
    public static final int UINT32_DELETE_TYPE_FIELD_NUMBER = 30;
    public static final int BYTES_UUID_FIELD_NUMBER = 40;

    private boolean hasUint64Uin;
    private long uint64Uin_ = 0L;

    public boolean hasUint64Uin() {
      return hasUint64Uin;
    }
    public long getUint64Uin() {
      return uint64Uin_;
    }
    public DeleteOfflineFileReq setUint64Uin(long value) {
      hasUint64Uin = true;
      uint64Uin_ = value;
      return this;
    }
    public DeleteOfflineFileReq clearUint64Uin() {
      hasUint64Uin = false;
      uint64Uin_ = 0L;
      return this;
    }

    /**
     * Second 64-bit field, at field 20; its tag 160 is above 127, so the tag alone costs two
     * bytes, one more than field 10's.
     */
    private boolean hasUint64PeerUin;
    private long uint64PeerUin_ = 0L;

    public boolean hasUint64PeerUin() {
      return hasUint64PeerUin;
    }
    public long getUint64PeerUin() {
      return uint64PeerUin_;
    }
    public DeleteOfflineFileReq setUint64PeerUin(long value) {
      hasUint64PeerUin = true;
      uint64PeerUin_ = value;
      return this;
    }
    public DeleteOfflineFileReq clearUint64PeerUin() {
      hasUint64PeerUin = false;
      uint64PeerUin_ = 0L;
      return this;
    }

    private boolean hasUint32DeleteType;
    private int uint32DeleteType_ = 0;

    public boolean hasUint32DeleteType() {
      return hasUint32DeleteType;
    }
    public int getUint32DeleteType() {
      return uint32DeleteType_;
    }
    public DeleteOfflineFileReq setUint32DeleteType(int value) {
      hasUint32DeleteType = true;
      uint32DeleteType_ = value;
      return this;
    }
    public DeleteOfflineFileReq clearUint32DeleteType() {
      hasUint32DeleteType = false;
      uint32DeleteType_ = 0;
      return this;
    }

    private boolean hasBytesUuid;
    private ByteStringMicro bytesUuid_ = ByteStringMicro.EMPTY;

    public boolean hasBytesUuid() {
      return hasBytesUuid;
    }
    public ByteStringMicro getBytesUuid() {
      return bytesUuid_;
    }
    /**
     * No null check; the byte string is stored by reference and the flag is raised whatever is
     * passed.
     */
    public DeleteOfflineFileReq setBytesUuid(ByteStringMicro value) {
      hasBytesUuid = true;
      bytesUuid_ = value;
      return this;
    }
    public DeleteOfflineFileReq clearBytesUuid() {
      hasBytesUuid = false;
      bytesUuid_ = ByteStringMicro.EMPTY;
      return this;
    }

    /**
     * Clears all four fields and marks the size uncomputed; returns this.
     */
    public final DeleteOfflineFileReq clear() {
      clearUint64Uin();
      clearUint64PeerUin();
      clearUint32DeleteType();
      clearBytesUuid();
      cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
        throws IOException {

      // Writes in field-number order. Field 10's tag fits one byte while tags 160, 240 and 322
      // need two, which matters when sizing a buffer by hand.
      if (hasUint64Uin()) {
        output.writeUInt64(10, getUint64Uin());
      }
      if (hasUint64PeerUin()) {
        output.writeUInt64(20, getUint64PeerUin());
      }
      if (hasUint32DeleteType()) {
        output.writeUInt32(30, getUint32DeleteType());
      }
      if (hasBytesUuid()) {
        output.writeBytes(40, getBytesUuid());
      }
    }

    /**
     * Declared after the methods that use it; Java resolves instance fields in method bodies
     * regardless of where they appear.
     */
    private int cachedSize = -1;

    @Override
    public int getCachedSize() {
      // Computes the size on first use only, then hands back the stored figure until clear()
      // resets it.
      if (cachedSize < 0) getSerializedSize();
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      // Example: uin 1, peer uin 2, type 0 and a 4-byte uuid cost 2 + 3 + 3 + 7 = 15 bytes: one
      // tag byte for field 10, two for each of the others, one value byte each, and a length byte
      // before the four uuid bytes. Type 0 still counts because its flag is set.
      int size = 0;

      if (hasUint64Uin()) {
        size += CodedOutputStreamMicro.computeUInt64Size(10, getUint64Uin());
      }
      if (hasUint64PeerUin()) {
        size += CodedOutputStreamMicro.computeUInt64Size(20, getUint64PeerUin());
      }
      if (hasUint32DeleteType()) {
        size += CodedOutputStreamMicro.computeUInt32Size(30, getUint32DeleteType());
      }
      if (hasBytesUuid()) {
        size += CodedOutputStreamMicro.computeBytesSize(40, getBytesUuid());
      }
      cachedSize = size;
      return size;
    }

    /**
     * The default branch sits first in the switch, but Java matches cases by value, so it runs
     * only for tags not listed below. 80 = 10 << 3 | 0, 160 = 20 << 3 | 0, 240 = 30 << 3 | 0 and
     * 322 = 40 << 3 | 2.
     */
    @Override
    public DeleteOfflineFileReq mergeFrom(CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
          return this;
          default: {
            // When the unknown field cannot be skipped the method returns the message as filled so
            // far; otherwise break leaves the switch and the loop reads the next tag.
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 80: {
            setUint64Uin(input.readUInt64());
            break;
          }
          case 160: {
            setUint64PeerUin(input.readUInt64());
            break;
          }
          case 240: {
            setUint32DeleteType(input.readUInt32());
            break;
          }
          case 322: {
            setBytesUuid(input.readBytes());
            break;
          }
        }
      }
    }

    public static DeleteOfflineFileReq parseFrom(byte[] data)
        throws InvalidProtocolBufferMicroException {
      return (DeleteOfflineFileReq) new DeleteOfflineFileReq().mergeFrom(data);
    }

    public static DeleteOfflineFileReq parseFrom(CodedInputStreamMicro input)
        throws IOException {
      return new DeleteOfflineFileReq().mergeFrom(input);
    }
  }

  /**
   * Response body with no fields, carried in RspBody at field 103 (tag 826). Like the other empty
   * bodies it costs zero bytes of its own.
   */
  public static final class DeleteOfflineFileRsp extends MessageMicro {

    public final DeleteOfflineFileRsp clear() {
      cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
        throws IOException {
    }

    private int cachedSize = -1;

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) getSerializedSize();
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      // Always 0; stored so that getCachedSize has a non-negative value afterwards.
      int size = 0;
      cachedSize = size;
      return size;
    }

    @Override
    public DeleteOfflineFileRsp mergeFrom(CodedInputStreamMicro input)
        throws IOException {
      // Skips every field; the only exits are end of input and a tag that cannot be skipped.
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
          return this;
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static DeleteOfflineFileRsp parseFrom(byte[] data)
        throws InvalidProtocolBufferMicroException {
      return (DeleteOfflineFileRsp) new DeleteOfflineFileRsp().mergeFrom(data);
    }

    public static DeleteOfflineFileRsp parseFrom(CodedInputStreamMicro input)
        throws IOException {
      return new DeleteOfflineFileRsp().mergeFrom(input);
    }
  }

  /**
   * Request with a file id (1), resource number (2), file name (3), 64-bit file size (4) and
   * request type (5); ReqBody carries it at field 8 (tag 66).
   */
  public static final class DownloadFileReqBody extends MessageMicro {
    public static final int STR_FILE_ID_FIELD_NUMBER = 1;
    public static final int UINT32_FILE_RESOURCE_FIELD_NUMBER = 2;
    public static final int STR_FILE_NAME_FIELD_NUMBER = 3;
    public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 4;
    public static final int UINT32_REQUEST_TYPE_FIELD_NUMBER = 5;

    private boolean hasStrFileId;
    private String strFileId_ = "";

    public boolean hasStrFileId() {
      return hasStrFileId;
    }
    public String getStrFileId() {
      return strFileId_;
    }
    public DownloadFileReqBody setStrFileId(String value) {
      hasStrFileId = true;
      strFileId_ = value;
      return this;
    }
    public DownloadFileReqBody clearStrFileId() {
      hasStrFileId = false;
      strFileId_ = "";
      return this;
    }

    private boolean hasUint32FileResource;
    private int uint32FileResource_ = 0;

    public boolean hasUint32FileResource() {
      return hasUint32FileResource;
    }
    public int getUint32FileResource() {
      return uint32FileResource_;
    }
    public DownloadFileReqBody setUint32FileResource(int value) {
      hasUint32FileResource = true;
      uint32FileResource_ = value;
      return this;
    }
    public DownloadFileReqBody clearUint32FileResource() {
      hasUint32FileResource = false;
      uint32FileResource_ = 0;
      return this;
    }

    private boolean hasStrFileName;
    private String strFileName_ = "";

    public boolean hasStrFileName() {
      return hasStrFileName;
    }
    public String getStrFileName() {
      return strFileName_;
    }
    public DownloadFileReqBody setStrFileName(String value) {
      hasStrFileName = true;
      strFileName_ = value;
      return this;
    }
    public DownloadFileReqBody clearStrFileName() {
      hasStrFileName = false;
      strFileName_ = "";
      return this;
    }

    private boolean hasUint64FileSize;
    private long uint64FileSize_ = 0L;

    public boolean hasUint64FileSize() {
      return hasUint64FileSize;
    }
    public long getUint64FileSize() {
      return uint64FileSize_;
    }
    /**
     * Any long is accepted; it is written as an unsigned varint, so sizes up to 127 take one byte
     * and a 1 GiB size (2^30) takes five.
     */
    public DownloadFileReqBody setUint64FileSize(long value) {
      hasUint64FileSize = true;
      uint64FileSize_ = value;
      return this;
    }
    public DownloadFileReqBody clearUint64FileSize() {
      hasUint64FileSize = false;
      uint64FileSize_ = 0L;
      return this;
    }

    private boolean hasUint32RequestType;
    private int uint32RequestType_ = 0;

    public boolean hasUint32RequestType() {
      return hasUint32RequestType;
    }
    public int getUint32RequestType() {
      return uint32RequestType_;
    }
    public DownloadFileReqBody setUint32RequestType(int value) {
      hasUint32RequestType = true;
      uint32RequestType_ = value;
      return this;
    }
    public DownloadFileReqBody clearUint32RequestType() {
      hasUint32RequestType = false;
      uint32RequestType_ = 0;
      return this;
    }

    /**
     * Clears all five fields and resets the size cache; returns this.
     */
    public final DownloadFileReqBody clear() {
      clearStrFileId();
      clearUint32FileResource();
      clearStrFileName();
      clearUint64FileSize();
      clearUint32RequestType();
      cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
        throws IOException {

      // Example: id "x" and size 300 give tag 10, length 1, 'x' (three bytes) and then tag 32 with
      // the varint 0xAC 0x02 (300 = 2 × 128 + 44), six bytes in total.
      if (hasStrFileId()) {
        output.writeString(1, getStrFileId());
      }
      if (hasUint32FileResource()) {
        output.writeUInt32(2, getUint32FileResource());
      }
      if (hasStrFileName()) {
        output.writeString(3, getStrFileName());
      }
      if (hasUint64FileSize()) {
        output.writeUInt64(4, getUint64FileSize());
      }
      if (hasUint32RequestType()) {
        output.writeUInt32(5, getUint32RequestType());
      }
    }

    private int cachedSize = -1;

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) getSerializedSize();
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      // Adds one term per present field; the string terms count UTF-8 bytes plus the length prefix
      // and tag.
      int size = 0;

      if (hasStrFileId()) {
        size += CodedOutputStreamMicro.computeStringSize(1, getStrFileId());
      }
      if (hasUint32FileResource()) {
        size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32FileResource());
      }
      if (hasStrFileName()) {
        size += CodedOutputStreamMicro.computeStringSize(3, getStrFileName());
      }
      if (hasUint64FileSize()) {
        size += CodedOutputStreamMicro.computeUInt64Size(4, getUint64FileSize());
      }
      if (hasUint32RequestType()) {
        size += CodedOutputStreamMicro.computeUInt32Size(5, getUint32RequestType());
      }
      cachedSize = size;
      return size;
    }

    /**
     * Tags 10 and 26 are fields 1 and 3 as strings, 16 and 40 are fields 2 and 5 as 32-bit
     * varints, and 32 is field 4 as a 64-bit varint. Later values for the same tag overwrite
     * earlier ones.
     */
    @Override
    public DownloadFileReqBody mergeFrom(CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
          return this;
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            setStrFileId(input.readString());
            break;
          }
          case 16: {
            setUint32FileResource(input.readUInt32());
            break;
          }
          case 26: {
            setStrFileName(input.readString());
            break;
          }
          case 32: {
            setUint64FileSize(input.readUInt64());
            break;
          }
          case 40: {
            setUint32RequestType(input.readUInt32());
            break;
          }
        }
      }
    }

    public static DownloadFileReqBody parseFrom(byte[] data)
        throws InvalidProtocolBufferMicroException {
      return (DownloadFileReqBody) new DownloadFileReqBody().mergeFrom(data);
    }

    public static DownloadFileReqBody parseFrom(CodedInputStreamMicro input)
        throws IOException {
      return new DownloadFileReqBody().mergeFrom(input);
    }
  }

  /**
   * Response carrying the bytesEncryptUrl byte string (1), cookie name (2) and value (3), server
   * host (4), port (5) and safe level (6); RspBody carries it at field 8. Nothing here checks that
   * the fields belong together; each is optional on its own.
   */
  public static final class DownloadFileRspBody extends MessageMicro {
    public static final int BYTES_ENCRYPT_URL_FIELD_NUMBER = 1;
    public static final int STR_COOKIE_NAME_FIELD_NUMBER = 2;
    public static final int STR_COOKIE_VALUE_FIELD_NUMBER = 3;
    public static final int STR_SVR_HOST_FIELD_NUMBER = 4;
    public static final int UINT32_PORT_FIELD_NUMBER = 5;
    public static final int UINT32_SAFE_LEVEL_FIELD_NUMBER = 6;

    private boolean hasBytesEncryptUrl;
    private ByteStringMicro bytesEncryptUrl_ = ByteStringMicro.EMPTY;

    public boolean hasBytesEncryptUrl() {
      return hasBytesEncryptUrl;
    }
    public ByteStringMicro getBytesEncryptUrl() {
      return bytesEncryptUrl_;
    }
    /**
     * Stores the byte string by reference with no null check; the flag is raised whatever is
     * passed.
     */
    public DownloadFileRspBody setBytesEncryptUrl(ByteStringMicro value) {
      hasBytesEncryptUrl = true;
      bytesEncryptUrl_ = value;
      return this;
    }
    public DownloadFileRspBody clearBytesEncryptUrl() {
      hasBytesEncryptUrl = false;
      bytesEncryptUrl_ = ByteStringMicro.EMPTY;
      return this;
    }

    private boolean hasStrCookieName;
    private String strCookieName_ = "";

    public boolean hasStrCookieName() {
      return hasStrCookieName;
    }
    public String getStrCookieName() {
      return strCookieName_;
    }
    public DownloadFileRspBody setStrCookieName(String value) {
      hasStrCookieName = true;
      strCookieName_ = value;
      return this;
    }
    public DownloadFileRspBody clearStrCookieName() {
      hasStrCookieName = false;
      strCookieName_ = "";
      return this;
    }

    private boolean hasStrCookieValue;
    private String strCookieValue_ = "";

    public boolean hasStrCookieValue() {
      return hasStrCookieValue;
    }
    public String getStrCookieValue() {
      return strCookieValue_;
    }
    public DownloadFileRspBody setStrCookieValue(String value) {
      hasStrCookieValue = true;
      strCookieValue_ = value;
      return this;
    }
    public DownloadFileRspBody clearStrCookieValue() {
      hasStrCookieValue = false;
      strCookieValue_ = "";
      return this;
    }

    private boolean hasStrSvrHost;
    private String strSvrHost_ = "";

    public boolean hasStrSvrHost() {
      return hasStrSvrHost;
    }
    public String getStrSvrHost() {
      return strSvrHost_;
    }
    public DownloadFileRspBody setStrSvrHost(String value) {
      hasStrSvrHost = true;
      strSvrHost_ = value;
      return this;
    }
    public DownloadFileRspBody clearStrSvrHost() {
      hasStrSvrHost = false;
      strSvrHost_ = "";
      return this;
    }

    private boolean hasUint32Port;
    private int uint32Port_ = 0;

    public boolean hasUint32Port() {
      return hasUint32Port;
    }
    public int getUint32Port() {
      return uint32Port_;
    }
    /**
     * Stored as a plain int with no range check; a value above 65535 would be written unchanged.
     */
    public DownloadFileRspBody setUint32Port(int value) {
      hasUint32Port = true;
      uint32Port_ = value;
      return this;
    }
    public DownloadFileRspBody clearUint32Port() {
      hasUint32Port = false;
      uint32Port_ = 0;
      return this;
    }

    private boolean hasUint32SafeLevel;
    private int uint32SafeLevel_ = 0;

    public boolean hasUint32SafeLevel() {
      return hasUint32SafeLevel;
    }
    public int getUint32SafeLevel() {
      return uint32SafeLevel_;
    }
    public DownloadFileRspBody setUint32SafeLevel(int value) {
      hasUint32SafeLevel = true;
      uint32SafeLevel_ = value;
      return this;
    }
    public DownloadFileRspBody clearUint32SafeLevel() {
      hasUint32SafeLevel = false;
      uint32SafeLevel_ = 0;
      return this;
    }

    /**
     * Clears all six fields and resets the size cache; returns this.
     */
    public final DownloadFileRspBody clear() {
      clearBytesEncryptUrl();
      clearStrCookieName();
      clearStrCookieValue();
      clearStrSvrHost();
      clearUint32Port();
      clearUint32SafeLevel();
      cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
        throws IOException {

      // Writes fields 1 to 6 in order, each only when its flag is set.
      if (hasBytesEncryptUrl()) {
        output.writeBytes(1, getBytesEncryptUrl());
      }
      if (hasStrCookieName()) {
        output.writeString(2, getStrCookieName());
      }
      if (hasStrCookieValue()) {
        output.writeString(3, getStrCookieValue());
      }
      if (hasStrSvrHost()) {
        output.writeString(4, getStrSvrHost());
      }
      if (hasUint32Port()) {
        output.writeUInt32(5, getUint32Port());
      }
      if (hasUint32SafeLevel()) {
        output.writeUInt32(6, getUint32SafeLevel());
      }
    }

    private int cachedSize = -1;

    @Override
    public int getCachedSize() {
      if (cachedSize < 0) getSerializedSize();
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
      // Example: host "h" costs tag 34, length 1 and one byte = 3; port 8080 costs tag 40 plus a
      // two-byte varint (8080 is between 128 and 16383) = 3; the total with only those two fields
      // is 6.
      int size = 0;

      if (hasBytesEncryptUrl()) {
        size += CodedOutputStreamMicro.computeBytesSize(1, getBytesEncryptUrl());
      }
      if (hasStrCookieName()) {
        size += CodedOutputStreamMicro.computeStringSize(2, getStrCookieName());
      }
      if (hasStrCookieValue()) {
        size += CodedOutputStreamMicro.computeStringSize(3, getStrCookieValue());
      }
      if (hasStrSvrHost()) {
        size += CodedOutputStreamMicro.computeStringSize(4, getStrSvrHost());
      }
      if (hasUint32Port()) {
        size += CodedOutputStreamMicro.computeUInt32Size(5, getUint32Port());
      }
      if (hasUint32SafeLevel()) {
        size += CodedOutputStreamMicro.computeUInt32Size(6, getUint32SafeLevel());
      }
      cachedSize = size;
      return size;
    }

    /**
     * Tag 10 = field 1 bytes, 18, 26 and 34 = fields 2 to 4 as strings, 40 and 48 = fields 5 and 6
     * as varints.
     */
    @Override
    public DownloadFileRspBody mergeFrom(CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
          return this;
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            setBytesEncryptUrl(input.readBytes());
            break;
          }
          case 18: {
            setStrCookieName(input.readString());
            break;
          }
          case 26: {
            setStrCookieValue(input.readString());
            break;
          }
          case 34: {
            setStrSvrHost(input.readString());
            break;
          }
          case 40: {
            setUint32Port(input.readUInt32());
            break;
          }
          case 48: {
            setUint32SafeLevel(input.readUInt32());
            break;
          }
        }
      }
    }

    public static DownloadFileRspBody parseFrom(byte[] data)
        throws InvalidProtocolBufferMicroException {
      return (DownloadFileRspBody) new DownloadFileRspBody().mergeFrom(data);
    }

    public static DownloadFileRspBody parseFrom(CodedInputStreamMicro input)
        throws IOException {
      return new DownloadFileRspBody().mergeFrom(input);
    }
  }

    /**
     * One file record with id (1), name (2), mtime (3), size (4), resource number (5), the
     * bytesEncodeUrl byte string (6), cookie name (7) and value (8), host name (9) and server port
     * (10). GetHomeFileListRspBody, GetLibListRspBody and LibSearchRspBody hold it in repeated
     * fields, one record per list element.
     */
    public static final class FileInfo extends MessageMicro {
        public static final int STR_FILE_ID_FIELD_NUMBER = 1;
        public static final int STR_FILE_NAME_FIELD_NUMBER = 2;
        public static final int UINT64_MTIME_FIELD_NUMBER = 3;
        public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 4;
        public static final int UINT32_FILE_RESOURCE_FIELD_NUMBER = 5;
        public static final int BYTES_ENCODE_URL_FIELD_NUMBER = 6;
        public static final int STR_COOKIE_NAME_FIELD_NUMBER = 7;
        public static final int STR_COOKIE_VALUE_FIELD_NUMBER = 8;
        public static final int STR_HOST_NAME_FIELD_NUMBER = 9;
        public static final int UINT32_SERVER_PORT_FIELD_NUMBER = 10;
        /**
         * Each flag sits beside its value; writeTo and getSerializedSize here read the flags
         * directly instead of calling the hasX methods, with the same result.
         */
        private boolean hasStrFileId;
        private String strFileId_ = "";
        private boolean hasStrFileName;
        private String strFileName_ = "";
        private boolean hasUint64Mtime;
        private long uint64Mtime_ = 0L;
        private boolean hasUint64FileSize;
        private long uint64FileSize_ = 0L;
        private boolean hasUint32FileResource;
        private int uint32FileResource_ = 0;
        private boolean hasBytesEncodeUrl;
        private ByteStringMicro bytesEncodeUrl_ = ByteStringMicro.EMPTY;
        private boolean hasStrCookieName;
        private String strCookieName_ = "";
        private boolean hasStrCookieValue;
        private String strCookieValue_ = "";
        private boolean hasStrHostName;
        private String strHostName_ = "";
        private boolean hasUint32ServerPort;
        private int uint32ServerPort_ = 0;
        /**
         * -1 until a size is computed; only clear() and getSerializedSize() change it.
         */
        private int cachedSize = -1;

        public String getStrFileId() {
            return strFileId_;
        }

        public boolean hasStrFileId() {
            return hasStrFileId;
        }

        public FileInfo setStrFileId(String value) {
            hasStrFileId = true;
            strFileId_ = value;
            return this;
        }

        public FileInfo clearStrFileId() {
            hasStrFileId = false;
            strFileId_ = "";
            return this;
        }

        public String getStrFileName() {
            return strFileName_;
        }

        public boolean hasStrFileName() {
            return hasStrFileName;
        }

        public FileInfo setStrFileName(String value) {
            hasStrFileName = true;
            strFileName_ = value;
            return this;
        }

        public FileInfo clearStrFileName() {
            hasStrFileName = false;
            strFileName_ = "";
            return this;
        }

        public long getUint64Mtime() {
            return uint64Mtime_;
        }

        public boolean hasUint64Mtime() {
            return hasUint64Mtime;
        }

        public FileInfo setUint64Mtime(long value) {
            hasUint64Mtime = true;
            uint64Mtime_ = value;
            return this;
        }

        public FileInfo clearUint64Mtime() {
            hasUint64Mtime = false;
            uint64Mtime_ = 0L;
            return this;
        }

        public long getUint64FileSize() {
            return uint64FileSize_;
        }

        public boolean hasUint64FileSize() {
            return hasUint64FileSize;
        }

        public FileInfo setUint64FileSize(long value) {
            hasUint64FileSize = true;
            uint64FileSize_ = value;
            return this;
        }

        public FileInfo clearUint64FileSize() {
            hasUint64FileSize = false;
            uint64FileSize_ = 0L;
            return this;
        }

        public int getUint32FileResource() {
            return uint32FileResource_;
        }

        public boolean hasUint32FileResource() {
            return hasUint32FileResource;
        }

        public FileInfo setUint32FileResource(int value) {
            hasUint32FileResource = true;
            uint32FileResource_ = value;
            return this;
        }

        public FileInfo clearUint32FileResource() {
            hasUint32FileResource = false;
            uint32FileResource_ = 0;
            return this;
        }

        public ByteStringMicro getBytesEncodeUrl() {
            return bytesEncodeUrl_;
        }

        public boolean hasBytesEncodeUrl() {
            return hasBytesEncodeUrl;
        }

        /**
         * Stores the given byte string by reference; no null check is made.
         */
        public FileInfo setBytesEncodeUrl(ByteStringMicro byteString) {
            hasBytesEncodeUrl = true;
            bytesEncodeUrl_ = byteString;
            return this;
        }

        public FileInfo clearBytesEncodeUrl() {
            hasBytesEncodeUrl = false;
            bytesEncodeUrl_ = ByteStringMicro.EMPTY;
            return this;
        }

        public String getStrCookieName() {
            return strCookieName_;
        }

        public boolean hasStrCookieName() {
            return hasStrCookieName;
        }

        public FileInfo setStrCookieName(String value) {
            hasStrCookieName = true;
            strCookieName_ = value;
            return this;
        }

        public FileInfo clearStrCookieName() {
            hasStrCookieName = false;
            strCookieName_ = "";
            return this;
        }

        public String getStrCookieValue() {
            return strCookieValue_;
        }

        public boolean hasStrCookieValue() {
            return hasStrCookieValue;
        }

        public FileInfo setStrCookieValue(String value) {
            hasStrCookieValue = true;
            strCookieValue_ = value;
            return this;
        }

        public FileInfo clearStrCookieValue() {
            hasStrCookieValue = false;
            strCookieValue_ = "";
            return this;
        }

        public String getStrHostName() {
            return strHostName_;
        }

        public boolean hasStrHostName() {
            return hasStrHostName;
        }

        public FileInfo setStrHostName(String value) {
            hasStrHostName = true;
            strHostName_ = value;
            return this;
        }

        public FileInfo clearStrHostName() {
            hasStrHostName = false;
            strHostName_ = "";
            return this;
        }

        public int getUint32ServerPort() {
            return uint32ServerPort_;
        }

        public boolean hasUint32ServerPort() {
            return hasUint32ServerPort;
        }

        /**
         * Any int is accepted; there is no range check for a valid port.
         */
        public FileInfo setUint32ServerPort(int value) {
            hasUint32ServerPort = true;
            uint32ServerPort_ = value;
            return this;
        }

        public FileInfo clearUint32ServerPort() {
            hasUint32ServerPort = false;
            uint32ServerPort_ = 0;
            return this;
        }

        /**
         * Clears all ten fields and resets the size cache, leaving the record as empty as a new
         * one.
         */
        public final FileInfo clear() {
            clearStrFileId();
            clearStrFileName();
            clearUint64Mtime();
            clearUint64FileSize();
            clearUint32FileResource();
            clearBytesEncodeUrl();
            clearStrCookieName();
            clearStrCookieValue();
            clearStrHostName();
            clearUint32ServerPort();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes fields 1 to 10 in order; tags all fit in one byte because the largest field
         * number, 10, gives tag 80.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrFileId) {
                output.writeString(1, getStrFileId());
            }
            if (hasStrFileName) {
                output.writeString(2, getStrFileName());
            }
            if (hasUint64Mtime) {
                output.writeUInt64(3, getUint64Mtime());
            }
            if (hasUint64FileSize) {
                output.writeUInt64(4, getUint64FileSize());
            }
            if (hasUint32FileResource) {
                output.writeUInt32(5, getUint32FileResource());
            }
            if (hasBytesEncodeUrl) {
                output.writeBytes(6, getBytesEncodeUrl());
            }
            if (hasStrCookieName) {
                output.writeString(7, getStrCookieName());
            }
            if (hasStrCookieValue) {
                output.writeString(8, getStrCookieValue());
            }
            if (hasStrHostName) {
                output.writeString(9, getStrHostName());
            }
            if (hasUint32ServerPort) {
                output.writeUInt32(10, getUint32ServerPort());
            }
        }

        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        public int getSerializedSize() {
            // Example: id "f1" (1 tag + 1 length + 2 = 4), name "a.txt" (1 + 1 + 5 = 7) and size
            // 1024 (1 tag + 2 varint bytes = 3) give 14 bytes.
            int size = 0;
            if (hasStrFileId) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getStrFileId());
            }
            if (hasStrFileName) {
                size += CodedOutputStreamMicro.computeStringSize(2, getStrFileName());
            }
            if (hasUint64Mtime) {
                size += CodedOutputStreamMicro.computeUInt64Size(3, getUint64Mtime());
            }
            if (hasUint64FileSize) {
                size += CodedOutputStreamMicro.computeUInt64Size(4, getUint64FileSize());
            }
            if (hasUint32FileResource) {
                size += CodedOutputStreamMicro.computeUInt32Size(5, getUint32FileResource());
            }
            if (hasBytesEncodeUrl) {
                size += CodedOutputStreamMicro.computeBytesSize(6, getBytesEncodeUrl());
            }
            if (hasStrCookieName) {
                size += CodedOutputStreamMicro.computeStringSize(7, getStrCookieName());
            }
            if (hasStrCookieValue) {
                size += CodedOutputStreamMicro.computeStringSize(8, getStrCookieValue());
            }
            if (hasStrHostName) {
                size += CodedOutputStreamMicro.computeStringSize(9, getStrHostName());
            }
            if (hasUint32ServerPort) {
                size += CodedOutputStreamMicro.computeUInt32Size(10, getUint32ServerPort());
            }
            cachedSize = size;
            return size;
        }

        /**
         * Loop shape differs from the switch-with-break classes: matched fields continue straight
         * to the next tag, while tag 0 and a field that cannot be skipped break out of the switch
         * to the single return below.
         */
        public FileInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    // Tags 10, 18, 50, 58, 66 and 74 are the length-delimited fields 1, 2, 6, 7, 8
                    // and 9; 24, 32, 40 and 80 are the varint fields 3, 4, 5 and 10.
                    case 10:
                        setStrFileId(input.readString());
                        continue;
                    case 18:
                        setStrFileName(input.readString());
                        continue;
                    case 24:
                        setUint64Mtime(input.readUInt64());
                        continue;
                    case 32:
                        setUint64FileSize(input.readUInt64());
                        continue;
                    case 40:
                        setUint32FileResource(input.readUInt32());
                        continue;
                    case 50:
                        setBytesEncodeUrl(input.readBytes());
                        continue;
                    case 58:
                        setStrCookieName(input.readString());
                        continue;
                    case 66:
                        setStrCookieValue(input.readString());
                        continue;
                    case 74:
                        setStrHostName(input.readString());
                        continue;
                    case 80:
                        setUint32ServerPort(input.readUInt32());
                        continue;
                    default:
                        // A field that cannot be skipped breaks out to the return; otherwise
                        // continue reads the next tag.
                        if (!parseUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                // Reached only through a break inside the switch, either at end of input or after
                // a failed skip.
                return this;
            }
        }

        /**
         * Parses a whole buffer into a new FileInfo; the cast is needed because the inherited
         * byte-array mergeFrom returns MessageMicro.
         */
        public static FileInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (FileInfo) new FileInfo().mergeFrom(data);
        }

        public static FileInfo parseFrom(CodedInputStreamMicro input) throws IOException {
            return new FileInfo().mergeFrom(input);
        }
    }

    /**
     * Request with file id (1), file name (2), preview type (3), build version (4), client type
     * (5) and 64-bit file size (6); ReqBody carries it at field 13 (tag 106).
     */
    public static final class FilePreviewReqBody extends MessageMicro {
        public static final int STR_FILE_ID_FIELD_NUMBER = 1;
        public static final int STR_FILE_NAME_FIELD_NUMBER = 2;
        public static final int UINT32_PREVIEW_TYPE_FIELD_NUMBER = 3;
        public static final int UINT32_BUILD_VERSION_FIELD_NUMBER = 4;
        public static final int UINT32_CLIENT_TYPE_FIELD_NUMBER = 5;
        public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 6;
        private boolean hasStrFileId;
        private String strFileId_ = "";
        private boolean hasStrFileName;
        private String strFileName_ = "";
        private boolean hasUint32PreviewType;
        private int uint32PreviewType_ = 0;
        private boolean hasUint32BuildVersion;
        private int uint32BuildVersion_ = 0;
        private boolean hasUint32ClientType;
        private int uint32ClientType_ = 0;
        private boolean hasUint64FileSize;
        private long uint64FileSize_ = 0L;
        private int cachedSize = -1;

        public String getStrFileId() {
            return strFileId_;
        }

        public boolean hasStrFileId() {
            return hasStrFileId;
        }

        public FilePreviewReqBody setStrFileId(String value) {
            hasStrFileId = true;
            strFileId_ = value;
            return this;
        }

        public FilePreviewReqBody clearStrFileId() {
            hasStrFileId = false;
            strFileId_ = "";
            return this;
        }

        public String getStrFileName() {
            return strFileName_;
        }

        public boolean hasStrFileName() {
            return hasStrFileName;
        }

        public FilePreviewReqBody setStrFileName(String value) {
            hasStrFileName = true;
            strFileName_ = value;
            return this;
        }

        public FilePreviewReqBody clearStrFileName() {
            hasStrFileName = false;
            strFileName_ = "";
            return this;
        }

        public int getUint32PreviewType() {
            return uint32PreviewType_;
        }

        public boolean hasUint32PreviewType() {
            return hasUint32PreviewType;
        }

        public FilePreviewReqBody setUint32PreviewType(int value) {
            hasUint32PreviewType = true;
            uint32PreviewType_ = value;
            return this;
        }

        public FilePreviewReqBody clearUint32PreviewType() {
            hasUint32PreviewType = false;
            uint32PreviewType_ = 0;
            return this;
        }

        public int getUint32BuildVersion() {
            return uint32BuildVersion_;
        }

        public boolean hasUint32BuildVersion() {
            return hasUint32BuildVersion;
        }

        public FilePreviewReqBody setUint32BuildVersion(int value) {
            hasUint32BuildVersion = true;
            uint32BuildVersion_ = value;
            return this;
        }

        public FilePreviewReqBody clearUint32BuildVersion() {
            hasUint32BuildVersion = false;
            uint32BuildVersion_ = 0;
            return this;
        }

        public int getUint32ClientType() {
            return uint32ClientType_;
        }

        public boolean hasUint32ClientType() {
            return hasUint32ClientType;
        }

        public FilePreviewReqBody setUint32ClientType(int value) {
            hasUint32ClientType = true;
            uint32ClientType_ = value;
            return this;
        }

        public FilePreviewReqBody clearUint32ClientType() {
            hasUint32ClientType = false;
            uint32ClientType_ = 0;
            return this;
        }

        public long getUint64FileSize() {
            return uint64FileSize_;
        }

        public boolean hasUint64FileSize() {
            return hasUint64FileSize;
        }

        public FilePreviewReqBody setUint64FileSize(long value) {
            hasUint64FileSize = true;
            uint64FileSize_ = value;
            return this;
        }

        public FilePreviewReqBody clearUint64FileSize() {
            hasUint64FileSize = false;
            uint64FileSize_ = 0L;
            return this;
        }

        /**
         * Clears all six fields and resets the size cache; returns this.
         */
        public final FilePreviewReqBody clear() {
            clearStrFileId();
            clearStrFileName();
            clearUint32PreviewType();
            clearUint32BuildVersion();
            clearUint32ClientType();
            clearUint64FileSize();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes fields 1 to 6 in order, only those whose flags are set.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrFileId) {
                output.writeString(1, getStrFileId());
            }
            if (hasStrFileName) {
                output.writeString(2, getStrFileName());
            }
            if (hasUint32PreviewType) {
                output.writeUInt32(3, getUint32PreviewType());
            }
            if (hasUint32BuildVersion) {
                output.writeUInt32(4, getUint32BuildVersion());
            }
            if (hasUint32ClientType) {
                output.writeUInt32(5, getUint32ClientType());
            }
            if (hasUint64FileSize) {
                output.writeUInt64(6, getUint64FileSize());
            }
        }

        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        public int getSerializedSize() {
            // Example: preview type 1 and client type 2 alone cost 2 bytes each (one tag byte, one
            // value byte), 4 in total; a set field holding 0 costs the same 2 bytes.
            int size = 0;
            if (hasStrFileId) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getStrFileId());
            }
            if (hasStrFileName) {
                size += CodedOutputStreamMicro.computeStringSize(2, getStrFileName());
            }
            if (hasUint32PreviewType) {
                size += CodedOutputStreamMicro.computeUInt32Size(3, getUint32PreviewType());
            }
            if (hasUint32BuildVersion) {
                size += CodedOutputStreamMicro.computeUInt32Size(4, getUint32BuildVersion());
            }
            if (hasUint32ClientType) {
                size += CodedOutputStreamMicro.computeUInt32Size(5, getUint32ClientType());
            }
            if (hasUint64FileSize) {
                size += CodedOutputStreamMicro.computeUInt64Size(6, getUint64FileSize());
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10 and 18 are the two strings, 24, 32 and 40 the 32-bit varints at fields 3 to 5,
         * and 48 the 64-bit size at field 6. Matched fields continue; tag 0 or a failed skip
         * breaks to the return.
         */
        public FilePreviewReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        setStrFileId(input.readString());
                        continue;
                    case 18:
                        setStrFileName(input.readString());
                        continue;
                    case 24:
                        setUint32PreviewType(input.readUInt32());
                        continue;
                    case 32:
                        setUint32BuildVersion(input.readUInt32());
                        continue;
                    case 40:
                        setUint32ClientType(input.readUInt32());
                        continue;
                    case 48:
                        setUint64FileSize(input.readUInt64());
                        continue;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        public static FilePreviewReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (FilePreviewReqBody) new FilePreviewReqBody().mergeFrom(data);
        }

        public static FilePreviewReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new FilePreviewReqBody().mergeFrom(input);
        }
    }

    /**
     * Response with a single optional URL string at field 1; RspBody carries it at field 13.
     */
    public static final class FilePreviewRspBody extends MessageMicro {
        public static final int STR_URL_FIELD_NUMBER = 1;
        private boolean hasStrUrl;
        private String strUrl_ = "";
        private int cachedSize = -1;

        public String getStrUrl() {
            return strUrl_;
        }

        public boolean hasStrUrl() {
            return hasStrUrl;
        }

        public FilePreviewRspBody setStrUrl(String value) {
            hasStrUrl = true;
            strUrl_ = value;
            return this;
        }

        public FilePreviewRspBody clearStrUrl() {
            hasStrUrl = false;
            strUrl_ = "";
            return this;
        }

        public final FilePreviewRspBody clear() {
            clearStrUrl();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrUrl) {
                output.writeString(1, getStrUrl());
            }
        }

        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        public int getSerializedSize() {
            // Example: a 100-character ASCII URL costs 1 tag + 1 length + 100 = 102 bytes; at 200
            // characters the length needs two varint bytes, giving 203.
            int size = 0;
            if (hasStrUrl) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getStrUrl());
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is field 1 as a string; anything else is skipped, and a failed skip ends the
         * parse.
         */
        public FilePreviewRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        break;
                    case 10:
                        setStrUrl(input.readString());
                        continue;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                return this;
            }
        }

        public static FilePreviewRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (FilePreviewRspBody) new FilePreviewRspBody().mergeFrom(data);
        }

        public static FilePreviewRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new FilePreviewRspBody().mergeFrom(input);
        }
    }

  /**
   * Paging request with an offset at field 2 and a count at field 3; field 1 is not defined here,
   * so a field-1 record in the input is skipped as unknown. ReqBody carries it at field 11 (tag
   * 90).
   */
  public static final class GetHomeFileListReqBody extends MessageMicro {
    public static final int UINT32_OFFSET_FIELD_NUMBER = 2;
    public static final int UINT32_NUMBER_FIELD_NUMBER = 3;
    private boolean hasUint32Offset;
    private int uint32Offset_ = 0;
    private boolean hasUint32Number;
    private int uint32Number_ = 0;

    private int cachedSize = -1;

    public int getUint32Offset() {
      return uint32Offset_;
    }

    public boolean hasUint32Offset() {
      return hasUint32Offset;
    }

    public GetHomeFileListReqBody setUint32Offset(int value) {
      hasUint32Offset = true;
      uint32Offset_ = value;
      return this;
    }

    public GetHomeFileListReqBody clearUint32Offset() {
      hasUint32Offset = false;
      uint32Offset_ = 0;
      return this;
    }

    public int getUint32Number() {
      return uint32Number_;
    }

    public boolean hasUint32Number() {
      return hasUint32Number;
    }

    public GetHomeFileListReqBody setUint32Number(int value) {
      hasUint32Number = true;
      uint32Number_ = value;
      return this;
    }

    public GetHomeFileListReqBody clearUint32Number() {
      hasUint32Number = false;
      uint32Number_ = 0;
      return this;
    }

    /**
     * Clears both fields and resets the size cache; returns this.
     */
    public final GetHomeFileListReqBody clear() {
      clearUint32Offset();
      clearUint32Number();
      cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasUint32Offset()) {
        output.writeUInt32(2, getUint32Offset());
      }
      if (hasUint32Number()) {
        output.writeUInt32(3, getUint32Number());
      }
    }

    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    public int getSerializedSize() {
      // Example: offset 0 and number 20, both set, cost 2 + 2 = 4 bytes; the zero offset is still
      // sent because its flag is on.
      int size = 0;
      if (hasUint32Offset()) {
        size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32Offset());
      }
      if (hasUint32Number()) {
        size += CodedOutputStreamMicro.computeUInt32Size(3, getUint32Number());
      }
      cachedSize = size;
      return size;
    }

    /**
     * Tag 16 is field 2 and tag 24 field 3, both varints.
     */
    public GetHomeFileListReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 16: {
            setUint32Offset(input.readUInt32());
            break;
          }
          case 24: {
            setUint32Number(input.readUInt32());
            break;
          }
        }
      }
    }

    public static GetHomeFileListReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (GetHomeFileListReqBody) new GetHomeFileListReqBody().mergeFrom(data);
    }

    public static GetHomeFileListReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
      return new GetHomeFileListReqBody().mergeFrom(input);
    }
  }

  /**
   * Response with a returned-file count (1), a 64-bit timestamp (2) and a repeated FileInfo list
   * (3); RspBody carries it at field 11. The count is its own field: nothing here checks it
   * against the list length.
   */
  public static final class GetHomeFileListRspBody extends MessageMicro {
    public static final int UINT32_RETURN_FILE_NUM_FIELD_NUMBER = 1;
    public static final int UINT64_TIME_STAMP_FIELD_NUMBER = 2;
    public static final int RPT_MSG_FILE_INFO_FIELD_NUMBER = 3;
    private boolean hasUint32ReturnFileNum;
    private int uint32ReturnFileNum_ = 0;
    private boolean hasUint64TimeStamp;
    private long uint64TimeStamp_ = 0L;
    /**
     * Declared without a value; the instance initializer at the end of the class points it at the
     * shared empty list, so it is not null once construction finishes.
     */
    private List<FileInfo> rptMsgFileInfo_;

    private int cachedSize = -1;

    public int getUint32ReturnFileNum() {
      return uint32ReturnFileNum_;
    }

    public boolean hasUint32ReturnFileNum() {
      return hasUint32ReturnFileNum;
    }

    public GetHomeFileListRspBody setUint32ReturnFileNum(int value) {
      hasUint32ReturnFileNum = true;
      uint32ReturnFileNum_ = value;
      return this;
    }

    public GetHomeFileListRspBody clearUint32ReturnFileNum() {
      hasUint32ReturnFileNum = false;
      uint32ReturnFileNum_ = 0;
      return this;
    }

    public long getUint64TimeStamp() {
      return uint64TimeStamp_;
    }

    public boolean hasUint64TimeStamp() {
      return hasUint64TimeStamp;
    }

    public GetHomeFileListRspBody setUint64TimeStamp(long value) {
      hasUint64TimeStamp = true;
      uint64TimeStamp_ = value;
      return this;
    }

    public GetHomeFileListRspBody clearUint64TimeStamp() {
      hasUint64TimeStamp = false;
      uint64TimeStamp_ = 0L;
      return this;
    }

    /**
     * Returns the live list, not a copy. While it is still the shared empty list, any attempt to
     * add through it throws UnsupportedOperationException; once addRptMsgFileInfo has run it is
     * this message's own ArrayList, and changes made through it show up in writeTo.
     */
    public List<FileInfo> getRptMsgFileInfoList() {
      return rptMsgFileInfo_;
    }

    /**
     * Count of list elements, independent of the uint32ReturnFileNum field.
     */
    public int getRptMsgFileInfoCount() {
      return rptMsgFileInfo_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to count − 1, including any index on
     * an empty list.
     */
    public FileInfo getRptMsgFileInfo(int index) {
      return rptMsgFileInfo_.get(index);
    }

    /**
     * Replaces an element in place. On the shared empty list this throws
     * UnsupportedOperationException because that list cannot change; on the ArrayList an index out
     * of range throws IndexOutOfBoundsException. Null is refused first.
     */
    public GetHomeFileListRspBody setRptMsgFileInfo(int index, FileInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      rptMsgFileInfo_.set(index, value);
      return this;
    }

    /**
     * Before the first add the shared immutable empty list is swapped for a new ArrayList. The
     * test is isEmpty() rather than identity, so an ArrayList that a caller emptied through the
     * getter is also replaced, which loses nothing. Null is refused so writeTo never meets a null
     * element.
     */
    public GetHomeFileListRspBody addRptMsgFileInfo(FileInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (rptMsgFileInfo_.isEmpty()) {
        rptMsgFileInfo_ = new ArrayList<FileInfo>();
      }
      rptMsgFileInfo_.add(value);
      return this;
    }

    /**
     * Points back at the shared empty list instead of emptying the ArrayList, so a list obtained
     * earlier through the getter keeps its elements and is no longer attached to this message.
     */
    public GetHomeFileListRspBody clearRptMsgFileInfo() {
      rptMsgFileInfo_ = Collections.emptyList();
      return this;
    }

    /**
     * Clears the two scalars and the list and resets the size cache; returns this.
     */
    public final GetHomeFileListRspBody clear() {
      clearUint32ReturnFileNum();
      clearUint64TimeStamp();
      clearRptMsgFileInfo();
      cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Each element goes out as its own field-3 record (tag 26), in list order; an empty list
     * writes nothing.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasUint32ReturnFileNum()) {
        output.writeUInt32(1, getUint32ReturnFileNum());
      }
      if (hasUint64TimeStamp()) {
        output.writeUInt64(2, getUint64TimeStamp());
      }
      for (FileInfo element : getRptMsgFileInfoList()) {
        output.writeMessage(3, element);
      }
    }

    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    public int getSerializedSize() {
      // Example: count 2, no timestamp and two 14-byte FileInfo records give 2 + 2 × (1 tag + 1
      // length + 14) = 34 bytes.
      int size = 0;
      if (hasUint32ReturnFileNum()) {
        size += CodedOutputStreamMicro.computeUInt32Size(1, getUint32ReturnFileNum());
      }
      if (hasUint64TimeStamp()) {
        size += CodedOutputStreamMicro.computeUInt64Size(2, getUint64TimeStamp());
      }
      for (FileInfo element : getRptMsgFileInfoList()) {
        size += CodedOutputStreamMicro.computeMessageSize(3, element);
      }
      cachedSize = size;
      return size;
    }

    /**
     * Tag 26 parses one FileInfo and appends it, so list order follows input order and repeated
     * records accumulate, unlike the scalar fields at tags 8 and 16, where the last value wins.
     */
    public GetHomeFileListRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 8: {
            setUint32ReturnFileNum(input.readUInt32());
            break;
          }
          case 16: {
            setUint64TimeStamp(input.readUInt64());
            break;
          }
          case 26: {
            FileInfo value = new FileInfo();
            input.readMessage(value);
            addRptMsgFileInfo(value);
            break;
          }
        }
      }
    }

    public static GetHomeFileListRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (GetHomeFileListRspBody) new GetHomeFileListRspBody().mergeFrom(data);
    }

    public static GetHomeFileListRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
      return new GetHomeFileListRspBody().mergeFrom(input);
    }

    {
      // Runs on every construction, after the field initializers, so the list starts as the shared
      // empty list and the count, writeTo and getSerializedSize never see null.
      rptMsgFileInfo_ = Collections.emptyList();
    }
  }

  /**
   * Request with a lib type string (1), offset (2), count (3) and 64-bit timestamp (4); ReqBody
   * carries it at field 4 (tag 34).
   */
  public static final class GetLibListReqBody extends MessageMicro {
    public static final int STR_LIBTYPE_FIELD_NUMBER = 1;
    public static final int UINT32_OFFSET_FIELD_NUMBER = 2;
    public static final int UINT32_NUMBER_FIELD_NUMBER = 3;
    public static final int UINT64_TIME_STAMP_FIELD_NUMBER = 4;
    private boolean hasStrLibtype;
    private String strLibtype_ = "";
    private boolean hasUint32Offset;
    private int uint32Offset_ = 0;
    private boolean hasUint32Number;
    private int uint32Number_ = 0;
    private boolean hasUint64TimeStamp;
    private long uint64TimeStamp_ = 0L;

    private int cachedSize = -1;

    public String getStrLibtype() {
      return strLibtype_;
    }

    public boolean hasStrLibtype() {
      return hasStrLibtype;
    }

    public GetLibListReqBody setStrLibtype(String value) {
      hasStrLibtype = true;
      strLibtype_ = value;
      return this;
    }

    public GetLibListReqBody clearStrLibtype() {
      hasStrLibtype = false;
      strLibtype_ = "";
      return this;
    }

    public int getUint32Offset() {
      return uint32Offset_;
    }

    public boolean hasUint32Offset() {
      return hasUint32Offset;
    }

    public GetLibListReqBody setUint32Offset(int value) {
      hasUint32Offset = true;
      uint32Offset_ = value;
      return this;
    }

    public GetLibListReqBody clearUint32Offset() {
      hasUint32Offset = false;
      uint32Offset_ = 0;
      return this;
    }

    public int getUint32Number() {
      return uint32Number_;
    }

    public boolean hasUint32Number() {
      return hasUint32Number;
    }

    public GetLibListReqBody setUint32Number(int value) {
      hasUint32Number = true;
      uint32Number_ = value;
      return this;
    }

    public GetLibListReqBody clearUint32Number() {
      hasUint32Number = false;
      uint32Number_ = 0;
      return this;
    }

    public long getUint64TimeStamp() {
      return uint64TimeStamp_;
    }

    public boolean hasUint64TimeStamp() {
      return hasUint64TimeStamp;
    }

    public GetLibListReqBody setUint64TimeStamp(long value) {
      hasUint64TimeStamp = true;
      uint64TimeStamp_ = value;
      return this;
    }

    public GetLibListReqBody clearUint64TimeStamp() {
      hasUint64TimeStamp = false;
      uint64TimeStamp_ = 0L;
      return this;
    }

    /**
     * Clears all four fields and resets the size cache; returns this.
     */
    public final GetLibListReqBody clear() {
      clearStrLibtype();
      clearUint32Offset();
      clearUint32Number();
      clearUint64TimeStamp();
      cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Writes fields 1 to 4 in order, only those whose flags are set.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasStrLibtype()) {
        output.writeString(1, getStrLibtype());
      }
      if (hasUint32Offset()) {
        output.writeUInt32(2, getUint32Offset());
      }
      if (hasUint32Number()) {
        output.writeUInt32(3, getUint32Number());
      }
      if (hasUint64TimeStamp()) {
        output.writeUInt64(4, getUint64TimeStamp());
      }
    }

    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    public int getSerializedSize() {
      // Example: lib type "doc" (1 + 1 + 3 = 5), offset 0 (2) and number 50 (2) give 9 bytes.
      int size = 0;
      if (hasStrLibtype()) {
        size += CodedOutputStreamMicro.computeStringSize(1, getStrLibtype());
      }
      if (hasUint32Offset()) {
        size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32Offset());
      }
      if (hasUint32Number()) {
        size += CodedOutputStreamMicro.computeUInt32Size(3, getUint32Number());
      }
      if (hasUint64TimeStamp()) {
        size += CodedOutputStreamMicro.computeUInt64Size(4, getUint64TimeStamp());
      }
      cachedSize = size;
      return size;
    }

    /**
     * Tag 10 is the lib type string, 16 and 24 are the two 32-bit varints, 32 is the 64-bit
     * timestamp.
     */
    public GetLibListReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            setStrLibtype(input.readString());
            break;
          }
          case 16: {
            setUint32Offset(input.readUInt32());
            break;
          }
          case 24: {
            setUint32Number(input.readUInt32());
            break;
          }
          case 32: {
            setUint64TimeStamp(input.readUInt64());
            break;
          }
        }
      }
    }

    public static GetLibListReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (GetLibListReqBody) new GetLibListReqBody().mergeFrom(data);
    }

    public static GetLibListReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
      return new GetLibListReqBody().mergeFrom(input);
    }
  }

  /**
   * Response with a lib type string (1), a total count (2), a repeated FileInfo list (3) and a
   * 64-bit timestamp (4); RspBody carries it at field 4.
   */
  public static final class GetLibListRspBody extends MessageMicro {
    public static final int STR_LIBTYPE_FIELD_NUMBER = 1;
    public static final int UINT32_FILE_TOTAL_NUM_FIELD_NUMBER = 2;
    public static final int RPT_MSG_FILE_INFO_FIELD_NUMBER = 3;
    public static final int UINT64_TIME_STAMP_FIELD_NUMBER = 4;
    private boolean hasStrLibtype;
    private String strLibtype_ = "";
    private boolean hasUint32FileTotalNum;
    private int uint32FileTotalNum_ = 0;
    /**
     * Set to the shared empty list by the instance initializer at the end of the class, so it is
     * never null after construction.
     */
    private List<FileInfo> rptMsgFileInfo_;
    private boolean hasUint64TimeStamp;
    private long uint64TimeStamp_ = 0L;

    private int cachedSize = -1;

    public String getStrLibtype() {
      return strLibtype_;
    }

    public boolean hasStrLibtype() {
      return hasStrLibtype;
    }

    public GetLibListRspBody setStrLibtype(String value) {
      hasStrLibtype = true;
      strLibtype_ = value;
      return this;
    }

    public GetLibListRspBody clearStrLibtype() {
      hasStrLibtype = false;
      strLibtype_ = "";
      return this;
    }

    public int getUint32FileTotalNum() {
      return uint32FileTotalNum_;
    }

    public boolean hasUint32FileTotalNum() {
      return hasUint32FileTotalNum;
    }

    public GetLibListRspBody setUint32FileTotalNum(int value) {
      hasUint32FileTotalNum = true;
      uint32FileTotalNum_ = value;
      return this;
    }

    public GetLibListRspBody clearUint32FileTotalNum() {
      hasUint32FileTotalNum = false;
      uint32FileTotalNum_ = 0;
      return this;
    }

    /**
     * Returns the live list; see the rules on GetHomeFileListRspBody, which this list follows the
     * same way.
     */
    public List<FileInfo> getRptMsgFileInfoList() {
      return rptMsgFileInfo_;
    }

    public int getRptMsgFileInfoCount() {
      return rptMsgFileInfo_.size();
    }

    public FileInfo getRptMsgFileInfo(int index) {
      return rptMsgFileInfo_.get(index);
    }

    /**
     * Null is refused; on the shared empty list this throws UnsupportedOperationException, on the
     * ArrayList an out-of-range index throws IndexOutOfBoundsException.
     */
    public GetLibListRspBody setRptMsgFileInfo(int index, FileInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      rptMsgFileInfo_.set(index, value);
      return this;
    }

    /**
     * Switches to a new ArrayList when the list is empty, then appends; null is refused.
     */
    public GetLibListRspBody addRptMsgFileInfo(FileInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      if (rptMsgFileInfo_.isEmpty()) {
        rptMsgFileInfo_ = new ArrayList<FileInfo>();
      }
      rptMsgFileInfo_.add(value);
      return this;
    }

    /**
     * Detaches the current list and goes back to the shared empty one, leaving any list a caller
     * already holds untouched.
     */
    public GetLibListRspBody clearRptMsgFileInfo() {
      rptMsgFileInfo_ = Collections.emptyList();
      return this;
    }

    public long getUint64TimeStamp() {
      return uint64TimeStamp_;
    }

    public boolean hasUint64TimeStamp() {
      return hasUint64TimeStamp;
    }

    public GetLibListRspBody setUint64TimeStamp(long value) {
      hasUint64TimeStamp = true;
      uint64TimeStamp_ = value;
      return this;
    }

    public GetLibListRspBody clearUint64TimeStamp() {
      hasUint64TimeStamp = false;
      uint64TimeStamp_ = 0L;
      return this;
    }

    /**
     * Clears every field including the list and resets the size cache.
     */
    public final GetLibListRspBody clear() {
      clearStrLibtype();
      clearUint32FileTotalNum();
      clearRptMsgFileInfo();
      clearUint64TimeStamp();
      cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * The list is written between fields 2 and 4 so the output stays in field-number order; each
     * element is one tag-26 record.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasStrLibtype()) {
        output.writeString(1, getStrLibtype());
      }
      if (hasUint32FileTotalNum()) {
        output.writeUInt32(2, getUint32FileTotalNum());
      }
      for (FileInfo element : getRptMsgFileInfoList()) {
        output.writeMessage(3, element);
      }
      if (hasUint64TimeStamp()) {
        output.writeUInt64(4, getUint64TimeStamp());
      }
    }

    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    public int getSerializedSize() {
      // Example: total 3 (2 bytes), one 14-byte FileInfo (1 + 1 + 14 = 16) and timestamp 1 (2
      // bytes) give 20.
      int size = 0;
      if (hasStrLibtype()) {
        size += CodedOutputStreamMicro.computeStringSize(1, getStrLibtype());
      }
      if (hasUint32FileTotalNum()) {
        size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32FileTotalNum());
      }
      for (FileInfo element : getRptMsgFileInfoList()) {
        size += CodedOutputStreamMicro.computeMessageSize(3, element);
      }
      if (hasUint64TimeStamp()) {
        size += CodedOutputStreamMicro.computeUInt64Size(4, getUint64TimeStamp());
      }
      cachedSize = size;
      return size;
    }

    /**
     * Tag 26 appends one FileInfo per record; tags 10, 16 and 32 overwrite their scalar fields.
     */
    public GetLibListRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          case 10: {
            setStrLibtype(input.readString());
            break;
          }
          case 16: {
            setUint32FileTotalNum(input.readUInt32());
            break;
          }
          case 26: {
            FileInfo value = new FileInfo();
            input.readMessage(value);
            addRptMsgFileInfo(value);
            break;
          }
          case 32: {
            setUint64TimeStamp(input.readUInt64());
            break;
          }
        }
      }
    }

    public static GetLibListRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (GetLibListRspBody) new GetLibListRspBody().mergeFrom(data);
    }

    public static GetLibListRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
      return new GetLibListRspBody().mergeFrom(input);
    }

    {
      // Runs on each construction, after the field initializers, giving the list a non-null
      // starting value.
      rptMsgFileInfo_ = Collections.emptyList();
    }
  }

  /**
   * Request body with no fields; ReqBody carries it at field 3. Inside ReqBody it costs exactly
   * two bytes, tag 26 and length 0, and its presence is signalled only by that record.
   */
  public static final class GetLibTypeReqBody extends MessageMicro {
    private int cachedSize = -1;

    public final GetLibTypeReqBody clear() {
      cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    public void writeTo(CodedOutputStreamMicro output) throws IOException {

    }

    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Always 0, stored so getCachedSize stops reporting -1.
     */
    public int getSerializedSize() {
      int size = 0;
      cachedSize = size;
      return size;
    }

    /**
     * Skips every tag it meets until end of input or a tag that cannot be skipped.
     */
    public GetLibTypeReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            return this;
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
        }
      }
    }

    public static GetLibTypeReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (GetLibTypeReqBody) new GetLibTypeReqBody().mergeFrom(data);
    }

    public static GetLibTypeReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
      return new GetLibTypeReqBody().mergeFrom(input);
    }
  }

    /**
     * Response holding a repeated LibTypeInfo list at field 1; RspBody carries it at field 3.
     */
    public static final class GetLibTypeRspBody extends MessageMicro {
        public static final int RPT_MSG_LIB_TYPE_INFO_FIELD_NUMBER = 1;

        /**
         * Starts as the shared immutable empty list, set here in the declaration rather than in an
         * initializer block; it becomes an ArrayList on the first add.
         */
        private List<LibTypeInfo> rptMsgLibTypeInfo_ = Collections.emptyList();
        private int cachedSize = -1;

        /**
         * Returns the live list, so adding through it fails while it is the shared empty list and
         * works once an element has been added through this class.
         */
        public List<LibTypeInfo> getRptMsgLibTypeInfoList() {
            return rptMsgLibTypeInfo_;
        }

        public int getRptMsgLibTypeInfoCount() {
            return rptMsgLibTypeInfo_.size();
        }

        public LibTypeInfo getRptMsgLibTypeInfo(int index) {
            return rptMsgLibTypeInfo_.get(index);
        }

        /**
         * Null is refused; on the shared empty list this throws UnsupportedOperationException,
         * otherwise an index out of range throws IndexOutOfBoundsException.
         */
        public GetLibTypeRspBody setRptMsgLibTypeInfo(int index, LibTypeInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            rptMsgLibTypeInfo_.set(index, value);
            return this;
        }

        /**
         * Swaps in a new ArrayList when the list is empty, then appends; null is refused so
         * writeTo never meets a null element.
         */
        public GetLibTypeRspBody addRptMsgLibTypeInfo(LibTypeInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (rptMsgLibTypeInfo_.isEmpty()) {
                rptMsgLibTypeInfo_ = new ArrayList<LibTypeInfo>();
            }
            rptMsgLibTypeInfo_.add(value);
            return this;
        }

        /**
         * Returns to the shared empty list instead of emptying the current one.
         */
        public GetLibTypeRspBody clearRptMsgLibTypeInfo() {
            rptMsgLibTypeInfo_ = Collections.emptyList();
            return this;
        }

        /**
         * Only the list and the size cache to reset.
         */
        public final GetLibTypeRspBody clear() {
            clearRptMsgLibTypeInfo();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * One tag-10 record per element, in list order; an empty list writes nothing.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (LibTypeInfo libTypeInfo : getRptMsgLibTypeInfoList()) {
                output.writeMessage(1, libTypeInfo);
            }
        }

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            // Example: two LibTypeInfo of 5 bytes each give 2 × (1 tag + 1 length + 5) = 14 bytes.
            int size = 0;
            for (LibTypeInfo libTypeInfo : getRptMsgLibTypeInfoList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, libTypeInfo);
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is field 1 as a length-delimited record; each one parses a new LibTypeInfo that
         * is appended, so order and duplicates are kept.
         */
        @Override
        public GetLibTypeRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        LibTypeInfo libTypeInfo = new LibTypeInfo();
                        input.readMessage(libTypeInfo);
                        addRptMsgLibTypeInfo(libTypeInfo);
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetLibTypeRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (GetLibTypeRspBody) new GetLibTypeRspBody().mergeFrom(data);
        }

        public static GetLibTypeRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new GetLibTypeRspBody().mergeFrom(input);
        }
    }

    /**
     * Request with an offline type (1), offset (2) and count (3); ReqBody carries it at field 101,
     * whose tag 810 needs two bytes.
     */
    public static final class GetOfflineFileReqBody extends MessageMicro {
        /**
         * Constants listed out of numeric order; the wire code uses the literal field numbers 1, 2
         * and 3.
         */
        public static final int UINT32_NUMBER_FIELD_NUMBER = 3;
        public static final int UINT32_OFFLINE_TYPE_FIELD_NUMBER = 1;
        public static final int UINT32_OFFSET_FIELD_NUMBER = 2;

        private boolean hasUint32Number;
        private boolean hasUint32OfflineType;
        private boolean hasUint32Offset;

        private int uint32OfflineType_ = 0;
        private int uint32Offset_ = 0;
        private int uint32Number_ = 0;
        private int cachedSize = -1;

        public int getUint32OfflineType() {
            return uint32OfflineType_;
        }

        public boolean hasUint32OfflineType() {
            return hasUint32OfflineType;
        }

        public GetOfflineFileReqBody setUint32OfflineType(int value) {
            hasUint32OfflineType = true;
            uint32OfflineType_ = value;
            return this;
        }

        public GetOfflineFileReqBody clearUint32OfflineType() {
            hasUint32OfflineType = false;
            uint32OfflineType_ = 0;
            return this;
        }

        public int getUint32Offset() {
            return uint32Offset_;
        }

        public boolean hasUint32Offset() {
            return hasUint32Offset;
        }

        public GetOfflineFileReqBody setUint32Offset(int value) {
            hasUint32Offset = true;
            uint32Offset_ = value;
            return this;
        }

        public GetOfflineFileReqBody clearUint32Offset() {
            hasUint32Offset = false;
            uint32Offset_ = 0;
            return this;
        }

        public int getUint32Number() {
            return uint32Number_;
        }

        public boolean hasUint32Number() {
            return hasUint32Number;
        }

        public GetOfflineFileReqBody setUint32Number(int value) {
            hasUint32Number = true;
            uint32Number_ = value;
            return this;
        }

        public GetOfflineFileReqBody clearUint32Number() {
            hasUint32Number = false;
            uint32Number_ = 0;
            return this;
        }

        /**
         * Clears all three fields and resets the size cache; returns this.
         */
        public final GetOfflineFileReqBody clear() {
            clearUint32OfflineType();
            clearUint32Offset();
            clearUint32Number();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes fields 1, 2 and 3 in that order, regardless of the order the constants are
         * declared.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasUint32OfflineType()) {
                output.writeUInt32(1, getUint32OfflineType());
            }
            if (hasUint32Offset()) {
                output.writeUInt32(2, getUint32Offset());
            }
            if (hasUint32Number()) {
                output.writeUInt32(3, getUint32Number());
            }
        }

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            // Example: type 1, offset 0 and number 30, all set, cost 2 + 2 + 2 = 6 bytes.
            int size = 0;
            if (hasUint32OfflineType()) {
                size += CodedOutputStreamMicro.computeUInt32Size(1, getUint32OfflineType());
            }
            if (hasUint32Offset()) {
                size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32Offset());
            }
            if (hasUint32Number()) {
                size += CodedOutputStreamMicro.computeUInt32Size(3, getUint32Number());
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 8, 16 and 24 are fields 1, 2 and 3 as varints; the last occurrence of each wins.
         */
        @Override
        public GetOfflineFileReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        setUint32OfflineType(input.readUInt32());
                        break;
                    case 16:
                        setUint32Offset(input.readUInt32());
                        break;
                    case 24:
                        setUint32Number(input.readUInt32());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetOfflineFileReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (GetOfflineFileReqBody) new GetOfflineFileReqBody().mergeFrom(data);
        }

        public static GetOfflineFileReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new GetOfflineFileReqBody().mergeFrom(input);
        }
    }

    /**
     * Response with two repeated OfflineFileInfo lists, one at field 1 (the recv list) and one at
     * field 3 (the send list), a total for each (fields 2 and 4), two 64-bit limit values (5 and
     * 6) and two list-end values (7 and 8); RspBody carries it at field 101.
     */
    public static final class GetOfflineFileRspBody extends MessageMicro {
        public static final int RPT_MSG_RECV_OFFLINE_FILE_FIELD_NUMBER = 1;
        public static final int RPT_MSG_SEND_OFFLINE_FILE_FIELD_NUMBER = 3;
        public static final int UINT32_RECV_FILE_TOTAL_FIELD_NUMBER = 2;
        public static final int UINT32_RECV_LIST_END_FIELD_NUMBER = 7;
        public static final int UINT32_SEND_FILE_TOTAL_FIELD_NUMBER = 4;
        public static final int UINT32_SEND_LIST_END_FIELD_NUMBER = 8;
        public static final int UINT64_TOT_LIMIT_FIELD_NUMBER = 5;
        public static final int UINT64_USED_LIMIT_FIELD_NUMBER = 6;

        private boolean hasUint32RecvFileTotal;
        private boolean hasUint32RecvListEnd;
        private boolean hasUint32SendFileTotal;
        private boolean hasUint32SendListEnd;
        private boolean hasUint64TotLimit;
        private boolean hasUint64UsedLimit;

        /**
         * Both lists start as the shared immutable empty list and each gets its own ArrayList on
         * its first add; the two add methods replace only their own field, so the lists never
         * share storage.
         */
        private List<OfflineFileInfo> rptMsgRecvOfflineFile_ = Collections.emptyList();
        private int uint32RecvFileTotal_ = 0;
        private List<OfflineFileInfo> rptMsgSendOfflineFile_ = Collections.emptyList();
        private int uint32SendFileTotal_ = 0;
        private long uint64TotLimit_ = 0L;
        private long uint64UsedLimit_ = 0L;
        private int uint32RecvListEnd_ = 0;
        private int uint32SendListEnd_ = 0;
        private int cachedSize = -1;

        public List<OfflineFileInfo> getRptMsgRecvOfflineFileList() {
            return rptMsgRecvOfflineFile_;
        }

        public int getRptMsgRecvOfflineFileCount() {
            return rptMsgRecvOfflineFile_.size();
        }

        public OfflineFileInfo getRptMsgRecvOfflineFile(int index) {
            return rptMsgRecvOfflineFile_.get(index);
        }

        /**
         * Null is refused; on the shared empty list this throws UnsupportedOperationException,
         * otherwise an index out of range throws IndexOutOfBoundsException.
         */
        public GetOfflineFileRspBody setRptMsgRecvOfflineFile(int index, OfflineFileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            rptMsgRecvOfflineFile_.set(index, value);
            return this;
        }

        /**
         * Swaps in a new ArrayList when the recv list is empty, then appends; null is refused.
         */
        public GetOfflineFileRspBody addRptMsgRecvOfflineFile(OfflineFileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (rptMsgRecvOfflineFile_.isEmpty()) {
                rptMsgRecvOfflineFile_ = new ArrayList<OfflineFileInfo>();
            }
            rptMsgRecvOfflineFile_.add(value);
            return this;
        }

        /**
         * Returns the recv list to the shared empty list; the send list is untouched.
         */
        public GetOfflineFileRspBody clearRptMsgRecvOfflineFile() {
            rptMsgRecvOfflineFile_ = Collections.emptyList();
            return this;
        }

        public int getUint32RecvFileTotal() {
            return uint32RecvFileTotal_;
        }

        public boolean hasUint32RecvFileTotal() {
            return hasUint32RecvFileTotal;
        }

        public GetOfflineFileRspBody setUint32RecvFileTotal(int value) {
            hasUint32RecvFileTotal = true;
            uint32RecvFileTotal_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint32RecvFileTotal() {
            hasUint32RecvFileTotal = false;
            uint32RecvFileTotal_ = 0;
            return this;
        }

        public List<OfflineFileInfo> getRptMsgSendOfflineFileList() {
            return rptMsgSendOfflineFile_;
        }

        public int getRptMsgSendOfflineFileCount() {
            return rptMsgSendOfflineFile_.size();
        }

        public OfflineFileInfo getRptMsgSendOfflineFile(int index) {
            return rptMsgSendOfflineFile_.get(index);
        }

        /**
         * Same rules as the recv setter, applied to the send list only.
         */
        public GetOfflineFileRspBody setRptMsgSendOfflineFile(int index, OfflineFileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            rptMsgSendOfflineFile_.set(index, value);
            return this;
        }

        /**
         * Swaps in a new ArrayList when the send list is empty, then appends; null is refused.
         */
        public GetOfflineFileRspBody addRptMsgSendOfflineFile(OfflineFileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (rptMsgSendOfflineFile_.isEmpty()) {
                rptMsgSendOfflineFile_ = new ArrayList<OfflineFileInfo>();
            }
            rptMsgSendOfflineFile_.add(value);
            return this;
        }

        public GetOfflineFileRspBody clearRptMsgSendOfflineFile() {
            rptMsgSendOfflineFile_ = Collections.emptyList();
            return this;
        }

        public int getUint32SendFileTotal() {
            return uint32SendFileTotal_;
        }

        public boolean hasUint32SendFileTotal() {
            return hasUint32SendFileTotal;
        }

        public GetOfflineFileRspBody setUint32SendFileTotal(int value) {
            hasUint32SendFileTotal = true;
            uint32SendFileTotal_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint32SendFileTotal() {
            hasUint32SendFileTotal = false;
            uint32SendFileTotal_ = 0;
            return this;
        }

        public long getUint64TotLimit() {
            return uint64TotLimit_;
        }

        public boolean hasUint64TotLimit() {
            return hasUint64TotLimit;
        }

        /**
         * Any long is accepted and written as an unsigned varint; 2^30 takes five bytes.
         */
        public GetOfflineFileRspBody setUint64TotLimit(long value) {
            hasUint64TotLimit = true;
            uint64TotLimit_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint64TotLimit() {
            hasUint64TotLimit = false;
            uint64TotLimit_ = 0L;
            return this;
        }

        public long getUint64UsedLimit() {
            return uint64UsedLimit_;
        }

        public boolean hasUint64UsedLimit() {
            return hasUint64UsedLimit;
        }

        public GetOfflineFileRspBody setUint64UsedLimit(long value) {
            hasUint64UsedLimit = true;
            uint64UsedLimit_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint64UsedLimit() {
            hasUint64UsedLimit = false;
            uint64UsedLimit_ = 0L;
            return this;
        }

        public int getUint32RecvListEnd() {
            return uint32RecvListEnd_;
        }

        public boolean hasUint32RecvListEnd() {
            return hasUint32RecvListEnd;
        }

        public GetOfflineFileRspBody setUint32RecvListEnd(int value) {
            hasUint32RecvListEnd = true;
            uint32RecvListEnd_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint32RecvListEnd() {
            hasUint32RecvListEnd = false;
            uint32RecvListEnd_ = 0;
            return this;
        }

        public int getUint32SendListEnd() {
            return uint32SendListEnd_;
        }

        public boolean hasUint32SendListEnd() {
            return hasUint32SendListEnd;
        }

        public GetOfflineFileRspBody setUint32SendListEnd(int value) {
            hasUint32SendListEnd = true;
            uint32SendListEnd_ = value;
            return this;
        }

        public GetOfflineFileRspBody clearUint32SendListEnd() {
            hasUint32SendListEnd = false;
            uint32SendListEnd_ = 0;
            return this;
        }

        /**
         * Clears both lists and all six scalars and resets the size cache.
         */
        public final GetOfflineFileRspBody clear() {
            clearRptMsgRecvOfflineFile();
            clearUint32RecvFileTotal();
            clearRptMsgSendOfflineFile();
            clearUint32SendFileTotal();
            clearUint64TotLimit();
            clearUint64UsedLimit();
            clearUint32RecvListEnd();
            clearUint32SendListEnd();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Output follows field numbers: recv entries (tag 10 each), field 2, send entries (tag 26
         * each), then fields 4 to 8. So on the wire all recv entries come before all send entries,
         * whatever order they were added in.
         */
        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            for (OfflineFileInfo recvInfo : getRptMsgRecvOfflineFileList()) {
                output.writeMessage(1, recvInfo);
            }
            if (hasUint32RecvFileTotal()) {
                output.writeUInt32(2, getUint32RecvFileTotal());
            }
            for (OfflineFileInfo sendInfo : getRptMsgSendOfflineFileList()) {
                output.writeMessage(3, sendInfo);
            }
            if (hasUint32SendFileTotal()) {
                output.writeUInt32(4, getUint32SendFileTotal());
            }
            if (hasUint64TotLimit()) {
                output.writeUInt64(5, getUint64TotLimit());
            }
            if (hasUint64UsedLimit()) {
                output.writeUInt64(6, getUint64UsedLimit());
            }
            if (hasUint32RecvListEnd()) {
                output.writeUInt32(7, getUint32RecvListEnd());
            }
            if (hasUint32SendListEnd()) {
                output.writeUInt32(8, getUint32SendListEnd());
            }
        }

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            // Example: one 20-byte recv entry (1 + 1 + 20 = 22), recv total 1 (2) and tot limit
            // 2^30 (1 tag + 5 varint bytes = 6) give 30 bytes.
            int size = 0;
            for (OfflineFileInfo recvInfo : getRptMsgRecvOfflineFileList()) {
                size += CodedOutputStreamMicro.computeMessageSize(1, recvInfo);
            }
            if (hasUint32RecvFileTotal()) {
                size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32RecvFileTotal());
            }
            for (OfflineFileInfo sendInfo : getRptMsgSendOfflineFileList()) {
                size += CodedOutputStreamMicro.computeMessageSize(3, sendInfo);
            }
            if (hasUint32SendFileTotal()) {
                size += CodedOutputStreamMicro.computeUInt32Size(4, getUint32SendFileTotal());
            }
            if (hasUint64TotLimit()) {
                size += CodedOutputStreamMicro.computeUInt64Size(5, getUint64TotLimit());
            }
            if (hasUint64UsedLimit()) {
                size += CodedOutputStreamMicro.computeUInt64Size(6, getUint64UsedLimit());
            }
            if (hasUint32RecvListEnd()) {
                size += CodedOutputStreamMicro.computeUInt32Size(7, getUint32RecvListEnd());
            }
            if (hasUint32SendListEnd()) {
                size += CodedOutputStreamMicro.computeUInt32Size(8, getUint32SendListEnd());
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 appends to the recv list and tag 26 to the send list; within each list input
         * order is kept even when the two kinds are interleaved on the wire. 56 and 64 are fields
         * 7 and 8 as varints.
         */
        @Override
        public GetOfflineFileRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        OfflineFileInfo recvInfo = new OfflineFileInfo();
                        input.readMessage(recvInfo);
                        addRptMsgRecvOfflineFile(recvInfo);
                        break;
                    case 16:
                        setUint32RecvFileTotal(input.readUInt32());
                        break;
                    case 26:
                        OfflineFileInfo sendInfo = new OfflineFileInfo();
                        input.readMessage(sendInfo);
                        addRptMsgSendOfflineFile(sendInfo);
                        break;
                    case 32:
                        setUint32SendFileTotal(input.readUInt32());
                        break;
                    case 40:
                        setUint64TotLimit(input.readUInt64());
                        break;
                    case 48:
                        setUint64UsedLimit(input.readUInt64());
                        break;
                    case 56:
                        setUint32RecvListEnd(input.readUInt32());
                        break;
                    case 64:
                        setUint32SendListEnd(input.readUInt32());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static GetOfflineFileRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (GetOfflineFileRspBody) new GetOfflineFileRspBody().mergeFrom(data);
        }

        public static GetOfflineFileRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new GetOfflineFileRspBody().mergeFrom(input);
        }
    }

    /**
     * Request body with no fields; ReqBody carries it at field 14, costing tag 114 and length 0,
     * two bytes.
     */
    public static final class GetPreviewTypeReqBody extends MessageMicro {
        private int cachedSize = -1;

        public final GetPreviewTypeReqBody clear() {
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        @Override
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
        }

        @Override
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        @Override
        public int getSerializedSize() {
            // Always 0; stored so later getCachedSize calls return it directly.
            int size = 0;
            cachedSize = size;
            return size;
        }

        /**
         * Skips every tag; an unskippable tag or end of input ends the loop.
         */
        @Override
        public GetPreviewTypeReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    default:
                        if (!parseUnknownField(input, tag))
                            return this;
                        break;
                }
            }
        }

        public static GetPreviewTypeReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (GetPreviewTypeReqBody) new GetPreviewTypeReqBody().mergeFrom(data);
        }

        public static GetPreviewTypeReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new GetPreviewTypeReqBody().mergeFrom(input);
        }
    }

    /**
     * Request with a search string (1), offset (2) and count (3); ReqBody carries it at field 10
     * (tag 82). Its static parse methods are declared first, ahead of the accessors.
     */
    public static final class LibSearchReqBody extends MessageMicro {

        public static final int STR_SEARCH_STRING_FIELD_NUMBER = 1;
        public static final int UINT32_OFFSET_FIELD_NUMBER = 2;
        public static final int UINT32_NUMBER_FIELD_NUMBER = 3;

        private String strSearchString_ = "";
        private int uint32Offset_ = 0;
        private int uint32Number_ = 0;

        private boolean hasStrSearchString;
        private boolean hasUint32Offset;
        private boolean hasUint32Number;

        private int cachedSize = -1;

        /**
         * Parses a whole buffer into a new instance; the cast is needed because the inherited
         * byte-array mergeFrom returns MessageMicro.
         */
        public static LibSearchReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (LibSearchReqBody) new LibSearchReqBody().mergeFrom(data);
        }

        public static LibSearchReqBody parseFrom(CodedInputStreamMicro input)
            throws IOException {
            return new LibSearchReqBody().mergeFrom(input);
        }

        public String getStrSearchString() {
            return strSearchString_;
        }

        /**
         * No null check; the string is stored as given and encoded to UTF-8 only when sized or
         * written.
         */
        public LibSearchReqBody setStrSearchString(String value) {
            hasStrSearchString = true;
            strSearchString_ = value;
            return this;
        }

        public LibSearchReqBody clearStrSearchString() {
            hasStrSearchString = false;
            strSearchString_ = "";
            return this;
        }

        public boolean hasStrSearchString() {
            return hasStrSearchString;
        }

        public int getUint32Offset() {
            return uint32Offset_;
        }

        public LibSearchReqBody setUint32Offset(int value) {
            hasUint32Offset = true;
            uint32Offset_ = value;
            return this;
        }

        public LibSearchReqBody clearUint32Offset() {
            hasUint32Offset = false;
            uint32Offset_ = 0;
            return this;
        }

        public boolean hasUint32Offset() {
            return hasUint32Offset;
        }

        public int getUint32Number() {
            return uint32Number_;
        }

        public LibSearchReqBody setUint32Number(int value) {
            hasUint32Number = true;
            uint32Number_ = value;
            return this;
        }

        public LibSearchReqBody clearUint32Number() {
            hasUint32Number = false;
            uint32Number_ = 0;
            return this;
        }

        public boolean hasUint32Number() {
            return hasUint32Number;
        }

        /**
         * Clears all three fields and resets the size cache; returns this.
         */
        public final LibSearchReqBody clear() {
            clearStrSearchString();
            clearUint32Offset();
            clearUint32Number();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes fields 1 to 3 in order, each only when flagged.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrSearchString()) {
                output.writeString(1, getStrSearchString());
            }
            if (hasUint32Offset()) {
                output.writeUInt32(2, getUint32Offset());
            }
            if (hasUint32Number()) {
                output.writeUInt32(3, getUint32Number());
            }
        }

        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        public int getSerializedSize() {
            // Example: search "abc" (1 + 1 + 3 = 5), offset 0 (2) and number 10 (2) give 9 bytes.
            int size = 0;
            if (hasStrSearchString()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getStrSearchString());
            }
            if (hasUint32Offset()) {
                size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32Offset());
            }
            if (hasUint32Number()) {
                size += CodedOutputStreamMicro.computeUInt32Size(3, getUint32Number());
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is the search string, 16 and 24 the offset and count; anything else is skipped.
         */
        public LibSearchReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setStrSearchString(input.readString());
                        break;
                    case 16:
                        setUint32Offset(input.readUInt32());
                        break;
                    case 24:
                        setUint32Number(input.readUInt32());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Response with a result total at field 1 and a repeated FileInfo list at field 2 (tag 18);
     * RspBody carries it at field 10.
     */
    public static final class LibSearchRspBody extends MessageMicro {

        public static final int UINT32_RESULT_TOTAL_NUM_FIELD_NUMBER = 1;
        public static final int RPT_MSG_FILE_INFO_FIELD_NUMBER = 2;

        private int uint32ResultTotalNum_ = 0;
        /**
         * Starts as the shared immutable empty list and becomes an ArrayList on the first add.
         */
        private List<FileInfo> rptMsgFileInfo_ = Collections.emptyList();
        private boolean hasUint32ResultTotalNum;
        private int cachedSize = -1;

        public static LibSearchRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (LibSearchRspBody) new LibSearchRspBody().mergeFrom(data);
        }

        public static LibSearchRspBody parseFrom(CodedInputStreamMicro input)
            throws IOException {
            return new LibSearchRspBody().mergeFrom(input);
        }

        public int getUint32ResultTotalNum() {
            return uint32ResultTotalNum_;
        }

        public LibSearchRspBody setUint32ResultTotalNum(int value) {
            hasUint32ResultTotalNum = true;
            uint32ResultTotalNum_ = value;
            return this;
        }

        public LibSearchRspBody clearUint32ResultTotalNum() {
            hasUint32ResultTotalNum = false;
            uint32ResultTotalNum_ = 0;
            return this;
        }

        public boolean hasUint32ResultTotalNum() {
            return hasUint32ResultTotalNum;
        }

        /**
         * Returns the live list; adding through it fails while it is still the shared empty list.
         */
        public List<FileInfo> getRptMsgFileInfoList() {
            return rptMsgFileInfo_;
        }

        public int getRptMsgFileInfoCount() {
            return rptMsgFileInfo_.size();
        }

        public FileInfo getRptMsgFileInfo(int index) {
            return rptMsgFileInfo_.get(index);
        }

        /**
         * Null is refused; the shared empty list throws UnsupportedOperationException, the
         * ArrayList throws IndexOutOfBoundsException for an index out of range.
         */
        public LibSearchRspBody setRptMsgFileInfo(int index, FileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            rptMsgFileInfo_.set(index, value);
            return this;
        }

        /**
         * Swaps in a new ArrayList when the list is empty, then appends. The ArrayList is created
         * without a type argument, which compiles with an unchecked warning; this method still
         * accepts only FileInfo.
         */
        public LibSearchRspBody addRptMsgFileInfo(FileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (rptMsgFileInfo_.isEmpty()) {
                rptMsgFileInfo_ = new ArrayList();
            }
            rptMsgFileInfo_.add(value);
            return this;
        }

        public LibSearchRspBody clearRptMsgFileInfo() {
            rptMsgFileInfo_ = Collections.emptyList();
            return this;
        }

        /**
         * Clears the total and the list and resets the size cache.
         */
        public final LibSearchRspBody clear() {
            clearUint32ResultTotalNum();
            clearRptMsgFileInfo();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes the total first, then one tag-18 record per list element through an explicit
         * iterator.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasUint32ResultTotalNum()) {
                output.writeUInt32(1, getUint32ResultTotalNum());
            }
            Iterator<FileInfo> iterator = getRptMsgFileInfoList().iterator();
            while (iterator.hasNext()) {
                FileInfo fileInfo = iterator.next();
                output.writeMessage(2, fileInfo);
            }
        }

        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        /**
         * The for loop's update clause does the adding: each pass assigns fileInfo in the body,
         * then the update adds that element's size before hasNext is tested again. Every element
         * is counted once, and an empty list adds nothing. Example: total 1 (2 bytes) and one
         * 14-byte FileInfo (16) give 18.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasUint32ResultTotalNum()) {
                size += CodedOutputStreamMicro.computeUInt32Size(1, getUint32ResultTotalNum());
            }
            FileInfo fileInfo;
            for (Iterator<FileInfo> iterator = getRptMsgFileInfoList().iterator(); iterator.hasNext(); size += CodedOutputStreamMicro.computeMessageSize(2, fileInfo)) {
                fileInfo = iterator.next();
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 8 is field 1 as a varint; tag 18 is field 2, each occurrence appending one FileInfo.
         */
        public LibSearchRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        setUint32ResultTotalNum(input.readUInt32());
                        break;
                    case 18:
                        FileInfo fileInfo = new FileInfo();
                        input.readMessage(fileInfo);
                        addRptMsgFileInfo(fileInfo);
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Response holding a repeated PreviewTypeInfo list at field 1; RspBody carries it at field 14.
     */
    public static final class GetPreviewTypeRspBody extends MessageMicro {

        public static final int RPT_MSG_PREVIEW_TYPE_INFO_FIELD_NUMBER = 1;

        private List<PreviewTypeInfo> rptMsgPreviewTypeInfo_ = Collections.emptyList();
        private int cachedSize = -1;

        /**
         * Parses a whole buffer into a new instance; the cast is needed because the inherited
         * byte-array mergeFrom returns MessageMicro.
         */
        public static GetPreviewTypeRspBody parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException {
            return (GetPreviewTypeRspBody) new GetPreviewTypeRspBody().mergeFrom(data);
        }

        public static GetPreviewTypeRspBody parseFrom(CodedInputStreamMicro input)
            throws IOException {
            return new GetPreviewTypeRspBody().mergeFrom(input);
        }

        /**
         * Returns the live list, so adding through it fails while it is the shared empty list.
         */
        public List<PreviewTypeInfo> getRptMsgPreviewTypeInfoList() {
            return rptMsgPreviewTypeInfo_;
        }

        public int getRptMsgPreviewTypeInfoCount() {
            return rptMsgPreviewTypeInfo_.size();
        }

        public PreviewTypeInfo getRptMsgPreviewTypeInfo(int index) {
            return rptMsgPreviewTypeInfo_.get(index);
        }

        /**
         * Null is refused; the shared empty list throws UnsupportedOperationException on any set.
         */
        public GetPreviewTypeRspBody setRptMsgPreviewTypeInfo(int index, PreviewTypeInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            rptMsgPreviewTypeInfo_.set(index, value);
            return this;
        }

        /**
         * Swaps in a new ArrayList when empty, then appends; the raw ArrayList compiles with an
         * unchecked warning but this method only takes PreviewTypeInfo.
         */
        public GetPreviewTypeRspBody addRptMsgPreviewTypeInfo(PreviewTypeInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (rptMsgPreviewTypeInfo_.isEmpty()) {
                rptMsgPreviewTypeInfo_ = new ArrayList();
            }
            rptMsgPreviewTypeInfo_.add(value);
            return this;
        }

        /**
         * Returns to the shared empty list rather than emptying the current one.
         */
        public GetPreviewTypeRspBody clearRptMsgPreviewTypeInfo() {
            rptMsgPreviewTypeInfo_ = Collections.emptyList();
            return this;
        }

        public final GetPreviewTypeRspBody clear() {
            clearRptMsgPreviewTypeInfo();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * One tag-10 record per element, in list order.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            Iterator<PreviewTypeInfo> iterator = getRptMsgPreviewTypeInfoList().iterator();
            while (iterator.hasNext()) {
                PreviewTypeInfo previewTypeInfo = iterator.next();
                output.writeMessage(1, previewTypeInfo);
            }
        }

        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        public int getSerializedSize() {
            // Same loop shape as in LibSearchRspBody: the update clause adds the size of the
            // element the body just fetched. Example: two entries named "pdf" (5 bytes each) give
            // 2 × (1 + 1 + 5) = 14.
            int size = 0;
            PreviewTypeInfo previewTypeInfo;
            for (Iterator<PreviewTypeInfo> iterator = getRptMsgPreviewTypeInfoList().iterator(); iterator.hasNext(); size += CodedOutputStreamMicro.computeMessageSize(1, previewTypeInfo)) {
                previewTypeInfo = iterator.next();
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tag 10 parses and appends one PreviewTypeInfo per record.
         */
        public GetPreviewTypeRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        PreviewTypeInfo previewTypeInfo = new PreviewTypeInfo();
                        input.readMessage(previewTypeInfo);
                        addRptMsgPreviewTypeInfo(previewTypeInfo);
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * One library type record with a type name (1), description (2), file total (3), 64-bit
     * timestamp (4) and logo URL (5); GetLibTypeRspBody holds these in its list.
     */
    public static final class LibTypeInfo extends MessageMicro {

        public static final int STR_TYPE_NAME_FIELD_NUMBER = 1;
        public static final int STR_TYPE_DESC_FIELD_NUMBER = 2;
        public static final int UINT32_FILE_TOTAL_NUM_FIELD_NUMBER = 3;
        public static final int UINT64_TIMESTAMP_FIELD_NUMBER = 4;
        public static final int STR_LOGO_URL_FIELD_NUMBER = 5;

        private String strTypeName_ = "";
        private String strTypeDesc_ = "";
        private int uint32FileTotalNum_ = 0;
        private long uint64Timestamp_ = 0L;
        private String strLogoUrl_ = "";

        private boolean hasStrTypeName;
        private boolean hasStrTypeDesc;
        private boolean hasUint32FileTotalNum;
        private boolean hasUint64Timestamp;
        private boolean hasStrLogoUrl;

        private int cachedSize = -1;

        /**
         * Parses a whole buffer into a new LibTypeInfo; the cast matches the inherited byte-array
         * mergeFrom's MessageMicro return type.
         */
        public static LibTypeInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (LibTypeInfo) new LibTypeInfo().mergeFrom(data);
        }

        public static LibTypeInfo parseFrom(CodedInputStreamMicro input) throws IOException {
            return new LibTypeInfo().mergeFrom(input);
        }

        public String getStrTypeName() {
            return strTypeName_;
        }

        public LibTypeInfo setStrTypeName(String value) {
            hasStrTypeName = true;
            strTypeName_ = value;
            return this;
        }

        public LibTypeInfo clearStrTypeName() {
            hasStrTypeName = false;
            strTypeName_ = "";
            return this;
        }

        public boolean hasStrTypeName() {
            return hasStrTypeName;
        }

        public String getStrTypeDesc() {
            return strTypeDesc_;
        }

        public LibTypeInfo setStrTypeDesc(String value) {
            hasStrTypeDesc = true;
            strTypeDesc_ = value;
            return this;
        }

        public LibTypeInfo clearStrTypeDesc() {
            hasStrTypeDesc = false;
            strTypeDesc_ = "";
            return this;
        }

        public boolean hasStrTypeDesc() {
            return hasStrTypeDesc;
        }

        public int getUint32FileTotalNum() {
            return uint32FileTotalNum_;
        }

        public LibTypeInfo setUint32FileTotalNum(int value) {
            hasUint32FileTotalNum = true;
            uint32FileTotalNum_ = value;
            return this;
        }

        public LibTypeInfo clearUint32FileTotalNum() {
            hasUint32FileTotalNum = false;
            uint32FileTotalNum_ = 0;
            return this;
        }

        public boolean hasUint32FileTotalNum() {
            return hasUint32FileTotalNum;
        }

        public long getUint64Timestamp() {
            return uint64Timestamp_;
        }

        public LibTypeInfo setUint64Timestamp(long value) {
            hasUint64Timestamp = true;
            uint64Timestamp_ = value;
            return this;
        }

        public LibTypeInfo clearUint64Timestamp() {
            hasUint64Timestamp = false;
            uint64Timestamp_ = 0L;
            return this;
        }

        public boolean hasUint64Timestamp() {
            return hasUint64Timestamp;
        }

        public String getStrLogoUrl() {
            return strLogoUrl_;
        }

        public LibTypeInfo setStrLogoUrl(String value) {
            hasStrLogoUrl = true;
            strLogoUrl_ = value;
            return this;
        }

        public LibTypeInfo clearStrLogoUrl() {
            hasStrLogoUrl = false;
            strLogoUrl_ = "";
            return this;
        }

        public boolean hasStrLogoUrl() {
            return hasStrLogoUrl;
        }

        /**
         * Clears all five fields and resets the size cache; returns this.
         */
        public final LibTypeInfo clear() {
            clearStrTypeName();
            clearStrTypeDesc();
            clearUint32FileTotalNum();
            clearUint64Timestamp();
            clearStrLogoUrl();
            cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes fields 1 to 5 in order, each only when flagged.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrTypeName()) {
                output.writeString(1, getStrTypeName());
            }
            if (hasStrTypeDesc()) {
                output.writeString(2, getStrTypeDesc());
            }
            if (hasUint32FileTotalNum()) {
                output.writeUInt32(3, getUint32FileTotalNum());
            }
            if (hasUint64Timestamp()) {
                output.writeUInt64(4, getUint64Timestamp());
            }
            if (hasStrLogoUrl()) {
                output.writeString(5, getStrLogoUrl());
            }
        }

        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        public int getSerializedSize() {
            // Example: name "doc" (1 + 1 + 3 = 5) and timestamp 1 (2) give 7 bytes.
            int size = 0;
            if (hasStrTypeName()) {
                size += CodedOutputStreamMicro.computeStringSize(1, getStrTypeName());
            }
            if (hasStrTypeDesc()) {
                size += CodedOutputStreamMicro.computeStringSize(2, getStrTypeDesc());
            }
            if (hasUint32FileTotalNum()) {
                size += CodedOutputStreamMicro.computeUInt32Size(3, getUint32FileTotalNum());
            }
            if (hasUint64Timestamp()) {
                size += CodedOutputStreamMicro.computeUInt64Size(4, getUint64Timestamp());
            }
            if (hasStrLogoUrl()) {
                size += CodedOutputStreamMicro.computeStringSize(5, getStrLogoUrl());
            }
            cachedSize = size;
            return size;
        }

        /**
         * Tags 10, 18 and 42 are the three strings (42 = 5 << 3 | 2), 24 the 32-bit total and 32
         * the 64-bit timestamp.
         */
        public LibTypeInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setStrTypeName(input.readString());
                        break;
                    case 18:
                        setStrTypeDesc(input.readString());
                        break;
                    case 24:
                        setUint32FileTotalNum(input.readUInt32());
                        break;
                    case 32:
                        setUint64Timestamp(input.readUInt64());
                        break;
                    case 42:
                        setStrLogoUrl(input.readString());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

  /**
   * Nested record inside ApplyOfflineFileDownloadRsp with the bytesDownloadKey byte string (10), a
   * download IP string (20), a download domain string (30) and a port (40). The field numbers step
   * by ten, so every tag except the first needs two bytes.
   */
  public static final class OFDownloadInfo extends MessageMicro {
    /**
     * Constants listed out of numeric order; writeTo and mergeFrom use the literal numbers 10, 20,
     * 30 and 40.
     */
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
    /**
     * Stores the byte string by reference with no null check.
     */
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
    /**
     * Any int is accepted; no range check is made for a valid port.
     */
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
     * Clears all four fields, in a different order from their declaration, and resets the size
     * cache; the order has no effect.
     */
    public final OFDownloadInfo clear() {
        clearBytesDownloadKey();
        clearStrDownloadIp();
        clearStrDownloadDomain();
        clearUint32Port();
        this.cachedSize = -1;
        return this;
    }
    
    public final boolean isInitialized() { return true; }
    
    /**
     * Writes fields 10, 20, 30 and 40 in that order.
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
    
    public int getCachedSize() {
        if (this.cachedSize < 0) {
            getSerializedSize();
        }
        return this.cachedSize;
    }
    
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
     * Tags: 82 = 10 << 3 | 2, 162 = 20 << 3 | 2, 242 = 30 << 3 | 2, 320 = 40 << 3 | 0. Matched
     * fields continue to the next tag; tag 0 or a failed skip breaks to the return below the
     * switch.
     */
    public OFDownloadInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 82:
                    setBytesDownloadKey(input.readBytes());
                    continue;
                case 162:
                    setStrDownloadIp(input.readString());
                    continue;
                case 242:
                    setStrDownloadDomain(input.readString());
                    continue;
                case 320:
                    setUint32Port(input.readUInt32());
                    continue;
                default:
                    if (!parseUnknownField(input, tag)) break;
                    continue;
            }
            return this;
        }
    }
    
    public static OFDownloadInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
        return (OFDownloadInfo) new OFDownloadInfo().mergeFrom(data);
    }
    
    public static OFDownloadInfo parseFrom(CodedInputStreamMicro input) throws IOException {
        return new OFDownloadInfo().mergeFrom(input);
    }
}

  /**
   * Request with a 64-bit source uin (1), an offline file guid string (2), a boolean auto-create
   * flag (3) and a 64-bit file size (4); ReqBody carries it at field 6.
   */
  public static final class Offline2QCloudReqBody extends MessageMicro {
    public static final int BOOL_AUTO_CREATE_USER_FIELD_NUMBER = 3;
    public static final int STR_OFFLINE_FILE_GUID_FIELD_NUMBER = 2;
    public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 4;
    public static final int UINT64_SRC_UIN_FIELD_NUMBER = 1;
    private boolean hasBoolAutoCreateUser;
    private boolean hasStrOfflineFileGuid;
    private boolean hasUint64FileSize;
    private boolean hasUint64SrcUin;
    private long uint64SrcUin_ = 0L;
    private String strOfflineFileGuid_ = "";
    /**
     * Defaults to true, the only scalar in this file whose default is not zero or empty. An absent
     * field reads as true and clearBoolAutoCreateUser resets it to true, so the getter alone
     * cannot tell unset from explicitly true; use hasBoolAutoCreateUser for that.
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
    /**
     * Once set, even to true, the flag makes writeTo send the field; a bool costs one tag byte and
     * one value byte.
     */
    public Offline2QCloudReqBody setBoolAutoCreateUser(boolean value) {
        this.hasBoolAutoCreateUser = true;
        this.boolAutoCreateUser_ = value;
        return this;
    }
    /**
     * Resets the flag and puts back the true default, not false.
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
    
    /**
     * Clears all four fields and resets the size cache; afterwards the auto-create getter reads
     * true again.
     */
    public final Offline2QCloudReqBody clear() {
        clearUint64SrcUin();
        clearStrOfflineFileGuid();
        clearBoolAutoCreateUser();
        clearUint64FileSize();
        this.cachedSize = -1;
        return this;
    }
    
    public final boolean isInitialized() { return true; }
    
    /**
     * Writes fields 1 to 4 in order, each only when flagged.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
        if (hasUint64SrcUin()) {
            output.writeUInt64(1, getUint64SrcUin());
        }
        if (hasStrOfflineFileGuid()) {
            output.writeString(2, getStrOfflineFileGuid());
        }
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
        // Example: source uin 10001 (1 tag + 2 varint bytes = 3), auto-create false (2) and size 0
        // set (2) give 7 bytes.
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
     * Tag 8 and 32 are the 64-bit varints, 18 the guid string, and 24 (3 << 3 | 0) the bool, which
     * readBool reports as true for any non-zero varint. Matched fields continue; tag 0 or a failed
     * skip breaks to the return.
     */
    public Offline2QCloudReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
                case 8:
                    setUint64SrcUin(input.readUInt64());
                    continue;
                case 18:
                    setStrOfflineFileGuid(input.readString());
                    continue;
                case 24:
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

  /**
   * Response with a file id string (1) and a 64-bit file size (2); RspBody carries it at field 6.
   */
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
    
    /**
     * Clears both fields and resets the size cache; returns this.
     */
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
    
    public int getSerializedSize() {
        // Example: id "abc" (1 + 1 + 3 = 5) and size 1048576 (1 tag + 3 varint bytes = 4, since
        // 2^20 is below 2^21) give 9 bytes.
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
    
    /**
     * Tag 10 is the id string, tag 16 the size; matched fields continue and tag 0 or a failed skip
     * breaks to the return.
     */
    public Offline2QCloudRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    break;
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

	/**
	 * One offline file entry with a 64-bit uin (1), uint32DangerEvel (2), size (3), life time (4),
	 * upload time (5), uuid bytes (6), file name (7), abs file type at field 90 and bytes10MMd5 at
	 * field 100. GetOfflineFileRspBody holds these records in both of its lists.
	 */
	public static final class OfflineFileInfo extends MessageMicro {
		public static final int BYTES_10M_MD5_FIELD_NUMBER = 100;
		public static final int BYTES_UUID_FIELD_NUMBER = 6;
		public static final int STR_FILE_NAME_FIELD_NUMBER = 7;
		public static final int UINT32_ABS_FILE_TYPE_FIELD_NUMBER = 90;
		public static final int UINT32_DANGER_EVEL_FIELD_NUMBER = 2;
		public static final int UINT32_LIFE_TIME_FIELD_NUMBER = 4;
		public static final int UINT32_UPLOAD_TIME_FIELD_NUMBER = 5;
		public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 3;
		public static final int UINT64_UIN_FIELD_NUMBER = 1;
		/**
		 * Presence flags for the nine fields; a field is written only while its flag is set.
		 */
		private boolean hasBytes10MMd5;
		private boolean hasBytesUuid;
		private boolean hasStrFileName;
		private boolean hasUint32AbsFileType;
		private boolean hasUint32DangerEvel;
		private boolean hasUint32LifeTime;
		private boolean hasUint32UploadTime;
		private boolean hasUint64FileSize;
		private boolean hasUint64Uin;
		/**
		 * Defaults returned while a field is absent: zeros, the empty string and the shared empty
		 * byte string.
		 */
		private long uint64Uin_ = 0L;
		private int uint32DangerEvel_ = 0;
		private long uint64FileSize_ = 0L;
		private int uint32LifeTime_ = 0;
		private int uint32UploadTime_ = 0;
		private ByteStringMicro bytesUuid_ = ByteStringMicro.EMPTY;
		private String strFileName_ = "";
		private int uint32AbsFileType_ = 0;
		private ByteStringMicro bytes10MMd5_ = ByteStringMicro.EMPTY;

		/**
		 * uint64 uint64_uin = 1;
		 */
		public boolean hasUint64Uin() {
			return this.hasUint64Uin;
		}

		/**
		 * uint64 uint64_uin = 1;
		 */
		public long getUint64Uin() {
			return this.uint64Uin_;
		}

		/**
		 * uint64 uint64_uin = 1;
		 */
		public OfflineFileInfo setUint64Uin(long value) {
			this.hasUint64Uin = true;
			this.uint64Uin_ = value;
			return this;
		}

		/**
		 * uint64 uint64_uin = 1;
		 */
		public OfflineFileInfo clearUint64Uin() {
			this.hasUint64Uin = false;
			this.uint64Uin_ = 0;
			return this;
		}

		/**
		 * uint32 uint32_danger_evel = 2;
		 */
		public boolean hasUint32DangerEvel() {
			return this.hasUint32DangerEvel;
		}

		/**
		 * uint32 uint32_danger_evel = 2;
		 */
		public int getUint32DangerEvel() {
			return this.uint32DangerEvel_;
		}

		/**
		 * uint32 uint32_danger_evel = 2;
		 */
		public OfflineFileInfo setUint32DangerEvel(int value) {
			this.hasUint32DangerEvel = true;
			this.uint32DangerEvel_ = value;
			return this;
		}

		/**
		 * uint32 uint32_danger_evel = 2;
		 */
		public OfflineFileInfo clearUint32DangerEvel() {
			this.hasUint32DangerEvel = false;
			this.uint32DangerEvel_ = 0;
			return this;
		}

		/**
		 * uint64 uint64_file_size = 3;
		 */
		public boolean hasUint64FileSize() {
			return this.hasUint64FileSize;
		}

		/**
		 * uint64 uint64_file_size = 3;
		 */
		public long getUint64FileSize() {
			return this.uint64FileSize_;
		}

		/**
		 * uint64 uint64_file_size = 3;
		 */
		public OfflineFileInfo setUint64FileSize(long value) {
			this.hasUint64FileSize = true;
			this.uint64FileSize_ = value;
			return this;
		}

		/**
		 * uint64 uint64_file_size = 3;
		 */
		public OfflineFileInfo clearUint64FileSize() {
			this.hasUint64FileSize = false;
			this.uint64FileSize_ = 0;
			return this;
		}

		/**
		 * uint32 uint32_life_time = 4;
		 */
		public boolean hasUint32LifeTime() {
			return this.hasUint32LifeTime;
		}

		/**
		 * uint32 uint32_life_time = 4;
		 */
		public int getUint32LifeTime() {
			return this.uint32LifeTime_;
		}

		/**
		 * uint32 uint32_life_time = 4;
		 */
		public OfflineFileInfo setUint32LifeTime(int value) {
			this.hasUint32LifeTime = true;
			this.uint32LifeTime_ = value;
			return this;
		}

		/**
		 * uint32 uint32_life_time = 4;
		 */
		public OfflineFileInfo clearUint32LifeTime() {
			this.hasUint32LifeTime = false;
			this.uint32LifeTime_ = 0;
			return this;
		}

		/**
		 * uint32 uint32_upload_time = 5;
		 */
		public boolean hasUint32UploadTime() {
			return this.hasUint32UploadTime;
		}

		/**
		 * uint32 uint32_upload_time = 5;
		 */
		public int getUint32UploadTime() {
			return this.uint32UploadTime_;
		}

		/**
		 * uint32 uint32_upload_time = 5;
		 */
		public OfflineFileInfo setUint32UploadTime(int value) {
			this.hasUint32UploadTime = true;
			this.uint32UploadTime_ = value;
			return this;
		}

		/**
		 * uint32 uint32_upload_time = 5;
		 */
		public OfflineFileInfo clearUint32UploadTime() {
			this.hasUint32UploadTime = false;
			this.uint32UploadTime_ = 0;
			return this;
		}

		/**
		 * bytes bytes_uuid = 6;
		 */
		public boolean hasBytesUuid() {
			return this.hasBytesUuid;
		}

		/**
		 * bytes bytes_uuid = 6;
		 */
		public ByteStringMicro getBytesUuid() {
			return this.bytesUuid_;
		}

		/**
		 * bytes bytes_uuid = 6;
		 */
		public OfflineFileInfo setBytesUuid(ByteStringMicro value) {
			this.hasBytesUuid = true;
			this.bytesUuid_ = value;
			return this;
		}

		/**
		 * bytes bytes_uuid = 6;
		 */
		public OfflineFileInfo clearBytesUuid() {
			this.hasBytesUuid = false;
			this.bytesUuid_ = ByteStringMicro.EMPTY;
			return this;
		}

		/**
		 * string str_file_name = 7;
		 */
		public boolean hasStrFileName() {
			return this.hasStrFileName;
		}

		/**
		 * string str_file_name = 7;
		 */
		public String getStrFileName() {
			return this.strFileName_;
		}

		/**
		 * string str_file_name = 7;
		 */
		public OfflineFileInfo setStrFileName(String value) {
			this.hasStrFileName = true;
			this.strFileName_ = value;
			return this;
		}

		/**
		 * string str_file_name = 7;
		 */
		public OfflineFileInfo clearStrFileName() {
			this.hasStrFileName = false;
			this.strFileName_ = "";
			return this;
		}

		/**
		 * uint32 uint32_abs_file_type = 90;
		 */
		public boolean hasUint32AbsFileType() {
			return this.hasUint32AbsFileType;
		}

		/**
		 * uint32 uint32_abs_file_type = 90;
		 */
		public int getUint32AbsFileType() {
			return this.uint32AbsFileType_;
		}

		/**
		 * uint32 uint32_abs_file_type = 90;
		 */
		public OfflineFileInfo setUint32AbsFileType(int value) {
			this.hasUint32AbsFileType = true;
			this.uint32AbsFileType_ = value;
			return this;
		}

		/**
		 * uint32 uint32_abs_file_type = 90;
		 */
		public OfflineFileInfo clearUint32AbsFileType() {
			this.hasUint32AbsFileType = false;
			this.uint32AbsFileType_ = 0;
			return this;
		}

		/**
		 * bytes bytes_10m_md5 = 100;
		 */
		public boolean hasBytes10MMd5() {
			return this.hasBytes10MMd5;
		}

		/**
		 * bytes bytes_10m_md5 = 100;
		 */
		public ByteStringMicro getBytes10MMd5() {
			return this.bytes10MMd5_;
		}

		/**
		 * bytes bytes_10m_md5 = 100;
		 */
		public OfflineFileInfo setBytes10MMd5(ByteStringMicro value) {
			// Stores the byte string by reference with no null check; the length is not checked
			// here.
			this.hasBytes10MMd5 = true;
			this.bytes10MMd5_ = value;
			return this;
		}

		/**
		 * bytes bytes_10m_md5 = 100;
		 */
		public OfflineFileInfo clearBytes10MMd5() {
			this.hasBytes10MMd5 = false;
			this.bytes10MMd5_ = ByteStringMicro.EMPTY;
			return this;
		}

		/**
		 * cachedSize is declared further down, after writeTo; Java resolves it regardless of
		 * position. Clears all nine fields and resets the size cache.
		 */
		public final OfflineFileInfo clear() {
			clearUint64Uin();
			clearUint32DangerEvel();
			clearUint64FileSize();
			clearUint32LifeTime();
			clearUint32UploadTime();
			clearBytesUuid();
			clearStrFileName();
			clearUint32AbsFileType();
			clearBytes10MMd5();
			this.cachedSize = -1;
			return this;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Writes fields 1 to 7, then 90 and 100. Only the last two need two-byte tags (720 and 802
		 * are above 127).
		 */
		public void writeTo(CodedOutputStreamMicro output) throws java.io.IOException {
			if (hasUint64Uin()) {
				output.writeUInt64(1, getUint64Uin());
			}
			if (hasUint32DangerEvel()) {
				output.writeUInt32(2, getUint32DangerEvel());
			}
			if (hasUint64FileSize()) {
				output.writeUInt64(3, getUint64FileSize());
			}
			if (hasUint32LifeTime()) {
				output.writeUInt32(4, getUint32LifeTime());
			}
			if (hasUint32UploadTime()) {
				output.writeUInt32(5, getUint32UploadTime());
			}
			if (hasBytesUuid()) {
				output.writeBytes(6, getBytesUuid());
			}
			if (hasStrFileName()) {
				output.writeString(7, getStrFileName());
			}
			if (hasUint32AbsFileType()) {
				output.writeUInt32(90, getUint32AbsFileType());
			}
			if (hasBytes10MMd5()) {
				output.writeBytes(100, getBytes10MMd5());
			}
		}

		/**
		 * -1 until a size is computed; only clear() and getSerializedSize() change it.
		 */
		private int cachedSize = -1;

		public int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		public int getSerializedSize() {
			// Example: uin 1 (2), size 5 (2), name "a" (3), abs file type 3 (tag 720 in 2 bytes +
			// 1 = 3) and a 16-byte md5 (tag 802 in 2 bytes + 1 length + 16 = 19) give 29 bytes.
			int size = 0;
			if (hasUint64Uin()) {
				size += CodedOutputStreamMicro.computeUInt64Size(1, getUint64Uin());
			}
			if (hasUint32DangerEvel()) {
				size += CodedOutputStreamMicro.computeUInt32Size(2, getUint32DangerEvel());
			}
			if (hasUint64FileSize()) {
				size += CodedOutputStreamMicro.computeUInt64Size(3, getUint64FileSize());
			}
			if (hasUint32LifeTime()) {
				size += CodedOutputStreamMicro.computeUInt32Size(4, getUint32LifeTime());
			}
			if (hasUint32UploadTime()) {
				size += CodedOutputStreamMicro.computeUInt32Size(5, getUint32UploadTime());
			}
			if (hasBytesUuid()) {
				size += CodedOutputStreamMicro.computeBytesSize(6, getBytesUuid());
			}
			if (hasStrFileName()) {
				size += CodedOutputStreamMicro.computeStringSize(7, getStrFileName());
			}
			if (hasUint32AbsFileType()) {
				size += CodedOutputStreamMicro.computeUInt32Size(90, getUint32AbsFileType());
			}
			if (hasBytes10MMd5()) {
				size += CodedOutputStreamMicro.computeBytesSize(100, getBytes10MMd5());
			}
			this.cachedSize = size;
			return size;
		}

		/**
		 * Tags 8 to 58 cover fields 1 to 7; 720 = 90 << 3 | 0 and 802 = 100 << 3 | 2. The last
		 * occurrence of each field wins.
		 */
		public OfflineFileInfo mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 8:
					setUint64Uin(input.readUInt64());
					break;
				case 16:
					setUint32DangerEvel(input.readUInt32());
					break;
				case 24:
					setUint64FileSize(input.readUInt64());
					break;
				case 32:
					setUint32LifeTime(input.readUInt32());
					break;
				case 40:
					setUint32UploadTime(input.readUInt32());
					break;
				case 50:
					setBytesUuid(input.readBytes());
					break;
				case 58:
					setStrFileName(input.readString());
					break;
				case 720:
					setUint32AbsFileType(input.readUInt32());
					break;
				case 802:
					setBytes10MMd5(input.readBytes());
					break;
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			}
		}

		public static OfflineFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (OfflineFileInfo) new OfflineFileInfo().mergeFrom(data);
		}

		public static OfflineFileInfo parseFrom(CodedInputStreamMicro input) throws java.io.IOException {
			return new OfflineFileInfo().mergeFrom(input);
		}

	}

	/**
	 * Record with a single preview type name string at field 1; GetPreviewTypeRspBody holds these
	 * in its list.
	 */
	public static final class PreviewTypeInfo extends MessageMicro {
		public static final int STR_PREVIEW_TYPE_NAME_FIELD_NUMBER = 1;
		private boolean hasStrPreviewTypeName;
		private String strPreviewTypeName_ = "";

		/**
		 * string str_preview_type_name = 1;
		 */
		public boolean hasStrPreviewTypeName() {
			return this.hasStrPreviewTypeName;
		}

		/**
		 * string str_preview_type_name = 1;
		 */
		public String getStrPreviewTypeName() {
			return this.strPreviewTypeName_;
		}

		/**
		 * string str_preview_type_name = 1;
		 */
		public PreviewTypeInfo setStrPreviewTypeName(String value) {
			this.hasStrPreviewTypeName = true;
			this.strPreviewTypeName_ = value;
			return this;
		}

		/**
		 * string str_preview_type_name = 1;
		 */
		public PreviewTypeInfo clearStrPreviewTypeName() {
			this.hasStrPreviewTypeName = false;
			this.strPreviewTypeName_ = "";
			return this;
		}

		/**
		 * Clears the name and resets the size cache; cachedSize is declared further down.
		 */
		public final PreviewTypeInfo clear() {
			clearStrPreviewTypeName();
			this.cachedSize = -1;
			return this;
		}

		public final boolean isInitialized() {
			return true;
		}

		public void writeTo(CodedOutputStreamMicro output) throws java.io.IOException {
			if (hasStrPreviewTypeName()) {
				output.writeString(1, getStrPreviewTypeName());
			}
		}

		private int cachedSize = -1;

		public int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		public int getSerializedSize() {
			// Example: name "pdf" costs 1 tag + 1 length + 3 = 5 bytes; an unset name costs
			// nothing.
			int size = 0;
			if (hasStrPreviewTypeName()) {
				size += CodedOutputStreamMicro.computeStringSize(1, getStrPreviewTypeName());
			}
			this.cachedSize = size;
			return size;
		}

		/**
		 * Tag 10 is field 1 as a string; other tags are skipped.
		 */
		public PreviewTypeInfo mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 10:
					setStrPreviewTypeName(input.readString());
					break;
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			}
		}

		public static PreviewTypeInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (PreviewTypeInfo) new PreviewTypeInfo().mergeFrom(data);
		}

		public static PreviewTypeInfo parseFrom(CodedInputStreamMicro input) throws java.io.IOException {
			return new PreviewTypeInfo().mergeFrom(input);
		}

	}

	/**
	 * Request with a 64-bit destination uin (1), destination appid string (2), file id (3), file
	 * name (4), 64-bit file size (5) and resource number (6); ReqBody carries it at field 5 (tag
	 * 42).
	 */
	public static final class QCloud2OfflineReqBody extends MessageMicro {
		public static final int STR_DST_APPID_FIELD_NUMBER = 2;
		public static final int STR_FILE_ID_FIELD_NUMBER = 3;
		public static final int STR_FILE_NAME_FIELD_NUMBER = 4;
		public static final int UINT32_FILE_RESOURCE_FIELD_NUMBER = 6;
		public static final int UINT64_DST_UIN_FIELD_NUMBER = 1;
		public static final int UINT64_FILE_SIZE_FIELD_NUMBER = 5;
		private boolean hasStrDstAppid;
		private boolean hasStrFileId;
		private boolean hasStrFileName;
		private boolean hasUint32FileResource;
		private boolean hasUint64DstUin;
		private boolean hasUint64FileSize;
		private long uint64DstUin_ = 0L;
		private String strDstAppid_ = "";
		private String strFileId_ = "";
		private String strFileName_ = "";
		private long uint64FileSize_ = 0L;
		private int uint32FileResource_ = 0;

		/**
		 * uint64 uint64_dst_uin = 1;
		 */
		public boolean hasUint64DstUin() {
			return this.hasUint64DstUin;
		}

		/**
		 * uint64 uint64_dst_uin = 1;
		 */
		public long getUint64DstUin() {
			return this.uint64DstUin_;
		}

		/**
		 * uint64 uint64_dst_uin = 1;
		 */
		public QCloud2OfflineReqBody setUint64DstUin(long value) {
			this.hasUint64DstUin = true;
			this.uint64DstUin_ = value;
			return this;
		}

		/**
		 * uint64 uint64_dst_uin = 1;
		 */
		public QCloud2OfflineReqBody clearUint64DstUin() {
			this.hasUint64DstUin = false;
			this.uint64DstUin_ = 0;
			return this;
		}

		/**
		 * string str_dst_appid = 2;
		 */
		public boolean hasStrDstAppid() {
			return this.hasStrDstAppid;
		}

		/**
		 * string str_dst_appid = 2;
		 */
		public String getStrDstAppid() {
			return this.strDstAppid_;
		}

		/**
		 * string str_dst_appid = 2;
		 */
		public QCloud2OfflineReqBody setStrDstAppid(String value) {
			this.hasStrDstAppid = true;
			this.strDstAppid_ = value;
			return this;
		}

		/**
		 * string str_dst_appid = 2;
		 */
		public QCloud2OfflineReqBody clearStrDstAppid() {
			this.hasStrDstAppid = false;
			this.strDstAppid_ = "";
			return this;
		}

		/**
		 * string str_file_id = 3;
		 */
		public boolean hasStrFileId() {
			return this.hasStrFileId;
		}

		/**
		 * string str_file_id = 3;
		 */
		public String getStrFileId() {
			return this.strFileId_;
		}

		/**
		 * string str_file_id = 3;
		 */
		public QCloud2OfflineReqBody setStrFileId(String value) {
			this.hasStrFileId = true;
			this.strFileId_ = value;
			return this;
		}

		/**
		 * string str_file_id = 3;
		 */
		public QCloud2OfflineReqBody clearStrFileId() {
			this.hasStrFileId = false;
			this.strFileId_ = "";
			return this;
		}

		/**
		 * string str_file_name = 4;
		 */
		public boolean hasStrFileName() {
			return this.hasStrFileName;
		}

		/**
		 * string str_file_name = 4;
		 */
		public String getStrFileName() {
			return this.strFileName_;
		}

		/**
		 * string str_file_name = 4;
		 */
		public QCloud2OfflineReqBody setStrFileName(String value) {
			this.hasStrFileName = true;
			this.strFileName_ = value;
			return this;
		}

		/**
		 * string str_file_name = 4;
		 */
		public QCloud2OfflineReqBody clearStrFileName() {
			this.hasStrFileName = false;
			this.strFileName_ = "";
			return this;
		}

		/**
		 * uint64 uint64_file_size = 5;
		 */
		public boolean hasUint64FileSize() {
			return this.hasUint64FileSize;
		}

		/**
		 * uint64 uint64_file_size = 5;
		 */
		public long getUint64FileSize() {
			return this.uint64FileSize_;
		}

		/**
		 * uint64 uint64_file_size = 5;
		 */
		public QCloud2OfflineReqBody setUint64FileSize(long value) {
			this.hasUint64FileSize = true;
			this.uint64FileSize_ = value;
			return this;
		}

		/**
		 * uint64 uint64_file_size = 5;
		 */
		public QCloud2OfflineReqBody clearUint64FileSize() {
			this.hasUint64FileSize = false;
			this.uint64FileSize_ = 0;
			return this;
		}

		/**
		 * uint32 uint32_file_resource = 6;
		 */
		public boolean hasUint32FileResource() {
			return this.hasUint32FileResource;
		}

		/**
		 * uint32 uint32_file_resource = 6;
		 */
		public int getUint32FileResource() {
			return this.uint32FileResource_;
		}

		/**
		 * uint32 uint32_file_resource = 6;
		 */
		public QCloud2OfflineReqBody setUint32FileResource(int value) {
			this.hasUint32FileResource = true;
			this.uint32FileResource_ = value;
			return this;
		}

		/**
		 * uint32 uint32_file_resource = 6;
		 */
		public QCloud2OfflineReqBody clearUint32FileResource() {
			this.hasUint32FileResource = false;
			this.uint32FileResource_ = 0;
			return this;
		}

		/**
		 * Clears all six fields and resets the size cache; returns this.
		 */
		public final QCloud2OfflineReqBody clear() {
			clearUint64DstUin();
			clearStrDstAppid();
			clearStrFileId();
			clearStrFileName();
			clearUint64FileSize();
			clearUint32FileResource();
			this.cachedSize = -1;
			return this;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Writes fields 1 to 6 in order, each only when flagged.
		 */
		public void writeTo(CodedOutputStreamMicro output) throws java.io.IOException {
			if (hasUint64DstUin()) {
				output.writeUInt64(1, getUint64DstUin());
			}
			if (hasStrDstAppid()) {
				output.writeString(2, getStrDstAppid());
			}
			if (hasStrFileId()) {
				output.writeString(3, getStrFileId());
			}
			if (hasStrFileName()) {
				output.writeString(4, getStrFileName());
			}
			if (hasUint64FileSize()) {
				output.writeUInt64(5, getUint64FileSize());
			}
			if (hasUint32FileResource()) {
				output.writeUInt32(6, getUint32FileResource());
			}
		}

		private int cachedSize = -1;

		public int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		public int getSerializedSize() {
			// Example: destination uin 10001 (3), appid "1" (3) and file id "xy" (4) give 10
			// bytes.
			int size = 0;
			if (hasUint64DstUin()) {
				size += CodedOutputStreamMicro.computeUInt64Size(1, getUint64DstUin());
			}
			if (hasStrDstAppid()) {
				size += CodedOutputStreamMicro.computeStringSize(2, getStrDstAppid());
			}
			if (hasStrFileId()) {
				size += CodedOutputStreamMicro.computeStringSize(3, getStrFileId());
			}
			if (hasStrFileName()) {
				size += CodedOutputStreamMicro.computeStringSize(4, getStrFileName());
			}
			if (hasUint64FileSize()) {
				size += CodedOutputStreamMicro.computeUInt64Size(5, getUint64FileSize());
			}
			if (hasUint32FileResource()) {
				size += CodedOutputStreamMicro.computeUInt32Size(6, getUint32FileResource());
			}
			this.cachedSize = size;
			return size;
		}

		/**
		 * Tags 8 and 40 are the 64-bit varints, 18, 26 and 34 the three strings, and 48 the 32-bit
		 * resource number.
		 */
		public QCloud2OfflineReqBody mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 8:
					setUint64DstUin(input.readUInt64());
					break;
				case 18:
					setStrDstAppid(input.readString());
					break;
				case 26:
					setStrFileId(input.readString());
					break;
				case 34:
					setStrFileName(input.readString());
					break;
				case 40:
					setUint64FileSize(input.readUInt64());
					break;
				case 48:
					setUint32FileResource(input.readUInt32());
					break;
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			}
		}

		public static QCloud2OfflineReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (QCloud2OfflineReqBody) new QCloud2OfflineReqBody().mergeFrom(data);
		}

		public static QCloud2OfflineReqBody parseFrom(CodedInputStreamMicro input) throws java.io.IOException {
			return new QCloud2OfflineReqBody().mergeFrom(input);
		}
	}

    /**
     * Response with a single guid string at field 1; RspBody carries it at field 5.
     */
    public static final class QCloud2OfflineRspBody extends MessageMicro {
        public static final int STR_GUID_FIELD_NUMBER = 1;
        private boolean hasStrGuid;
        private String strGuid_ = "";
        private int cachedSize = -1;

        public String getStrGuid() {
            return this.strGuid_;
        }

        public boolean hasStrGuid() {
            return this.hasStrGuid;
        }

        public QCloud2OfflineRspBody setStrGuid(String value) {
            this.hasStrGuid = true;
            this.strGuid_ = value;
            return this;
        }

        public QCloud2OfflineRspBody clearStrGuid() {
            this.hasStrGuid = false;
            this.strGuid_ = "";
            return this;
        }

        public final QCloud2OfflineRspBody clear() {
            clearStrGuid();
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrGuid()) {
                output.writeString(1, getStrGuid());
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        public int getSerializedSize() {
            // Example: a 36-character guid costs 1 tag + 1 length + 36 = 38 bytes.
            int size = 0;
            if (hasStrGuid()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getStrGuid());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Tag 10 is the guid; other tags are skipped.
         */
        public QCloud2OfflineRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 10:
                        setStrGuid(input.readString());
                        break;
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        public static QCloud2OfflineRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (QCloud2OfflineRspBody) new QCloud2OfflineRspBody().mergeFrom(data);
        }

        public static QCloud2OfflineRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new QCloud2OfflineRspBody().mergeFrom(input);
        }
    }

    /**
     * Top-level request: a sub-command (1), an app id string (2) and fifteen optional nested
     * request bodies at fields 3 to 14 and 101 to 103. Nothing limits how many bodies are set at
     * once or checks them against uint32SubCmd; writeTo sends every body whose flag is true.
     */
    public static final class ReqBody extends MessageMicro {
        /**
         * Constants listed alphabetically, not by number; the wire code uses the literal field
         * numbers.
         */
        public static final int MSG_APPLY_OFFLINE_FILE_DOWNLOAD_REQ_FIELD_NUMBER = 102;
        public static final int MSG_DELETE_FILE_REQ_BODY_FIELD_NUMBER = 9;
        public static final int MSG_DELETE_OFFLINE_FILE_REQ_FIELD_NUMBER = 103;
        public static final int MSG_DOWNLOAD_FILE_REQ_BODY_FIELD_NUMBER = 8;
        public static final int MSG_FILE_PREVIEW_REQ_BODY_FIELD_NUMBER = 13;
        public static final int MSG_GET_HOME_FILE_LIST_REQ_BODY_FIELD_NUMBER = 11;
        public static final int MSG_GET_LIB_LIST_REQ_BODY_FIELD_NUMBER = 4;
        public static final int MSG_GET_LIB_TYPE_REQ_BODY_FIELD_NUMBER = 3;
        public static final int MSG_GET_OFFLINE_FILE_REQ_BODY_FIELD_NUMBER = 101;
        public static final int MSG_GET_PREVIEW_TYPE_REQ_BODY_FIELD_NUMBER = 14;
        public static final int MSG_LIB_SEARCH_REQ_BODY_FIELD_NUMBER = 10;
        public static final int MSG_OFFLINE2QCLOUD_REQ_BODY_FIELD_NUMBER = 6;
        public static final int MSG_QCLOUD2OFFLINE_REQ_BODY_FIELD_NUMBER = 5;
        public static final int MSG_RESUME_FILE_UPLOAD_REQ_BODY_FIELD_NUMBER = 12;
        public static final int MSG_UPLOAD2QCLOUD_REQ_BODY_FIELD_NUMBER = 7;
        public static final int STR_APP_ID_FIELD_NUMBER = 2;
        public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
        /**
         * One presence flag per field; for the nested bodies the flag is true exactly when a
         * non-null body was set, because every body setter refuses null.
         */
        private boolean hasMsgApplyOfflineFileDownloadReq;
        private boolean hasMsgDeleteFileReqBody;
        private boolean hasMsgDeleteOfflineFileReq;
        private boolean hasMsgDownloadFileReqBody;
        private boolean hasMsgFilePreviewReqBody;
        private boolean hasMsgGetHomeFileListReqBody;
        private boolean hasMsgGetLibListReqBody;
        private boolean hasMsgGetLibTypeReqBody;
        private boolean hasMsgGetOfflineFileReqBody;
        private boolean hasMsgGetPreviewTypeReqBody;
        private boolean hasMsgLibSearchReqBody;
        private boolean hasMsgOffline2QcloudReqBody;
        private boolean hasMsgQcloud2OfflineReqBody;
        private boolean hasMsgResumeFileUploadReqBody;
        private boolean hasMsgUpload2QcloudReqBody;
        private boolean hasStrAppId;
        private boolean hasUint32SubCmd;
        private int uint32SubCmd_ = 0;
        private String strAppId_ = "";
        /**
         * Each body is null while absent, so its getter returns null until it is set or parsed.
         */
        private GetLibTypeReqBody msgGetLibTypeReqBody_ = null;
        private GetLibListReqBody msgGetLibListReqBody_ = null;
        private QCloud2OfflineReqBody msgQcloud2OfflineReqBody_ = null;
        private Offline2QCloudReqBody msgOffline2QcloudReqBody_ = null;
        private Upload2QCloudReqBody msgUpload2QcloudReqBody_ = null;
        private DownloadFileReqBody msgDownloadFileReqBody_ = null;
        private DeleteFileReqBody msgDeleteFileReqBody_ = null;
        private LibSearchReqBody msgLibSearchReqBody_ = null;
        private GetHomeFileListReqBody msgGetHomeFileListReqBody_ = null;
        private ResumeFileUploadReqBody msgResumeFileUploadReqBody_ = null;
        private FilePreviewReqBody msgFilePreviewReqBody_ = null;
        private GetPreviewTypeReqBody msgGetPreviewTypeReqBody_ = null;
        private GetOfflineFileReqBody msgGetOfflineFileReqBody_ = null;
        private ApplyOfflineFileDownloadReq msgApplyOfflineFileDownloadReq_ = null;
        private DeleteOfflineFileReq msgDeleteOfflineFileReq_ = null;
        private int cachedSize = -1;

        public int getUint32SubCmd() {
            return this.uint32SubCmd_;
        }

        public boolean hasUint32SubCmd() {
            return this.hasUint32SubCmd;
        }

        /**
         * Any int is accepted; values of 128 and above, such as 257, take two varint bytes.
         */
        public ReqBody setUint32SubCmd(int value) {
            this.hasUint32SubCmd = true;
            this.uint32SubCmd_ = value;
            return this;
        }

        public ReqBody clearUint32SubCmd() {
            this.hasUint32SubCmd = false;
            this.uint32SubCmd_ = 0;
            return this;
        }

        public String getStrAppId() {
            return this.strAppId_;
        }

        public boolean hasStrAppId() {
            return this.hasStrAppId;
        }

        /**
         * No null check; the app id is stored as given and encoded to UTF-8 when written.
         */
        public ReqBody setStrAppId(String value) {
            this.hasStrAppId = true;
            this.strAppId_ = value;
            return this;
        }

        public ReqBody clearStrAppId() {
            this.hasStrAppId = false;
            this.strAppId_ = "";
            return this;
        }

        public boolean hasMsgGetLibTypeReqBody() {
            return this.hasMsgGetLibTypeReqBody;
        }

        public GetLibTypeReqBody getMsgGetLibTypeReqBody() {
            return this.msgGetLibTypeReqBody_;
        }

        /**
         * Null throws before the flag changes, so a failed call leaves any previous body and flag
         * as they were. The body is kept by reference, so later edits to it show up when this
         * ReqBody is written.
         */
        public ReqBody setMsgGetLibTypeReqBody(GetLibTypeReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgGetLibTypeReqBody = true;
            this.msgGetLibTypeReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgGetLibTypeReqBody() {
            this.hasMsgGetLibTypeReqBody = false;
            this.msgGetLibTypeReqBody_ = null;
            return this;
        }

        public boolean hasMsgGetLibListReqBody() {
            return this.hasMsgGetLibListReqBody;
        }

        public GetLibListReqBody getMsgGetLibListReqBody() {
            return this.msgGetLibListReqBody_;
        }

        /**
         * Carried at field 4 (tag 34); same null and reference rules as the other body setters.
         */
        public ReqBody setMsgGetLibListReqBody(GetLibListReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgGetLibListReqBody = true;
            this.msgGetLibListReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgGetLibListReqBody() {
            this.hasMsgGetLibListReqBody = false;
            this.msgGetLibListReqBody_ = null;
            return this;
        }

        public boolean hasMsgQcloud2OfflineReqBody() {
            return this.hasMsgQcloud2OfflineReqBody;
        }

        public QCloud2OfflineReqBody getMsgQcloud2OfflineReqBody() {
            return this.msgQcloud2OfflineReqBody_;
        }

        /**
         * Carried at field 5 (tag 42); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgQcloud2OfflineReqBody(QCloud2OfflineReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgQcloud2OfflineReqBody = true;
            this.msgQcloud2OfflineReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgQcloud2OfflineReqBody() {
            this.hasMsgQcloud2OfflineReqBody = false;
            this.msgQcloud2OfflineReqBody_ = null;
            return this;
        }

        public boolean hasMsgOffline2QcloudReqBody() {
            return this.hasMsgOffline2QcloudReqBody;
        }

        public Offline2QCloudReqBody getMsgOffline2QcloudReqBody() {
            return this.msgOffline2QcloudReqBody_;
        }

        /**
         * Carried at field 6 (tag 50); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgOffline2QcloudReqBody(Offline2QCloudReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgOffline2QcloudReqBody = true;
            this.msgOffline2QcloudReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgOffline2QcloudReqBody() {
            this.hasMsgOffline2QcloudReqBody = false;
            this.msgOffline2QcloudReqBody_ = null;
            return this;
        }

        public boolean hasMsgUpload2QcloudReqBody() {
            return this.hasMsgUpload2QcloudReqBody;
        }

        public Upload2QCloudReqBody getMsgUpload2QcloudReqBody() {
            return this.msgUpload2QcloudReqBody_;
        }

        /**
         * Carried at field 7 (tag 58); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgUpload2QcloudReqBody(Upload2QCloudReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgUpload2QcloudReqBody = true;
            this.msgUpload2QcloudReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgUpload2QcloudReqBody() {
            this.hasMsgUpload2QcloudReqBody = false;
            this.msgUpload2QcloudReqBody_ = null;
            return this;
        }

        public boolean hasMsgDownloadFileReqBody() {
            return this.hasMsgDownloadFileReqBody;
        }

        public DownloadFileReqBody getMsgDownloadFileReqBody() {
            return this.msgDownloadFileReqBody_;
        }

        /**
         * Carried at field 8 (tag 66); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgDownloadFileReqBody(DownloadFileReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgDownloadFileReqBody = true;
            this.msgDownloadFileReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgDownloadFileReqBody() {
            this.hasMsgDownloadFileReqBody = false;
            this.msgDownloadFileReqBody_ = null;
            return this;
        }

        public boolean hasMsgDeleteFileReqBody() {
            return this.hasMsgDeleteFileReqBody;
        }

        public DeleteFileReqBody getMsgDeleteFileReqBody() {
            return this.msgDeleteFileReqBody_;
        }

        /**
         * Carried at field 9 (tag 74); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgDeleteFileReqBody(DeleteFileReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgDeleteFileReqBody = true;
            this.msgDeleteFileReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgDeleteFileReqBody() {
            this.hasMsgDeleteFileReqBody = false;
            this.msgDeleteFileReqBody_ = null;
            return this;
        }

        public boolean hasMsgLibSearchReqBody() {
            return this.hasMsgLibSearchReqBody;
        }

        public LibSearchReqBody getMsgLibSearchReqBody() {
            return this.msgLibSearchReqBody_;
        }

        /**
         * Carried at field 10 (tag 82); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgLibSearchReqBody(LibSearchReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgLibSearchReqBody = true;
            this.msgLibSearchReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgLibSearchReqBody() {
            this.hasMsgLibSearchReqBody = false;
            this.msgLibSearchReqBody_ = null;
            return this;
        }

        public boolean hasMsgGetHomeFileListReqBody() {
            return this.hasMsgGetHomeFileListReqBody;
        }

        public GetHomeFileListReqBody getMsgGetHomeFileListReqBody() {
            return this.msgGetHomeFileListReqBody_;
        }

        /**
         * Carried at field 11 (tag 90); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgGetHomeFileListReqBody(GetHomeFileListReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgGetHomeFileListReqBody = true;
            this.msgGetHomeFileListReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgGetHomeFileListReqBody() {
            this.hasMsgGetHomeFileListReqBody = false;
            this.msgGetHomeFileListReqBody_ = null;
            return this;
        }

        public boolean hasMsgResumeFileUploadReqBody() {
            return this.hasMsgResumeFileUploadReqBody;
        }

        public ResumeFileUploadReqBody getMsgResumeFileUploadReqBody() {
            return this.msgResumeFileUploadReqBody_;
        }

        /**
         * Carried at field 12 (tag 98); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgResumeFileUploadReqBody(ResumeFileUploadReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgResumeFileUploadReqBody = true;
            this.msgResumeFileUploadReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgResumeFileUploadReqBody() {
            this.hasMsgResumeFileUploadReqBody = false;
            this.msgResumeFileUploadReqBody_ = null;
            return this;
        }

        public boolean hasMsgFilePreviewReqBody() {
            return this.hasMsgFilePreviewReqBody;
        }

        public FilePreviewReqBody getMsgFilePreviewReqBody() {
            return this.msgFilePreviewReqBody_;
        }

        /**
         * Carried at field 13 (tag 106); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgFilePreviewReqBody(FilePreviewReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgFilePreviewReqBody = true;
            this.msgFilePreviewReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgFilePreviewReqBody() {
            this.hasMsgFilePreviewReqBody = false;
            this.msgFilePreviewReqBody_ = null;
            return this;
        }

        public boolean hasMsgGetPreviewTypeReqBody() {
            return this.hasMsgGetPreviewTypeReqBody;
        }

        public GetPreviewTypeReqBody getMsgGetPreviewTypeReqBody() {
            return this.msgGetPreviewTypeReqBody_;
        }

        /**
         * Carried at field 14 (tag 114); refuses null and keeps the object by reference.
         */
        public ReqBody setMsgGetPreviewTypeReqBody(GetPreviewTypeReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgGetPreviewTypeReqBody = true;
            this.msgGetPreviewTypeReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgGetPreviewTypeReqBody() {
            this.hasMsgGetPreviewTypeReqBody = false;
            this.msgGetPreviewTypeReqBody_ = null;
            return this;
        }

        public boolean hasMsgGetOfflineFileReqBody() {
            return this.hasMsgGetOfflineFileReqBody;
        }

        public GetOfflineFileReqBody getMsgGetOfflineFileReqBody() {
            return this.msgGetOfflineFileReqBody_;
        }

        /**
         * Carried at field 101, whose tag 810 needs two bytes; refuses null and keeps the object
         * by reference.
         */
        public ReqBody setMsgGetOfflineFileReqBody(GetOfflineFileReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgGetOfflineFileReqBody = true;
            this.msgGetOfflineFileReqBody_ = value;
            return this;
        }

        public ReqBody clearMsgGetOfflineFileReqBody() {
            this.hasMsgGetOfflineFileReqBody = false;
            this.msgGetOfflineFileReqBody_ = null;
            return this;
        }

        public boolean hasMsgApplyOfflineFileDownloadReq() {
            return this.hasMsgApplyOfflineFileDownloadReq;
        }

        public ApplyOfflineFileDownloadReq getMsgApplyOfflineFileDownloadReq() {
            return this.msgApplyOfflineFileDownloadReq_;
        }

        /**
         * Carried at field 102 (tag 818, two bytes); refuses null and keeps the object by
         * reference.
         */
        public ReqBody setMsgApplyOfflineFileDownloadReq(ApplyOfflineFileDownloadReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgApplyOfflineFileDownloadReq = true;
            this.msgApplyOfflineFileDownloadReq_ = value;
            return this;
        }

        public ReqBody clearMsgApplyOfflineFileDownloadReq() {
            this.hasMsgApplyOfflineFileDownloadReq = false;
            this.msgApplyOfflineFileDownloadReq_ = null;
            return this;
        }

        public boolean hasMsgDeleteOfflineFileReq() {
            return this.hasMsgDeleteOfflineFileReq;
        }

        public DeleteOfflineFileReq getMsgDeleteOfflineFileReq() {
            return this.msgDeleteOfflineFileReq_;
        }

        /**
         * Carried at field 103 (tag 826, two bytes); refuses null and keeps the object by
         * reference.
         */
        public ReqBody setMsgDeleteOfflineFileReq(DeleteOfflineFileReq value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgDeleteOfflineFileReq = true;
            this.msgDeleteOfflineFileReq_ = value;
            return this;
        }

        public ReqBody clearMsgDeleteOfflineFileReq() {
            this.hasMsgDeleteOfflineFileReq = false;
            this.msgDeleteOfflineFileReq_ = null;
            return this;
        }

        /**
         * Resets the scalars and drops every body reference without clearing the bodies
         * themselves, then resets the size cache.
         */
        public final ReqBody clear() {
            clearUint32SubCmd();
            clearStrAppId();
            clearMsgGetLibTypeReqBody();
            clearMsgGetLibListReqBody();
            clearMsgQcloud2OfflineReqBody();
            clearMsgOffline2QcloudReqBody();
            clearMsgUpload2QcloudReqBody();
            clearMsgDownloadFileReqBody();
            clearMsgDeleteFileReqBody();
            clearMsgLibSearchReqBody();
            clearMsgGetHomeFileListReqBody();
            clearMsgResumeFileUploadReqBody();
            clearMsgFilePreviewReqBody();
            clearMsgGetPreviewTypeReqBody();
            clearMsgGetOfflineFileReqBody();
            clearMsgApplyOfflineFileDownloadReq();
            clearMsgDeleteOfflineFileReq();
            this.cachedSize = -1;
            return this;
        }

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Fixed order: the two scalars, then bodies 3 to 14, then 101 to 103. Each body's length
         * prefix comes from that body's cached size, which computeMessageSize in getSerializedSize
         * refreshes, so computing this message's size before writing keeps the prefixes in step
         * with any edits made to a body.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasUint32SubCmd()) {
                output.writeUInt32(1, getUint32SubCmd());
            }
            if (hasStrAppId()) {
                output.writeString(2, getStrAppId());
            }
            if (hasMsgGetLibTypeReqBody()) {
                output.writeMessage(3, getMsgGetLibTypeReqBody());
            }
            if (hasMsgGetLibListReqBody()) {
                output.writeMessage(4, getMsgGetLibListReqBody());
            }
            if (hasMsgQcloud2OfflineReqBody()) {
                output.writeMessage(5, getMsgQcloud2OfflineReqBody());
            }
            if (hasMsgOffline2QcloudReqBody()) {
                output.writeMessage(6, getMsgOffline2QcloudReqBody());
            }
            if (hasMsgUpload2QcloudReqBody()) {
                output.writeMessage(7, getMsgUpload2QcloudReqBody());
            }
            if (hasMsgDownloadFileReqBody()) {
                output.writeMessage(8, getMsgDownloadFileReqBody());
            }
            if (hasMsgDeleteFileReqBody()) {
                output.writeMessage(9, getMsgDeleteFileReqBody());
            }
            if (hasMsgLibSearchReqBody()) {
                output.writeMessage(10, getMsgLibSearchReqBody());
            }
            if (hasMsgGetHomeFileListReqBody()) {
                output.writeMessage(11, getMsgGetHomeFileListReqBody());
            }
            if (hasMsgResumeFileUploadReqBody()) {
                output.writeMessage(12, getMsgResumeFileUploadReqBody());
            }
            if (hasMsgFilePreviewReqBody()) {
                output.writeMessage(13, getMsgFilePreviewReqBody());
            }
            if (hasMsgGetPreviewTypeReqBody()) {
                output.writeMessage(14, getMsgGetPreviewTypeReqBody());
            }
            if (hasMsgGetOfflineFileReqBody()) {
                output.writeMessage(101, getMsgGetOfflineFileReqBody());
            }
            if (hasMsgApplyOfflineFileDownloadReq()) {
                output.writeMessage(102, getMsgApplyOfflineFileDownloadReq());
            }
            if (hasMsgDeleteOfflineFileReq()) {
                output.writeMessage(103, getMsgDeleteOfflineFileReq());
            }
        }

    /**
     * Computes the size on first use and returns the stored figure after that.
     */
    public int getCachedSize()
    {
      if (this.cachedSize < 0)
        getSerializedSize();
      return this.cachedSize;
    }

    public int getSerializedSize() {
      // Example: sub-command 1 (2 bytes), app id "1" (3 bytes) and an empty GetLibTypeReqBody (tag
      // 26 + length 0 = 2 bytes) give 7.
      int size = 0;
      if (hasUint32SubCmd())
        size += CodedOutputStreamMicro.computeUInt32Size(1, getUint32SubCmd());
      if (hasStrAppId())
        size += CodedOutputStreamMicro.computeStringSize(2, getStrAppId());
      if (hasMsgGetLibTypeReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(3, getMsgGetLibTypeReqBody());
      if (hasMsgGetLibListReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(4, getMsgGetLibListReqBody());
      if (hasMsgQcloud2OfflineReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(5, getMsgQcloud2OfflineReqBody());
      if (hasMsgOffline2QcloudReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(6, getMsgOffline2QcloudReqBody());
      if (hasMsgUpload2QcloudReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(7, getMsgUpload2QcloudReqBody());
      if (hasMsgDownloadFileReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(8, getMsgDownloadFileReqBody());
      if (hasMsgDeleteFileReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(9, getMsgDeleteFileReqBody());
      if (hasMsgLibSearchReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(10, getMsgLibSearchReqBody());
      if (hasMsgGetHomeFileListReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(11, getMsgGetHomeFileListReqBody());
      if (hasMsgResumeFileUploadReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(12, getMsgResumeFileUploadReqBody());
      if (hasMsgFilePreviewReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(13, getMsgFilePreviewReqBody());
      if (hasMsgGetPreviewTypeReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(14, getMsgGetPreviewTypeReqBody());
      if (hasMsgGetOfflineFileReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(101, getMsgGetOfflineFileReqBody());
      if (hasMsgApplyOfflineFileDownloadReq())
        size += CodedOutputStreamMicro.computeMessageSize(102, getMsgApplyOfflineFileDownloadReq());
      if (hasMsgDeleteOfflineFileReq())
        size += CodedOutputStreamMicro.computeMessageSize(103, getMsgDeleteOfflineFileReq());
      this.cachedSize = size;
      return size;
    }

    /**
     * Tag 8 is the sub-command and 18 the app id; 26 to 114 in steps of 8 are the length-delimited
     * bodies at fields 3 to 14, and 810, 818 and 826 are fields 101 to 103.
     */
    public ReqBody mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0:
          return this;
        case 8:
          setUint32SubCmd(input.readUInt32());
          break;
        case 18:
          setStrAppId(input.readString());
          break;
        case 26:
          // A fresh body for each occurrence, confined to its length by readMessage; a second
          // field-3 record replaces the first instead of merging with it.
          Cmd0X31B.GetLibTypeReqBody getLibTypeReqBody = new Cmd0X31B.GetLibTypeReqBody();
          input.readMessage(getLibTypeReqBody);
          setMsgGetLibTypeReqBody(getLibTypeReqBody);
          break;
        case 34:
          Cmd0X31B.GetLibListReqBody getLibListReqBody = new Cmd0X31B.GetLibListReqBody();
          input.readMessage(getLibListReqBody);
          setMsgGetLibListReqBody(getLibListReqBody);
          break;
        case 42:
          Cmd0X31B.QCloud2OfflineReqBody qCloud2OfflineReqBody = new Cmd0X31B.QCloud2OfflineReqBody();
          input.readMessage(qCloud2OfflineReqBody);
          setMsgQcloud2OfflineReqBody(qCloud2OfflineReqBody);
          break;
        case 50:
          Cmd0X31B.Offline2QCloudReqBody offline2QCloudReqBody = new Cmd0X31B.Offline2QCloudReqBody();
          input.readMessage(offline2QCloudReqBody);
          setMsgOffline2QcloudReqBody(offline2QCloudReqBody);
          break;
        case 58:
          Cmd0X31B.Upload2QCloudReqBody upload2QCloudReqBody = new Cmd0X31B.Upload2QCloudReqBody();
          input.readMessage(upload2QCloudReqBody);
          setMsgUpload2QcloudReqBody(upload2QCloudReqBody);
          break;
        case 66:
          Cmd0X31B.DownloadFileReqBody downloadFileReqBody = new Cmd0X31B.DownloadFileReqBody();
          input.readMessage(downloadFileReqBody);
          setMsgDownloadFileReqBody(downloadFileReqBody);
          break;
        case 74:
          Cmd0X31B.DeleteFileReqBody deleteFileReqBody = new Cmd0X31B.DeleteFileReqBody();
          input.readMessage(deleteFileReqBody);
          setMsgDeleteFileReqBody(deleteFileReqBody);
          break;
        case 82:
          Cmd0X31B.LibSearchReqBody libSearchReqBody = new Cmd0X31B.LibSearchReqBody();
          input.readMessage(libSearchReqBody);
          setMsgLibSearchReqBody(libSearchReqBody);
          break;
        case 90:
          Cmd0X31B.GetHomeFileListReqBody getHomeFileListReqBody = new Cmd0X31B.GetHomeFileListReqBody();
          input.readMessage(getHomeFileListReqBody);
          setMsgGetHomeFileListReqBody(getHomeFileListReqBody);
          break;
        case 98:
          Cmd0X31B.ResumeFileUploadReqBody resumeFileUploadReqBody = new Cmd0X31B.ResumeFileUploadReqBody();
          input.readMessage(resumeFileUploadReqBody);
          setMsgResumeFileUploadReqBody(resumeFileUploadReqBody);
          break;
        case 106:
          Cmd0X31B.FilePreviewReqBody filePreviewReqBody = new Cmd0X31B.FilePreviewReqBody();
          input.readMessage(filePreviewReqBody);
          setMsgFilePreviewReqBody(filePreviewReqBody);
          break;
        case 114:
          Cmd0X31B.GetPreviewTypeReqBody getPreviewTypeReqBody = new Cmd0X31B.GetPreviewTypeReqBody();
          input.readMessage(getPreviewTypeReqBody);
          setMsgGetPreviewTypeReqBody(getPreviewTypeReqBody);
          break;
        // 810 = 101 << 3 | 2, the first of the two-byte body tags.
        case 810:
          Cmd0X31B.GetOfflineFileReqBody getOfflineFileReqBody = new Cmd0X31B.GetOfflineFileReqBody();
          input.readMessage(getOfflineFileReqBody);
          setMsgGetOfflineFileReqBody(getOfflineFileReqBody);
          break;
        case 818:
          Cmd0X31B.ApplyOfflineFileDownloadReq applyOfflineFileDownloadReq = new Cmd0X31B.ApplyOfflineFileDownloadReq();
          input.readMessage(applyOfflineFileDownloadReq);
          setMsgApplyOfflineFileDownloadReq(applyOfflineFileDownloadReq);
          break;
        case 826:
          Cmd0X31B.DeleteOfflineFileReq deleteOfflineFileReq = new Cmd0X31B.DeleteOfflineFileReq();
          input.readMessage(deleteOfflineFileReq);
          setMsgDeleteOfflineFileReq(deleteOfflineFileReq);
          break;
        // No break follows, but this is the last label, so control leaves the switch and the loop
        // reads the next tag.
        default:
          // Skip unknown fields; stop when the field cannot be skipped
          if (!parseUnknownField(input, tag))
            return this;
        }
      }
    }

    /**
     * Parses a whole buffer into a new ReqBody and its nested bodies; the cast matches the
     * inherited byte-array mergeFrom's MessageMicro return type.
     */
    public static ReqBody parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (ReqBody)new ReqBody().mergeFrom(data);
    }

    public static ReqBody parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new ReqBody().mergeFrom(input);
    }
    }

  /**
   * Request with a file id (1), a sha string (2) and a file name (3); ReqBody carries it at field
   * 12 (tag 98).
   */
  public static final class ResumeFileUploadReqBody extends MessageMicro {
    public static final int STR_FILE_ID_FIELD_NUMBER = 1;
    public static final int STR_SHA_FIELD_NUMBER = 2;
    public static final int STR_FILE_NAME_FIELD_NUMBER = 3;
    private boolean hasStrFileId;
    private boolean hasStrSha;
    private boolean hasStrFileName;
    private String strFileId_ = "";
    private String strSha_ = "";
    private String strFileName_ = "";
    private int cachedSize = -1;

    public String getStrFileId()
    {
      return this.strFileId_;
    }

    public boolean hasStrFileId() {
      return this.hasStrFileId;
    }

    public ResumeFileUploadReqBody setStrFileId(String value) {
      this.hasStrFileId = true;
      this.strFileId_ = value;
      return this;
    }

    public ResumeFileUploadReqBody clearStrFileId() {
      this.hasStrFileId = false;
      this.strFileId_ = "";
      return this;
    }

    public String getStrSha() {
      return this.strSha_;
    }

    public boolean hasStrSha()
    {
      return this.hasStrSha;
    }

    public ResumeFileUploadReqBody setStrSha(String value) {
      this.hasStrSha = true;
      this.strSha_ = value;
      return this;
    }

    public ResumeFileUploadReqBody clearStrSha() {
      this.hasStrSha = false;
      this.strSha_ = "";
      return this;
    }

    public String getStrFileName() {
      return this.strFileName_;
    }

    public boolean hasStrFileName()
    {
      return this.hasStrFileName;
    }

    public ResumeFileUploadReqBody setStrFileName(String value) {
      this.hasStrFileName = true;
      this.strFileName_ = value;
      return this;
    }

    public ResumeFileUploadReqBody clearStrFileName() {
      this.hasStrFileName = false;
      this.strFileName_ = "";
      return this;
    }

    /**
     * Clears all three strings and resets the size cache; returns this.
     */
    public final ResumeFileUploadReqBody clear()
    {
      clearStrFileId();
      clearStrSha();
      clearStrFileName();
      this.cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Writes the three strings in field order, each only when flagged.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException
    {
      if (hasStrFileId())
        output.writeString(1, getStrFileId());
      if (hasStrSha())
        output.writeString(2, getStrSha());
      if (hasStrFileName())
        output.writeString(3, getStrFileName());
    }

    public int getCachedSize()
    {
      if (this.cachedSize < 0)
        getSerializedSize();
      return this.cachedSize;
    }

    public int getSerializedSize() {
      // Example: id "a", sha of 40 characters and name "b" give 3 + 42 + 3 = 48 bytes.
      int size = 0;
      if (hasStrFileId())
        size += CodedOutputStreamMicro.computeStringSize(1, getStrFileId());
      if (hasStrSha())
        size += CodedOutputStreamMicro.computeStringSize(2, getStrSha());
      if (hasStrFileName())
        size += CodedOutputStreamMicro.computeStringSize(3, getStrFileName());
      this.cachedSize = size;
      return size;
    }

    /**
     * Tags 10, 18 and 26 are fields 1 to 3 as strings.
     */
    public ResumeFileUploadReqBody mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0:
          return this;
        case 10:
          setStrFileId(input.readString());
          break;
        case 18:
          setStrSha(input.readString());
          break;
        case 26:
          setStrFileName(input.readString());
          break;
        // Last label with no break: control leaves the switch and the loop continues.
        default:
          if (!parseUnknownField(input, tag))
            return this;
        }
      }
    }

    public static ResumeFileUploadReqBody parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (ResumeFileUploadReqBody)new ResumeFileUploadReqBody().mergeFrom(data);
    }

    public static ResumeFileUploadReqBody parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new ResumeFileUploadReqBody().mergeFrom(input);
    }
  }

  /**
   * Response with a check key string (1), host name (2) and server port (3); RspBody carries it at
   * field 12.
   */
  public static final class ResumeFileUploadRspBody extends MessageMicro {
    public static final int STR_CHECK_KEY_FIELD_NUMBER = 1;
    public static final int STR_HOSTNAME_FIELD_NUMBER = 2;
    public static final int UINT32_SERVER_PORT_FIELD_NUMBER = 3;
    private boolean hasStrCheckKey;
    private boolean hasStrHostname;
    private boolean hasUint32ServerPort;
    private String strCheckKey_ = "";
    private String strHostname_ = "";
    private int uint32ServerPort_ = 0;
    private int cachedSize = -1;

    public String getStrCheckKey() {
      return this.strCheckKey_;
    }

    public boolean hasStrCheckKey()
    {
      return this.hasStrCheckKey;
    }

    public ResumeFileUploadRspBody setStrCheckKey(String value) {
      this.hasStrCheckKey = true;
      this.strCheckKey_ = value;
      return this;
    }

    public ResumeFileUploadRspBody clearStrCheckKey() {
      this.hasStrCheckKey = false;
      this.strCheckKey_ = "";
      return this;
    }

    public String getStrHostname() {
      return this.strHostname_;
    }

    public boolean hasStrHostname()
    {
      return this.hasStrHostname;
    }

    public ResumeFileUploadRspBody setStrHostname(String value) {
      this.hasStrHostname = true;
      this.strHostname_ = value;
      return this;
    }

    public ResumeFileUploadRspBody clearStrHostname() {
      this.hasStrHostname = false;
      this.strHostname_ = "";
      return this;
    }

    public int getUint32ServerPort() {
      return this.uint32ServerPort_;
    }

    public boolean hasUint32ServerPort()
    {
      return this.hasUint32ServerPort;
    }

    /**
     * Any int is accepted; no range check is made for a valid port.
     */
    public ResumeFileUploadRspBody setUint32ServerPort(int value) {
      this.hasUint32ServerPort = true;
      this.uint32ServerPort_ = value;
      return this;
    }

    public ResumeFileUploadRspBody clearUint32ServerPort() {
      this.hasUint32ServerPort = false;
      this.uint32ServerPort_ = 0;
      return this;
    }

    /**
     * Clears all three fields and resets the size cache; returns this.
     */
    public final ResumeFileUploadRspBody clear()
    {
      clearStrCheckKey();
      clearStrHostname();
      clearUint32ServerPort();
      this.cachedSize = -1;
      return this;
    }

    public final boolean isInitialized() {
      return true;
    }

    /**
     * Writes the two strings and then the port, each only when flagged.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException
    {
      if (hasStrCheckKey())
        output.writeString(1, getStrCheckKey());
      if (hasStrHostname())
        output.writeString(2, getStrHostname());
      if (hasUint32ServerPort())
        output.writeUInt32(3, getUint32ServerPort());
    }

    public int getCachedSize()
    {
      if (this.cachedSize < 0)
        getSerializedSize();
      return this.cachedSize;
    }

    public int getSerializedSize() {
      // Example: host "h" (3 bytes) and port 443 (1 tag + 2 varint bytes = 3) give 6.
      int size = 0;
      if (hasStrCheckKey())
        size += CodedOutputStreamMicro.computeStringSize(1, getStrCheckKey());
      if (hasStrHostname())
        size += CodedOutputStreamMicro.computeStringSize(2, getStrHostname());
      if (hasUint32ServerPort())
        size += CodedOutputStreamMicro.computeUInt32Size(3, getUint32ServerPort());
      this.cachedSize = size;
      return size;
    }

    /**
     * Tags 10 and 18 are the strings, 24 the port as a varint.
     */
    public ResumeFileUploadRspBody mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        switch (tag)
        {
        case 0:
          return this;
        case 10:
          setStrCheckKey(input.readString());
          break;
        case 18:
          setStrHostname(input.readString());
          break;
        case 24:
          setUint32ServerPort(input.readUInt32());
          break;
        default:
          if (!parseUnknownField(input, tag))
            return this;
        }
      }
    }

    public static ResumeFileUploadRspBody parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (ResumeFileUploadRspBody)new ResumeFileUploadRspBody().mergeFrom(data);
    }

    public static ResumeFileUploadRspBody parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new ResumeFileUploadRspBody().mergeFrom(input);
    }
  }

  /**
   * Top-level response: a sub-command (1), a return code (2), fifteen optional nested response
   * bodies at fields 3 to 14 and 101 to 103, an error message at field 1000 and a client wording
   * string at field 1001. Nothing ties the set bodies to the sub-command or the return code.
   */
  public static final class RspBody extends MessageMicro
  {
    public static final int UINT32_SUB_CMD_FIELD_NUMBER = 1;
    public static final int UINT32_RETURN_CODE_FIELD_NUMBER = 2;
    public static final int MSG_GET_LIB_TYPE_RSP_BODY_FIELD_NUMBER = 3;
    public static final int MSG_GET_LIB_LIST_RSP_BODY_FIELD_NUMBER = 4;
    public static final int MSG_QCLOUD2OFFLINE_RSP_BODY_FIELD_NUMBER = 5;
    public static final int MSG_OFFLINE2QCLOUD_RSP_BODY_FIELD_NUMBER = 6;
    public static final int MSG_UPLOAD2QCLOUD_RSP_BODY_FIELD_NUMBER = 7;
    public static final int MSG_DOWNLOAD_FILE_RSP_BODY_FIELD_NUMBER = 8;
    public static final int MSG_DELETE_FILE_RSP_BODY_FIELD_NUMBER = 9;
    public static final int MSG_LIB_SEARCH_RSP_BODY_FIELD_NUMBER = 10;
    public static final int MSG_GET_HOME_FILE_LIST_RSP_BODY_FIELD_NUMBER = 11;
    public static final int MSG_RESUME_FILE_UPLOAD_RSP_BODY_FIELD_NUMBER = 12;
    public static final int MSG_FILE_PREVIEW_RSP_BODY_FIELD_NUMBER = 13;
    public static final int MSG_GET_PREVIEW_TYPE_RSP_BODY_FIELD_NUMBER = 14;
    public static final int MSG_GET_OFFLINE_FILE_RSP_BODY_FIELD_NUMBER = 101;
    public static final int MSG_APPLY_OFFLINE_FILE_DOWNLOAD_RSP_FIELD_NUMBER = 102;
    public static final int MSG_DELETE_OFFLINE_FILE_RSP_FIELD_NUMBER = 103;
    /**
     * Field 1000 gives tag 8002 and field 1001 tag 8010, both two bytes.
     */
    public static final int STR_ERROR_MSG_FIELD_NUMBER = 1000;
    public static final int STR_CLIENT_WORDING_FIELD_NUMBER = 1001;
    /**
     * Presence flags; a body flag is true exactly when a non-null body is held, since every body
     * setter refuses null.
     */
    private boolean hasUint32SubCmd;
    private boolean hasUint32ReturnCode;
    private boolean hasStrErrorMsg;
    private boolean hasStrClientWording;
    private boolean hasMsgFilePreviewRspBody;
    private boolean hasMsgGetLibListRspBody;
    private boolean hasMsgDownloadFileRspBody;
    private boolean hasMsgResumeFileUploadRspBody;
    private boolean hasMsgGetLibTypeRspBody;
    private boolean hasMsgQcloud2OfflineRspBody;
    private boolean hasMsgOffline2QcloudRspBody;
    private boolean hasMsgUpload2QcloudRspBody;
    private boolean hasMsgDeleteFileRspBody;
    private boolean hasMsgLibSearchRspBody;
    private boolean hasMsgGetHomeFileListRspBody;
    private boolean hasMsgGetPreviewTypeRspBody;
    private boolean hasMsgGetOfflineFileRspBody;
    private boolean hasMsgApplyOfflineFileDownloadRsp;
    private boolean hasMsgDeleteOfflineFileRsp;
    /**
     * Bodies are null while absent; the two strings default to empty.
     */
    private int uint32SubCmd_ = 0;
    private int uint32ReturnCode_ = 0;
    private Cmd0X31B.GetLibTypeRspBody msgGetLibTypeRspBody_ = null;
    private Cmd0X31B.GetLibListRspBody msgGetLibListRspBody_ = null;
    private Cmd0X31B.QCloud2OfflineRspBody msgQcloud2OfflineRspBody_ = null;
    private Cmd0X31B.Offline2QCloudRspBody msgOffline2QcloudRspBody_ = null;
    private Cmd0X31B.Upload2QCloudRspBody msgUpload2QcloudRspBody_ = null;
    private Cmd0X31B.DownloadFileRspBody msgDownloadFileRspBody_ = null;
    private Cmd0X31B.DeleteFileRspBody msgDeleteFileRspBody_ = null;
    private Cmd0X31B.LibSearchRspBody msgLibSearchRspBody_ = null;
    private Cmd0X31B.GetHomeFileListRspBody msgGetHomeFileListRspBody_ = null;
    private Cmd0X31B.ResumeFileUploadRspBody msgResumeFileUploadRspBody_ = null;
    private Cmd0X31B.FilePreviewRspBody msgFilePreviewRspBody_ = null;
    private Cmd0X31B.GetPreviewTypeRspBody msgGetPreviewTypeRspBody_ = null;
    private Cmd0X31B.GetOfflineFileRspBody msgGetOfflineFileRspBody_ = null;
    private Cmd0X31B.ApplyOfflineFileDownloadRsp msgApplyOfflineFileDownloadRsp_ = null;
    private Cmd0X31B.DeleteOfflineFileRsp msgDeleteOfflineFileRsp_ = null;
    private String strErrorMsg_ = "";
    private String strClientWording_ = "";
    private int cachedSize = -1;

    public int getUint32SubCmd()
    {
      return this.uint32SubCmd_;
    }

    public boolean hasUint32SubCmd() {
      return this.hasUint32SubCmd;
    }

    public RspBody setUint32SubCmd(int value) {
      this.hasUint32SubCmd = true;
      this.uint32SubCmd_ = value;
      return this;
    }

    public RspBody clearUint32SubCmd() {
      this.hasUint32SubCmd = false;
      this.uint32SubCmd_ = 0;
      return this;
    }

		public int getUint32ReturnCode() {
			return uint32ReturnCode_;
		}

		public boolean hasUint32ReturnCode() {
			return hasUint32ReturnCode;
		}

		/**
		 * Any int is accepted; nothing here checks it against the error constants at the top.
		 */
		public RspBody setUint32ReturnCode(int value) {
			hasUint32ReturnCode = true;
			uint32ReturnCode_ = value;
			return this;
		}

		public RspBody clearUint32ReturnCode() {
			hasUint32ReturnCode = false;
			uint32ReturnCode_ = 0;
			return this;
		}

		public boolean hasMsgGetLibTypeRspBody() {
			return hasMsgGetLibTypeRspBody;
		}

		public GetLibTypeRspBody getMsgGetLibTypeRspBody() {
			return msgGetLibTypeRspBody_;
		}

		/**
		 * Null throws before the flag changes; the body is kept by reference, so later edits to it
		 * show up when this RspBody is written.
		 */
		public RspBody setMsgGetLibTypeRspBody(GetLibTypeRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgGetLibTypeRspBody = true;
			msgGetLibTypeRspBody_ = value;
			return this;
		}

		public RspBody clearMsgGetLibTypeRspBody() {
			hasMsgGetLibTypeRspBody = false;
			msgGetLibTypeRspBody_ = null;
			return this;
		}

		public boolean hasMsgGetLibListRspBody() {
			return hasMsgGetLibListRspBody;
		}

		public GetLibListRspBody getMsgGetLibListRspBody() {
			return msgGetLibListRspBody_;
		}

		/**
		 * Field 4 (tag 34); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgGetLibListRspBody(GetLibListRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgGetLibListRspBody = true;
			msgGetLibListRspBody_ = value;
			return this;
		}

		public RspBody clearMsgGetLibListRspBody() {
			hasMsgGetLibListRspBody = false;
			msgGetLibListRspBody_ = null;
			return this;
		}

		public boolean hasMsgQcloud2OfflineRspBody() {
			return hasMsgQcloud2OfflineRspBody;
		}

		public QCloud2OfflineRspBody getMsgQcloud2OfflineRspBody() {
			return msgQcloud2OfflineRspBody_;
		}

		/**
		 * Field 5 (tag 42); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgQcloud2OfflineRspBody(QCloud2OfflineRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgQcloud2OfflineRspBody = true;
			msgQcloud2OfflineRspBody_ = value;
			return this;
		}

		public RspBody clearMsgQcloud2OfflineRspBody() {
			hasMsgQcloud2OfflineRspBody = false;
			msgQcloud2OfflineRspBody_ = null;
			return this;
		}

		public boolean hasMsgOffline2QcloudRspBody() {
			return hasMsgOffline2QcloudRspBody;
		}

		public Offline2QCloudRspBody getMsgOffline2QcloudRspBody() {
			return msgOffline2QcloudRspBody_;
		}

		/**
		 * Field 6 (tag 50); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgOffline2QcloudRspBody(Offline2QCloudRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgOffline2QcloudRspBody = true;
			msgOffline2QcloudRspBody_ = value;
			return this;
		}

		public RspBody clearMsgOffline2QcloudRspBody() {
			hasMsgOffline2QcloudRspBody = false;
			msgOffline2QcloudRspBody_ = null;
			return this;
		}

		public boolean hasMsgUpload2QcloudRspBody() {
			return hasMsgUpload2QcloudRspBody;
		}

		public Upload2QCloudRspBody getMsgUpload2QcloudRspBody() {
			return msgUpload2QcloudRspBody_;
		}

		/**
		 * Field 7 (tag 58); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgUpload2QcloudRspBody(Upload2QCloudRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgUpload2QcloudRspBody = true;
			msgUpload2QcloudRspBody_ = value;
			return this;
		}

		public RspBody clearMsgUpload2QcloudRspBody() {
			hasMsgUpload2QcloudRspBody = false;
			msgUpload2QcloudRspBody_ = null;
			return this;
		}

		public boolean hasMsgDownloadFileRspBody() {
			return hasMsgDownloadFileRspBody;
		}

		public DownloadFileRspBody getMsgDownloadFileRspBody() {
			return msgDownloadFileRspBody_;
		}

		/**
		 * Field 8 (tag 66); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgDownloadFileRspBody(DownloadFileRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgDownloadFileRspBody = true;
			msgDownloadFileRspBody_ = value;
			return this;
		}

		public RspBody clearMsgDownloadFileRspBody() {
			hasMsgDownloadFileRspBody = false;
			msgDownloadFileRspBody_ = null;
			return this;
		}

		public boolean hasMsgDeleteFileRspBody() {
			return hasMsgDeleteFileRspBody;
		}

		public DeleteFileRspBody getMsgDeleteFileRspBody() {
			return msgDeleteFileRspBody_;
		}

		/**
		 * Field 9 (tag 74); the body has no fields, so only its presence is conveyed.
		 */
		public RspBody setMsgDeleteFileRspBody(DeleteFileRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgDeleteFileRspBody = true;
			msgDeleteFileRspBody_ = value;
			return this;
		}

		public RspBody clearMsgDeleteFileRspBody() {
			hasMsgDeleteFileRspBody = false;
			msgDeleteFileRspBody_ = null;
			return this;
		}

		public boolean hasMsgLibSearchRspBody() {
			return hasMsgLibSearchRspBody;
		}

		public LibSearchRspBody getMsgLibSearchRspBody() {
			return msgLibSearchRspBody_;
		}

		/**
		 * Field 10 (tag 82); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgLibSearchRspBody(LibSearchRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgLibSearchRspBody = true;
			msgLibSearchRspBody_ = value;
			return this;
		}

		public RspBody clearMsgLibSearchRspBody() {
			hasMsgLibSearchRspBody = false;
			msgLibSearchRspBody_ = null;
			return this;
		}

		public boolean hasMsgGetHomeFileListRspBody() {
			return hasMsgGetHomeFileListRspBody;
		}

		public GetHomeFileListRspBody getMsgGetHomeFileListRspBody() {
			return msgGetHomeFileListRspBody_;
		}

		/**
		 * Field 11 (tag 90); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgGetHomeFileListRspBody(GetHomeFileListRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgGetHomeFileListRspBody = true;
			msgGetHomeFileListRspBody_ = value;
			return this;
		}

		public RspBody clearMsgGetHomeFileListRspBody() {
			hasMsgGetHomeFileListRspBody = false;
			msgGetHomeFileListRspBody_ = null;
			return this;
		}

		public boolean hasMsgResumeFileUploadRspBody() {
			return hasMsgResumeFileUploadRspBody;
		}

		public ResumeFileUploadRspBody getMsgResumeFileUploadRspBody() {
			return msgResumeFileUploadRspBody_;
		}

		/**
		 * Field 12 (tag 98); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgResumeFileUploadRspBody(ResumeFileUploadRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgResumeFileUploadRspBody = true;
			msgResumeFileUploadRspBody_ = value;
			return this;
		}

		public RspBody clearMsgResumeFileUploadRspBody() {
			hasMsgResumeFileUploadRspBody = false;
			msgResumeFileUploadRspBody_ = null;
			return this;
		}

		public boolean hasMsgFilePreviewRspBody() {
			return hasMsgFilePreviewRspBody;
		}

		public FilePreviewRspBody getMsgFilePreviewRspBody() {
			return msgFilePreviewRspBody_;
		}

		/**
		 * Field 13 (tag 106); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgFilePreviewRspBody(FilePreviewRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgFilePreviewRspBody = true;
			msgFilePreviewRspBody_ = value;
			return this;
		}

		public RspBody clearMsgFilePreviewRspBody() {
			hasMsgFilePreviewRspBody = false;
			msgFilePreviewRspBody_ = null;
			return this;
		}

		public boolean hasMsgGetPreviewTypeRspBody() {
			return hasMsgGetPreviewTypeRspBody;
		}

		public GetPreviewTypeRspBody getMsgGetPreviewTypeRspBody() {
			return msgGetPreviewTypeRspBody_;
		}

		/**
		 * Field 14 (tag 114); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgGetPreviewTypeRspBody(GetPreviewTypeRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgGetPreviewTypeRspBody = true;
			msgGetPreviewTypeRspBody_ = value;
			return this;
		}

		public RspBody clearMsgGetPreviewTypeRspBody() {
			hasMsgGetPreviewTypeRspBody = false;
			msgGetPreviewTypeRspBody_ = null;
			return this;
		}

		public boolean hasMsgGetOfflineFileRspBody() {
			return hasMsgGetOfflineFileRspBody;
		}

		public GetOfflineFileRspBody getMsgGetOfflineFileRspBody() {
			return msgGetOfflineFileRspBody_;
		}

		/**
		 * Field 101 (tag 810); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgGetOfflineFileRspBody(GetOfflineFileRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgGetOfflineFileRspBody = true;
			msgGetOfflineFileRspBody_ = value;
			return this;
		}

		public RspBody clearMsgGetOfflineFileRspBody() {
			hasMsgGetOfflineFileRspBody = false;
			msgGetOfflineFileRspBody_ = null;
			return this;
		}

		public boolean hasMsgApplyOfflineFileDownloadRsp() {
			return hasMsgApplyOfflineFileDownloadRsp;
		}

		public ApplyOfflineFileDownloadRsp getMsgApplyOfflineFileDownloadRsp() {
			return msgApplyOfflineFileDownloadRsp_;
		}

		/**
		 * Field 102 (tag 818); refuses null and keeps the body by reference.
		 */
		public RspBody setMsgApplyOfflineFileDownloadRsp(ApplyOfflineFileDownloadRsp value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgApplyOfflineFileDownloadRsp = true;
			msgApplyOfflineFileDownloadRsp_ = value;
			return this;
		}

		public RspBody clearMsgApplyOfflineFileDownloadRsp() {
			hasMsgApplyOfflineFileDownloadRsp = false;
			msgApplyOfflineFileDownloadRsp_ = null;
			return this;
		}

		public boolean hasMsgDeleteOfflineFileRsp() {
			return hasMsgDeleteOfflineFileRsp;
		}

		public DeleteOfflineFileRsp getMsgDeleteOfflineFileRsp() {
			return msgDeleteOfflineFileRsp_;
		}

		/**
		 * Field 103 (tag 826); the body has no fields, so only its presence is conveyed.
		 */
		public RspBody setMsgDeleteOfflineFileRsp(DeleteOfflineFileRsp value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgDeleteOfflineFileRsp = true;
			msgDeleteOfflineFileRsp_ = value;
			return this;
		}

		public RspBody clearMsgDeleteOfflineFileRsp() {
			hasMsgDeleteOfflineFileRsp = false;
			msgDeleteOfflineFileRsp_ = null;
			return this;
		}

		public String getStrErrorMsg() {
			return strErrorMsg_;
		}

		public boolean hasStrErrorMsg() {
			return hasStrErrorMsg;
		}

		/**
		 * No null check; the message is stored as given and encoded to UTF-8 when written.
		 */
		public RspBody setStrErrorMsg(String value) {
			hasStrErrorMsg = true;
			strErrorMsg_ = value;
			return this;
		}

		public RspBody clearStrErrorMsg() {
			hasStrErrorMsg = false;
			strErrorMsg_ = "";
			return this;
		}

		public String getStrClientWording() {
			return strClientWording_;
		}

		public boolean hasStrClientWording() {
			return hasStrClientWording;
		}

		public RspBody setStrClientWording(String value) {
			hasStrClientWording = true;
			strClientWording_ = value;
			return this;
		}

		public RspBody clearStrClientWording() {
			hasStrClientWording = false;
			strClientWording_ = "";
			return this;
		}

		/**
		 * Resets every scalar and string, drops every body reference and resets the size cache.
		 */
		public final RspBody clear() {
			clearUint32SubCmd();
			clearUint32ReturnCode();
			clearMsgGetLibTypeRspBody();
			clearMsgGetLibListRspBody();
			clearMsgQcloud2OfflineRspBody();
			clearMsgOffline2QcloudRspBody();
			clearMsgUpload2QcloudRspBody();
			clearMsgDownloadFileRspBody();
			clearMsgDeleteFileRspBody();
			clearMsgLibSearchRspBody();
			clearMsgGetHomeFileListRspBody();
			clearMsgResumeFileUploadRspBody();
			clearMsgFilePreviewRspBody();
			clearMsgGetPreviewTypeRspBody();
			clearMsgGetOfflineFileRspBody();
			clearMsgApplyOfflineFileDownloadRsp();
			clearMsgDeleteOfflineFileRsp();
			clearStrErrorMsg();
			clearStrClientWording();
			cachedSize = -1;
			return this;
		}

		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Fixed order: fields 1 and 2, bodies 3 to 14, bodies 101 to 103, then the two strings at
		 * 1000 and 1001.
		 */
		@Override
		public void writeTo(CodedOutputStreamMicro output)
				throws IOException {
			if (hasUint32SubCmd()) {
				output.writeUInt32(1, getUint32SubCmd());
			}
			if (hasUint32ReturnCode()) {
				output.writeUInt32(2, getUint32ReturnCode());
			}
			if (hasMsgGetLibTypeRspBody()) {
				output.writeMessage(3, getMsgGetLibTypeRspBody());
			}
			if (hasMsgGetLibListRspBody()) {
				output.writeMessage(4, getMsgGetLibListRspBody());
			}
			if (hasMsgQcloud2OfflineRspBody()) {
				output.writeMessage(5, getMsgQcloud2OfflineRspBody());
			}
			if (hasMsgOffline2QcloudRspBody()) {
				output.writeMessage(6, getMsgOffline2QcloudRspBody());
			}
			if (hasMsgUpload2QcloudRspBody()) {
				output.writeMessage(7, getMsgUpload2QcloudRspBody());
			}
			if (hasMsgDownloadFileRspBody()) {
				output.writeMessage(8, getMsgDownloadFileRspBody());
			}
			if (hasMsgDeleteFileRspBody()) {
				output.writeMessage(9, getMsgDeleteFileRspBody());
			}
			if (hasMsgLibSearchRspBody()) {
				output.writeMessage(10, getMsgLibSearchRspBody());
			}
			if (hasMsgGetHomeFileListRspBody()) {
				output.writeMessage(11, getMsgGetHomeFileListRspBody());
			}
			if (hasMsgResumeFileUploadRspBody()) {
				output.writeMessage(12, getMsgResumeFileUploadRspBody());
			}
			if (hasMsgFilePreviewRspBody()) {
				output.writeMessage(13, getMsgFilePreviewRspBody());
			}
			if (hasMsgGetPreviewTypeRspBody()) {
				output.writeMessage(14, getMsgGetPreviewTypeRspBody());
			}
			if (hasMsgGetOfflineFileRspBody()) {
				output.writeMessage(101, getMsgGetOfflineFileRspBody());
			}
			if (hasMsgApplyOfflineFileDownloadRsp()) {
				output.writeMessage(102, getMsgApplyOfflineFileDownloadRsp());
			}
			if (hasMsgDeleteOfflineFileRsp()) {
				output.writeMessage(103, getMsgDeleteOfflineFileRsp());
			}
			if (hasStrErrorMsg()) {
				output.writeString(1000, getStrErrorMsg());
			}
			if (hasStrClientWording()) {
				output.writeString(1001, getStrClientWording());
			}
		}

		@Override
		public int getCachedSize() {
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

        public int getSerializedSize() {
            // Example: return code 1020 (1 tag + 2 varint bytes = 3) and error message "x" (2-byte
            // tag 8002 + 1 length + 1 = 4) give 7 bytes.
            int size = 0;
            if (hasUint32SubCmd()) {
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

        /**
         * Tags 8 and 16 are the two varints, 26 to 114 and 810 to 826 the bodies, and 8002 = 1000
         * << 3 | 2 and 8010 = 1001 << 3 | 2 the two strings.
         */
        public RspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    case 8:
                        setUint32SubCmd(input.readUInt32());
                        break;
                    case 16:
                        setUint32ReturnCode(input.readUInt32());
                        break;
                    case 26:
                        // Each case declares a differently named local because all case labels
                        // share one block scope; reusing a name would not compile.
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
                    case 8002:
                        setStrErrorMsg(input.readString());
                        break;
                    case 8010:
                        setStrClientWording(input.readString());
                        break;
                    // Last label with no break: control leaves the switch and the loop reads the
                    // next tag.
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        /**
         * Parses a whole buffer into a new RspBody and its nested bodies; the cast matches the
         * inherited byte-array mergeFrom's MessageMicro return type.
         */
        public static RspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (RspBody) new RspBody().mergeFrom(data);
        }

        public static RspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new RspBody().mergeFrom(input);
        }
  }

    /**
     * Request with md5 (1) and sha (2) strings, a file name (3), upload type (4), 64-bit file size
     * (5), destination type (6) and 64-bit destination uin (7); ReqBody carries it at field 7 (tag
     * 58).
     */
    public static final class Upload2QCloudReqBody extends MessageMicro {

        /**
         * Constants listed alphabetically; writeTo and mergeFrom use the literal numbers 1 to 7.
         */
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

        public Upload2QCloudReqBody setStrMd5(String value) {
            this.hasStrMd5 = true;
            this.strMd5_ = value;
            return this;
        }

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
         * Clears all seven fields and resets the size cache; returns this.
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

        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes fields 1 to 7 in order, each only when flagged.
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
                output.writeUInt64(5, getUint64FileSize());
            }
            if (hasUint32DstType()) {
                output.writeUInt32(6, getUint32DstType());
            }
            if (hasUint64DstUin()) {
                output.writeUInt64(7, getUint64DstUin());
            }
        }

        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        public int getSerializedSize() {
            // Example: a 32-character md5 (1 + 1 + 32 = 34), upload type 1 (2) and size 300 (1 + 2
            // = 3) give 39 bytes.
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
         * Tags 10, 18 and 26 are the strings; 32 and 48 the 32-bit varints; 40 and 56 the 64-bit
         * varints.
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
                        setUint64FileSize(input.readUInt64());
                        break;
                    case 48:
                        setUint32DstType(input.readUInt32());
                        break;
                    case 56:
                        setUint64DstUin(input.readUInt64());
                        break;
                    // Last label with no break: control leaves the switch and the loop continues.
                    default:
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                }
            }
        }

        public static Upload2QCloudReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (Upload2QCloudReqBody) new Upload2QCloudReqBody().mergeFrom(data);
        }

        public static Upload2QCloudReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new Upload2QCloudReqBody().mergeFrom(input);
        }
    }

    /**
     * Response with a file id (1), a checksum string (2), a host (3) and a port (4); RspBody
     * carries it at field 7.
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

        public int getUint32Port() {
            return this.uint32Port_;
        }

        public boolean hasUint32Port() {
            return this.hasUint32Port;
        }

        /**
         * Any int is accepted; no range check is made for a valid port.
         */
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

        /**
         * Clears all four fields and resets the size cache; returns this.
         */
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
         * Writes fields 1 to 4 in order, each only when flagged.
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

        public int getSerializedSize() {
            // Example: id "f" (3), host "h" (3) and port 8080 (1 + 2 = 3) give 9 bytes.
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
         * Tags 10, 18 and 26 are the strings and 32 the port; anything else is skipped, and an
         * unskippable tag ends the parse.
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
                    // Last label with no break: control leaves the switch and the loop reads the
                    // next tag.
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
