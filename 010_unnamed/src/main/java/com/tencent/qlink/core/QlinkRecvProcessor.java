/*
 * Runs the receiving side of a Qlink session. start brings up a hotspot, the native layer and the
 * protocol processor, and the callbacks then move the shared state field among 1, 5, 7 and 8 until
 * stop sets it back to 0. A peer is bound in onRecvShortCmd when its pair key matches and state is
 * 1, and its uin in mConnectUin then decides which exit, disconnect and reconnect messages count.
 * While a peer is bound, a java.util.Timer runs heartbeat tasks on its own thread, so starting and
 * stopping that timer are synchronized. stop reports session statistics, sends the peer an exit
 * command and tears the parts down in the reverse of the order start created them.
 */
package com.tencent.qlink.core;

import android.os.Bundle;

import com.tencent.qlink.engine.QlinkLogicEngine;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.RecvStopTask;
import unnamed.RecvHeartbeatTask;

public abstract class QlinkRecvProcessor extends QlinkBaseProcessor {
	/**
	 * Set by onExtraData and read once by stop, which clears it and sends exit code 2 instead of
	 * 1.
	 */
	private boolean mIsNoSpaceStop;
	/**
	 * Uin of the bound peer; set to 0 when a peer leaves from state 5, so any sender can bind
	 * again.
	 */
	protected long mConnectUin;
	/**
	 * Taken at the top of start so onNetworkChanged can report how long hotspot creation took.
	 */
	private long startCreateApTime;
	private Timer mHeartbeatTimer = null;
	/**
	 * Reset to 0 under the processor's lock each time a connect message from the bound peer is
	 * accepted.
	 */
	public volatile int heartbeatCount = 0;
	/**
	 * 构造函数
	 * @param engine
	 */
	public QlinkRecvProcessor(QlinkLogicEngine engine) {
		super(engine);
	}

	protected abstract String getPeerName();

	/** A random id of this receive session, made on start. */
	protected int randomId;

	@Override
	// 初始化相关对象
	public void start() {
		// Stamped before the null check, so the failure report below also gets a measured time.
		startCreateApTime = System.currentTimeMillis() ;
		String ssid = getPeerName();
		// With no peer name, nothing is started; onNetworkChanged reports the failure with code
		// 21, which also sets state 1 and reason 4.
		if (ssid == null) {
			onNetworkChanged(false, "", "", 21, 0);
			return;
		}
		
		// Order matters for stop, which shuts these three down in reverse: protocol processor,
		// native layer, then network manager.
		getNetworkMgr().createHotspot(ssid);
		getJniProxy().start(getSelfUin(), (short) 9000, (short) 9001, getJniNotifier());
		getProtocolProcessor().start();
		
		state = 1;
		disconnectReason = 0;
	}

	@Override
	public boolean isSend() {
		return false;
	}

	@Override
	public void stop() {
		// A second stop, or a stop before start, only logs; state 0 marks the processor as torn
		// down.
		if (state == 0) {
			QlinkAppUtil.Log.w("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "stop, but had stop!");
			return;
		}

		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "reportSession, selfUin[" + getSelfUin() + ", peerUin["+ mConnectUin + "], " 
				+ "isSend["+ isSend() + "], state["+ state + "], StateReason["+ disconnectReason
				+ "], transferedSize["+ getMessageStore().getSumSize() + "], transferedTime["+ getMessageStore().getTotalTransferSeconds() + "], aveSpeed["+ getMessageStore().getAveSpeed() + "]");
		// Reported before teardown, while the message store still holds this session's size, time
		// and speed.
		QlinkLogicEngine.reportQlinkSession(String.valueOf(getSelfUin()), String.valueOf(mConnectUin), isSend(), state,
				disconnectReason, getMessageStore().getSumSize(), getMessageStore().getTotalTransferSeconds(), getMessageStore().getAveSpeed());
		// 停止各个控制对象
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "stop, mState[" + state + "] mIsNoSpaceStop[" + mIsNoSpaceStop + "]");
		
