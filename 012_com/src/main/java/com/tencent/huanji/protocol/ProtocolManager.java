/*
 * Sends protocol Request objects asynchronously and routes their results back to business
 * listeners, retrying a band of network error codes automatically. Each request becomes a
 * NetWorkTask bound to its service's current ProtocolNetInfo. The task is recorded in
 * pendingRequests together with its IProtocolListener and runs on a fixed pool of 10 threads.
 * Tasks report back through onResult on this object, which logs the outcome with
 * ProtocolEnvironment and removes the pending entry. It then either resubmits the same task or
 * hands the head and response to the listener.
 */
package com.tencent.huanji.protocol;

import android.os.SystemClock;

import com.tencent.huanji.net.NetworkUtil;
import com.tencent.huanji.protocol.environment.ProtocolEnvironment;
import com.tencent.huanji.protocol.environment.model.ProtocolNetInfo;
import com.tencent.huanji.protocol.jce.Request;
import com.tencent.huanji.protocol.jce.Response;
import com.tencent.huanji.protocol.jce.RspHead;
import com.tencent.huanji.utils.CommonThreadFactory;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProtocolManager implements INetWorkListener{
    
    public ApiHttpClient httpClient = new ApiHttpClient();
    protected ExecutorService executor = Executors.newFixedThreadPool(10, new CommonThreadFactory("protocalManager"));
    protected ConcurrentHashMap<Integer, ProtocolRequestStruct> pendingRequests = new ConcurrentHashMap<Integer, ProtocolRequestStruct>();
    
    /**
     * getInstance creates this lazily under the class lock. The public constructor still allows
     * separate instances, each with its own pool and pending map.
     */
    public static ProtocolManager instance;
    
    public static synchronized ProtocolManager getInstance(){
        if(instance == null){
            instance = new ProtocolManager();
        }
        return instance;
    }
    
    public ProtocolManager(){
        
    }

    /**
     * 发送请求
     * @param cmd
     * @param request
     * @param callbackList
     * @param listener
     * @return
     */
    public int sendRequest(int cmd, Request request, List callbackList,
            IProtocolListener listener) {
        return sendRequestWithDecoder(cmd, request, callbackList, listener, CommonProtocolDecoder.getInstance());
    }

    /**
     * 发送请求
     * 
     * @param request
     * @param attachments 附加参数
     * @param listener
     * @param decoder
     * @return 请求id
     */
    public int sendRequestWithDecoder(int requestId, Request request, List attachments,
            IProtocolListener listener, ProtocolDecoder decoder) {
        int id = -1;

        //创建任务
        if(request != null){
            NetWorkTask task = createTask(requestId, request, attachments, decoder);
            if(task != null){
                ProtocolRequestStruct pr = new ProtocolRequestStruct();
                pr.listener = listener;
                pr.task = task;
                // The entry is keyed by the task's requestType, which is also the id returned to
                // the caller. A second pending request with the same key replaces the earlier
                // entry.
                pendingRequests.put(task.requestType, pr);
                try{
                    id = task.requestType;
                } finally{
                    // The entry is stored before submission, so a fast task cannot reach onResult
                    // before its listener is registered.
                    executor.submit(task);
                }
            }
        }
        return id;
    }

    /**
     * 创建请求任务
     * @param cmd
     * @param request
     * @param attachments
     * @param decoder
     * @return
     */
    public NetWorkTask createTask(int cmd, Request request, List attachments,
            ProtocolDecoder decoder) {
        NetWorkTask task = null;
        int serviceId = parseErrorCode(attachments);
        ProtocolNetInfo netInfo = ProtocolEnvironment.getInstance().getNetInfo(serviceId);
        if(netInfo == null){
            return task;
        } else{
            task = new NetWorkTask(httpClient.getHttpClient(), netInfo.url, cmd);
            task.attachments = attachments;
            task.request = request;
            task.listener = this;
            task.decoder = decoder;
            applyNetInfo(netInfo, task);
        }
        return task;
    }
    
    /**
     * 从附加参数中取出服务id，默认为1000
     */
    private int parseErrorCode(List attachments){
        // A one-element list is read as the service id, e.g. [2001] gives 2001. A null, empty or
        // longer list gives 1000. The single element must be an Integer, or the cast throws.
        int result = 1000;
        if(attachments != null && attachments.size() == 1){
            result = (Integer)attachments.get(0);
        }
        return result;
    }

    /**
     * 应用网络信息
     * 
     * @param proProtocolNetInfo
     * @param task
     */
    private void applyNetInfo(ProtocolNetInfo proProtocolNetInfo, NetWorkTask task) {
        task.net = proProtocolNetInfo.net;
        // The same host is sent under three header names. A fresh map replaces the task's headers,
        // so a retry that switches endpoints carries no stale host.
        HashMap<String, String> headers = new HashMap<String, String>();
        headers.put("Host", proProtocolNetInfo.host);
        headers.put("X-Online-Host", proProtocolNetInfo.host);
        headers.put("x-tx-host", proProtocolNetInfo.host);
        task.headers = headers;
    }

    /**
     * 收到请求返回时调用，应该此方法将结果返回给业务层
     */
    @Override
    public void onResult(int requestId, int resultCode, Request request,
            RspHead rspHead, Response response, long costTime, Exception e,
            List attachments) {
        
        //通知环境信息
        int serviceId = parseErrorCode(attachments);
        ProtocolEnvironment.getInstance().reportNetworkStat(resultCode == 0, costTime, serviceId);
        
        // Removing the entry first means a later callback for the same id finds nothing and is
        // dropped after the stats report.
        ProtocolRequestStruct struct = pendingRequests.remove(requestId);
        if(struct == null || struct.task == null){
            return;
        }
        //自动重试
        NetWorkTask task = struct.task;
        // A retry needs all of these: retries are enabled, resultCode is between -827 and -822
        // inclusive, the task has run fewer times than maxRetryCount, and less than
        // maxWaitDuration has passed since createTime. E.g. -824 after one run, with a maximum of
        // 3 runs and 2 s elapsed, is retried, while -821 or -828 goes straight to the listener.
        if(ProtocolConfig.getInstance().shouldRetry()
                && resultCode <= -822
                && resultCode >= -827
                && task.runCount < ProtocolConfig.getInstance().retryCfg.maxRetryCount
                && (int)(System.currentTimeMillis() - task.createTime) < ProtocolConfig.getInstance().retryCfg.maxWaitDuration)
        {
                String oldUrl = task.url;
                task.startTime = System.currentTimeMillis();
                // The endpoint is looked up again, so a retry can move to a new URL and host. If
                // the lookup returns null, the old URL and headers are kept.
                ProtocolNetInfo info = ProtocolEnvironment.getInstance().getNetInfo(serviceId);
                if(info != null){
                    applyNetInfo(info, task);
                    task.url = info.url;
                }
                //sleep一会通信异常的恢复
                long duration = ProtocolConfig.getInstance().retryCfg.retryInterval;
                boolean isNetWorkAvailable = NetworkUtil.isNetworkActive();
                if(!isNetWorkAvailable){
                    duration = ProtocolConfig.getInstance().retryCfg.noNetworkRetryInterval;
                }
                task.errors.add(resultCode + ": " + oldUrl);
                // The pause, retryInterval or noNetworkRetryInterval when no network is active,
                // blocks the thread that called onResult.
                SystemClock.sleep(duration);
                //再次提交到线程池
                pendingRequests.put(requestId, struct);
                executor.submit(task);
        } else{
            //通知结果
            IProtocolListener listener = struct.listener;
            // The listener always receives the head before the response.
            listener.onHead(rspHead);
            listener.onResponse(requestId, resultCode, request, response);
        }
    }
}
