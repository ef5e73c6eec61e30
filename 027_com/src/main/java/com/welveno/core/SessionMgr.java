/*
 * Tracks file-transfer sessions and the tasks that move their files over a nearby channel and a
 * transfer channel. getSession looks up or lazily creates a session by id, and createNfcTask and
 * createFtnTask wrap it in a task whose id buildTaskId packs. finishNfcTask and finishFtnTask
 * remove that id from one of eight queues, chosen by direction, channel and thumbnail flag, and
 * then record status and quality reports for original-file tasks. The sessions and lastTimeMap
 * HashMaps are shared by these methods without locking here, and stopAll halts every queue.
 */
package com.welveno.core;

import android.annotation.TargetApi;

import com.welveno.util.QualityReportUtil;
import com.welveno.util.QualityReportUtil$ReprtType;
import com.welveno.util.QualityReportUtil$TransferResult;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.msf.core.NetConnInfoCenter;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

@TargetApi(8)
public class SessionMgr {

	final public static String TAG = "dlFileTransfer.Session";

	public int sendCount = 0;
	public int recvCount = 0;
	/**
	 * Maps a Long session id to its SessionMgr$Session; getSession adds an entry only when asked
	 * to create one.
	 */
	public HashMap sessions = new HashMap();
	/**
	 * Maps a session id to the server time in milliseconds when a finish call found all of that
	 * session's tasks done; a later such finish overwrites it.
	 */
	public HashMap lastTimeMap = new HashMap();

	/**
	 * One queue per direction, channel and original-or-thumbnail pair; each second argument equals
	 * the matching Limit constant below.
	 */
	public SessionMgr$TaskQueue nearbyRecvOriginQueue = new SessionMgr$TaskQueue(
			this, 5, nearbyRecvOriginLabel);
	public SessionMgr$TaskQueue transferRecvOriginQueue = new SessionMgr$TaskQueue(
			this, 2, transferRecvOriginLabel);
	public SessionMgr$TaskQueue nearbyRecvThumbQueue = new SessionMgr$TaskQueue(
			this, 10, nearbyRecvThumbLabel);
	public SessionMgr$TaskQueue transferRecvThumbQueue = new SessionMgr$TaskQueue(
			this, 5, transferRecvThumbLabel);
	public SessionMgr$TaskQueue nearbySendOriginQueue = new SessionMgr$TaskQueue(
			this, 5, nearbySendOriginLabel);
	public SessionMgr$TaskQueue transferSendOriginQueue = new SessionMgr$TaskQueue(
			this, 1, transferSendOriginLabel);
	public SessionMgr$TaskQueue nearbySendThumbQueue = new SessionMgr$TaskQueue(
			this, 5, nearbySendThumbLabel);
	public SessionMgr$TaskQueue transferSendThumbQueue = new SessionMgr$TaskQueue(
			this, 1, transferSendThumbLabel);

	/**
	 * Static fields are set when the class initializes, before any instance initializer runs, so
	 * the queues above can use these labels though they are declared later.
	 */
	final private static String nearbyRecvOriginLabel = "近场接收原图";
	final private static int nearbyRecvOriginLimit = 5;
	final private static String transferRecvOriginLabel = "中转接收原图";
	final private static int transferRecvOriginLimit = 2;
	final private static String nearbyRecvThumbLabel = "近场接收缩略图";
	final private static int nearbyRecvThumbLimit = 10;
	final private static String transferRecvThumbLabel = "中转接收缩略图";
	final private static int transferRecvThumbLimit = 5;
	final private static String nearbySendOriginLabel = "近场发送原图";
	final private static int nearbySendOriginLimit = 5;
	final private static String transferSendOriginLabel = "中转发送原图";
	final private static int transferSendOriginLimit = 1;
	final private static String nearbySendThumbLabel = "近场发送缩略图";
	final private static int nearbySendThumbLimit = 5;
	final private static String transferSendThumbLabel = "中转发送缩略图";
	final private static int transferSendThumbLimit = 1;

	private static Long lastTaskId = 0L;
	private QQAppInterface app;

	public SessionMgr(QQAppInterface app) {
		this.sendCount = 0;
		this.recvCount = 0;
		this.app = app;
	}

