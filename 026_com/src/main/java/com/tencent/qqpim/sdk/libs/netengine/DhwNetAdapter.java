/*
 * Adapts the DHW connection flow onto the net engine. perfermConnect walks the addresses handed
 * out by DhwConnectStrategy, starts a net task for each one, and waits for a confirmation message
 * on the receive queue given to init. Each attempt is reported through ConnectReporter with an
 * error code. The loop stops at the first confirmed connection, when the strategy runs out of
 * addresses, or after 20 attempts. sendData, stop and the size getters work on the net engine and
 * ticket kept from the last started task, so they need a prior connect.
 */
package com.tencent.qqpim.sdk.libs.netengine;

import com.tencent.qqpim.sdk.accesslayer.def.PMessage;
import com.tencent.qqpim.sdk.accesslayer.netadapter.NetTaskDesc;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.IConnectStrategy;
import com.tencent.qqpim.sdk.accesslayer.netadapter.interfaces.INetAdapter;
import com.tencent.qqpim.sdk.libs.netengine.dhwsocket.SendDataRequest;
import com.tencent.qqpim.sdk.libs.nettask.TaskTicket;
import com.tencent.qqpim.sdk.statistics.connect.ConnectReporter;
import com.tencent.qqpim.sdk.sync.datasync.dhw.ServerAddr;
import com.tencent.qqpim.sdk.utils.log.Plog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * DHW协议的网络层库适配,支持socket
 */
public class DhwNetAdapter implements INetAdapter {
    private NetEngine mNetManager = null;
    private TaskTicket mTaskTicket = null;

    String TAG = "DhwNetAdapter";

    // 寻址策略
    private IConnectStrategy mConnectStrategy = null;

    /**
     * Set by init. mRecvQueue is where blockingGetIsConnect waits for the connect confirmation, so
     * init must run before connect.
     */
    LinkedBlockingQueue mRecvQueue = null;
    LinkedBlockingQueue mSendedQueue = null;

    String mIpVip = null;

    @Override
    public void init(LinkedBlockingQueue recvQueue, LinkedBlockingQueue sendQueue) {
        mRecvQueue = recvQueue;
        mSendedQueue = sendQueue;
    }

