package tencent.im.cs.cmd0x31b;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Holder for the request and response messages of this command; each nested class is a protobuf
 * micro message with a presence flag per field.
 */
public final class Cmd0X31B
{
  /**
   * Request envelope: a sub-command number and an app id, plus at most one body message per
   * operation, each sitting at its own field number.
   */
  public static final class ReqBody extends MessageMicro
  {
    private boolean hasUint32SubCmd;
    private boolean hasStrAppId;
    private boolean hasMsgFilePreviewReqBody;
    private boolean hasMsgGetLibListReqBody;
    private boolean hasMsgDownloadFileReqBody;
    private boolean hasMsgResumeFileUploadReqBody;
    private boolean hasMsgGetLibTypeReqBody;
    private boolean hasMsgQcloud2OfflineReqBody;
    private boolean hasMsgOffline2QcloudReqBody;
    private boolean hasMsgUpload2QcloudReqBody;
    private boolean hasMsgDeleteFileReqBody;
    private boolean hasMsgLibSearchReqBody;
    private boolean hasMsgGetHomeFileListReqBody;
    private boolean hasMsgGetPreviewTypeReqBody;
    private boolean hasMsgGetOfflineFileReqBody;
    private boolean hasMsgApplyOfflineFileDownloadReq;
    private boolean hasMsgDeleteOfflineFileReq;
    /**
     * -1 marks the size as not yet computed; any value of zero or more is the size of the last
     * serialization.
     */
    private int cachedSize = -1;

    public int getCachedSize()
    {
      // A negative value means the size has not been computed since creation or the last clear, so
      // it is computed once here and then read from the cache.
      if (this.cachedSize < 0)
        getSerializedSize();
      return this.cachedSize;
    }

    public int getSerializedSize() {
      int size = 0;
      // Fields are sized in field-number order (1, 2, 3 … 14, 101, 102, 103), not in the order the
      // presence flags are declared; the size must match whatever order the bytes are written in.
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
      // Field numbers 101 to 103 take two bytes of tag instead of one, so each of these entries
      // costs one byte more than fields 3 to 14.
      if (hasMsgGetOfflineFileReqBody())
        size += CodedOutputStreamMicro.computeMessageSize(101, getMsgGetOfflineFileReqBody());
      if (hasMsgApplyOfflineFileDownloadReq())
        size += CodedOutputStreamMicro.computeMessageSize(102, getMsgApplyOfflineFileDownloadReq());
      if (hasMsgDeleteOfflineFileReq())
        size += CodedOutputStreamMicro.computeMessageSize(103, getMsgDeleteOfflineFileReq());
      // The computed total is stored so getCachedSize can return it later without walking every
      // field again.
      this.cachedSize = size;
      return size;
    }