	// Packs the session id (low 48 bits), the channel (from bit 48),
	// a "not thumbnail" flag (bit 52) and an upload flag (bit 53).
	public Long buildTaskId(long sessionId, boolean isUpload,
			boolean isThumb, long channel) {
		long originBit;
		if (isThumb) {
			originBit = 0L;
		} else {
			originBit = 1L;
		}
		long uploadBit;
		if (isUpload) {
			uploadBit = 1L;
		} else {
			uploadBit = 0L;
		}
		// Shifts bind before & and & before |, so each term lands in its own bit range; e.g.
		// session 7, upload, original, channel 2 gives 0x20000000000000 | 0x10000000000000 |
		// 0x2000000000000 | 7 = 0x32000000000007. Session ids differing only above bit 47 give the
		// same task id, and a channel above 15 would reach the flag bits.
		return Long
				.valueOf(originBit << 52 | 0xFFFFFFFFFFFFL & sessionId
						| uploadBit << 53 | channel << 48);
	}

	public SessionMgr$NFCInfo createNfcTask(SessionMgr$Session session,
			boolean isThumb) {
		// The constructor computes the task id, so the logged taskId is the one finishNfcTask
		// later removes from its queue.
		SessionMgr$NFCInfo info = new SessionMgr$NFCInfo(
				this, session, isThumb);
		QLog.d(
				TAG,
				1,
				String.format(
						"uSessionID[%d], 创建近场任务 uTaskID[%d], bThumb[%d]",
						new Object[] { Long.valueOf(session.sessionId),
								Long.valueOf(info.taskId),
								Integer.valueOf(isThumb == true ? 1 : 0) }));
		return info;
	}

	public SessionMgr$FTNInfo createFtnTask(SessionMgr$Session session,
			boolean isThumb) {
		// Same as createNfcTask but on the transfer channel, whose ids carry channel 2 instead of
		// 3.
		SessionMgr$FTNInfo info = new SessionMgr$FTNInfo(
				this, session, isThumb);
		QLog.d(
				TAG,
				1,
				String.format(
						"uSessionID[%d], 创建中转任务 uTaskID[%d], bThumb[%d]",
						new Object[] { Long.valueOf(session.sessionId),
								Long.valueOf(info.taskId),
								Integer.valueOf(isThumb == true ? 1 : 0) }));
		return info;
	}

	/**
	 * Repeated calls with one id share a single session object; with create false an unknown id
	 * yields null and nothing is registered.
	 */
	public SessionMgr$Session getSession(long sessionId, boolean create) {
		SessionMgr$Session session = (SessionMgr$Session) this.sessions
				.get(Long.valueOf(sessionId));
		if (session == null) {
			if (create) {
				session = new SessionMgr$Session(this,
						sessionId);
				this.sessions.put(Long.valueOf(sessionId),
						session);
				return session;
			} else {
				return null;
			}

		} else {
			return session;
		}

	}

