/*
 * Wraps a DhwSocket for one TCP exchange, relays its socket callbacks to an observer, and closes
 * the connection when it goes quiet. connect() rearms the observer and opens the socket, then
 * start() starts the socket and its send loop. When the receive loop begins, a SecondTimer
 * countdown of silentTimeout seconds starts, and every written, sent or received packet resets it.
 * Its timeout, or the end of either loop, calls closeConnection. That stops the socket and
 * notifies the observer at most once per connect, and not at all after cancel().
 */
package com.tencent.belnonor.sdk.libs.netengine.dhwsocket;

import PRILADOR.NetPackage;
import PRILADOR.PackageHead;

import com.qq.taf.jce.JceInputStream;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.core.config.ConfigDao;
import com.tencent.belnonor.sdk.interfaces.ITimerListener;
import com.tencent.belnonor.sdk.libs.task.SubTask;
import com.tencent.belnonor.sdk.libs.EncryptTool;
import com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net.IDhwSocketConnectionObsrv;
import com.tencent.belnonor.sdk.utils.log.Plog;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;

/**
 * Socket连接
 *
 */
public class DhwSocketConnection implements ITimerListener, DhwSocketListener {

    /**
     * Created on the first receive loop and reused for later ones.
     */
    private SecondTimer silentTimer = null;
    private DhwSocket socket = null;

    /**
     * Current callback target. closeConnection sets it to null, so later close requests only stop
     * the timer, and connect restores it from connObserver.
     */
    private IDhwSocketConnectionObsrv observer = null;

    /**
     * Kept so connect can reattach the observer after a previous close cleared it.
     */
    private final IDhwSocketConnectionObsrv connObserver;

    // 不在需要激活
    private boolean cancelled = false;

    // 发送后多长时间内没有数据接收后关闭socket
    private final int silentTimeout;

    /**
     * 构造
     * @param obsr 回调接口
     * @param sendQueue 发送队列
     * @param timeout 多长时间内没有数据接收后关闭socket
     */
    public DhwSocketConnection(IDhwSocketConnectionObsrv obsr, BlockingQueue sendQueue, int timeout) {
        this.observer = obsr;
        this.connObserver = obsr;
        // The connection passes itself as the socket's listener, so DhwSocket events arrive
        // through the callbacks below.
        this.socket = new DhwSocket(this, sendQueue);

        silentTimeout = timeout;
    }

    private void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    /**
     * 解析数据包
     * @param tcpData 数据包
     */
    private void logPacket(byte tcpData[]) {

        // Each packet is decrypted and JCE-parsed only when logcat display is enabled in
        // ConfigDao; a null decrypt result is skipped without logging.
        if (ConfigDao.getInstance().isLOGCAT_DISPLAY_ENABLE()) {
            byte[] decrypted = EncryptTool.decrypt(tcpData, EncryptTool.getKey());

            if (null != decrypted) {
                JceInputStream jceIn=new JceInputStream(decrypted);
                NetPackage jceObj1=new NetPackage();
                jceObj1.readFrom(jceIn);

                PackageHead head =jceObj1.head;
                final int localPort = (socket != null) ?socket.getLocalPort(): 0;

                Plog.i("PACKAGE", "PackageLog()  cmd = " + head.cmd + " seqno = " + head.seqno
                        + " dataType = " + head.dataType + " bytes lenth = "+ decrypted.length +" localPort:"+localPort);
            }
        }
    }

    /**
     * 关闭socket
     */
    private void closeConnection() {
        Plog.v("DhwSocketConnection","doCloseConnection");
        // The unlocked check skips the lock once the observer is gone. The recheck inside the lock
        // makes the stop and the notification run once, even if the timeout, both loop ends and
        // cancel race here.
        if (observer != null) {
            synchronized (this) {
                if (observer != null) {

                    if (socket != null) {
                        socket.stop();
                    }

                    // cancel() sets the flag before calling here, so a requested close reports no
                    // state change back to the observer.
                    if (!isCancelled()) {
                        Plog.v("DhwSocketConnection","doCloseConnection notify");

                        PMessage msg = PMessage.obtainMsg(4100, 768, 0, null);
                        observer.onSocketStateChanged(msg);
                    }

                    // Clearing the observer marks this connection as closed until the next
                    // connect.
                    observer = null;
                }
            }
        }

        // Runs outside the lock, even when the observer was already null, so the countdown stops
        // on every close path.
        stopSilentTimer();
    }