    @Override
    public boolean sendData(byte[] data) {
        if (data == null) {
            return false;
        }
        SendDataRequest sendDataRequest = new SendDataRequest(data);
        TaskTicket ticket = mNetManager.sendData(mTaskTicket, sendDataRequest);
        if (ticket == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void stop() {
        mNetManager.stopNetTask(mTaskTicket);
    }

    @Override
    public boolean connect() {
        return perfermConnect();
    }

    @Override
    public boolean isNetAvailable() {
        return false;
    }

    @Override
    public int getNetType() {
        return 0;
    }

    @Override
    public long getDownloadSize() {
        return mNetManager.getDownloadSize(mTaskTicket);
    }

    @Override
    public long getUploadSize() {
        return mNetManager.getUploadSize(mTaskTicket);
    }

    /**
     * The strategy is created and loaded once before the loop and discarded afterwards, so every
     * call starts from a fresh address list. Each failed attempt is followed by a one-second
     * sleep, so 20 failures take at least 20 seconds plus the per-attempt waits.
     */
    public boolean perfermConnect() {
        onConnectBegin();
        boolean connectState = false;
        int i = 0;
        while (true) {
            long beginConnectTime = System.currentTimeMillis();
            mIpVip = null;
            // 264 is the fallback code. It is overwritten with 263 when there is no network, 265
            // when the task cannot start or no reply arrives, or the reply's arg1.
            AtomicInteger errCode = new AtomicInteger(264);

            ServerAddr addr = getConnectAddr();
            if (addr == null) {
                Plog.v(TAG, "subSyncWorkConnect all addrs have tried");
                long tt = System.currentTimeMillis() - beginConnectTime;
                // An empty address list on the very first pass is reported once with code 262 and
                // host "null". Running out after earlier attempts reports nothing more, since each
                // attempt was already reported.
                if (i == 0) {
                    errCode.set(262);
                    ConnectReporter.reportConnectResult(0, errCode.get(), "null", 0, tt, mIpVip);
                }
                break;
            }
            Plog.v(TAG, "subSyncWorkConnect addr:" + addr.host + " port:" + addr.port);

            int connectTimeOut = getConnectTimeOut();

            if (NetworkChecker.isNetworkAvailable()) {
                if (actionConnect(addr.host, addr.port, connectTimeOut, errCode)) {
                    connectState = isConnected(errCode);
                }
            } else {
                errCode.set(263);
            }

            long timeUse = System.currentTimeMillis() - beginConnectTime;
            if (connectState) {
                ConnectReporter.reportConnectResult(1, 0, addr.host, addr.port, timeUse, mIpVip);
                break;
            } else {
                // A failed attempt never reports code 0: a reply carrying arg1 of 0 is recorded as
                // 264.
                if (errCode.get() == 0) {
                    errCode.set(264);
                }

                ConnectReporter.reportConnectResult(0, errCode.get(), addr.host, addr.port, timeUse, mIpVip);
            }

            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                ex.printStackTrace();
            }

            ++i;
            if (i >= 20) {
                break;
            }
        }

        onConnectEnd();

        Plog.v(TAG, "subSyncWorkConnect isConnectedConfirm：" + connectState);
        return connectState;
    }


    private boolean actionConnect(String addr, int port, int connectTimeOut, AtomicInteger errCode) {
        Plog.i(TAG, "actionConnect() addr = " + addr + " port:" + port);
        boolean rs = true;

        // The descriptor is passed to the net manager's startNetTask. In NetManager a null ticket
        // comes back when the descriptor's task type is neither 1 nor 2, and this method turns
        // that into error 265.
        NetTaskDesc netTaskDesc = NetTaskDesc.obtainTaskDesc(2, 10, null, addr, port, connectTimeOut);

        rs = doConnect(netTaskDesc);
        if (!rs) {
            errCode.set(265);
        }

        return rs;
    }


    private boolean isConnected(AtomicInteger errCode) {
        return checkConnected(mRecvQueue, errCode);
    }

    private boolean checkConnected(LinkedBlockingQueue recvQueue, AtomicInteger errCode) {
        return blockingGetIsConnect(recvQueue, errCode);
    }

    /**
     * Waits up to 40 seconds for the next message, and only msgId 4097 counts as connected. A
     * timeout or interrupt leaves msg null and yields 265, while any other message passes its arg1
     * as the error code. The message taken off the queue is consumed either way.
     */
    private boolean blockingGetIsConnect(LinkedBlockingQueue recvQueue, AtomicInteger errCode) {
        long timeout = 40;

        PMessage msg = null;

        try {
            msg = (PMessage) recvQueue.poll(timeout, TimeUnit.SECONDS);
        } catch (InterruptedException ignored) {
        }

        if (msg == null || msg.msgId != 4097) {
            if (msg == null) {
                errCode.set(265);
            } else {
                errCode.set(msg.arg1);
            }

            return false;
        } else {
            errCode.set(0);

            return true;
        }
    }


    /**
     * Replaces mNetManager and mTaskTicket on every attempt, so after a failed round they refer to
     * the last attempted task. A NetTaskListener wrapping this adapter is registered as the task's
     * observer.
     */
    private boolean doConnect(NetTaskDesc netTaskDesc) {

        //inti net manager
        mNetManager = NetManagerFactory.getNetManager();

        //socket connect
        mTaskTicket = mNetManager.startNetTask(new NetTaskListener(this), netTaskDesc);

        return (mTaskTicket != null);
    }


    private void onConnectBegin() {
        if (mConnectStrategy == null) {
            mConnectStrategy = new DhwConnectStrategy();
        }
        mConnectStrategy.beginConnect();
    }


    private void onConnectEnd() {
        if (mConnectStrategy != null) {
            mConnectStrategy.finishConnect();
            mConnectStrategy = null;
        }
    }

    /**
     * The null check matters only when called outside perfermConnect's begin/end pair; within it,
     * onConnectBegin has already created and loaded the strategy.
     */
    private ServerAddr getConnectAddr() {
        if (mConnectStrategy == null) {
            mConnectStrategy = new DhwConnectStrategy();
            mConnectStrategy.beginConnect();
        }
        return mConnectStrategy.getAddr();
    }

    private int getConnectTimeOut() {
        if (mConnectStrategy == null) {
            mConnectStrategy = new DhwConnectStrategy();

            mConnectStrategy.beginConnect();
        }
        return mConnectStrategy.getConnectTime();
    }
}
