/*
 * Sends JCE requests through ProtocolManagerProxy and routes each response back to callbacks that
 * subclasses override. A send stores a RequestContext in pendingRequests under a fresh serial.
 * onResponse removes it by that serial and, depending on rawCallback, either passes the whole
 * response list to handleResult or takes the first pair in dispatchResponse. Callbacks receive the
 * sequence number stored in the context, not the serial. When protocol logging is on, both
 * directions are also reported as StatCSChannelData records.
 */
package com.tencent.huanji.module;

import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.protocol.CommonProtocolDecoder;
import com.tencent.huanji.protocol.ProtocolDecoder;
import com.tencent.huanji.protocol.ProtocolPackage;
import com.tencent.huanji.protocol.ProtocolUtil;
import com.tencent.huanji.protocol.environment.ProtocolEnvironment;
import com.tencent.huanji.protocol.jce.StatCSChannelData;
import com.tencent.huanji.protocol.scu.IProtocolSecurityListener;
import com.tencent.huanji.protocol.scu.ProtocolManagerProxy;
import com.tencent.huanji.protocol.scu.RequestResponePair;
import com.tencent.huanji.utils.CommonUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseModuleEngine implements IProtocolSecurityListener {

    private static final String TAG = "BaseModuleEngine";
    /**
     * Maps the serial passed to the proxy to its RequestContext; an entry lives from the send
     * until its response or a failed send removes it.
     */
    public Map pendingRequests;
    public static boolean htmlReceived = false;

    public BaseModuleEngine() {
        pendingRequests = new ConcurrentHashMap(2);
    }

    public int sendRequest(JceStruct e) {
        int ret = -1;
        if (e != null) {
            List requestStructList = toStructList(e);
            // Uses the common decoder and the dispatchResponse path, since rawCallback is false
            // here; a null request returns -1 without sending.
            ret = doSendRequest(getSeq(), requestStructList, CommonProtocolDecoder
                    .getInstance(), false);
        }
        return ret;
    }

    protected int doSendRequest(int reqSeq, List requestList, ProtocolDecoder protocolDecoder,
            boolean rawCallback) {
        int requestId = ProtocolUtil.nextSerial();
        // A caller sequence of zero or less is replaced by a fresh one from getSeq.
        if (reqSeq <= 0) {
            reqSeq = getSeq();
        }
        BaseModuleEngine$RequestContext context = new BaseModuleEngine$RequestContext(this);
        context.requestId = reqSeq;
        context.rawCallback = rawCallback;
        context.requestList = requestList;
        // Stored before sending so that a response arriving during sendRequest can still find its
        // context.
        pendingRequests.put(requestId, context);
        int ret = ProtocolManagerProxy.sendRequest(requestId, requestList, this, protocolDecoder);
        if (ProtocolEnvironment.getInstance().isLogEnabled()) {
            reportRequest(requestId, requestList);
        }
        // A send result of -1 drops the pending entry and is returned instead of the sequence, so
        // callers see -1 for a failed send.
        if (ret == -1) {
            pendingRequests.remove(Integer.valueOf(requestId));
            reqSeq = ret;
        }
        return reqSeq;
    }

    protected int getSeq() {
        return CommonUtil.generateSeq();
    }

    @Override
    public void onResponse(int requestId, int retCode, List responseList) {
        // Removing rather than reading makes each context answer only one response; an unknown or
        // repeated serial finds null and is ignored.
        BaseModuleEngine$RequestContext requestContext = (BaseModuleEngine$RequestContext) pendingRequests.remove(Integer
                .valueOf(requestId));
        if (requestContext == null) {
            return;
        }
        if (ProtocolEnvironment.getInstance().isLogEnabled()) {
            reportResponse(requestId, retCode, responseList);
        }
        if (retCode == -4) {
            Log.d(TAG, "Send Engine Request Received ResponseHeadErrorCode._EC_ACCESS_CONTROL_FAILED !");
        } else if (retCode == -803 && !htmlReceived) {
            Log.d(TAG, "Send Engine Request Received ResultCode.Code_Received_Html !");
        }
        // Raw mode hands the whole list and the transport code to handleResult; otherwise only the
        // error code of the first pair decides success.
        if (requestContext.rawCallback) {
            handleResult(requestContext.requestId, retCode, responseList);
        } else {
            dispatchResponse(requestContext, responseList);
            if (retCode == 0) {
                Log.d(TAG, "Send Engine Request Succed !");
            }
        }
    }

    public void dispatchResponse(BaseModuleEngine$RequestContext requestContext, List responseList) {
        JceStruct resp = null;
        JceStruct req = null;
        // Default used when there is no pair, so a null or empty list is reported as a failure
        // with null request and response.
        int errorCode = -840;
        // Only the first pair is read; for example, pairs with error codes 0 and 5 give
        // onRequestSuccess, since the second is ignored.
        if (responseList != null && responseList.size() > 0) {
            resp = ((RequestResponePair) responseList.get(0)).response;
            req = ((RequestResponePair) responseList.get(0)).request;
            errorCode = ((RequestResponePair) responseList.get(0)).errorCode;
        }
        if (errorCode == 0) {
            onRequestSuccess(requestContext.requestId, req, resp);
        } else {
            onRequestFailedDetail(requestContext.requestId, errorCode, req, resp);
        }
    }

    public List toStructList(JceStruct e) {
        if (e == null) {
            return null;
        }
        List arrayList = new ArrayList(1);
        arrayList.add(e);
        return arrayList;
    }

    protected void onRequestSuccess(int i, JceStruct request, JceStruct rsp) {
    }

    protected void onRequestFailedDetail(int i, int retCode, JceStruct request, JceStruct rsp) {
    }

    /**
     * Code 0 with a null list calls neither callback; any other code goes to onRequestFailed with
     * the raw list.
     */
    protected void handleResult(int requestId, int retCode, List responseList) {
        if (retCode == 0) {
            if (responseList != null) {
                onListSuccess(requestId, responseList);
            }
        } else {
            onRequestFailed(requestId, retCode, responseList);
        }
    }

    protected void onListSuccess(int i, List list) {
    }

    protected void onRequestFailed(int i, int retCode, List responseList) {
    }

    /**
     * Does nothing for a null or empty list. For two requests the extra text is cmd: followed by
     * each command id and a semicolon, such as cmd:A;B;. behavior is 1 here and 2 in
     * reportResponse.
     */
    public void reportRequest(int procType, List requestList) {
        if (requestList != null && requestList.size() != 0) {
            StatCSChannelData statCSChannelData = new StatCSChannelData();
            statCSChannelData.layerType = 1;
            statCSChannelData.behaviorType = 1;
            statCSChannelData.behavior = 1;
            statCSChannelData.requestId = procType;
            StringBuilder extra = new StringBuilder();
            extra.append("cmd:");
            for (JceStruct request : (List<JceStruct>) requestList) {
                extra.append(ProtocolPackage.getCmdId(request)).append(";");
            }
            statCSChannelData.extra = extra.toString();
            ProtocolEnvironment.getInstance().reportCSChannelData(statCSChannelData);
        }
    }

    /**
     * Extra starts with the overall code and then one cmd and error code per pair, such as
     * errorCode:0;cmd:X; errorCode: 0; for one successful pair.
     */
    public void reportResponse(int procType, int errorCode, List responseList) {
        if (responseList != null && responseList.size() != 0) {
            StatCSChannelData statCSChannelData = new StatCSChannelData();
            statCSChannelData.layerType = 1;
            statCSChannelData.behaviorType = 1;
            statCSChannelData.behavior = 2;
            statCSChannelData.requestId = procType;
            StringBuilder extra = new StringBuilder();
            extra.append("errorCode:").append(errorCode).append(";");
            for (RequestResponePair pair : (List<RequestResponePair>) responseList) {
                extra.append("cmd:").append(ProtocolPackage.getCmdId(pair.request))
                        .append("; errorCode: ").append(pair.errorCode).append(";");
            }
            statCSChannelData.extra = extra.toString();
            ProtocolEnvironment.getInstance().reportCSChannelData(statCSChannelData);
        }
    }
}