    public ReqBody mergeFrom(CodedInputStreamMicro input)
      throws IOException
    {
      while (true)
      {
        int tag = input.readTag();
        // Each tag is (field number << 3) | wire type, so 8 is field 1 as a varint, 18 is field 2
        // length-delimited, and 26 is field 3 length-delimited.
        switch (tag)
        {
        // A tag of 0 means the input is exhausted, so the message built so far is returned as is.
        case 0:
          return this;
        case 8:
          setUint32SubCmd(input.readUInt32());
          break;
        case 18:
          setStrAppId(input.readString());
          break;
        case 26:
          // Each nested body is parsed into a fresh instance, so a repeated tag replaces the
          // earlier value instead of merging into it.
          Cmd0X31B.GetLibTypeReqBody localGetLibTypeReqBody = new Cmd0X31B.GetLibTypeReqBody();
          input.readMessage(localGetLibTypeReqBody);
          setMsgGetLibTypeReqBody(localGetLibTypeReqBody);
          break;
        case 34:
          Cmd0X31B.GetLibListReqBody localGetLibListReqBody = new Cmd0X31B.GetLibListReqBody();
          input.readMessage(localGetLibListReqBody);
          setMsgGetLibListReqBody(localGetLibListReqBody);
          break;
        case 42:
          Cmd0X31B.QCloud2OfflineReqBody localQCloud2OfflineReqBody = new Cmd0X31B.QCloud2OfflineReqBody();
          input.readMessage(localQCloud2OfflineReqBody);
          setMsgQcloud2OfflineReqBody(localQCloud2OfflineReqBody);
          break;
        case 50:
          Cmd0X31B.Offline2QCloudReqBody localOffline2QCloudReqBody = new Cmd0X31B.Offline2QCloudReqBody();
          input.readMessage(localOffline2QCloudReqBody);
          setMsgOffline2QcloudReqBody(localOffline2QCloudReqBody);
          break;
        case 58:
          Cmd0X31B.Upload2QCloudReqBody localUpload2QCloudReqBody = new Cmd0X31B.Upload2QCloudReqBody();
          input.readMessage(localUpload2QCloudReqBody);
          setMsgUpload2QcloudReqBody(localUpload2QCloudReqBody);
          break;
        case 66:
          Cmd0X31B.DownloadFileReqBody localDownloadFileReqBody = new Cmd0X31B.DownloadFileReqBody();
          input.readMessage(localDownloadFileReqBody);
          setMsgDownloadFileReqBody(localDownloadFileReqBody);
          break;
        case 74:
          Cmd0X31B.DeleteFileReqBody localDeleteFileReqBody = new Cmd0X31B.DeleteFileReqBody();
          input.readMessage(localDeleteFileReqBody);
          setMsgDeleteFileReqBody(localDeleteFileReqBody);
          break;
        case 82:
          Cmd0X31B.LibSearchReqBody localLibSearchReqBody = new Cmd0X31B.LibSearchReqBody();
          input.readMessage(localLibSearchReqBody);
          setMsgLibSearchReqBody(localLibSearchReqBody);
          break;
        case 90:
          Cmd0X31B.GetHomeFileListReqBody localGetHomeFileListReqBody = new Cmd0X31B.GetHomeFileListReqBody();
          input.readMessage(localGetHomeFileListReqBody);
          setMsgGetHomeFileListReqBody(localGetHomeFileListReqBody);
          break;
        case 98:
          Cmd0X31B.ResumeFileUploadReqBody localResumeFileUploadReqBody = new Cmd0X31B.ResumeFileUploadReqBody();
          input.readMessage(localResumeFileUploadReqBody);
          setMsgResumeFileUploadReqBody(localResumeFileUploadReqBody);
          break;
        case 106:
          Cmd0X31B.FilePreviewReqBody localFilePreviewReqBody = new Cmd0X31B.FilePreviewReqBody();
          input.readMessage(localFilePreviewReqBody);
          setMsgFilePreviewReqBody(localFilePreviewReqBody);
          break;
        case 114:
          Cmd0X31B.GetPreviewTypeReqBody localGetPreviewTypeReqBody = new Cmd0X31B.GetPreviewTypeReqBody();
          input.readMessage(localGetPreviewTypeReqBody);
          setMsgGetPreviewTypeReqBody(localGetPreviewTypeReqBody);
          break;
        // Field numbers above 15 need a two-byte tag: field 101 length-delimited gives (101 << 3)
        // | 2 = 810; 102 gives 818 and 103 gives 826.
        case 810:
          Cmd0X31B.GetOfflineFileReqBody localGetOfflineFileReqBody = new Cmd0X31B.GetOfflineFileReqBody();
          input.readMessage(localGetOfflineFileReqBody);
          setMsgGetOfflineFileReqBody(localGetOfflineFileReqBody);
          break;
        case 818:
          Cmd0X31B.ApplyOfflineFileDownloadReq localApplyOfflineFileDownloadReq = new Cmd0X31B.ApplyOfflineFileDownloadReq();
          input.readMessage(localApplyOfflineFileDownloadReq);
          setMsgApplyOfflineFileDownloadReq(localApplyOfflineFileDownloadReq);
          break;
        case 826:
          Cmd0X31B.DeleteOfflineFileReq localDeleteOfflineFileReq = new Cmd0X31B.DeleteOfflineFileReq();
          input.readMessage(localDeleteOfflineFileReq);
          setMsgDeleteOfflineFileReq(localDeleteOfflineFileReq);
          break;
        default:
          // Skip unknown fields; stop when the field cannot be skipped
          if (!parseUnknownField(input, tag))
            return this;
        }
      }
    }

