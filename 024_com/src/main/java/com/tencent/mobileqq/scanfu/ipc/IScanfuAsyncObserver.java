package com.tencent.mobileqq.scanfu.ipc;

import eipc.EIPCResult;

/**
 * 用于接受异步回调的接口
 */
public interface IScanfuAsyncObserver
{
    /**
     * 数据回调
     * @param action IPC命令
     * @param data 返回的结果
     */
    void onResult(String action, EIPCResult data);
}