	public QualityReportUtil$TransferResult toTransferResult(
			SessionMgr$TaskStatus status) {
		// Any status not matched below, including null and TaskStatus_FileCome, keeps this unknown
		// result; Cancel and Pause both map to cancelled by user.
		QualityReportUtil$TransferResult result = QualityReportUtil$TransferResult.TResuilt_Unkown_1;
		if (status == SessionMgr$TaskStatus.TaskStatus_Suc)
			result = QualityReportUtil$TransferResult.TResuilt_Suc_2;
		else if (status == SessionMgr$TaskStatus.TaskStatus_Cancel)
			result = QualityReportUtil$TransferResult.TResuilt_Cancel_ByUser_32;
		else if (status == SessionMgr$TaskStatus.TaskStatus_Pause)
			result = QualityReportUtil$TransferResult.TResuilt_Cancel_ByUser_32;
		else if (status == SessionMgr$TaskStatus.TaskStatus_AccessError_Send)
			result = QualityReportUtil$TransferResult.TResuilt_AccessError_Send_15;
		else if (status == SessionMgr$TaskStatus.TaskStatus_AccessError_Recv)
			result = QualityReportUtil$TransferResult.TResuilt_AccessError_Recv_16;
		else if (status == SessionMgr$TaskStatus.TaskStatus_File_NoExist)
			result = QualityReportUtil$TransferResult.TResuilt_File_NoExist_25;
		else if (status == SessionMgr$TaskStatus.TaskStatus_NoSpace_Local)
			result = QualityReportUtil$TransferResult.TResuilt_NoSpace_Local_17;
		else if (status == SessionMgr$TaskStatus.TaskStatus_SendDataFail_NFC)
			result = QualityReportUtil$TransferResult.TResuilt_SendDataFail_NFC_35;
		else if (status == SessionMgr$TaskStatus.TaskStatus_SendDataTimeout_NFC)
			result = QualityReportUtil$TransferResult.TResuilt_SendDataTimeout_NFC_37;
		else if (status == SessionMgr$TaskStatus.TaskStatus_SendDataFail_FTN)
			result = QualityReportUtil$TransferResult.TResuilt_SendDataFail_FTN_36;
		else if (status == SessionMgr$TaskStatus.TaskStatus_SendDataTimeout_FTN)
			result = QualityReportUtil$TransferResult.TResuilt_SendDataTimeout_FTN_38;
		else if (status == SessionMgr$TaskStatus.TaskStatus_SendDataFail_FTNServerIP)
			result = QualityReportUtil$TransferResult.TResuilt_SendDataFail_FTNServerIP_39;
		else if (status == SessionMgr$TaskStatus.TaskStatus_SendDataTimeout_FTNServerIp)
			result = QualityReportUtil$TransferResult.TResuilt_SendDataTimeout_FTNServerIP_40;
		else if (status == SessionMgr$TaskStatus.TaskStatus_Refuse_Sever)
			result = QualityReportUtil$TransferResult.TResuilt_Refuse_Sever_44;
		else if (status == SessionMgr$TaskStatus.TaskStatus_ConnectFail)
			result = QualityReportUtil$TransferResult.TResuilt_ConnectFail_27;
		else if (status == SessionMgr$TaskStatus.TaskStatus_NetBroken)
			result = QualityReportUtil$TransferResult.TResuilt_NetBroken_41;
		else if (status == SessionMgr$TaskStatus.TaskStatus_NetChanged)
			result = QualityReportUtil$TransferResult.TResuilt_NetChanged_45;
		else if (status == SessionMgr$TaskStatus.TaskStatus_NFC_NotConnect)
			result = QualityReportUtil$TransferResult.TResuilt_NFC_NotConnect_26;
		else if (status == SessionMgr$TaskStatus.TaskStatus_Cancel_FTNComplete)
			result = QualityReportUtil$TransferResult.TResuilt_Cancel_FTNComplete_30;
		else if (status == SessionMgr$TaskStatus.TaskStatus_Cancel_NFCTransfer)
			result = QualityReportUtil$TransferResult.TResuilt_Cancel_NFCTransfer_34;
		else if (status == SessionMgr$TaskStatus.TaskStatus_Cancel_NFCComplete)
			result = QualityReportUtil$TransferResult.TResuilt_Cancel_NFCComplete_31;
		return result;
	}

