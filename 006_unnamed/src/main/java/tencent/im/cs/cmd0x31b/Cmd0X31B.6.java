package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public final class Cmd0X31B {

    /**
     * Request body holding a search string with an offset and a count, all optional and written
     * only when set.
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
         * Parses a complete buffer into a new instance; malformed input raises
         * InvalidProtocolBufferMicroException.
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
         * Marks the field present even for an empty string, so it will be serialized; use
         * clearStrSearchString to drop it.
         */
        public LibSearchReqBody setStrSearchString(String value) {
            hasStrSearchString = true;
            strSearchString_ = value;
            return this;
        }

        /**
         * Resets both the value and the has-flag, so the field is omitted from output rather than
         * sent as an empty string.
         */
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
         * Resets every field to its default and marks the cached size stale so the next
         * getCachedSize recomputes it.
         */
        public final LibSearchReqBody clear() {
            clearStrSearchString();
            clearUint32Offset();
            clearUint32Number();
            cachedSize = -1;
            return this;
        }

        /**
         * No field is required, so any combination of set and unset fields is a complete message.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * A field is written only when its has-flag is set, so a value set explicitly to 0 or ""
         * is still sent, while a cleared field is left off the wire entirely.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrSearchString()) {
                output.writeString(1, getStrSearchString());
            }
            if (hasUint32Offset()) {
                // The int is written as an unsigned varint, so a negative Java value is sent as
                // its 32-bit unsigned form rather than as a negative number.
                output.writeUInt32(2, getUint32Offset());
            }
            if (hasUint32Number()) {
                output.writeUInt32(3, getUint32Number());
            }
        }

        /**
         * Returns the size from the last getSerializedSize call; it only recomputes while the
         * cache is still -1, so after a setter changes a field the value can be stale until
         * getSerializedSize runs again.
         */
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        /**
         * Counts only fields whose has-flag is set, matching writeTo exactly, so the result is the
         * byte length writeTo will emit; it also refreshes the cached size.
         */
        public int getSerializedSize() {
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

        public LibSearchReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means end of input, or of the enclosing length-delimited message when
                    // read through readMessage.
                    case 0:
                        return this;
                    // Tags are field number shifted left three bits plus wire type: 10 is field 1
                    // length-delimited (1<<3|2), 16 is field 2 varint (2<<3|0), 24 is field 3
                    // varint.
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
                        // Unknown fields are skipped so newer senders can add fields; a false
                        // result from parseUnknownField ends the message early and keeps what was
                        // read so far.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }
    }

    /**
     * Response body holding an optional total count plus any number of FileInfo entries.
     */
    public static final class LibSearchRspBody extends MessageMicro {

        public static final int UINT32_RESULT_TOTAL_NUM_FIELD_NUMBER = 1;
        public static final int RPT_MSG_FILE_INFO_FIELD_NUMBER = 2;

        private int uint32ResultTotalNum_ = 0;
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
         * Returns the backing list itself, which is immutable while empty and mutable after the
         * first add; callers should change it through the add and set methods.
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

        public LibSearchRspBody setRptMsgFileInfo(int index, FileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Fails on a list that was never added to, since the default empty list rejects set;
            // the index must already exist.
            rptMsgFileInfo_.set(index, value);
            return this;
        }

        public LibSearchRspBody addRptMsgFileInfo(FileInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (rptMsgFileInfo_.isEmpty()) {
                // The shared empty list is immutable, so the first add swaps in a fresh ArrayList;
                // every later add reuses it because the list is no longer empty.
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
         * Drops the repeated list back to the shared empty list rather than emptying it in place,
         * so any list previously returned by the getter is left unchanged.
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
         * Repeated entries are written one tag each, in list order; an empty list writes nothing
         * for field 2.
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

        public int getSerializedSize() {
            int size = 0;
            if (hasUint32ResultTotalNum()) {
                size += CodedOutputStreamMicro.computeUInt32Size(1, getUint32ResultTotalNum());
            }
            FileInfo fileInfo;
            // The size of each element is added in the loop's update step, after next() has
            // assigned it, so every element is counted once and an empty list adds zero.
            for (Iterator<FileInfo> iterator = getRptMsgFileInfoList().iterator(); iterator.hasNext(); size += CodedOutputStreamMicro.computeMessageSize(2, fileInfo)) {
                fileInfo = iterator.next();
            }
            cachedSize = size;
            return size;
        }

        public LibSearchRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 8 is field 1 as a varint (1<<3|0); 18 is field 2 length-delimited
                    // (2<<3|2), one embedded FileInfo per occurrence.
                    case 8:
                        setUint32ResultTotalNum(input.readUInt32());
                        break;
                    case 18:
                        // Each repeated occurrence gets its own FileInfo, so entries are appended
                        // in wire order and never merged into one another.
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
     * Response body made only of repeated PreviewTypeInfo entries; an empty list serializes to
     * zero bytes.
     */
    public static final class GetPreviewTypeRspBody extends MessageMicro {

        public static final int RPT_MSG_PREVIEW_TYPE_INFO_FIELD_NUMBER = 1;

        private List<PreviewTypeInfo> rptMsgPreviewTypeInfo_ = Collections.emptyList();
        private int cachedSize = -1;

        public static GetPreviewTypeRspBody parseFrom(byte[] data)
            throws InvalidProtocolBufferMicroException {
            return (GetPreviewTypeRspBody) new GetPreviewTypeRspBody().mergeFrom(data);
        }

        public static GetPreviewTypeRspBody parseFrom(CodedInputStreamMicro input)
            throws IOException {
            return new GetPreviewTypeRspBody().mergeFrom(input);
        }

        public List<PreviewTypeInfo> getRptMsgPreviewTypeInfoList() {
            return rptMsgPreviewTypeInfo_;
        }

        public int getRptMsgPreviewTypeInfoCount() {
            return rptMsgPreviewTypeInfo_.size();
        }

        public PreviewTypeInfo getRptMsgPreviewTypeInfo(int index) {
            return rptMsgPreviewTypeInfo_.get(index);
        }

        public GetPreviewTypeRspBody setRptMsgPreviewTypeInfo(int index, PreviewTypeInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Only valid after at least one add; on the default empty list set throws, and the
            // index must be below the current count.
            rptMsgPreviewTypeInfo_.set(index, value);
            return this;
        }

        public GetPreviewTypeRspBody addRptMsgPreviewTypeInfo(PreviewTypeInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            if (rptMsgPreviewTypeInfo_.isEmpty()) {
                // The shared empty list cannot grow, so the first add replaces it with a mutable
                // ArrayList before appending.
                rptMsgPreviewTypeInfo_ = new ArrayList();
            }
            rptMsgPreviewTypeInfo_.add(value);
            return this;
        }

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
            int size = 0;
            PreviewTypeInfo previewTypeInfo;
            // The update clause runs after the body assigns the element, so each entry's tagged,
            // length-prefixed size is summed; an empty list gives zero.
            for (Iterator<PreviewTypeInfo> iterator = getRptMsgPreviewTypeInfoList().iterator(); iterator.hasNext(); size += CodedOutputStreamMicro.computeMessageSize(1, previewTypeInfo)) {
                previewTypeInfo = iterator.next();
            }
            cachedSize = size;
            return size;
        }

        public GetPreviewTypeRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tag 10 is field 1 length-delimited; each occurrence appends one
                    // PreviewTypeInfo in the order received.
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
     * Type entry with name, description, file count, a 64-bit timestamp and a logo URL, each
     * written only when set.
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
                // The long is sent as an unsigned 64-bit varint; negative Java values reach the
                // wire as large unsigned numbers.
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

        public LibTypeInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        return this;
                    // Tags follow field number times eight plus wire type: 10, 18 and 42 are the
                    // string fields 1, 2 and 5; 24 and 32 are the varints 3 and 4.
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
}
