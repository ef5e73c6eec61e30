/*
 * Sends analytics for the pet widget in two ways. report with a trace builds an AiWidgetReportReq
 * and sends it as a network request with this object as the callback. The other report overloads
 * fill a ReportInfo and pass it to the environment's click reporter. A lazily created singleton
 * from g() keeps a list of uin_petId keys, so exposureReport reports each pet at most once per
 * instance. Request results return through onTransFinished, which passes code 4 results to
 * handlePetReportResponse for logging.
 */
package com.jalnovik.module.pet.service;

import SYLATIX.AiWidgetReportReq;
import SYLATIX.AiWidgetReportRsp;
import SYLATIX.InteractReqCommInfo;

import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.adapter.ResponseWrapper;
import com.syteria.proxy.wacomponent.adapter.ResultWrapper;
import com.syteria.proxy.wacomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.wacomponent.adapter.TaskWrapper;
import com.syteria.proxy.wacomponent.env.WAEnvPolicy;
import com.syteria.proxy.wacomponent.manager.ICalbeVelFetch;
import com.jalnovik.app.internal.ReportInfo;
import com.tencent.component.network.module.common.NetworkState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WAReport implements ServiceCallbackWrapper, ICalbeVelFetch.RequestCallbackListener {
    public static final int _NETWORK_2G = 2;
    public static final int _NETWORK_3G = 3;
    public static final int _NETWORK_4G = 4;
    public static final int _NETWORK_UNKNOWN = 0;
    public static final int _NETWORK_WIFI = 1;
    private static String TAG = "WidgetAIreport";
    public static String TYPE_ID_Operate = "2";
    public static String TYPE_ID_STORY = "1";
    private static WAReport mInstance;
    /**
     * Keys of the form uin_petId that have already been reported as exposures; the list grows for
     * the life of the singleton.
     */
    private ArrayList<String> mExporsureList = new ArrayList();

    /**
     * Creation is synchronized on the class, so concurrent first calls receive the same instance.
     */
    public static WAReport g() {
        WAReport wAReport;
        synchronized (WAReport.class) {
            if (mInstance == null) {
                mInstance = new WAReport();
            }
            wAReport = mInstance;
        }
        return wAReport;
    }

    /**
     * Skips an empty trace. Otherwise it fills the request with the login uin, the host uin, the
     * trace, the QUA and opt, and sends it with an empty map; the result arrives in
     * onTransFinished.
     */
    public void report(long petUin, String strActionTrace, int opt, Map<String, String> extInfo) {
        if (!TextUtils.isEmpty(strActionTrace)) {
            QZLog.d(TAG, "sendPetReport: hostUin = " + petUin + ", strActionTrace = " + strActionTrace);
            long loginUin = WAEnvPolicy.g().getLoginUin();
            AiWidgetReportReq request = new AiWidgetReportReq();
            request.stCommInfo = new InteractReqCommInfo();
            request.stCommInfo.lLoginUin = loginUin;
            request.stCommInfo.lHostUin = petUin;
            request.strActionTrace = strActionTrace;
            request.stCommInfo.strQua = WAEnvPolicy.g().getQUA();
            request.iOpt = opt;
            HashMap<Object, Object> map = new HashMap<>();
            WAEnvPolicy.g().getEnv("qzone.pet").sendRequest("QzAiWidget.Report", request, map, null, null, this);
        }
    }

    /**
     * Needs currentPet, its mData and its pet info to be non-null, and mUin to be numeric, since
     * parseLong throws otherwise. The first call for a pet reports sub-action 201 with reserves 1
     * and the pet id as reserves2; later calls only log.
     */
    public void exposureReport(WAModel currentPet, String actiontype) {
        long uin = WAEnvPolicy.g().getLoginUin();
        long touin = Long.parseLong(currentPet.mUin);
        String petid = String.valueOf(currentPet.mData.getCellCalbeVelInfo().getiPetId());
        String exposurePet = currentPet.mUin + "_" + petid;
        if (this.mExporsureList.contains(exposurePet)) {
            QZLog.d(TAG, "has exposure before");
        } else {
            this.mExporsureList.add(exposurePet);
            report(uin, touin, actiontype, "201", "1", petid, "");
        }
    }

    /**
     * Ignores an empty action type or a null pet; the type id is always sent as an empty string.
     */
    public void report(WAModel currentPet, String actiontype, String subactiontype, String reserves, String reserves2) {
        if (!TextUtils.isEmpty(actiontype) && currentPet != null) {
            long uin = WAEnvPolicy.g().getLoginUin();
            long touin = Long.parseLong(currentPet.mUin);
            report(uin, touin, actiontype, subactiontype, reserves, reserves2, "");
        }
    }

    /**
     * Fills a pooled ReportInfo stamped with the current time and network type, marks it unsampled
     * and immediate, and hands it to the environment's click reporter.
     */
    public void report(long uin, long toUin, String actionType, String subactionType, String reserves, String reserves2, String typeid) {
        ReportInfo reportInfo = ReportInfo.obtain();
        reportInfo.uin = uin;
        reportInfo.toUin = toUin;
        reportInfo.actionType = actionType;
        reportInfo.subactionType = subactionType;
        reportInfo.reserves = reserves;
        reportInfo.reserves2 = reserves2;
        reportInfo.networkType = getNetworkStateDetail();
        reportInfo.type_id = typeid;
        reportInfo.isNeedSample = false;
        reportInfo.isReportNow = true;
        reportInfo.time = System.currentTimeMillis();
        WAEnvPolicy.g().reportClick(reportInfo);
    }

    public void onResult(ResultWrapper result) {
        QZLog.d(TAG, "onResult: " + result.getWhat());
    }

    /**
     * A null response body is ignored; an iCode of 0 counts as success.
     */
    private void handlePetReportResponse(ResultWrapper result) {
        AiWidgetReportRsp response = (AiWidgetReportRsp) result.getData();
        if (response == null) {
            return;
        }
        int retCode = response.iCode;
        if (retCode == 0) {
            QZLog.d(TAG, "handlePetReportResponse, report succeed!");
        } else {
            QZLog.d(TAG, "handlePetReportResponse, report failed!");
        }
    }

    // Maps the NetworkState type to the _NETWORK_* value sent with reports.
    private int getNetworkStateDetail() {
        int currentNetworkState;
        // Type 1 maps to Wi-Fi, 2 to the 3G value, 3 to the 2G value and 6 to 4G; any other type
        // is unknown. For example, type 2 returns 3.
        switch (NetworkState.g().getNetworkType()) {
            case 1:
                currentNetworkState = 1;
                break;
            case 2:
                currentNetworkState = 3;
                break;
            case 3:
                currentNetworkState = 2;
                break;
            case 6:
                currentNetworkState = 4;
                break;
            default:
                currentNetworkState = 0;
                break;
        }
        return currentNetworkState;
    }

    /**
     * Only result code 4 is handled; every other code is dropped.
     */
    public void onTransFinished(TaskWrapper task, ResultWrapper result, ResponseWrapper response, int requestType) {
        switch (result.getWhat()) {
            case 4:
                handlePetReportResponse(result);
                return;
            default:
                return;
        }
    }
}
