/*
 * Wraps statistics report lists in a StatReportRequest and sends them through the base engine.
 * Each outcome becomes a caller: a success becomes an STReportNotifier with the seq, and a failure
 * becomes an STReportCodeNotifier with the seq and response code. notifyCaller hands every caller
 * to runOnMainThread inside an STEngineRunner. The overload that takes a seq sends under a seq
 * chosen by the caller, which lets LoggerCenter store its record before the request goes out.
 */
package com.tencent.huanji.st;

import com.qq.taf.jce.JceStruct;
import com.tencent.huanji.module.BaseEngine;
import com.tencent.huanji.module.callback.CallbackHelper$Caller;
import com.tencent.huanji.protocol.CommonProtocolDecoder;
import com.tencent.huanji.protocol.jce.StatReportRequest;

import java.util.ArrayList;

import unnamed.STEngineRunner;
import unnamed.STReportCodeNotifier;
import unnamed.STReportNotifier;

public class STEngine extends BaseEngine {
    /**
     * 统一交给runOnMainThread去调度。
     * 
     * @param caller
     */
    @Override
    public void notifyCaller(CallbackHelper$Caller caller) {
    	runOnMainThread(new STEngineRunner(this, caller));
    }
    
    @Override
    protected void onRequestFailedDetail(int seq, int rspCode, JceStruct reqObj, JceStruct rspObj) {
    	addCaller(new STReportCodeNotifier(this, seq, rspCode));
    }
    
    @Override
    protected void onRequestSuccess(int seq, JceStruct reqObj, JceStruct rspObj) {
    	addCaller(new STReportNotifier(this, seq));
    }
    
    /**
     * Static entry point that queues a caller on the given engine through addCaller.
     */
    public static void dispatchCaller(STEngine engine, CallbackHelper$Caller caller) {
    	engine.addCaller(caller);
    }
    
    /**
     * 
     * @param list
     *            上报的数据列表, 元素类型为StatReportItem
     * @return seq 请求的序列号，唯一标识了一次请求调用。
     */
    public int sendStatReport(ArrayList list) {
    	StatReportRequest localStatReportRequest = new StatReportRequest();
    	localStatReportRequest.statReport = list;
    	return sendRequest(localStatReportRequest);
    }

    /** As above, but sent under the given seq, so the caller can store it before the send. */
    public int sendStatReport(int seq, ArrayList list) {
    	StatReportRequest localStatReportRequest = new StatReportRequest();
    	localStatReportRequest.statReport = list;
    	// Unlike the other overload, this one converts the request with toStructList and passes it
    	// to doSendRequest with the supplied seq and CommonProtocolDecoder.
    	return doSendRequest(seq, toStructList(localStatReportRequest), CommonProtocolDecoder.getInstance(), false);
    }
}