		int errorCode = 1;
		// The flag is cleared here so a later session does not inherit the code 2 exit reason.
		if (mIsNoSpaceStop) {
			mIsNoSpaceStop = false;
			errorCode = 2;
		}
		// An exit command goes out only in states 5 and 7, addressed with the peer's ip and port
		// from the contact manager; state 7 also marks stored messages with status 116.
		if (5 == state) {
			getContactMgr().getIp(mConnectUin);
			getProtocolProcessor().sendExitCmd(getContactMgr().getIp(mConnectUin),
					getContactMgr().getPort(mConnectUin), errorCode, 0);
		} else if (7 == state) {
			getContactMgr().getIp(mConnectUin);
			getProtocolProcessor().sendExitCmd(getContactMgr().getIp(mConnectUin),
					getContactMgr().getPort(mConnectUin), errorCode, 0);
			getMessageStore().updateMessagesStatus(116);
		}
		
		stopHeartbeatTimer();
		
		// The 500 ms pause lies between sending the exit command and stopping the protocol
		// processor and native layer that carry it; an interrupt is printed and teardown goes on.
		try {
			Thread.sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "stop, has send exitcmd");
		getProtocolProcessor().stop();
		getJniProxy().stop();
		getNetworkMgr().stop();

		logicEngine.restoreCurNetworkInfo();
		state = 0;
	}

    
	@Override
	public void onNetworkChanged(boolean bSuccess, String ssid, String host,
			int errorCode, int origWifiState) {
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "onCreateResult, bSuccess[" + bSuccess + "], ssid["
				+ ssid + "], errCode["+ errorCode + "]");
		// Integer division truncates to whole seconds, e.g. 2900 ms elapsed gives 2.
		int creatAppUseTime=(int)((System.currentTimeMillis()-startCreateApTime)/1000);
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "reportCreateAP, selfUin[" + getSelfUin() 
			+ ", peerUin["+ mConnectUin + "], created["+ bSuccess + "], errCode["+ errorCode + "]"
			+ ", timeUsed["+ creatAppUseTime + "], origMobiledataEnabled["+ logicEngine.isMobileDataEnabled() + "]"
			+ ", origWifiEnabled["+ logicEngine.isWifiEnabledState() + "]");
		QlinkLogicEngine.reportCreateAp(String.valueOf(getSelfUin()), String.valueOf(mConnectUin), bSuccess, errorCode, creatAppUseTime,
				logicEngine.isMobileDataEnabled(), logicEngine.isWifiEnabledState());
		// Only a failed result changes state, to 1 with reason 4; success leaves state as start
		// set it, and the engine is notified either way.
		if (!bSuccess) {
			state = 1;
			disconnectReason = 4;
		}
		logicEngine.notifyConnectResult(bSuccess, ssid, host, errorCode, 0);
	}

	@Override
	public void onNetworkStateChanged(boolean bSuccess) {
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "onCloseMobileData, bSuccess["+ bSuccess + "]");
		// 通知logic关闭移动网络接口
		logicEngine.notifyWifiState(bSuccess);
	}

	@Override
	public void onStatusText(String ssid, int reason) {
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "onDisabled, ssid["+ ssid + "], errCode["+ reason + "]");
		// Applies in any state, including 5 or 7, without stopping the heartbeat timer or clearing
		// mConnectUin.
		state = 1;
		disconnectReason = 3;
		logicEngine.notifyStatusChanged(ssid, reason);
	}

	@Override
	public void onRecvBasicInfo(int srcIp, short srcPort, long senderUin,
			int recvConfig) {
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "onRecvExitCmd, mState["
				+ state + "], mConnectUin[" + mConnectUin + "], fromIp["
				+ QlinkNetworkUtil.intToIp(srcIp) + "], fromPort[" + srcPort
				+ "], type[" + recvConfig + "]");
		// In state 5 an exit counts only from mConnectUin. The peer is cleared so a new one can
		// connect. In 7 an exit also counts only from mConnectUin: state becomes 8 and mConnectUin
		// is kept, so only that peer is accepted again.
		if (5 == state && senderUin == mConnectUin) {
			state = 1;
			disconnectReason = 1;
			stopHeartbeatTimer();
			logicEngine.notifyFileCanceled(mConnectUin);
			mConnectUin = 0;
		} else if (7 == state && senderUin == mConnectUin) {
			state = 8;
			disconnectReason = 1;
			stopHeartbeatTimer();
			getMessageStore().updateMessagesStatus(123);
			logicEngine.notifyFileCanceled(mConnectUin);
		}
	}

	@Override
	public void onRecvShortInfo(int srcIp, short srcPort,
			long senderUin, int recvConfig, String senderNick, short recvType,
			int pairKey, int appSessionType, long appSessionId) {
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "onRecvScanContactInfo, "
				+ "mState[" + state + "], fromIp[" + QlinkNetworkUtil.intToIp(srcIp)
				+ "], fromPort[" + srcPort + "], pairKey[" + pairKey
				+ "], appType[" + appSessionType + "]");
		// A scan request with a matching pair key is answered with result 0 whatever the state; a
		// mismatch is only logged and gets no reply.
		if (pairKey == this.pairKey) {
			getProtocolProcessor().sendScanContactInfoRsp(srcIp, srcPort, senderUin,
					getSelfNickName(), 0,
					getProtocolVersion(), this.pairKey, appSessionId);
		} else {
			QlinkAppUtil.Log.e("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL,
					"onRecvScanContactInfo but pairKey is miss match. mPairKey="
							+ this.pairKey);
		}

	}

	@Override
	public void onRecvShortCmd(int srcIp, short srcPort,
			long senderUin, int recvConfig, String senderNick, short recvType,
			int pairKey, long sessionId) {
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL,
				"onRecvConnectContactInfo, mState[" + state + "], fromIp["
						+ QlinkNetworkUtil.intToIp(srcIp) + "], fromPort[" + srcPort
						+ "], pairKey[" + pairKey + "]");
		// A wrong pair key is dropped with no reply, so the sender never learns it was refused.
		if (pairKey != this.pairKey) {
			QlinkAppUtil.Log
					.e("QlinkRecvProcessor",
							QlinkAppUtil.Log.LEVEL,
							"onRecvConnectContactInfo but pairKey is miss match. mPairKey="
									+ this.pairKey);
			return;
		}
		// In state 1 the first matching sender becomes the peer: it is answered with result 0,
		// stored as a contact, and the heartbeat timer starts with a fresh count.
		if (1 == state) {
			getProtocolProcessor().sendConnectContactInfoRsp(srcIp, srcPort, senderUin, getSelfNickName(),
					0, getProtocolVersion(), pairKey, sessionId);

			mConnectUin = senderUin;
			state = 5;
			getContactMgr().addContact(senderUin, srcIp, srcPort, senderNick, recvType);
			synchronized (this) { heartbeatCount = 0; }
			startHeartbeatTimer();
			logicEngine.notifyConnected(mConnectUin);
		} else if (5 == state || 7 == state) {
			if (senderUin == mConnectUin) {
				synchronized (this) { heartbeatCount = 0; }
				getProtocolProcessor().sendConnectContactInfoRsp(srcIp, srcPort, senderUin, getSelfNickName(),
						0, getProtocolVersion(), this.pairKey, sessionId);
			} else {
				QlinkAppUtil.Log.w("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL,
						"onRecvConnectContactInfo: but has connected with["
								+ mConnectUin + "]");
				getProtocolProcessor().sendConnectContactInfoRsp(srcIp, srcPort, senderUin, getSelfNickName(),
						2, getProtocolVersion(), this.pairKey, sessionId);
			}
		} else if (8 == state){
			if (senderUin == mConnectUin) {
				synchronized (this) { heartbeatCount = 0; }
				getProtocolProcessor().sendConnectContactInfoRsp(srcIp, srcPort, senderUin, getSelfNickName(),
						0, getProtocolVersion(), this.pairKey, sessionId);
			} else {
				QlinkAppUtil.Log.w("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL,
						"onRecvConnectContactInfo: but has connected with["
								+ mConnectUin + "]");
				getProtocolProcessor().sendConnectContactInfoRsp(srcIp, srcPort, senderUin, getSelfNickName(),
						2, getProtocolVersion(), this.pairKey, sessionId);
			}
		} else if (senderUin == mConnectUin) {
			synchronized (this) { heartbeatCount = 0; }
			getProtocolProcessor().sendConnectContactInfoRsp(srcIp, srcPort, senderUin, getSelfNickName(),
					0, getProtocolVersion(), this.pairKey, sessionId);
		}
	}

	/**
	 * Returns early if a timer already exists, so a repeat call cannot start a second one; the
	 * task runs at once and then every pairTimeoutMs.
	 */
	protected synchronized void startHeartbeatTimer() {
		if (null != mHeartbeatTimer) {
			QlinkAppUtil.Log
					.e("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL,
							"startheartbeatTimer, but mScanTimer is not null");
			return;
		}
		QlinkAppUtil.Log.i("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, " startheartbeatTimer");
		mHeartbeatTimer = new Timer();
		mHeartbeatTimer.schedule(new RecvHeartbeatTask(this), 0,
				QlinkLogicEngine.pairTimeoutMs);
	}

	/**
	 * Nulling the field lets startHeartbeatTimer create a new timer later; with no timer running
	 * the call does nothing.
	 */
	public synchronized void stopHeartbeatTimer() {
		if (null != mHeartbeatTimer) {
			QlinkAppUtil.Log.i("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "stopHeartbeatTimer");
			mHeartbeatTimer.cancel();
			mHeartbeatTimer = null;
		}
	}
	/**
	 * Mirrors the exit handling in onRecvBasicInfo but for any sender, keeping the given reason
	 * and marking messages with status 122 in state 7.
	 */
	@Override
	public void onDisconnected(int reason) {
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "onDisconnected, mState["
				+ state + "]");
		if (5 == state) {
			state = 1;
			this.disconnectReason = reason;
			stopHeartbeatTimer();
			logicEngine.notifyFileCanceled(mConnectUin);
			mConnectUin = 0;
		} else if (7 == state) {
			state = 8;
			this.disconnectReason = reason;
			stopHeartbeatTimer();
			getMessageStore().updateMessagesStatus(122);
			logicEngine.notifyFileCanceled(mConnectUin);
		}
	}

	@Override
	public void onFileSendInfo(int srcIp, short srcPort, long senderUin,
			ArrayList<QlinkMessage.NBFileSendInfo> fileInfos,long sessionId) {
		QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "onReceiveFileMsgs");
		// Sets state 7 whatever the state was, so later exits and disconnects take the state 7
		// path.
		state = 7;
		getMessageReceiver().handleFileSendInfos(srcIp, srcPort, senderUin, fileInfos);
	}

	@Override
	public void onFileStatus(boolean bSccessed, int errCode, String destIp,
			String filePath, int total, int index, long sessionId) {
		// Sessions in avatarFetchingUins are removed on their first status, so a repeated status
		// for the same id takes the normal path.
		if (avatarFetchingUins.contains(sessionId)) {
			avatarFetchingUins.remove(sessionId);
			if (bSccessed) {
				getContactMgr().setNickname(sessionId, filePath);
				logicEngine.notifyFileProgress(sessionId);
			}
		} else {
			QlinkAppUtil.Log.d("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL, "onRecvDone: successed["
					+ bSccessed + "] errCode[" + errCode + "], path["
					+ filePath + "], sessionId [" + sessionId + "]");
			// Asked before onRecvDone runs, so the answer reflects the receiver's state before it
			// handles this result.
			boolean isAvatar = getMessageReceiver().isThumbPending(sessionId);
			getMessageReceiver().onRecvDone(bSccessed, errCode, destIp, filePath, total,
					index, sessionId);
			if (!isAvatar) {
				// The sync command carries 1 for success or 2 for failure, plus the native errCode
				// unchanged.
				int errorCode = 1;
				if (!bSccessed) {
					errorCode = 2;
				}
				getProtocolProcessor().sendFileSyncCmd(
						getContactMgr().getIp(mConnectUin),
						getContactMgr().getPort(mConnectUin),
						getSelfUin(), sessionId, errorCode, errCode, 0);
			}
		}
	}

	@Override
	public void onExtraData(Bundle extraData) {
		QlinkAppUtil.Log.e("QlinkRecvProcessor", QlinkAppUtil.Log.LEVEL,
				"onNoSpace,  mIsNoSpaceStop:" + mIsNoSpaceStop);
		// Stop is posted to the engine as a RecvStopTask rather than run here, and the flag makes
		// that stop send exit code 2.
		mIsNoSpaceStop = true;
		QlinkLogicEngine.postToEngine(new RecvStopTask(this));

		if (logicEngine != null) {
			logicEngine.notifyBundle(extraData);
		}
	}
}
