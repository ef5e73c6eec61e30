package com.tencent.huanji.protocol;

import com.tencent.huanji.protocol.jce.Request;
import com.tencent.huanji.protocol.jce.Response;
import com.tencent.huanji.protocol.jce.RspHead;

import java.util.List;

/**
 * Completion callback of a network task; ProtocolManager implements it to retry the task or pass
 * the result to the request's listener.
 */
public interface INetWorkListener {

    /**
     * 网络请求的返回结果
     * 
     * @param requestId 请求的id
     * @param resultCode 请求的结果码
     * @param request 请求内容
     * @param rspHead 头
     * @param response 返回的体
     * @param costTime 本次请求耗时
     * @param e 异常
     * @param attachments 附件内容
     */
    public void onResult(int requestId, int resultCode, Request request, RspHead rspHead,
            Response response, long costTime, Exception e, List attachments);

}
