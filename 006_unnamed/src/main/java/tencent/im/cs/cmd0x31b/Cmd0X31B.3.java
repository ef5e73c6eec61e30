package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Outer holder for the three messages of this command: a file descriptor, a preview request and a
 * preview response. It has no state of its own.
 */
public final class Cmd0X31B {
    /**
     * Each field is paired with a has-flag, so a field set to its default value is told apart from
     * one never set. writeTo and getSerializedSize emit a field only when its flag is true. For
     * example, setStrCookieName("") still writes field 7 with an empty string.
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
        private boolean hasStrFileId;
        private String strFileId_ = "";
        private boolean hasStrFileName;
        private String strFileName_ = "";
        private boolean hasUint64Mtime;
        /**
         * Holds an unsigned 64-bit wire value in a signed long. Values above Long.MAX_VALUE read
         * back as negative, so compare them with Long.compareUnsigned rather than with < or >.
         */
        private long uint64Mtime_ = 0L;
        private boolean hasUint64FileSize;
        private long uint64FileSize_ = 0L;
        private boolean hasUint32FileResource;
        /**
         * Holds an unsigned 32-bit wire value in a signed int. Values above Integer.MAX_VALUE read
         * back as negative; use Integer.toUnsignedLong to see the real number.
         */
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
         * A value of -1 means the size has not been computed. Setters do not reset it, so it can
         * be stale after any set or clear of a single field, until getSerializedSize runs again.
         */
        private int cachedSize = -1;

        public String getStrFileId() {
            return strFileId_;
        }

        public boolean hasStrFileId() {
            return hasStrFileId;
        }

