/*
 * Models one protobuf-micro response message: an unsigned sub-command and return code, fifteen
 * optional nested response bodies and two strings. Each field is a boolean presence flag paired
 * with a value slot. Setters raise the flag, clear methods lower it and restore the default, and
 * getters return the slot whatever the flag says. writeTo emits only flagged fields, in ascending
 * field-number order, using the standard protobuf wire encoding. getCachedSize memoizes the
 * encoded length in cachedSize, which clear() resets to -1.
 */
package tencent.im.cs.cmd0x31b;

import com.google.protobuf.micro.CodedOutputStreamMicro;
import com.google.protobuf.micro.MessageMicro;

import java.io.IOException;

/**
 * Outer final class used as a container, so the message type is addressed as Cmd0X31B.RspBody; it
 * holds no state of its own.
 */
public final class Cmd0X31B {
	/**
	 * Static nested, so a RspBody can be built without an outer instance. Setters return this, so
	 * calls chain, e.g. new RspBody().setUint32ReturnCode(0).setStrErrorMsg("...").
	 */
	public static final class RspBody extends MessageMicro {
		/**
		 * Presence flag for field 1; writeTo and clear() reach it through hasUint32SubCmd() and
		 * clearUint32SubCmd().
		 */
		private boolean hasUint32SubCmd;

		/**
		 * Presence is tracked by this flag, not by the value. After setUint32ReturnCode(0),
		 * writeTo still emits field 2 with value 0. After clearUint32ReturnCode() it emits nothing
		 * for field 2, even though the getter returns 0 in both cases.
		 */
		private boolean hasUint32ReturnCode;
		private int uint32ReturnCode_ = 0;
		public int getUint32ReturnCode() {
			return uint32ReturnCode_;
		}

		public boolean hasUint32ReturnCode() {
			return hasUint32ReturnCode;
		}

		/**
		 * Any int is accepted. writeUInt32 writes the bits as unsigned, so -1 goes on the wire as
		 * 4294967295.
		 */
		public RspBody setUint32ReturnCode(int value) {
			hasUint32ReturnCode = true;
			uint32ReturnCode_ = value;
			return this;
		}

		/**
		 * Lowers the flag and restores the default 0, so a later getter call matches a freshly
		 * built message.
		 */
		public RspBody clearUint32ReturnCode() {
			hasUint32ReturnCode = false;
			uint32ReturnCode_ = 0;
			return this;
		}

		/**
		 * Pattern shared by every nested body below: a flag plus a reference that stays null until
		 * set. Until a body is set, its getter returns null, so callers should test the has method
		 * first.
		 */
		private boolean hasMsgGetLibTypeRspBody;
		private GetLibTypeRspBody msgGetLibTypeRspBody_ = null;
		public boolean hasMsgGetLibTypeRspBody() {
			return hasMsgGetLibTypeRspBody;
		}

		public GetLibTypeRspBody getMsgGetLibTypeRspBody() {
			return msgGetLibTypeRspBody_;
		}

		/**
		 * Rejects null before touching any state. A failed call therefore leaves both the flag and
		 * the previous body unchanged.
		 */
		public RspBody setMsgGetLibTypeRspBody(GetLibTypeRspBody value) {
			if (value == null)
				throw new NullPointerException();
			hasMsgGetLibTypeRspBody = true;
			msgGetLibTypeRspBody_ = value;
			return this;
		}

		/**
		 * Drops the reference along with the flag, so a body that was set earlier is no longer
		 * reachable from this message.
		 */
		public RspBody clearMsgGetLibTypeRspBody() {
			hasMsgGetLibTypeRspBody = false;
			msgGetLibTypeRspBody_ = null;
			return this;
		}

		/**
		 * Nothing here makes the bodies exclusive. Setting several bodies raises several flags,
		 * and writeTo emits each flagged one under its own field number.
		 */
		private boolean hasMsgGetLibListRspBody;
		private GetLibListRspBody msgGetLibListRspBody_ = null;
		public boolean hasMsgGetLibListRspBody() {
			return hasMsgGetLibListRspBody;
		}

		public GetLibListRspBody getMsgGetLibListRspBody() {
			return msgGetLibListRspBody_;
		}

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

		private boolean hasMsgQcloud2OfflineRspBody;
		private QCloud2OfflineRspBody msgQcloud2OfflineRspBody_ = null;
		public boolean hasMsgQcloud2OfflineRspBody() {
			return hasMsgQcloud2OfflineRspBody;
		}

