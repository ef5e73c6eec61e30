package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

public final class Cmd0X31B {

  /**
   * Request message with four optional fields, numbered in steps of ten (10, 20, 30, 40). Each
   * field pairs a value with a has-flag, and the flag alone decides whether the field is
   * serialized.
   */
  public static final class DeleteOfflineFileReq extends MessageMicro {
    public static final int UINT64_UIN_FIELD_NUMBER = 10;
    public static final int UINT64_PEER_UIN_FIELD_NUMBER = 20;
    public static final int UINT32_DELETE_TYPE_FIELD_NUMBER = 30;
    public static final int BYTES_UUID_FIELD_NUMBER = 40;

    private boolean hasUint64Uin;
    /**
     * The getter returns 0 when the field is unset, so use hasUint64Uin to tell "unset" apart from
     * an explicit 0.
     */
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
    /**
     * The uint32 value is stored in a Java int, so values at or above 2^31 read back as negative
     * here while keeping their unsigned bit pattern on the wire.
     */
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
    /**
     * An unset field reads as EMPTY. The setter stores whatever reference it is given, including
     * null, and also sets the has-flag.
     */
    private ByteStringMicro bytesUuid_ = ByteStringMicro.EMPTY;

    public boolean hasBytesUuid() {
      return hasBytesUuid;
    }
    public ByteStringMicro getBytesUuid() {
      return bytesUuid_;
    }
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

    public final DeleteOfflineFileReq clear() {
      clearUint64Uin();
      clearUint64PeerUin();
      clearUint32DeleteType();
      clearBytesUuid();
      // Resetting to -1 forces getCachedSize to recompute. Without it a stale size from before the
      // clear would be reported.
      cachedSize = -1;
      return this;
    }

    /**
     * There are no required fields, so any combination of set and unset fields is valid.
     */
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public void writeTo(CodedOutputStreamMicro output)
        throws IOException {

      // Fields are written in ascending field-number order. Each is written only when its has-flag
      // is set, so cleared fields are absent from the output rather than encoded as zeros.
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

    private int cachedSize = -1;

    @Override
    public int getCachedSize() {
      // A negative value means the size has not been computed since construction or clear(). The
      // setters do not reset it, so after a set, call getSerializedSize before relying on this
      // value.
      if (cachedSize < 0) getSerializedSize();
      return cachedSize;
    }

    @Override
    public int getSerializedSize() {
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
      // Only fields whose has-flag is set count toward the size, matching exactly what writeTo
      // emits. A field set to its default value (0 or empty) is still written and counted.
      cachedSize = size;
      return size;
    }

    @Override
    public DeleteOfflineFileReq mergeFrom(CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the end of input (or the end of an enclosing group), so parsing stops
          // here. Fields already set keep their values, and calling this on a used object merges
          // into it rather than replacing it.
          case 0:
          return this;
          default: {
            // A field number this class does not know is handed to the base class. The loop
            // continues only if that field could be skipped; on false the message returns with
            // whatever was read so far.
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // The tag is (field number << 3) | wire type. For example 10 << 3 | 0 = 80 is a varint.
          // The case labels must be kept in step with the *_FIELD_NUMBER constants and with
          // writeTo.
          case 80: {
            // A repeated occurrence of the same tag overwrites the earlier value, so the last one
            // wins.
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
          // 40 << 3 | 2 = 322 is a length-delimited field. Because this tag exceeds 127, it takes
          // two varint bytes on the wire.
          case 322: {
            setBytesUuid(input.readBytes());
            break;
          }
        }
      }
    }

    public static DeleteOfflineFileReq parseFrom(byte[] data)
        throws InvalidProtocolBufferMicroException {
      // Builds a fresh instance and merges the whole array into it. Malformed input raises
      // InvalidProtocolBufferMicroException.
      return (DeleteOfflineFileReq) new DeleteOfflineFileReq().mergeFrom(data);
    }

    public static DeleteOfflineFileReq parseFrom(CodedInputStreamMicro input)
        throws IOException {
      return new DeleteOfflineFileReq().mergeFrom(input);
    }
  }

  /**
   * Response message with no fields. It serializes to zero bytes, and on parse every incoming
   * field goes to the unknown-field handler.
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
      // With no fields the size is always 0. It is still cached so that getCachedSize stops
      // recomputing.
      int size = 0;
      cachedSize = size;
      return size;
    }

    @Override
    public DeleteOfflineFileRsp mergeFrom(CodedInputStreamMicro input)
        throws IOException {
      while (true) {
        final int tag = input.readTag();
        switch (tag) {
          case 0:
          return this;
          // Every nonzero tag lands here, because this message declares no fields of its own.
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
   * Download request. Its field numbers run from 1 to 5, so every tag fits in a single byte.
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
          // 1 << 3 | 2 = 10 is a length-delimited string. The same number 10 appears as a varint
          // tag elsewhere only because the field numbering differs between messages.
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
          // 5 << 3 | 0 = 40 is a varint.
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
   * Download response with six optional fields. Field 1 is kept as raw bytes rather than a String,
   * so no character decoding is applied to it.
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
    /**
     * The getter returns 0 when the field is unset. Check hasUint32Port before using the value.
     */
    private int uint32Port_ = 0;

    public boolean hasUint32Port() {
      return hasUint32Port;
    }
    public int getUint32Port() {
      return uint32Port_;
    }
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

      // Field order here (1 through 6) must stay consistent with the tags in mergeFrom so that a
      // write-then-parse round trip restores every set field.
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
          // 1 << 3 | 2 = 10 is a length-delimited field. It is read as raw bytes, not decoded as a
          // string.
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
          // 6 << 3 | 0 = 48 is a varint.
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
}
