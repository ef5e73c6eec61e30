/*
 * Runs the sending side of a Qlink session on top of the shared base processor, with two
 * synchronized timers, one for validation ticks and one for heartbeats, each started at most once
 * at a time. onSendFileInfos routes files by the shared state, stop reports the session and shuts
 * everything down, and onRecvTimedInfo forwards progress figures to the message sender.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;

import java.util.Timer;

import unnamed.HeartbeatTask;
import unnamed.PrepareTimerTask;

public abstract class QlinkSendProcessor extends QlinkBaseProcessor {
	/**
	 * Public, so it can be read and set from outside this class; stop reports it as the peer uin.
	 */
	public long mConnectUin;
	public short mChannelType;
	public int mPendingCount;
	@Override
	public boolean isSend() {
		return true;
	}

	private Timer mValidateTimer;// 链路有效性验证定时器
	protected int mValidateTimes; // 链路验证次数
	public int mValidateRetries;

	/**
	 * A repeat call while the timer exists only logs; otherwise the count restarts at 0 and the
	 * task runs at once, then every connectRetryIntervalMs.
	 */
	protected synchronized void startValidateTimer() {
		if (null != mValidateTimer) {
			QlinkAppUtil.Log.e("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL,
					"startValidateTimer, but mValidateTimer is not null");
			return;
		}
		QlinkAppUtil.Log.i("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, " startValidateTimer");

		mValidateTimes = 0;
		mValidateTimer = new Timer();
		mValidateTimer.schedule(new PrepareTimerTask(this), 0, QlinkLogicEngine.connectRetryIntervalMs);
	}

	protected synchronized void stopValidateTimer() {
		if (null != mValidateTimer) {
			QlinkAppUtil.Log.i("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, "stopValidateTimer");
			mValidateTimer.cancel();
			mValidateTimer = null;
		}
	}

	private Timer mHeartbeatTimer = null;
	/**
	 * 构造函数
	 * @param engine
	 */
	public QlinkSendProcessor(QlinkLogicEngine engine) {
		super(engine);
	}
	
	/**
	 * Same single-timer rule as the validate timer, with the task repeating every pairTimeoutMs.
	 */
	protected synchronized void startHeartbeatTimer() {
		if (null != mHeartbeatTimer) {
			QlinkAppUtil.Log
					.e("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL,
							"startHeartbeatTimer, but mHeartbeatTimer is not null");
			return;
		}
		QlinkAppUtil.Log.i("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, " startHeartbeatTimer");
		mHeartbeatTimer = new Timer();
		mHeartbeatTimer.schedule(new HeartbeatTask(this), 0,
				QlinkLogicEngine.pairTimeoutMs);
	}

	public synchronized void stopHeartbeatTimer() {
		if (null != mHeartbeatTimer) {
			QlinkAppUtil.Log.i("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL,
					"stopHeartbeatTimer");
			mHeartbeatTimer.cancel();
			mHeartbeatTimer = null;
		}
	}

	@Override
	public void onSendFileInfos(QlAndQQInterface.SendFileInfos sendFilesInfos) {
		QlinkAppUtil.Log.d("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, "SendFile, State[" + state + "]");
		// In state 5 files go straight to the peer's ip and port from the contact manager; in
		// states 2 and 4 they are passed with the uin only; any other state only logs and the
		// files are not sent.
		if (5 == state) {
			getMessageSender().sendFilesToPeer(mConnectUin,
					getContactMgr().getIp(mConnectUin),
					getContactMgr().getPort(mConnectUin),
					sendFilesInfos);
		} else if (2 == state 
				|| 4 == state) {
			getMessageSender().sendFiles(mConnectUin, sendFilesInfos);
		} else {
			QlinkAppUtil.Log.e("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, "sendFiles: but State[" + state
					+ "] is not connected or connecting");
		}
	}
	@Override
	public void stop() {
		if (state == 0) {
			QlinkAppUtil.Log.w("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, "stop, but had stop!");
			return;
		}

		QlinkAppUtil.Log.d("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, "reportSession, selfUin[" + getSelfUin() + ", peerUin["+ mConnectUin + "], " 
				+ "isSend["+ isSend() + "], state["+ state + "], StateReason["+ disconnectReason
				+ "], transferedSize["+ getMessageStore().getSumSize() + "], transferedTime["+ getMessageStore().getTotalTransferSeconds() + "], aveSpeed["+ getMessageStore().getAveSpeed() + "]");
		QlinkLogicEngine.reportQlinkSession(String.valueOf(getSelfUin()), String.valueOf(mConnectUin), isSend(), state, disconnectReason, getMessageStore().getSumSize(),
				getMessageStore().getTotalTransferSeconds(), getMessageStore().getAveSpeed());
		// 停止各个控制对象
		QlinkAppUtil.Log.d("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, "stop, mState[" + state + "]");
		// Only state 5 sends the exit command with code 1, marks messages with status 116 and
		// pauses 500 ms before teardown; other states stop at once.
		if (5 == state) {
			getContactMgr().getIp(mConnectUin);
			getProtocolProcessor().sendExitCmd(
					getContactMgr().getIp(mConnectUin),
					getContactMgr().getPort(mConnectUin),
					1, 0);
			getMessageStore().updateMessagesStatus(116);
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Both timers are stopped before the protocol processor and native layer go down.
		stopValidateTimer();
		stopHeartbeatTimer();
		QlinkAppUtil.Log.d("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, "stop, has send exitcmd");
		
		getProtocolProcessor().stop();
		getJniProxy().stop();
		getNetworkMgr().stop();
		logicEngine.restoreCurNetworkInfo();
		
		state = 0;
	}

	@Override
	public void onFileStatus(boolean bSccessed, int errCode,
			String destIp, String filePath, int total, int index, long sessionid) {
		// An avatar session is handled once and then dropped from the set; on success the path is
		// passed to setNickname and the engine is told.
		if (avatarFetchingUins.contains(sessionid)) {
			avatarFetchingUins.remove(sessionid);
			if (bSccessed) {
				getContactMgr().setNickname(sessionid, filePath);
				logicEngine.notifyFileProgress(sessionid);
			}
		} else {
			QlinkAppUtil.Log.w("QlinkSendProcessor", QlinkAppUtil.Log.LEVEL, "onRecvDone: successed["
					+ bSccessed + "] errCode[" + errCode + "], path["
					+ filePath + "], sessionId [" + sessionid + "]");
		}
	}

	@Override
	public void onRecvTimedInfo(int srcIp, short srcPort,
			long senderUin, long totoalBytes, int sentBytes, int speed) {
		// Only the byte counts and speed are passed on; the source address and sender uin are not
		// used.
		getMessageSender().onFileResult(totoalBytes, sentBytes, speed);
	}

	/** Runs on each tick of the validate timer, while a connection is checked. */
	public abstract void prepare();
}
