/*
 * Receives engine events as an Observer and turns each one into a call on an overridable callback
 * whose default does nothing. update moves delivery onto the main thread. Off that thread it posts
 * a HeadlessUpdateRunnable built from this listener and the event data; on it, it calls
 * dispatchEvent directly. dispatchEvent expects the data as a two-element Object[]: an Integer
 * event code, then an Object[] of arguments. It picks the callback by that code, and subclasses
 * override only the callbacks they need.
 */
package com.tencent.qlink.engine;

import android.os.Handler;
import android.os.Looper;

import cooperation.qlink.QLAndQQStructDef;

import java.util.Observable;
import java.util.Observer;

import unnamed.HeadlessUpdateRunnable;

/**
 * Engine各种状态变更的监听者
 */

public class QlinkEngineListenser implements Observer {

    /**
     * 底层Server 小包收包码监听
     *
     * @param uin   回包QQ号，防串号
     * @param reply 小包内容
     */
    public void onCodeReceived(int uin, String reply) {
    }

    /**
     * Declared final so a subclass cannot skip the thread check. The test compares against the
     * main looper's thread, so a call already on the UI thread is handled synchronously before
     * update returns.
     */
    @Override
    public final void update(Observable observable, Object data) {
        Looper mainLooper = Looper.getMainLooper();
        if (Thread.currentThread() != mainLooper.getThread()) {
            Handler handler = new Handler(mainLooper);
            handler.post(new HeadlessUpdateRunnable(this, data));
        } else {
            dispatchEvent(data);
        }
    }

    /**
     * Null data is ignored, and a null params array skips the callback for every code. Codes other
     * than 1, 2, 3, 6, 7, 13 and 14 fall through to default and are dropped. Example: {2, {"t1",
     * false, 5, "err", 3, "/a.txt"}} reaches onFileSendResult("t1", false, 5, "err", 3, "/a.txt").
     * Data that is not an Object[], or arguments of the wrong type, throw ClassCastException here.
     */
    public void dispatchEvent(Object data) {
        if (data != null) {
            Object[] array = (Object[]) data;
            // Unboxing a null code throws NullPointerException, so senders must always fill slot
            // 0.
            final int what = (Integer) array[0];
            Object[] params = (Object[]) array[1];
            switch (what) {
                case 1:
                    if (params != null) {
                        onStateChanged((Boolean) params[0]);
                    }
                    break;
                case 6:
                    if (params != null) {
                        onDeviceChanged((String) params[0]);
                    }
                    break;
                case 2:
                    if (params != null) {
                        String fileId = (String) params[0];
                        // Argument positions are fixed by the sender, so the six slots must keep
                        // this order and these types. Primitive slots must not be null, or
                        // unboxing throws.
                        boolean success = (Boolean) params[1];
                        int errorCode = (Integer) params[2];
                        String errorMsg = (String) params[3];
                        int progress = (Integer) params[4];
                        String other = (String) params[5];
                        onFileSendResult(fileId, success, errorCode, errorMsg, progress, other);
                    }
                    break;
                case 3:
                    if (params != null) {
                        boolean isSend = (Boolean) params[0];
                        long fileSize = (Long) params[1];
                        int progress = (Integer) params[2];
                        onTransferProgress(isSend, fileSize, progress);
                    }
                    break;
                case 7:
                    if (params != null) {
                        onConnectFailed((String) params[0]);
                    }
                    break;
                case 13:
                    if (params != null) {
                        onFileCancelled((String) params[0]);
                    }
                    break;
                case 14:
                    if (params != null) {
                        int uin = (Integer) params[0];
                        String reply = (String) params[1];
                        onCodeReceived(uin, reply);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * dispatchEvent never reaches onStart, onStop, onDisconnected, onError or onFileReceived;
     * these run only when other code calls them directly.
     */
    public void onStart() {
    }

    public void onStop() {
    }

    /**
     * 连接状态改变通知
     *
     * @param isConnected 是否处于连接状态
     */
    public void onStateChanged(boolean isConnected) {
    }

    /**
     * 断开连接
     *
     * @param deviceUin 本次连接的设备UIN
     */
    public void onDisconnected(String deviceUin) {
    }

    /**
     * Called for event code 6, with the first argument cast to String.
     */
    public void onDeviceChanged(String deviceUin) {
    }

    /**
     * 文件发送结果通知
     *
     * @param taskId     传输任务ID
     * @param isSuccess  是否成功
     * @param errCode    if(!isSuccess) errCode 错误码
     * @param errMsg     if(!isSuccess) errCode 错误描述
     * @param retryCount if(!isSuccess) 底层已经尝试的重试次数
     * @param sendPath   发送的文件路径
     */
    public void onFileSendResult(String taskId, boolean isSuccess, int errCode, String errMsg, int retryCount, String sendPath) {
    }

    /**
     * 连接失败
     *
     * @param deviceUin 本次连接的设备UIN
     */
    public void onConnectFailed(String deviceUin) {
    }

    /**
     * 当前接收的文件已取消
     *
     * @param fileName 取消的文件路径
     */
    public void onFileCancelled(String fileName) {
    }

    /**
     * 文件传输进度回调
     *
     * @param isSend   是否是发送
     * @param fileSize 文件大小,字节
     * @param progress 当前进度,0-100
     */
    public void onTransferProgress(boolean isSend, long fileSize, int progress) {
    }

    /**
     * 传输错误回调
     *
     * @param errCode 错误码
     */
    public void onError(String errCode) {
    }

    /**
     * 接收文件
     *
     * @param localUin   本地UIN
     * @param recvedInfo 接收数据结构
     */
    public void onFileReceived(String localUin, QLAndQQStructDef.Ql2QQRecvFileInfo recvedInfo) {
    }
}