		public QCloud2OfflineRspBody getMsgQcloud2OfflineRspBody() {
			return msgQcloud2OfflineRspBody_;
		}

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

		private boolean hasMsgOffline2QcloudRspBody;
		private Offline2QCloudRspBody msgOffline2QcloudRspBody_ = null;
		public boolean hasMsgOffline2QcloudRspBody() {
			return hasMsgOffline2QcloudRspBody;
		}

		public Offline2QCloudRspBody getMsgOffline2QcloudRspBody() {
			return msgOffline2QcloudRspBody_;
		}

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

		private boolean hasMsgUpload2QcloudRspBody;
		private Upload2QCloudRspBody msgUpload2QcloudRspBody_ = null;
		public boolean hasMsgUpload2QcloudRspBody() {
			return hasMsgUpload2QcloudRspBody;
		}

		public Upload2QCloudRspBody getMsgUpload2QcloudRspBody() {
			return msgUpload2QcloudRspBody_;
		}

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

		/**
		 * Same flag-and-reference shape as the bodies above. Serialized as field 8.
		 */
		private boolean hasMsgDownloadFileRspBody;
		private DownloadFileRspBody msgDownloadFileRspBody_ = null;
		public boolean hasMsgDownloadFileRspBody() {
			return hasMsgDownloadFileRspBody;
		}

		public DownloadFileRspBody getMsgDownloadFileRspBody() {
			return msgDownloadFileRspBody_;
		}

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

		private boolean hasMsgDeleteFileRspBody;
		private DeleteFileRspBody msgDeleteFileRspBody_ = null;
		public boolean hasMsgDeleteFileRspBody() {
			return hasMsgDeleteFileRspBody;
		}

		public DeleteFileRspBody getMsgDeleteFileRspBody() {
			return msgDeleteFileRspBody_;
		}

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

		private boolean hasMsgLibSearchRspBody;
		private LibSearchRspBody msgLibSearchRspBody_ = null;
		public boolean hasMsgLibSearchRspBody() {
			return hasMsgLibSearchRspBody;
		}

		public LibSearchRspBody getMsgLibSearchRspBody() {
			return msgLibSearchRspBody_;
		}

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

		private boolean hasMsgGetHomeFileListRspBody;
		private GetHomeFileListRspBody msgGetHomeFileListRspBody_ = null;
		public boolean hasMsgGetHomeFileListRspBody() {
			return hasMsgGetHomeFileListRspBody;
		}

		public GetHomeFileListRspBody getMsgGetHomeFileListRspBody() {
			return msgGetHomeFileListRspBody_;
		}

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

		private boolean hasMsgResumeFileUploadRspBody;
		private ResumeFileUploadRspBody msgResumeFileUploadRspBody_ = null;
		public boolean hasMsgResumeFileUploadRspBody() {
			return hasMsgResumeFileUploadRspBody;
		}

		public ResumeFileUploadRspBody getMsgResumeFileUploadRspBody() {
			return msgResumeFileUploadRspBody_;
		}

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

		private boolean hasMsgFilePreviewRspBody;
		private FilePreviewRspBody msgFilePreviewRspBody_ = null;
		public boolean hasMsgFilePreviewRspBody() {
			return hasMsgFilePreviewRspBody;
		}

		public FilePreviewRspBody getMsgFilePreviewRspBody() {
			return msgFilePreviewRspBody_;
		}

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

		private boolean hasMsgGetPreviewTypeRspBody;
		private GetPreviewTypeRspBody msgGetPreviewTypeRspBody_ = null;
		public boolean hasMsgGetPreviewTypeRspBody() {
			return hasMsgGetPreviewTypeRspBody;
		}

		public GetPreviewTypeRspBody getMsgGetPreviewTypeRspBody() {
			return msgGetPreviewTypeRspBody_;
		}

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

		/**
		 * The last three bodies use field numbers 101 to 103 rather than continuing after 14.
		 * Their tags take two bytes on the wire, e.g. (101 << 3) | 2 = 810, which is above 127.
		 */
		private boolean hasMsgGetOfflineFileRspBody;
		private GetOfflineFileRspBody msgGetOfflineFileRspBody_ = null;
		public boolean hasMsgGetOfflineFileRspBody() {
			return hasMsgGetOfflineFileRspBody;
		}

