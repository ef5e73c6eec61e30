package tencent.im.cs.cmd0x31b;
import com.google.protobuf.micro.CodedInputStreamMicro;
import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Holds protobuf micro message classes for the 0x31b command. Each field keeps a separate "has"
 * flag, so a field set to its default value is still told apart from one never set.
 */
public final class Cmd0X31B {
    /**
     * Response body with a single optional string field, number 1. It has no required fields and
     * no nested messages.
     */
    public static final class QCloud2OfflineRspBody extends MessageMicro {
        public static final int STR_GUID_FIELD_NUMBER = 1;
        /**
         * Only this flag decides whether strGuid is written or counted in the size. A value of ""
         * set through setStrGuid is still sent.
         */
        private boolean hasStrGuid;
        private String strGuid_ = "";
        /**
         * A value of -1 means the size has not been computed since construction or the last
         * clear(). The setters leave it unchanged, so it holds whatever getSerializedSize last
         * stored.
         */
        private int cachedSize = -1;

        public String getStrGuid() {
            return this.strGuid_;
        }

        public boolean hasStrGuid() {
            return this.hasStrGuid;
        }

        /**
         * Stores the reference as given, with no null check, unlike the message-typed setters in
         * ReqBody.
         */
        public QCloud2OfflineRspBody setStrGuid(String value) {
            this.hasStrGuid = true;
            this.strGuid_ = value;
            return this;
        }

        /**
         * Returns the field to its unset state, so writeTo and getSerializedSize skip it again.
         */
        public QCloud2OfflineRspBody clearStrGuid() {
            this.hasStrGuid = false;
            this.strGuid_ = "";
            return this;
        }

        /**
         * Resets every field, and also drops the cached size so the next getCachedSize recomputes
         * it.
         */
        public final QCloud2OfflineRspBody clear() {
            clearStrGuid();
            this.cachedSize = -1;
            return this;
        }

        /**
         * Always true, because the message declares no required fields.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Writes only the fields whose has flag is set. An instance with nothing set writes zero
         * bytes.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            if (hasStrGuid()) {
                output.writeString(1, getStrGuid());
            }
        }

        /**
         * Computes the size lazily, only when no size has been stored yet. After a setter call it
         * can return a size stored before that change; getSerializedSize always recomputes.
         */
        public int getCachedSize() {
            if (this.cachedSize < 0) {
                getSerializedSize();
            }
            return this.cachedSize;
        }

        /**
         * Recomputes the size from the current fields and stores it in cachedSize as a side
         * effect. With no field set, the size is 0.
         */
        public int getSerializedSize() {
            int size = 0;
            if (hasStrGuid()) {
                size = 0 + CodedOutputStreamMicro.computeStringSize(1, getStrGuid());
            }
            this.cachedSize = size;
            return size;
        }

        /**
         * Reads tags until the end of the input or until an unknown field cannot be handled.
         * Fields read here overwrite values already set on this instance.
         */
        public QCloud2OfflineRspBody mergeFrom(CodedInputStreamMicro input) throws IOException {
            while (true) {
                // A tag packs the field number and wire type as (number << 3) | type.
                int tag = input.readTag();
                switch (tag) {
                    // Tag 0 means the input is exhausted, which ends a normal parse.
                    case 0:
                        return this;
                    // 10 = (1 << 3) | 2, which is field 1 with the length-delimited wire type used
                    // for strings. A field 1 sent with any other wire type falls through to
                    // default.
                    case 10:
                        setStrGuid(input.readString());
                        break;
                    default:
                        // Fields with unknown numbers are skipped. If the library cannot skip one,
                        // parsing stops and returns what has been read so far instead of throwing.
                        if (!parseUnknownField(input, tag)) {
                            return this;
                        }
                        break;
                }
            }
        }

        /**
         * Parses into a fresh instance through the byte-array mergeFrom of MessageMicro. The cast
         * is needed because that method is declared to return MessageMicro.
         */
        public static QCloud2OfflineRspBody parseFrom(byte[] data) throws InvalidProtocolBufferMicroException {
            return (QCloud2OfflineRspBody) new QCloud2OfflineRspBody().mergeFrom(data);
        }

        /**
         * Parses from an open stream into a fresh instance. Reading continues until tag 0 or an
         * unhandled unknown field.
         */
        public static QCloud2OfflineRspBody parseFrom(CodedInputStreamMicro input) throws IOException {
            return new QCloud2OfflineRspBody().mergeFrom(input);
        }
    }


    /**
     * Request envelope for the command. uint32SubCmd and strAppId sit beside up to fifteen
     * optional sub-request messages. Nothing here stops several sub-requests from being set and
     * written together.
     */
    public static final class ReqBody extends MessageMicro {
        /**
         * Field numbers 101 to 103 need a two-byte tag on the wire. For example, (101 << 3) | 2 =
         * 810, which is above 127, the largest value a one-byte varint holds. Fields 1 to 14 fit
         * in one byte.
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
        /**
         * Default values that the clear methods restore. The getters return these defaults when a
         * field is unset, so callers check the has methods to tell unset from zero or "".
         */
        private int uint32SubCmd_ = 0;
        private String strAppId_ = "";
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
        /**
         * A value of -1 means no size has been stored yet, and clear() restores it. The setters do
         * not touch it.
         */
        private int cachedSize = -1;

        public int getUint32SubCmd() {
            return this.uint32SubCmd_;
        }

        public boolean hasUint32SubCmd() {
            return this.hasUint32SubCmd;
        }

        /**
         * Marks the field present even for 0, so a zero sub-command is still written.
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
         * Stores the reference as given, with no null check, unlike the message setters below.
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
         * Rejects null so that a set has flag never pairs with a null message, which writeTo would
         * otherwise pass to writeMessage. The same rule holds for every message-typed setter in
         * this class.
         */
        public ReqBody setMsgGetLibTypeReqBody(GetLibTypeReqBody value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.hasMsgGetLibTypeReqBody = true;
            // Keeps the caller's instance rather than a copy. Later changes to that object show up
            // when this request is written.
            this.msgGetLibTypeReqBody_ = value;
            return this;
        }

        /**
         * Puts the field back to null together with its flag. The getter then returns null, not an
         * empty message.
         */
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
         * Resets all seventeen fields to unset and their defaults, then marks the cached size as
         * not computed.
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

        /**
         * Always true: no field is required, so an empty request counts as complete.
         */
        public final boolean isInitialized() {
            return true;
        }

        /**
         * Emits fields in ascending field-number order, and only those whose has flag is set. Each
         * nested message is written length-delimited under its field number.
         */
        public void writeTo(CodedOutputStreamMicro output) throws IOException {
            // uint32SubCmd is written as an unsigned 32-bit varint.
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
            // The 101 to 103 fields come last because their numbers are the highest. Each of their
            // tags takes two bytes, as noted at the constants.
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
    }
}