	public boolean finishNfcTask(SessionMgr$Session session,
			SessionMgr$NFCInfo info,
			SessionMgr$TaskStatus status) {
		// The queue is chosen from the session's isUpload and the task's isThumb; if info.taskId
		// is not removed there, the call returns false and nothing is recorded.
		SessionMgr$TaskQueue queue = session.isUpload == true ? (info.isThumb == true ? this.nearbySendThumbQueue
				: this.nearbySendOriginQueue)
				: (info.isThumb == true ? this.nearbyRecvThumbQueue
						: this.nearbyRecvOriginQueue);
		if (queue.remove(info.taskId)) {
			QLog.d(
					TAG,
					1,
					String.format("uSessionID[%d], 近场发送任务, 结束, bThumb[%d]",
							new Object[] { Long.valueOf(session.sessionId),
									Integer.valueOf(info.isThumb ? 1 : 0) }) + "emTaskStatus:"
							+ status);
			// Thumbnail tasks return false even after removal, so false alone does not mean the
			// task was missing; only original-file tasks set nfcStatus and report.
			if (!info.isThumb) {
				session.nfcStatus = status;
				QualityReportUtil$ReprtType report = session.isUpload ? QualityReportUtil$ReprtType.actFAFileNFCUp
						: QualityReportUtil$ReprtType.actFAFileNFCDown;
				// The end time is reported for every finishing original task, before and apart
				// from the result filter below.
				QualityReportUtil.report(session.sessionId, "dwNFCEnd",
						String.valueOf(NetConnInfoCenter.getServerTimeMillis()));

				// Results are reported only for statuses declared after TaskStatus_Complete,
				// except TaskStatus_FileCome, so reordering that enum changes which outcomes get
				// reported.
				if ((status.ordinal() > SessionMgr$TaskStatus.TaskStatus_Complete
						.ordinal())
						&& (status != SessionMgr$TaskStatus.TaskStatus_FileCome)) {
					QualityReportUtil$TransferResult result = toTransferResult(status);
					QualityReportUtil.report(session.sessionId,
							"cNFCResult", result);
					// The success flag is true only for TaskStatus_Suc, and the report type says
					// nearby upload or download.
					QualityReportUtil
							.report(this.app,
									session.sessionId,
									status == SessionMgr$TaskStatus.TaskStatus_Suc == true,
									report);
				}

				// This check runs after nfcStatus is set, so this task's own outcome counts toward
				// it.
				if (session.isAllTaskFinished()) {
					lastTimeMap.put(
							Long.valueOf(session.sessionId),
							NetConnInfoCenter.getServerTimeMillis());
				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	public boolean finishFtnTask(SessionMgr$Session session,
			SessionMgr$FTNInfo info,
			SessionMgr$TaskStatus status) {
		// Mirrors finishNfcTask on the transfer queues, writing ftnStatus and the FTN report keys.
		SessionMgr$TaskQueue queue = session.isUpload == true ? (info.isThumb == true ? this.transferSendThumbQueue
				: this.transferSendOriginQueue)
				: (info.isThumb == true ? this.transferRecvThumbQueue
						: this.transferRecvOriginQueue);
		if (queue.remove(info.taskId)) {
			QLog.d(
					TAG,
					1,
					String.format("uSessionID[%d], 中转发送任务, 结束, bThumb[%d]",
							new Object[] { Long.valueOf(session.sessionId),
									Integer.valueOf(info.isThumb ? 1 : 0) }) + "emTaskStatus:"
							+ status);
			if (!info.isThumb) {
				session.ftnStatus = status;
				QualityReportUtil$ReprtType report = session.isUpload ? QualityReportUtil$ReprtType.actFAFileFTNUp
						: QualityReportUtil$ReprtType.actFAFileFTNDown;
				QualityReportUtil.report(session.sessionId, "dwFTNEnd",
						String.valueOf(NetConnInfoCenter.getServerTimeMillis()));

				// Same ordinal filter as finishNfcTask, so both depend on the same enum order.
				if ((status.ordinal() > SessionMgr$TaskStatus.TaskStatus_Complete
						.ordinal())
						&& (status != SessionMgr$TaskStatus.TaskStatus_FileCome)) {
					QualityReportUtil$TransferResult result = toTransferResult(status);
					QualityReportUtil.report(session.sessionId,
							"cFTNResult", result);
					QualityReportUtil
							.report(this.app,
									session.sessionId,
									status == SessionMgr$TaskStatus.TaskStatus_Suc == true,
									report);
				}

				// Runs after ftnStatus is written, so the completion check sees this result.
				if (session.isAllTaskFinished()) {
					lastTimeMap.put(
							Long.valueOf(session.sessionId),
							NetConnInfoCenter.getServerTimeMillis());
				}
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * Stops the eight queues, then logs sendCount and recvCount; sessions and lastTimeMap are left
	 * as they are.
	 */
	public void stopAll() {
		nearbyRecvOriginQueue.stop();
		transferRecvOriginQueue.stop();
		nearbyRecvThumbQueue.stop();
		transferRecvThumbQueue.stop();
		nearbySendOriginQueue.stop();
		transferSendOriginQueue.stop();
		nearbySendThumbQueue.stop();
		transferSendThumbQueue.stop();
		QLog.d(TAG, 1,
				String.format("近场通道状态：发送：%d, 接收：%d", new Object[] {
						Integer.valueOf(sendCount), this.recvCount }));
	}
}
