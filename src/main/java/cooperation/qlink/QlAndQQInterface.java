package cooperation.qlink;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * What the host app and the nearby-transfer plug-in hand each other: the bundle keys, and the
 * records that travel in those bundles (the host's commands to the plug-in go through
 * IQlinkService as SendMsgs; the plug-in's events come back as "qlink.notify" transfers).
 */
public class QlAndQQInterface {
	/** The key of a command's record in its bundle. */
	public static final String KEY_DATA = "data";
	/** The key of a command's extra information in its bundle. */
	public static final String KEY_INFO = "info";

	/** What the plug-in tells the host (its proxy for the host implements it). */
	public interface Ql2QQ {
	}

	/** What the host asks of the plug-in (the plug-in's engine implements it). */
	public interface QQ2Ql {
	}

	/** One file to send: its path, its size and the session id it is sent under. */
	public static class SendFileInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public long sessionid;
		public String filePath;
		public long fileSize;
	}

	/** The files to send to the peer strUin. */
	public static class SendFileInfos implements Serializable {
		private static final long serialVersionUID = 1L;
		public String strUin;
		public ArrayList<SendFileInfo> infos = new ArrayList<SendFileInfo>();
	}

	/**
	 * The state of the transfer session, as the host shows it: whether one runs, its state, the
	 * peer, the mode (1 sends, 2 receives), the files still moving and whether the peer is an
	 * iPhone.
	 */
	public static class WorkState implements Serializable {
		private static final long serialVersionUID = 1L;
		public boolean mWorking;
		public int mState;
		public String mPeerUin;
		public String mPeerNick;
		public int mMode;
		public int mTransferingCount;
		public boolean mForIphone;

		public WorkState(boolean working, int state, String peerUin, String peerNick, int mode,
				int transferingCount, boolean forIphone) {
			mWorking = working;
			mState = state;
			mPeerUin = peerUin;
			mPeerNick = peerNick;
			mMode = mode;
			mTransferingCount = transferingCount;
			mForIphone = forIphone;
		}
	}

	/** What the host knows of a uin: its nick and whether it is a friend of the account. */
	public static class UserInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String uin;
		public String nick;
		public boolean isFriend;
	}

	/** Which of the host's standard dialogs (by its type) the user closed with its button. */
	public static class DailogClickInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public int type;
	}

	/** A file that was sent or received, for the host's file records. */
	public static class InsertFMFileInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String peerUin;
		public boolean bSend;
		public long sessionId;
		public String filePath;
		public String thumbPath;
		public long time;
		public int fileType;

		public InsertFMFileInfo(String peerUin, boolean bSend, long sessionId, String filePath,
				String thumbPath, long time) {
			this.peerUin = peerUin;
			this.bSend = bSend;
			this.sessionId = sessionId;
			this.filePath = filePath;
			this.thumbPath = thumbPath;
			this.time = time;
		}
	}

	/** A report the plug-in asks the host to make. */
	public static class ReportInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public Serializable data;
	}

	/** A performance report: its key, the uin, how it went, the time it took and its details. */
	public static class ReportPerformanceInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		public String key;
		public String uin;
		public boolean success;
		public long timeCost;
		public long size;
		public HashMap<String, String> params;

		public ReportPerformanceInfo(String key, String uin, boolean success, long timeCost, long size,
				HashMap<String, String> params) {
			this.key = key;
			this.uin = uin;
			this.success = success;
			this.timeCost = timeCost;
			this.size = size;
			this.params = params;
		}
	}
}