        public FileInfo setStrFileId(String str) {
            hasStrFileId = true;
            strFileId_ = str;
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

        public FileInfo setStrFileName(String str) {
            hasStrFileName = true;
            strFileName_ = str;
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

        public FileInfo setUint64Mtime(long u) {
            hasUint64Mtime = true;
            uint64Mtime_ = u;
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

        public FileInfo setUint64FileSize(long u) {
            hasUint64FileSize = true;
            uint64FileSize_ = u;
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

        public FileInfo setUint32FileResource(int n) {
            hasUint32FileResource = true;
            uint32FileResource_ = n;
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

        public FileInfo setStrCookieName(String str) {
            hasStrCookieName = true;
            strCookieName_ = str;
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

        public FileInfo setStrCookieValue(String str) {
            hasStrCookieValue = true;
            strCookieValue_ = str;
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

        public FileInfo setStrHostName(String str) {
            hasStrHostName = true;
            strHostName_ = str;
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

        public FileInfo setUint32ServerPort(int n) {
            hasUint32ServerPort = true;
            uint32ServerPort_ = n;
            return this;
        }

        public FileInfo clearUint32ServerPort() {
            hasUint32ServerPort = false;
            uint32ServerPort_ = 0;
            return this;
        }

        /**
         * Resets every field and its has-flag, then drops the cached size. This is the only method
         * here that invalidates cachedSize.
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

        /**
         * Always true, because none of these fields is required. A message with no fields set
         * still serializes to zero bytes.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Fields are written in ascending field-number order, matching the order of the checks in
         * getSerializedSize. If a field is added, it must go in both places with the same number
         * and type, or the computed size will not match the written bytes.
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

        /**
         * Computes the size only on first use. After a setter runs, this can return the old size;
         * call getSerializedSize when fields may have changed.
         */
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        /**
         * Sums the tag and payload bytes of each present field and stores the total in cachedSize.
         * An empty message gives 0.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasStrFileId) {
                // The first field starts the sum, so 0 + is only the initial size.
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
         * Reads tags until the end of input. A tag is the field number shifted left by 3, OR the
         * wire type. For example, 10 = (1 << 3) | 2 is field 1 length-delimited, 24 = (3 << 3) | 0
         * is field 3 varint, and 80 = (10 << 3) | 0 is field 10 varint. Changing a field's number
         * or type means changing its case label too.
         */
        public FileInfo mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted. break leaves the switch and reaches
                    // return this.
                    case 0:
                        break;
                    // A field repeated in the input overwrites the earlier value, so the last
                    // occurrence wins.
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
                    // Tags not listed are skipped through parseUnknownField, so newer senders with
                    // extra fields still parse. A false result (for example, an end-group tag)
                    // stops reading and returns what was read so far.
                    default:
                        if (!parseUnknownField(input, tag)) {
                            break;
                        }
                        continue;
                }
                // Reached only after a break. Every handled field uses continue to read the next
                // tag.
                return this;
            }
        }

        /**
         * The inherited mergeFrom(byte[]) is typed to the base class, hence the cast. It returns
         * the same new instance.
         */
        public static FileInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (FileInfo) new FileInfo().mergeFrom(data);
        }

        /**
         * Builds a fresh instance, so no earlier field values leak in. By contrast, mergeFrom on
         * an existing object keeps fields absent from the input.
         */
        public static FileInfo parseFrom(CodedInputStreamMicro input) throws IOException {
            return new FileInfo().mergeFrom(input);
        }
    }

    /**
     * Request message of this command. Field numbers 1 to 6 here do not match FileInfo's
     * numbering: file size is field 6 here but field 4 in FileInfo, so the two cannot be parsed as
     * each other.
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
        /**
         * Unsigned 64-bit on the wire, stored signed. Large values show as negative.
         */
        private long uint64FileSize_ = 0L;
        /**
         * A value of -1 means not yet computed. Setters leave it unchanged, so it can be stale
         * after edits.
         */
        private int cachedSize = -1;

        public String getStrFileId() {
            return strFileId_;
        }

        public boolean hasStrFileId() {
            return hasStrFileId;
        }

        public FilePreviewReqBody setStrFileId(String str) {
            hasStrFileId = true;
            strFileId_ = str;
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

        public FilePreviewReqBody setStrFileName(String str) {
            hasStrFileName = true;
            strFileName_ = str;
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

        public FilePreviewReqBody setUint32PreviewType(int n) {
            hasUint32PreviewType = true;
            uint32PreviewType_ = n;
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

        public FilePreviewReqBody setUint32BuildVersion(int n) {
            hasUint32BuildVersion = true;
            uint32BuildVersion_ = n;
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

        public FilePreviewReqBody setUint32ClientType(int n) {
            hasUint32ClientType = true;
            uint32ClientType_ = n;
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

        public FilePreviewReqBody setUint64FileSize(long u) {
            hasUint64FileSize = true;
            uint64FileSize_ = u;
            return this;
        }

        public FilePreviewReqBody clearUint64FileSize() {
            hasUint64FileSize = false;
            uint64FileSize_ = 0L;
            return this;
        }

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
         * Writes in field-number order, mirroring getSerializedSize. Both must change together.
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

        /**
         * Returns the size from the last computation. Recompute through getSerializedSize after
         * any set.
         */
        public int getCachedSize() {
            if (cachedSize < 0) {
                getSerializedSize();
            }
            return cachedSize;
        }

        /**
         * The total bytes for the present fields. All six absent gives 0.
         */
        public int getSerializedSize() {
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
         * Tags: 10 and 18 are strings in fields 1 and 2; 24, 32, 40 and 48 are varints in fields 3
         * to 6 (field << 3, wire type 0). The last occurrence of a field wins.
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
                    // Field 6 is read as 64-bit, unlike the 32-bit fields 3 to 5.
                    case 48:
                        setUint64FileSize(input.readUInt64());
                        continue;
                    // Unknown tags are skipped. A false result from parseUnknownField ends
                    // parsing.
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
     * Response message of this command, with a single string field.
     */
    public static final class FilePreviewRspBody extends MessageMicro {
        public static final int STR_URL_FIELD_NUMBER = 1;
        private boolean hasStrUrl;
        private String strUrl_ = "";
        /**
         * A value of -1 means not computed. It is reset only by clear.
         */
        private int cachedSize = -1;

        public String getStrUrl() {
            return strUrl_;
        }

        public boolean hasStrUrl() {
            return hasStrUrl;
        }

        public FilePreviewRspBody setStrUrl(String str) {
            hasStrUrl = true;
            strUrl_ = str;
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

        /**
         * A URL set to "" is still written, because only the has-flag decides.
         */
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

        /**
         * 0 when no URL is set. Otherwise this is the tag byte plus the length prefix plus the
         * UTF-8 bytes.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasStrUrl) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getStrUrl());
            }
            cachedSize = size;
            return size;
        }

        /**
         * Only tag 10 (field 1, length-delimited) is known. Other tags go to parseUnknownField,
         * and tag 0 ends the loop.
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
}
