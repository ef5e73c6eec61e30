package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

public final class Cmd0X31B {

	/**
	 * Each field is paired with a has-flag. The flag, not the value, decides presence, so an
	 * explicit 0 can be told apart from an unset field.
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
		private boolean hasBytes10MMd5;
		private boolean hasBytesUuid;
		private boolean hasStrFileName;
		private boolean hasUint32AbsFileType;
		private boolean hasUint32DangerEvel;
		private boolean hasUint32LifeTime;
		private boolean hasUint32UploadTime;
		private boolean hasUint64FileSize;
		private boolean hasUint64Uin;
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
			// A negative long stands for a uint64 value above Long.MAX_VALUE. It is written and
			// read back as the same 64 bits.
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
			// uint32 values above Integer.MAX_VALUE arrive here as negative ints, with the bits
			// unchanged.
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
			// The reference is stored as given, and writeTo and getSerializedSize use it directly.
			// A null here would only fail later, when sizing or writing.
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
			// A null would be stored with the has-flag set, so it would only fail once sizing or
			// writing reaches this field.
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
		 * Returns every field to its default and unset state, so this instance can be reused for
		 * another parse.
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
			// Resetting to -1 makes the next getCachedSize call recompute the size. Otherwise it
			// would report the length of the message as it was before the clear.
			this.cachedSize = -1;
			return this;
		}

		/**
		 * No field is required, so any instance counts as complete, including an empty one.
		 */
		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Fields are written only when their has-flag is set. A value set to 0 or empty is still
		 * written, while a field that was never set is left out.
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
		 * -1 marks the size as not yet computed. Only getSerializedSize stores a real value here.
		 */
		private int cachedSize = -1;

		/**
		 * Setters do not reset this cache, so after changing a field, call getSerializedSize
		 * before relying on the cached value.
		 */
		public int getCachedSize() {
			if (this.cachedSize < 0) {
				getSerializedSize();
			}
			return this.cachedSize;
		}

		/**
		 * This must count exactly the same fields, numbers and types that writeTo emits. Any
		 * mismatch makes length prefixes disagree with the bytes that are actually written.
		 */
		public int getSerializedSize() {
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

		public OfflineFileInfo mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
			while (true) {
				// Tags are (field number << 3) | wire type. For example, field 1 as a varint is 8,
				// field 6 as length-delimited is 50 (6*8+2), and field 90 as a varint is 720
				// (90*8+0). Changing a field number means changing its case label here to match.
				int tag = input.readTag();
				switch (tag) {
				// A tag of 0 means the input is exhausted, so parsing stops and returns the
				// message built so far.
				case 0:
					return this;
				case 8:
					// A repeated field number overwrites the earlier value, so the last occurrence
					// wins.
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
				// Field 90 is a varint, so its tag is 720 (90*8). Its encoded tag takes two bytes,
				// unlike fields 1 through 7.
				case 720:
					setUint32AbsFileType(input.readUInt32());
					break;
				// Field 100 is length-delimited, so its tag is 802 (100*8+2).
				case 802:
					setBytes10MMd5(input.readBytes());
					break;
				// An unrecognised tag, or a known field number sent with a different wire type, is
				// skipped. The loop only ends early if the skip reports that parsing should stop.
				default:
					if (!parseUnknownField(input, tag)) {
						return this;
					}
					break;
				}
			}
		}

		/**
		 * Parses into a fresh instance. The cast is needed because the inherited byte-array
		 * mergeFrom is typed as the base message.
		 */
		public static OfflineFileInfo parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (OfflineFileInfo) new OfflineFileInfo().mergeFrom(data);
		}

		/**
		 * Reads until tag 0 or until an unknown field stops parsing. For a nested message, the
		 * caller must limit the input to that message's length.
		 */
		public static OfflineFileInfo parseFrom(CodedInputStreamMicro input) throws java.io.IOException {
			return new OfflineFileInfo().mergeFrom(input);
		}

	}

	/**
	 * Holds a single optional string, field 1. Its only tag is 10, which is (1 << 3) | 2.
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
		 * Clears the one field and drops the cached size.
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
			int size = 0;
			if (hasStrPreviewTypeName()) {
				size += CodedOutputStreamMicro.computeStringSize(1, getStrPreviewTypeName());
			}
			this.cachedSize = size;
			return size;
		}

		/**
		 * Tag 10 is field 1, length-delimited. Any other tag goes to the unknown-field path.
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
	 * Holds six optional fields, numbered 1 to 6, with no required fields. The uint64 fields use
	 * tags 8 and 40, and the uint32 field uses 48.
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
		 * Clears all six fields and drops the cached size, so the next size query recomputes it
		 * from scratch.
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

		/**
		 * Stays in step with writeTo. Adding a field to one but not the other corrupts the framing
		 * of any enclosing message.
		 */
		public int getSerializedSize() {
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

		public QCloud2OfflineReqBody mergeFrom(CodedInputStreamMicro input) throws java.io.IOException {
			while (true) {
				int tag = input.readTag();
				switch (tag) {
				case 0:
					return this;
				case 8:
					setUint64DstUin(input.readUInt64());
					break;
				// Tags 18, 26 and 34 are fields 2, 3 and 4 with wire type 2 (n*8+2).
				case 18:
					setStrDstAppid(input.readString());
					break;
				case 26:
					setStrFileId(input.readString());
					break;
				case 34:
					setStrFileName(input.readString());
					break;
				// Field 5 is a varint, so its tag is 40. The same value in OfflineFileInfo means
				// field 5 as uint32, not uint64.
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

		/**
		 * A malformed buffer throws InvalidProtocolBufferMicroException instead of returning a
		 * partial message.
		 */
		public static QCloud2OfflineReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
			return (QCloud2OfflineReqBody) new QCloud2OfflineReqBody().mergeFrom(data);
		}

		public static QCloud2OfflineReqBody parseFrom(CodedInputStreamMicro input) throws java.io.IOException {
			return new QCloud2OfflineReqBody().mergeFrom(input);
		}
	}
}