    /**
     * Parses a complete byte array; malformed input comes back as
     * InvalidProtocolBufferMicroException instead of a plain IOException.
     */
    public static ReqBody parseFrom(byte[] data)
      throws InvalidProtocolBufferMicroException
    {
      return (ReqBody)new ReqBody().mergeFrom(data);
    }

    /**
     * Reads from an already opened stream, stopping at end of input or at a tag that cannot be
     * skipped.
     */
    public static ReqBody parseFrom(CodedInputStreamMicro input)
      throws IOException
    {
      return new ReqBody().mergeFrom(input);
    }
  }

  /**
   * Request body for resuming an upload: file id, sha and file name, all optional strings.
   */
  public static final class ResumeFileUploadReqBody extends MessageMicro {
    public static final int STR_FILE_ID_FIELD_NUMBER = 1;
    public static final int STR_SHA_FIELD_NUMBER = 2;
    public static final int STR_FILE_NAME_FIELD_NUMBER = 3;
    private boolean hasStrFileId;
    private boolean hasStrSha;
    private boolean hasStrFileName;
    /**
     * Unset strings hold "" rather than null, so the getters never return null unless a caller
     * passed null to a setter.
     */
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

    /**
     * Setting any value, even "", marks the field as present, so it will be written and counted in
     * the size.
     */
    public ResumeFileUploadReqBody setStrFileId(String value) {
      this.hasStrFileId = true;
      this.strFileId_ = value;
      return this;
    }

    /**
     * Clearing drops the presence flag and restores the default, so the field is left out of
     * writeTo and getSerializedSize.
     */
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
     * Clears every field and also resets the cached size to -1, so a stale length is never
     * reported after a reset.
     */
    public final ResumeFileUploadReqBody clear()
    {
      clearStrFileId();
      clearStrSha();
      clearStrFileName();
      this.cachedSize = -1;
      return this;
    }

    /**
     * No field is required, so any state of the message, including an empty one, counts as
     * complete.
     */
    public final boolean isInitialized() {
      return true;
    }

    /**
     * Only fields marked present are written, in field-number order; an unset field costs no
     * bytes.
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

    /**
     * Must cover exactly the same fields as writeTo, or the length prefix written by an enclosing
     * message will not match the bytes that follow it.
     */
    public int getSerializedSize() {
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
     * Repeated tags overwrite: the last value seen on the wire for a field wins.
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
        default:
          // Unknown fields are skipped so newer senders stay readable; a false result ends parsing
          // and keeps what was read so far.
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
   * Response to a resume-upload request: a check key, a host name and a server port.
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
    /**
     * The port is read as uint32 into a Java int; values above Integer.MAX_VALUE would show up as
     * negative numbers.
     */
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

    public void writeTo(CodedOutputStreamMicro output) throws IOException
    {
      if (hasStrCheckKey())
        output.writeString(1, getStrCheckKey());
      if (hasStrHostname())
        output.writeString(2, getStrHostname());
      // The port is written as a varint, so small values take fewer bytes: port 80 costs one tag
      // byte plus one value byte.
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
        // 24 is field 3 with wire type 0 (3 << 3 | 0), which is the varint form the port is
        // written in.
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
   * Response envelope: sub-command, return code, one body per operation at the same field numbers
   * the request uses, and error text at fields 1000 and 1001.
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
     * Field 1000 needs a two-byte tag: (1000 << 3) | 2 = 8002, which encodes in two varint bytes.
     */
    public static final int STR_ERROR_MSG_FIELD_NUMBER = 1000;
    public static final int STR_CLIENT_WORDING_FIELD_NUMBER = 1001;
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
    private int uint32SubCmd_ = 0;
    private int uint32ReturnCode_ = 0;
    /**
     * Nested bodies start as null, not as empty instances, so the presence flag has to be checked
     * before reading one.
     */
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

    /**
     * Setting 0 still marks the field as present, so it is serialized even though it equals the
     * default.
     */
    public RspBody setUint32SubCmd(int value) {
      this.hasUint32SubCmd = true;
      this.uint32SubCmd_ = value;
      return this;
    }

    /**
     * Restores 0 and clears the flag, so afterwards a cleared field cannot be told apart from one
     * that was never set.
     */
    public RspBody clearUint32SubCmd() {
      this.hasUint32SubCmd = false;
      this.uint32SubCmd_ = 0;
      return this;
    }
  }
}
