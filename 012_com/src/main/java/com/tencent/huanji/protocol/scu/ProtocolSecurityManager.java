/*
 * Routes outgoing request lists through an authentication gate before handing them to
 * ProtocolManager, and turns replies back into per-request results for the caller's
 * IProtocolSecurityListener. sendRequest does one of three things: it sends directly when the app
 * is certified, it sends with an auth request appended when isSecurityRequired says so, or it
 * parks the context in holdQueue and triggers an auth request. Each in-flight request is tracked
 * in pendingContexts under its source id; the entry is added before dispatch and removed when
 * onResponse arrives or ProtocolManager rejects the send. Replies with an invalid ticket are
 * re-held, and held contexts are later resent by retryHeldRequests or finished with an error by
 * failHeldRequests, onTimeOut or retryNextHeldRequest. When logging is enabled, each send and
 * outcome is reported as StatCSChannelData.
 */
package com.tencent.huanji.protocol.scu;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.IProtocolListener;
import com.tencent.huanji.protocol.ProtocolDecoder;
import com.tencent.huanji.protocol.ProtocolManager;
import com.tencent.huanji.protocol.ProtocolPackage;
import com.tencent.huanji.protocol.environment.ProtocolEnvironment;
import com.tencent.huanji.protocol.jce.AuthRequest;
import com.tencent.huanji.protocol.jce.Request;
import com.tencent.huanji.protocol.jce.Response;
import com.tencent.huanji.protocol.jce.RspHead;
import com.tencent.huanji.protocol.jce.StatCSChannelData;
import com.tencent.huanji.utils.XLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.SecurityCheckRunnable;

