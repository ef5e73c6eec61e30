/*
 * Builds an update-list request from a map of APK file info, sends it, and turns the reply into a
 * success or failure task queued through addCaller. requestSeq links sending and receiving. Each
 * call overwrites it, and onRequestSuccess only forwards a response whose sequence equals the
 * latest value. Nothing stops a second call before the first has answered, and in that case the
 * first call's success is logged and dropped.
 */
package com.tencent.huanji.module;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.Global;
import com.tencent.huanji.protocol.jce.GetNeedUpDateAppListRequest;
import com.tencent.huanji.protocol.jce.GetNeedUpDateAppListResponse;
import com.tencent.huanji.utils.XLog;

import java.util.HashMap;
import java.util.Map;

import unnamed.UpdateAppListFailTask;
import unnamed.UpdateAppListSuccessTask;

public class GetUpdateAppListEngine extends BaseEngine {

    public int requestSeq;

    public GetUpdateAppListEngine() {
    }
    public int requestUpdateAppList(Map apkFileInfoList) {
        GetNeedUpDateAppListRequest request = new GetNeedUpDateAppListRequest();
        // A null map is replaced by an empty one, so the request always carries a map.
        if (apkFileInfoList == null) {
            request.apkFileInfoList = new HashMap();
        } else {
            request.apkFileInfoList = apkFileInfoList;
        }
        // The same fixed capability and client-type values go out on every request.
        request.clientPatchCaps = 32;
        request.clientType = 1;
        request.terminalExtra = Global.getTerminalExtra();
        // The request is serialized here only to log its size in bytes.
        XLog.d("GetUpdateAppListEngine", (new StringBuilder("GetUpdateAppListEngine >> request size: ")).append(request.toByteArray().length).append(" byte").toString());
        // Any throw from sending is swallowed, and requestSeq is set to -1 so no response matches it.
        try {
			requestSeq = sendRequest(request);
			XLog.e("GetUpdateAppListEngine", (new StringBuilder("GetUpdateAppListEngine >> send finish: ")).append(requestSeq).toString());
     	} catch (Throwable th){
			requestSeq = -1;
			XLog.e("GetUpdateAppListEngine", "GetUpdateAppListEngine >>  eror!");
			th.printStackTrace();
		}
        XLog.e("GetUpdateAppListEngine", (new StringBuilder("GetUpdateAppListEngine >> retSeq: ")).append(requestSeq).toString());
        return requestSeq;
    }

    @Override
    protected void onRequestSuccess(int retSeq, JceStruct request, JceStruct response) {
        XLog.d("GetUpdateAppListEngine", (new StringBuilder("retSeq = ")).append(requestSeq).append(", sep = ").append(retSeq).append(", response=").append(response).toString());
        // Example: one call sends with sequence 5, and a later call sets requestSeq to 6. A
        // success that then arrives with 5 falls to the else branch and is only logged. A matching
        // non-null response of another type is dropped without any log.
        if (retSeq == requestSeq && (response != null)) {
            if (response instanceof GetNeedUpDateAppListResponse) {
                addCaller(new UpdateAppListSuccessTask(this, retSeq, request, response));
            }
        } else {
            XLog.d("GetUpdateAppListEngine", "[GetUpdateAppListEngine] ---> onRequestSuccessed error!!!");
        }
    }

    @Override
    protected void onRequestFailedDetail(int retSeq, int errorCode, JceStruct request, JceStruct response) {
        XLog.d("GetUpdateAppListEngine", (new StringBuilder("[GetUpdateAppListEngine] ---> onRequestFailed, errorCode = ")).append(errorCode).toString());
        // The failure is queued without comparing retSeq to requestSeq, so a failure from an
        // earlier, replaced call still reaches callers.
        addCaller(new UpdateAppListFailTask(this, retSeq, errorCode, request, response));
    }
    
}