		public GetOfflineFileRspBody getMsgGetOfflineFileRspBody() {
			return msgGetOfflineFileRspBody_;
		}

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

		private boolean hasMsgApplyOfflineFileDownloadRsp;
		private ApplyOfflineFileDownloadRsp msgApplyOfflineFileDownloadRsp_ = null;
		public boolean hasMsgApplyOfflineFileDownloadRsp() {
			return hasMsgApplyOfflineFileDownloadRsp;
		}

		public ApplyOfflineFileDownloadRsp getMsgApplyOfflineFileDownloadRsp() {
			return msgApplyOfflineFileDownloadRsp_;
		}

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

		private boolean hasMsgDeleteOfflineFileRsp;
		private DeleteOfflineFileRsp msgDeleteOfflineFileRsp_ = null;
		public boolean hasMsgDeleteOfflineFileRsp() {
			return hasMsgDeleteOfflineFileRsp;
		}

		public DeleteOfflineFileRsp getMsgDeleteOfflineFileRsp() {
			return msgDeleteOfflineFileRsp_;
		}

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

		/**
		 * Default is the empty string, so the getter never returns null unless a caller stores
		 * null through the setter.
		 */
		private boolean hasStrErrorMsg;
		private String strErrorMsg_ = "";
		public String getStrErrorMsg() {
			return strErrorMsg_;
		}

		public boolean hasStrErrorMsg() {
			return hasStrErrorMsg;
		}

		/**
		 * Stores the reference as given and raises the flag, so even an empty string is written as
		 * field 1000.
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

		/**
		 * Second text field, serialized as field 1001 after strErrorMsg.
		 */
		private boolean hasStrClientWording;
		private String strClientWording_ = "";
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
		 * Calls every per-field clear so each flag is lowered and each slot is back at its
		 * default. It then sets cachedSize to -1 so the next getCachedSize recomputes instead of
		 * returning the size of the old contents.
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
			// Marks the memoized size as unknown; a non-negative value would be returned by
			// getCachedSize as if still current.
			cachedSize = -1;
			return this;
		}

		/**
		 * Always true, because this message checks no required fields before writing.
		 */
		public final boolean isInitialized() {
			return true;
		}

		/**
		 * Writes fields in ascending number order: 1, 2, 3 to 14, 101 to 103, then 1000 and 1001.
		 * Each write is guarded by its has method, so unset fields add no bytes. An empty message
		 * therefore writes nothing at all.
		 */
		@Override
		public void writeTo(CodedOutputStreamMicro output)
				throws IOException {
			// Varint field with tag (1 << 3) | 0 = 8, one byte, followed by the unsigned value.
			if (hasUint32SubCmd()) {
				output.writeUInt32(1, getUint32SubCmd());
			}
			if (hasUint32ReturnCode()) {
				output.writeUInt32(2, getUint32ReturnCode());
			}
			// Nested bodies use length-delimited encoding: the tag, the body's byte length, then
			// the body's own fields.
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
			// Field 101 gets a two-byte tag, unlike the single-byte tags used for fields 1 to 14.
			if (hasMsgGetOfflineFileRspBody()) {
				output.writeMessage(101, getMsgGetOfflineFileRspBody());
			}
			if (hasMsgApplyOfflineFileDownloadRsp()) {
				output.writeMessage(102, getMsgApplyOfflineFileDownloadRsp());
			}
			if (hasMsgDeleteOfflineFileRsp()) {
				output.writeMessage(103, getMsgDeleteOfflineFileRsp());
			}
			// Tag for field 1000 is (1000 << 3) | 2 = 8002, which needs two varint bytes. It is
			// followed by the string's byte length and the string itself.
			if (hasStrErrorMsg()) {
				output.writeString(1000, getStrErrorMsg());
			}
			if (hasStrClientWording()) {
				output.writeString(1001, getStrClientWording());
			}
		}

		/**
		 * Memoized encoded length. -1 means not yet computed, or invalidated by clear().
		 */
		private int cachedSize = -1;
		@Override
		public int getCachedSize() {
			// A negative value means no size is known, so getSerializedSize runs first to compute
			// it. Later calls return the stored number without recomputing.
			if (cachedSize < 0) {
				getSerializedSize();
			}
			return cachedSize;
		}

	}
}