    /**
     * 等待接收线程开始接受数据，启动定时器，超过时间没有数据接收就关闭socket
     */
    private void startSilentTimer() {
        Plog.v("DhwSocketConnection","startSilentTimer");

        if (silentTimer == null) {
            silentTimer = new SecondTimer(this);
        }
        // startTimer2 replaces any running timer and resets the count to silentTimeout seconds.
        silentTimer.startTimer2(silentTimeout);
    }

    /**
     * 重启定时器，每次发送或接收后重启定时器，超过这个时间没有数据接收就关闭socket
     */
    private void restartSilentTimer() {
        // Does nothing before the first receive loop has begun, since the timer is only created
        // there.
        if (silentTimer != null) {
            silentTimer.restartTimer(silentTimeout);
        }
    }

    private void stopSilentTimer() {
        if (silentTimer != null) {
            silentTimer.stopTimer();
        }
    }

    private boolean isCancelled() {
        return cancelled;
    }

    /**
     * 启动发送
     */
    public void start(){
        // The socket is started before its send loop runs; connect must have succeeded first.
        socket.start();
        socket.runSendLoop();
    }

    @Override
    public void onReceiveError(int errorCode) {
        observer.onReceiveError(errorCode);
    }

    @Override
    public void onPacketWritten(int dataLen, int packageLen,byte[] tcpData, SubTask subTask) {

        logPacket(tcpData);
        restartSilentTimer();
    }

    @Override
    public void onPacketReceived(int respBodyLength, byte[] dataBody) {

        logPacket(dataBody);

        restartSilentTimer();
        // Received data is dropped once the connection has been closed or cancelled.
        if (observer != null) {
            observer.onSocketRecv(respBodyLength, dataBody);
        }
    }

    @Override
    public void onConnectBegin(String dstIp, String hostAddress, int dstPort) {
        observer.onConnectBegin(dstIp, hostAddress, dstPort);
    }

    public boolean connect(String dstIp, int dstPort, int connTimeOut)
            throws IOException {
        // Clears a previous cancel and restores the observer before opening, so a connection
        // closed earlier can be reused.
        setCancelled(false);
        synchronized (this) {
            observer = connObserver;
        }
        return socket.connect(dstIp, dstPort, connTimeOut);
    }

    public void cancel() {
        Plog.v("DhwSocketConnection","request cancel");
        // The flag is set before closing so closeConnection skips the state-change notification.
        setCancelled(true);
        closeConnection();
    }

    @Override
    public void onSocketSended(int dataLen, int packageLen, byte[] dataBody, SubTask subTask) {
        restartSilentTimer();
        if (observer != null) {
            observer.onSocketSended(dataLen, packageLen, dataBody, subTask);
        }
    }

    @Override
    public void onRecvLoopBegin() {
        Plog.v("DhwSocketConnection","onRecvLoopBegin**");
        startSilentTimer();
    }

    @Override
    public void onSendLoopBegin() {
        Plog.v("DhwSocketConnection","onSendLoopBegin--");
    }

    @Override
    public void onRecvLoopEnd() {
        Plog.v("DhwSocketConnection","onRecvLoopEnd**");
        closeConnection();
    }

    @Override
    public void onSendLoopEnd() {
        Plog.v("DhwSocketConnection","onSendLoopEnd--");
        closeConnection();
    }

    public long getRecvBytes() {
        return socket != null ? socket.getRecvBytes() : 0;
    }

    public long getSendBytes() {
        return socket != null ? socket.getSendBytes() : 0;
    }

    @Override
    public void onTimeOut(int key) {
        // Called through the ITimerListener interface by the SecondTimer built with this object;
        // it closes the connection the same way the loop-end callbacks do.
        Plog.e("DhwSocketConnection","Silent time out stop");
        closeConnection();
    }
}
