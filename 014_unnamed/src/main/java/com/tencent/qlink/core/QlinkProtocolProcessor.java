/*
 * Wraps a QlinkNearbyCmdChannel built on the JNI proxy, routing incoming C2C data to it and
 * offering one send method per protocol message. start creates the channel and registers a
 * CmdReceiveAdapter for this processor. stop only unregisters that adapter and keeps the channel,
 * so onC2cData is refused after stop while sends still go out. Before the first start every send
 * is dropped, with a log only at develop level. Each send adds the local uin taken from the logic
 * processor.
 */
package com.tencent.qlink.core;

import com.tencent.qlink.external.QlinkJniProxy;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;

import unnamed.CmdReceiveAdapter;

public class QlinkProtocolProcessor {
	private static final String TAG = "QlinkProtocolProcessor";
	public static final int DEFAULT_VALUE = 0;
	/**
	 * Static, so all instances share one counter; see nextSequence.
	 */
	private static int sequence = 1;
	/**
	 * Guards start and stop so the adapter is registered and removed only once per cycle.
	 */
	private boolean started = false;
	private QlinkNearbyCmdChannel cmdChannel;
	IOnReceiveCallback receiveCallback = new CmdReceiveAdapter(this);
	private QlinkLogicProcessor logicProcessor;
	private QlinkJniProxy jniProxy;

	public static QlinkLogicProcessor getLogicProcessor(QlinkProtocolProcessor processor){
		return processor.logicProcessor;
	}

    public QlinkProtocolProcessor(QlinkLogicProcessor _processor, QlinkJniProxy _jniProxy){
		logicProcessor = _processor;
		jniProxy = _jniProxy;
	}
	
	public void start(){
		if(! started){
			// Each start after a stop builds a new channel and replaces the earlier reference.
			cmdChannel = new QlinkNearbyCmdChannel(jniProxy);
			cmdChannel.addReceiveCallback(receiveCallback);
			started = true;
		}
	}
	
	public void stop(){
		if(started){
			cmdChannel.removeReceiveCallback(receiveCallback);
			started = false;
		}
	}
	
	public void onC2cData(int fromIP, short fromPort, int cmd, byte[] data, long cookie){
		QlinkAppUtil.Log.d(TAG, QlinkAppUtil.Log.LEVEL_NORMAL, "onC2cData fromIP[" + QlinkNetworkUtil.ipToString(fromIP) + "], fromPort[" + fromPort + "], cmd[" + cmd + "], cookie[" + cookie + "]");
		// Incoming data is refused when the processor is not started.
		if(! started){
			QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL_NORMAL, "onC2cData: but not started");
			return;
		}
		cmdChannel.onCmdReceive(fromIP, fromPort, cmd, data, cookie);
	}

    /**
     * Returns the current value and then advances the counter, skipping DEFAULT_VALUE. Starting
     * from 1, the counter wraps through the negatives, and after -1 is handed out the next value 0
     * is skipped, so 1 follows.
     */
    public static int nextSequence(){
        int curSeq = sequence;
        sequence++;
        if( sequence == DEFAULT_VALUE ) sequence++;

        return curSeq;
    }

	//以下是给协议的封装的接口
	public void sendScanContactInfoRsp(int peerIp, short peerPort, long cookie, String ipv4, int nickname, short port, long icon){
		if (null == cmdChannel){
			if (QLog.isDevelopLevel()) {
				QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL_DEV, "sendScanContactInfoRsp: but mNearbyCmdChannel is null");
			}
			return;
		}
		cmdChannel.sendAdvert(peerIp, peerPort, cookie, logicProcessor.getSelfUin(), ipv4, nickname, port, icon);
	}

	/**
	 * QlinkNormalSendProcessor passes the peer uin as cookie and 1 as nickname; the channel gets
	 * the local uin right after the cookie.
	 */
	public void sendConnectContactInfo(int ip, short port, long cookie, String ipv4, int nickname, short peerPort, long icon){
		if (null == cmdChannel){
			if (QLog.isDevelopLevel()) {
				QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL_DEV, "sendConnectContactInfo: but mNearbyCmdChannel is null");
			}
			return;
		}
		cmdChannel.sendContactInfo(ip, port, cookie, logicProcessor.getSelfUin(), ipv4, nickname, peerPort, icon);
	}

	public void sendConnectContactInfoRsp(int peerIp, short peerPort, long cookie, String peerIpv4, int peerNickname, short peerPeerPort, long peerIcon){
		if (null == cmdChannel){
			if (QLog.isDevelopLevel()) {
				QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL_DEV, "sendConnectContactInfoRsp: but mNearbyCmdChannel is null");
			}
			return;
		}
		cmdChannel.sendContactRemove(peerIp, peerPort, cookie, logicProcessor.getSelfUin(), peerIpv4, peerNickname, peerPeerPort, peerIcon);
	}

	/**
	 * The channel receives the local uin ahead of the cookie, sequence id, operation and file
	 * info.
	 */
	public void sendFileSyncCmd(int peerIp, short peerPort, long peerUin, long cookie, int seqId, int operation, long fInfo){
		if (null == cmdChannel){
			if (QLog.isDevelopLevel()) {
				QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL_DEV, "sendFileSyncCmd: but mNearbyCmdChannel is null");
			}
			return;
		}
		cmdChannel.sendFileSync(peerIp, peerPort, logicProcessor.getSelfUin(), cookie, seqId, operation, fInfo);
	}

	/**
	 * Sends exit with the local uin and a fixed 1 before the cookie; restart calls this with
	 * cookie 0 before tearing down.
	 */
	public void sendExitCmd(int peerIp, short peerPort, long cookie){
		if (null == cmdChannel){
			if (QLog.isDevelopLevel()) {
				QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL_DEV, "sendExitCmd: but mNearbyCmdChannel is null");
			}
			return;
		}
		cmdChannel.sendExit(peerIp, peerPort, logicProcessor.getSelfUin(), 1, cookie);
	}

	public void sendNearbyInfoRespSecretly(int peerIp, short peerPort, long cookie, ArrayList files, Object filesMd5){
		if (null == cmdChannel){
			if (QLog.isDevelopLevel()) {
				QlinkAppUtil.Log.e(TAG, QlinkAppUtil.Log.LEVEL_DEV, "sendNearbyInfoRespSecretly: but mNearbyCmdChannel is null");
			}
			return;
		}
		cmdChannel.sendFileList(peerIp, peerPort, cookie, logicProcessor.getSelfUin(), files, 0L);
	}
}