public class ProtocolSecurityManager implements IProtocolListener, ISecurityStateListener,
        SecurityRequestHoldQueue$TimeOutRequestClearListener {

    /**
     * Lazily created singleton; getInstance is synchronized so that concurrent first calls build
     * only one instance and register only one listener.
     */
    public static ProtocolSecurityManager instance;
    public RequestSecurityLevelController securityLevelController;
    public SecurityRequestHoldQueue holdQueue;
    /**
     * Maps Integer requestId to ProtocolSecurityRequestContext; a second send with the same source
     * replaces the earlier entry, so its reply finishes only the newer context.
     */
    public ConcurrentHashMap pendingContexts;

    /**
     * Created on the first scheduleRetry call and reused afterwards; stays null if its looper
     * could not be obtained.
     */
    public HandlerThread handlerThread;
    public Handler handler;

    public static synchronized ProtocolSecurityManager getInstance() {
        if (instance == null)
            instance = new ProtocolSecurityManager();
        return instance;
    }

    /**
     * Registers itself with holdQueue for timeouts and with AppSecurityManager for state changes,
     * so every extra instance built directly adds another listener.
     */
    public ProtocolSecurityManager() {
        pendingContexts = new ConcurrentHashMap();
        securityLevelController = new RequestSecurityLevelController();
        holdQueue = new SecurityRequestHoldQueue();
        holdQueue.setTimeOutRequestClearListener(this);
        AppSecurityManager.getInstance().addListener(this);
    }

    /**
     * Returns the dispatchRequest result (1 when sent, -1 when not) on the send paths, and 0 when
     * the request was only held pending authentication.
     */
    public int sendRequest(int source, List requestList,
            IProtocolSecurityListener listener, ProtocolDecoder decoder) {
        // 已认证，直接发送请求
        if (AppSecurityManager.getInstance().isCertified()) {
            return sendRequestWithPolicy(source, requestList, listener, decoder,
                    (byte) 1);
        }

        // Requests that need security are not held; the auth request travels in the same package
        // instead, and the send is tagged with type 2.
        if (securityLevelController.isSecurityRequired(requestList)) {
            // 增加CmdFlag字段
            return filterAndSendRequest(source, requestList, listener,
                    decoder);
        } else {
            // 未认证，挂起请求并发送认证请求
            ProtocolSecurityRequestContext context = createRequestContext(source,
                    requestList, listener, null, decoder);
            // The context is held with no cmdIds because no package has been built yet;
            // retryHeldRequests rebuilds it later through sendRequestWithPolicy.
            holdQueue.add(context, (byte) 1);
            AppSecurityManager.getInstance().sendAuthRequest((byte) 2);
        }
        return 0;
    }

    public int sendRequestWithPolicy(int source, List requestList,
            IProtocolSecurityListener listener, ProtocolDecoder decoder, byte type) {
        // The context is registered before dispatch so that onResponse, which removes it by
        // source, can find it; the type byte only reaches reportCmdList as "type: N".
        ProtocolSecurityPackage$RequestCmdIdsPair pair = ProtocolSecurityPackage.parseBody(source, requestList);
        ProtocolSecurityRequestContext context = createRequestContext(source, requestList,
                listener, pair, decoder);
        pendingContexts.put(Integer.valueOf(source), context);

        return dispatchRequest(context, (pair == null) ? null : pair.request, type);
    }

    // 增加cmdFlag
    public int filterAndSendRequest(int source, List requestList,
            IProtocolSecurityListener listener, ProtocolDecoder decoder) {
        // appendAuthRequest's list becomes the context's requestList, which is why
        // handleRequestFinish later has to split the AuthRequest reply out of the results.
        return sendRequestWithPolicy(source, AppSecurityManager.getInstance()
                .appendAuthRequest(requestList), listener, decoder,
                (byte) 2);
    }

    /**
     * A rejected send (ProtocolManager returns -1) removes the pending entry so that no reply is
     * ever matched to it; a null context or request just yields -1.
     */
    public int dispatchRequest(ProtocolSecurityRequestContext context, Request request, int type) {
        int result = -1;
        if (context != null && request != null) {
            int protocolSource = ProtocolManager.getInstance().sendRequest(context.requestId, request,
                    context.cmdIds, this);
            if (ProtocolEnvironment.getInstance().isLogEnabled()){
                reportCmdList(context.requestId,type,context.requestList);
            }
    
            if (protocolSource == -1)
                pendingContexts.remove(Integer.valueOf(context.requestId));
            else
                result = 1;
        }
        return result;
    }

    /**
     * cmdFlagSet is true only when the built request head carries cmdFlag 1. It exempts the
     * context from the re-hold and -1019 paths in onResponse, and it enables auth splitting in
     * handleRequestFinish. startTime feeds the elapsed-time check.
     */
    public ProtocolSecurityRequestContext createRequestContext(int originSource,
            List requestList,  IProtocolSecurityListener listener,
            ProtocolSecurityPackage$RequestCmdIdsPair pair, ProtocolDecoder decoder) {
        ProtocolSecurityRequestContext context = new ProtocolSecurityRequestContext();
        context.listener = listener;
        context.requestList = requestList;
        context.decoder = decoder;
        context.requestId = originSource;
        context.startTime = System.currentTimeMillis();
        if (pair != null) {
            context.cmdIds = pair.cmdIds;
            if (pair.request != null && pair.request.head != null
                    && pair.request.head.cmdFlag == 1)
                context.cmdFlagSet = true;
        }
        return context;
    }

    /**
     * A header with ret 0 refreshes the environment's stored head; the ticket state and TTL are
     * passed on for any non-null header, whatever its ret.
     */
    @Override
    public void onHead(RspHead header) {
        if (header != null) {
            if (header.ret == 0) {
                ProtocolEnvironment.getInstance().updateRspHead(header);
            }
            AppSecurityManager.getInstance().handleResultCode(header.csTicketState,
                    header.csTicketTTL);
        }

    }

    /**
     * The context is removed first, so each path that retries must put it back or hold it; a reply
     * for an unknown source is ignored.
     */
    @Override
    public void onResponse(int source, int errorCode, Request request,
            Response response) {
        ProtocolSecurityRequestContext context = (ProtocolSecurityRequestContext) pendingContexts
                .remove(Integer.valueOf(source));
        if (context != null) {
            RspHead header = (response != null) ? response.head : null;
            boolean csTicketStateInvalid = (header != null && header.csTicketState == -5);
            boolean logicCodeInvalid = (errorCode == -1018);
            if ((csTicketStateInvalid || logicCodeInvalid) && !context.cmdFlagSet) {
                int retryCount = context.retryCount;
                // Elapsed whole seconds, truncated; for example, 3.9 s gives 3. With a 30000 ms
                // timeout the limit is 30, so the context is re-held only if it has no recorded
                // retry and is under 30 s old.
                int requestDuration = (int) ((System.currentTimeMillis() - context.startTime) / 1000L);
                if ((retryCount < 1) && (requestDuration < ProtocolEnvironment.getInstance().getTimeoutMillis() / 1000L)) {
                    // Requests that don't need security are re-held for both ticket state -5 and
                    // error -1018. Security-required ones are re-held only for -1018; a -5 on them
                    // falls through to the finish below.
                    if (!securityLevelController.isSecurityRequired(context.requestList)) {
                        holdQueue.add(context, (byte) 2);
                        if (ProtocolEnvironment.getInstance().isLogEnabled()) {
                            reportRequestState(source, context, header, errorCode, null, true);
                        }
                        return;
                    }

                    if (logicCodeInvalid) {
                        holdQueue.add(context, (byte) 2);
                        if (ProtocolEnvironment.getInstance().isLogEnabled()) {
                            reportRequestState(source, context, header, errorCode, null, true);
                        }
                        return;
                    }
                }
            }
            // For -1019 the request is resent or re-held and the listener is not finished here;
            // only a failed resend falls through to handleRequestFinish with this error.
            if (errorCode == -1019 && !context.cmdFlagSet) {
                // While authentication is in progress the context is re-registered and resent at
                // once with type 5. A failed resend removes it again and reports -1019 to the
                // listener. Otherwise the context waits in holdQueue.
                if (AppSecurityManager.getInstance().isAuthing()) {
                    pendingContexts.put(Integer.valueOf(source), context);
                    if (dispatchRequest(context, request, 5) == 1)
                        return;
                    pendingContexts.remove(Integer.valueOf(source));
                } else {
                    holdQueue.add(context, (byte) 2);
                    return;
                }
            }
            handleRequestFinish(errorCode, context, response);
        }
    }

    /**
     * Builds RequestResponePair results with parseResponse. For packages with cmdFlag set, the
     * auth reply is handed to AppSecurityManager instead of the caller. A success code with no
     * successful pair is turned into -841 before the listener is called.
     */
    public void handleRequestFinish(int errorCode, ProtocolSecurityRequestContext context,
            Response response) {
        if (context == null)
            return;
        IProtocolSecurityListener listener = context.listener;
        List multiResponses = ProtocolSecurityPackage.parseResponse(errorCode,
                context.requestList, response, context.decoder);
        RspHead header = (response != null) ? response.head : null;
        if (ProtocolEnvironment.getInstance().isLogEnabled()) {
            reportRequestState(context.requestId, context, header, errorCode, multiResponses, false);
        }

        // Only the first AuthRequest pair is moved out, and only when there is more than one pair.
        // The break right after the remove is required, because calling next on the same iterator
        // after a list removal would throw ConcurrentModificationException.
        if (context.cmdFlagSet && multiResponses != null && multiResponses.size() > 1) {
            Iterator it = multiResponses.iterator();
            do {
                if (!it.hasNext())
                    break;
                RequestResponePair pair = (RequestResponePair) it.next();
                if (!(pair.request instanceof AuthRequest))
                    continue;
                multiResponses.remove(pair);
                List authResponses = new ArrayList(1);
                authResponses.add(pair);
                AppSecurityManager.getInstance().onHeadReceived(header);
                AppSecurityManager.getInstance().onResponse(context.requestId, errorCode,
                        authResponses);
                break;
            } while (true);
        }
        XLog.d("scu", "*******************************************************************");
        // For example, pair codes [-1, -2] give -841 while [-1, 0] keep 0; a null or empty list
        // also becomes -841.
        if (errorCode == 0) {
            boolean responseAllNull = true;
            if (multiResponses != null && multiResponses.size() > 0) {
                XLog.d("scu", "handleRequestFinish ---> multiResponses.size() = "
                        + multiResponses.size());
                int i = 0;
                do {
                    if (i >= multiResponses.size())
                        break;
                    XLog.d("scu",
                            "handleRequestFinish ---> multiResponses.get(i).errorCode = "
                                    + ((RequestResponePair) multiResponses.get(i)).errorCode);

                    if (((RequestResponePair) multiResponses.get(i)).errorCode == 0) {
                        responseAllNull = false;
                        break;
                    }
                    i++;
                } while (true);
            }

            if (responseAllNull) {
                XLog.d("scu",
                        "handleRequestFinish ---> responseAllNull is true");
                errorCode = -841;
            }
        }

        XLog.d("scu", "*******************************************************************");

        if (listener != null)
            listener.onResponse(context.requestId, errorCode, multiResponses);
    }

    /**
     * Drains the whole queue while holding its lock, finishing each context with the given code
     * and a null response, so parseResponse sees no response body.
     */
    @Override
    public void failHeldRequests(int errorCode) {
        synchronized (holdQueue) {
            while (holdQueue.size() > 0) {
                ProtocolSecurityRequestContext context = (ProtocolSecurityRequestContext) holdQueue
                        .remove();
                if (context != null)
                    handleRequestFinish(errorCode, context, null);
            }
        }
    }

    /**
     * Every held context is rebuilt as a fresh send of type 3, without checking certification, so
     * it gets a new startTime and its cmdFlagSet is recomputed from the rebuilt package.
     */
    @Override
    public void retryHeldRequests() {
        synchronized (holdQueue) {
            while (holdQueue.size() > 0) {
                ProtocolSecurityRequestContext context = (ProtocolSecurityRequestContext) holdQueue
                        .remove();
                if (context != null)
                    sendRequestWithPolicy(context.requestId, context.requestList, context.listener,
                            context.decoder, (byte) 3);
            }
        }
    }

    @Override
    public void onSecurityStateReset() {
    }

    /**
     * Each expired context is finished with -875 and a null response; a null or empty list does
     * nothing.
     */
    @Override
    public void onTimeOut(List list) {
        if (list != null && list.size() > 0) {
            for (Iterator iterator = list.iterator(); iterator.hasNext(); handleRequestFinish(
                    -875, (ProtocolSecurityRequestContext) iterator.next(), null))
                ;
        }
    }

    /**
     * If the thread yields no looper, it is quit and reset to null so that a later call tries
     * again. The SecurityCheckRunnable is posted retryPeroid milliseconds later on that thread.
     */
    public void scheduleRetry(long retryPeroid) {
        if (handlerThread == null) {
            handlerThread = new HandlerThread("ProtocolSecurityManager");
            handlerThread.start();
            Looper looper = handlerThread.getLooper();
            if (looper != null)
                handler = new Handler(looper);
            if (handler == null) {
                handlerThread.quit();
                handlerThread = null;
            }
        }
        if (handler != null)
            handler.postDelayed(new SecurityCheckRunnable(this), retryPeroid);
    }

    /**
     * Takes only the head of the queue and finishes it with errorCode and a null response; nothing
     * is resent, and a null poll does nothing.
     */
    public void retryNextHeldRequest(int errorCode) {
        synchronized (holdQueue) {
            ProtocolSecurityRequestContext context = (ProtocolSecurityRequestContext) holdQueue
                    .poll();
            if (context != null)
                handleRequestFinish(errorCode, context, null);
        }
    }

    /**
     * Skipped for empty or null lists and for lists with a stat report item. Example: cmd ids 5
     * and 7 with type 2 give extra "cmd:5;7;type: 2".
     */
    public void reportCmdList(int requestId,int type,List list){
        if ((ProtocolPackage.hasStatReportItem(list))|| (list==null) || (list.size()==0)){
            return;
        }
        
        StatCSChannelData data = new StatCSChannelData();
        data.layerType = 2;
        data.behaviorType = 1;
        data.behavior = 1;
        data.requestId  = requestId;
        StringBuilder sb = new StringBuilder();
        sb.append("cmd:");
        Iterator<JceStruct> iterator = list.iterator();
        while(iterator.hasNext()){
            sb.append(ProtocolPackage.getCmdId(iterator.next())).append(";");
        }
        data.extra = sb.append("type: "+ type).toString();
        ProtocolEnvironment.getInstance().reportCSChannelData(data);
    }
    
    /**
     * Uses behavior 2, where send reports use 1. Per-pair codes are listed only for final results,
     * not re-holds. Example: "errorCode:0;isRehold:0;RspErrorCode:cmdId:5 rsp:0; ret:0;
     * csTicketState:0;".
     */
    public void reportRequestState(int requestId, ProtocolSecurityRequestContext context, 
            RspHead head, int errorCode, List list, boolean isRehold){
        if ((context==null)||(context.requestList== null)||(context.requestList.size()==0)){
            return;
        }
        StatCSChannelData data = new StatCSChannelData();
        data.layerType = 2;
        data.behaviorType = 1;
        data.behavior = 2;
        data.requestId = requestId;
        
        StringBuilder sb = new StringBuilder();
        sb.append("errorCode:").append(errorCode).append(";");
        sb.append("isRehold:").append(isRehold?1:0).append(";");
        if ((!isRehold) && (list != null && list.size() > 0)) {
            sb.append("RspErrorCode:");
            Iterator iterator = list.iterator();
            while(iterator.hasNext()) {
                RequestResponePair rsp = (RequestResponePair) iterator.next();
                int cmdId = ProtocolSecurityPackage.getCmdId(rsp.request);
                sb.append("cmdId:").append(cmdId).append(" rsp:").append(rsp.errorCode).append(";");
                if (rsp.response != null) {
                    try {
                        // The response's declared ret field is read by reflection. A pair whose
                        // class lacks it, or whose field can't be read, is logged without a ret
                        // value.
                        Field ret = rsp.response.getClass().getDeclaredField("ret");
                        ret.setAccessible(true);
                        int retValue = ((Integer)ret.get(rsp.response)).intValue();
                        sb.append(" ret:").append(retValue).append(";");
                    } catch (SecurityException e) {
                        continue;
                    } catch (NoSuchFieldException e) {
                        continue;
                    } catch (IllegalArgumentException e) {
                        continue;
                    } catch (IllegalAccessException e) {
                        continue;
                    }
                }
            }
        }
        if (head != null) {
            sb.append(" csTicketState:").append(head.csTicketState).append(";");
        }
        data.extra = sb.toString();
        ProtocolEnvironment.getInstance().reportCSChannelData(data);
    }
    
}
