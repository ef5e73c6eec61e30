package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Container for the request and response bodies of command 0x31b. Each nested class is a
 * protobuf-micro message: a "has" flag per scalar field decides whether it goes on the wire, and
 * every repeated field is a list.
 */
public final class Cmd0X31B {

  public static final class GetHomeFileListReqBody extends MessageMicro {
    public static final int UINT32_OFFSET_FIELD_NUMBER = 2;
    public static final int UINT32_NUMBER_FIELD_NUMBER = 3;
    /**
     * The has flag, not the value, decides serialization. setUint32Offset(0) still writes field 2,
     * while a cleared field is omitted even though the getter returns 0.
     */
    private boolean hasUint32Offset;
    private int uint32Offset_ = 0;
    private boolean hasUint32Number;
    private int uint32Number_ = 0;

    /**
     * -1 means the size has not been computed yet. Setters do not reset it, so after any change
     * getSerializedSize must run again before the cached value matches.
     */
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
     * Resets every field to absent and default, and invalidates the cached size, so the instance
     * can be reused for another merge.
     */
    public final GetHomeFileListReqBody clear() {
      clearUint32Offset();
      clearUint32Number();
      cachedSize = -1;
      return this;
    }

    /**
     * All fields are optional, so any state counts as initialized.
     */
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Writes fields in ascending field-number order, and only those whose has flag is set.
     */
    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasUint32Offset()) {
        output.writeUInt32(2, getUint32Offset());
      }
      if (hasUint32Number()) {
        output.writeUInt32(3, getUint32Number());
      }
    }

    /**
     * Computes the size only on first use. A value cached before a setter call is returned
     * unchanged, so it may be stale.
     */
    public int getCachedSize() {
      if (cachedSize < 0) {
        getSerializedSize();
      }
      return cachedSize;
    }

    /**
     * Sums tag-plus-value bytes for present fields and refreshes the cache. For example, offset 5
     * alone costs 2 bytes: one byte of tag and one of varint.
     */
    public int getSerializedSize() {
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
     * Merges into the current state instead of replacing it. Scalars seen again overwrite, and
     * repeated fields append.
     */
    public GetHomeFileListReqBody mergeFrom(CodedInputStreamMicro input) throws IOException {
      while (true) {
        int tag = input.readTag();
        switch (tag) {
          // Tag 0 means the input has no more data, so parsing stops and returns what was merged
          // so far.
          case 0:
            return this;
          // Tags this message does not know are passed to parseUnknownField. A false result (for
          // example an end-group tag) stops parsing without error.
          default: {
            if (!parseUnknownField(input, tag)) {
              return this;
            }
            break;
          }
          // Tag = (field number << 3) | wire type. Here 16 = (2 << 3) | 0, field 2 as a varint. A
          // second occurrence overwrites the first.
          case 16: {
            setUint32Offset(input.readUInt32());
            break;
          }
          // 24 = (3 << 3) | 0, field 3 as a varint.
          case 24: {
            setUint32Number(input.readUInt32());
            break;
          }
        }
      }
    }

    /**
     * Parses a complete byte array into a new instance. Malformed input raises
     * InvalidProtocolBufferMicroException.
     */
    public static GetHomeFileListReqBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
      return (GetHomeFileListReqBody) new GetHomeFileListReqBody().mergeFrom(data);
    }

    public static GetHomeFileListReqBody parseFrom(CodedInputStreamMicro input) throws IOException {
      return new GetHomeFileListReqBody().mergeFrom(input);
    }
  }

  /**
   * Response to GetHomeFileListReqBody: a count, a timestamp and zero or more FileInfo entries.
   */
  public static final class GetHomeFileListRspBody extends MessageMicro {
    public static final int UINT32_RETURN_FILE_NUM_FIELD_NUMBER = 1;
    public static final int UINT64_TIME_STAMP_FIELD_NUMBER = 2;
    public static final int RPT_MSG_FILE_INFO_FIELD_NUMBER = 3;
    private boolean hasUint32ReturnFileNum;
    /**
     * Wire type is uint32 but stored in a Java int. Values above 2147483647 read back as negative,
     * and a negative int set here is written as its unsigned 32-bit value.
     */
    private int uint32ReturnFileNum_ = 0;
    private boolean hasUint64TimeStamp;
    /**
     * Stored as a signed long. uint64 values at or above 2^63 appear negative.
     */
    private long uint64TimeStamp_ = 0L;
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
     * Returns the live backing list, not a copy. Edits to it change what writeTo sends. While it
     * is the empty-list placeholder, it cannot be modified.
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
     * Replaces an existing element only. The index must be below getRptMsgFileInfoCount(),
     * otherwise the list throws.
     */
    public GetHomeFileListRspBody setRptMsgFileInfo(int index, FileInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      rptMsgFileInfo_.set(index, value);
      return this;
    }

    public GetHomeFileListRspBody addRptMsgFileInfo(FileInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // The list starts as the shared immutable Collections.emptyList(), so the first add swaps in
      // a fresh ArrayList. Any empty list, even an ArrayList, is replaced here, so a caller's
      // reference to the old empty list no longer sees later adds.
      if (rptMsgFileInfo_.isEmpty()) {
        rptMsgFileInfo_ = new ArrayList<FileInfo>();
      }
      rptMsgFileInfo_.add(value);
      return this;
    }

    public GetHomeFileListRspBody clearRptMsgFileInfo() {
      rptMsgFileInfo_ = Collections.emptyList();
      return this;
    }

    /**
     * Restores the repeated field to the shared immutable empty list, as on construction.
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

    public void writeTo(CodedOutputStreamMicro output) throws IOException {
      if (hasUint32ReturnFileNum()) {
        output.writeUInt32(1, getUint32ReturnFileNum());
      }
      if (hasUint64TimeStamp()) {
        output.writeUInt64(2, getUint64TimeStamp());
      }
      // One field-3 record per element, in list order. An empty list writes nothing.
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

    /**
     * Each FileInfo adds its tag, a length prefix and its own serialized size. The loop therefore
     * walks every element on every call.
     */
    public int getSerializedSize() {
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
          // 26 = (3 << 3) | 2, field 3 length-delimited. Each occurrence is parsed into a new
          // FileInfo and appended, so repeated entries keep wire order.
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
      // Repeated fields start as the immutable empty list rather than null. Count and iteration
      // therefore work on a fresh message, but set(index, ...) or adding through
      // getRptMsgFileInfoList() throws until addRptMsgFileInfo has run.
      rptMsgFileInfo_ = Collections.emptyList();
    }
  }

  /**
   * Library list request: a type string plus offset, number and timestamp, all optional.
   */
  public static final class GetLibListReqBody extends MessageMicro {
    public static final int STR_LIBTYPE_FIELD_NUMBER = 1;
    public static final int UINT32_OFFSET_FIELD_NUMBER = 2;
    public static final int UINT32_NUMBER_FIELD_NUMBER = 3;
    public static final int UINT64_TIME_STAMP_FIELD_NUMBER = 4;
    private boolean hasStrLibtype;
    /**
     * Empty string is the default and is also what clearStrLibtype restores. Only hasStrLibtype
     * tells an absent field apart from a sent empty string.
     */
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

    /**
     * Stores the reference as given. The flag is set even for a null value, and writeTo then
     * passes that null on to writeString.
     */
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
          // 10 = (1 << 3) | 2, field 1 as a length-delimited string.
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
          // 32 = (4 << 3) | 0, field 4 as a varint.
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
   * Library list response. Field 3 (the file entries) sits between fields 2 and 4, so writeTo
   * emits it in that position to keep field-number order.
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

    public List<FileInfo> getRptMsgFileInfoList() {
      return rptMsgFileInfo_;
    }

    public int getRptMsgFileInfoCount() {
      return rptMsgFileInfo_.size();
    }

    public FileInfo getRptMsgFileInfo(int index) {
      return rptMsgFileInfo_.get(index);
    }

    public GetLibListRspBody setRptMsgFileInfo(int index, FileInfo value) {
      if (value == null) {
        throw new NullPointerException();
      }
      rptMsgFileInfo_.set(index, value);
      return this;
    }

    /**
     * Same first-add swap as the home list: the immutable placeholder is replaced before
     * appending.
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
     * The repeated field is written between fields 2 and 4, matching ascending field numbers.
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
      // Repeated field starts as the immutable empty list. See addRptMsgFileInfo for when it
      // becomes mutable.
      rptMsgFileInfo_ = Collections.emptyList();
    }
  }

  /**
   * Request with no fields. Its encoded form is empty, and any fields received are skipped as
   * unknown.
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
     * Always zero, since there are no fields to encode.
     */
    public int getSerializedSize() {
      int size = 0;
      cachedSize = size;
      return size;
    }

    /**
     * Consumes and discards every tag until end of input or until parseUnknownField returns false.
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

}
