/*
 * Sends pet telemetry on two paths: report(long, String, int, Map) builds a PetReportReq and sends
 * it as "QzonePet.Report" through the "qzone.pet" environment, with this object as the callback.
 * The other report overloads fill a ReportInfo and pass it to PetEnvPolicy.reportClick for
 * immediate, unsampled reporting. exposureReport keeps an in-memory list so that each user-and-pet
 * pair is reported only once for the life of the singleton. Responses come back through
 * onTransFinished, which logs success or failure for result code 4.
 */
package com.jalnovik.module.pet.service;

import MELRINOR.InteractReqCommInfo;
import MELRINOR.PetReportReq;
import MELRINOR.PetReportRsp;

import android.text.TextUtils;

import com.syteria.component.util.QZLog;
import com.syteria.proxy.wacomponent.adapter.ResponseWrapper;
import com.syteria.proxy.wacomponent.adapter.ResultWrapper;
import com.syteria.proxy.wacomponent.adapter.ServiceCallbackWrapper;
import com.syteria.proxy.wacomponent.adapter.TaskWrapper;
import com.syteria.proxy.wacomponent.env.PetEnvPolicy;
import com.syteria.proxy.wacomponent.manager.IPetFetch;
import com.jalnovik.app.internal.ReportInfo;
import com.tencent.component.network.module.common.NetworkState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PetReport implements ServiceCallbackWrapper, IPetFetch.RequestCallbackListener
{
	private static PetReport mInstance;
	private static String TAG = "Petreport";
	//type_id代表上报的场景
	public static  String TYPE_ID_STORY = "1";
	public static String TYPE_ID_Operate = "2";
	public static final int _NETWORK_UNKNOWN = 0;
	public static final int _NETWORK_WIFI = 1;

	public static final int _NETWORK_2G = 2;
	public static final int _NETWORK_3G = 3;
	public static final int _NETWORK_4G = 4;
	
	private ArrayList<String> mExporsureList = new ArrayList<String>();
	/**
	 * Creates the singleton lazily under the class lock, so concurrent first calls share one
	 * instance.
	 */
	public static PetReport g()
	{
		synchronized (PetReport.class)
		{
			if (mInstance == null)
			{
				mInstance = new PetReport();
			}
		}
		return mInstance;
	}

	/**
	 * 客户端info上报
	 */
	public void report(long hostUin, String strActionTrace, int iOpt, Map<String, String> extInfo)
	{
        // An empty action trace returns at once, and no request is built.
        if(TextUtils.isEmpty(strActionTrace)){
            return;
        }

		QZLog.d(TAG,"sendPetReport: hostUin = " + hostUin + ", strActionTrace = " + strActionTrace);
		long loginUin = PetEnvPolicy.g().getLoginUin();

		PetReportReq reqInfo = new PetReportReq();
		reqInfo.stCommInfo = new InteractReqCommInfo();
		reqInfo.stCommInfo.lLoginUin = loginUin;
		reqInfo.stCommInfo.lHostUin = hostUin;
		reqInfo.strActionTrace = strActionTrace;
		reqInfo.stCommInfo.strQua = PetEnvPolicy.g().getQUA();
		reqInfo.iOpt = iOpt;

		HashMap<Object, Object> reserveInfo = new HashMap<Object, Object>();
		IPetFetch.IEnvironment env = PetEnvPolicy.g().getEnv("qzone.pet");
		env.sendRequest("QzonePet.Report", reqInfo, reserveInfo,null, null, this);
	}

	/**
	 * Dedupes by "<mUin>_<petId>", e.g. "10001_3", and reports subaction "201" with reserves "1";
	 * mUin must parse as a long and mData must carry CellPetInfo.
	 */
	public void exposureReport(PetModel petModel, String actiontype) {
		long uin = PetEnvPolicy.g().getLoginUin();
		long touin = Long.parseLong(petModel.mUin);
		String petid = String.valueOf(petModel.mData.getCellPetInfo().getiPetId());
		String exposurePet = petModel.mUin + "_" + petid;
		if (!mExporsureList.contains(exposurePet)){
			mExporsureList.add(exposurePet);
			report( uin,  touin,  actiontype,  "201",  "1",  petid,  "") ;
		} else {
			QZLog.d(TAG, "has exposure before");
		}
	}
	
	/**
	 * Skips a null model or an empty action type, and always sends an empty type id.
	 */
	public void report(PetModel petModel,String actiontype, String subactiontype, String reserves,String reserves2) {
        if (TextUtils.isEmpty(actiontype)){
            return;
        }

        if(petModel == null){
            return;
        }

		long uin = PetEnvPolicy.g().getLoginUin();
		long touin = Long.parseLong(petModel.mUin);
		report( uin,  touin,  actiontype,  subactiontype,  reserves,  reserves2,  "") ;
		
	}
	
	/**
	 * isNeedSample false and isReportNow true make each call report at once instead of being
	 * sampled or batched.
	 */
	public void report(long uin, long touin,String actiontype,String subactiontype,String reserves,String reserves2,String typeid){
		ReportInfo reportInfo = ReportInfo.obtain();
		reportInfo.uin = uin;
		reportInfo.toUin = touin;
		reportInfo.actionType = actiontype;
		reportInfo.subactionType = subactiontype;
		reportInfo.reserves = reserves;
		reportInfo.reserves2 = reserves2;
		reportInfo.networkType = getNetworkStateDetail();
		reportInfo.type_id = typeid;
		reportInfo.isNeedSample = false;
		reportInfo.isReportNow = true;//立即上报
		reportInfo.time = System.currentTimeMillis();
		PetEnvPolicy.g().reportClick(reportInfo);
	}

	@Override
	public void onResult(ResultWrapper result) {
		QZLog.d(TAG, "onResult: " + result.getWhat());
	}

	/**
	 * A null response is ignored; iCode 0 is logged as success and any other code as failure.
	 */
	private void handlePetReportResponse(ResultWrapper result) {
		PetReportRsp response = (PetReportRsp) result.getData();
		if (response != null) {
			int resultCode = response.iCode;

			if (resultCode == 0) {
				QZLog.d(TAG, "handlePetReportResponse, report succeed!");
			} else {
				QZLog.d(TAG, "handlePetReportResponse, report failed!");
			}
		}
	}

	/**
	 * 获得细粒度的网络信息，方便区分网络类型
	 */
	private int getNetworkStateDetail() {
		// Maps NetworkState codes 1→WIFI, 2→3G, 3→2G and 6→4G; every other code becomes UNKNOWN
		// (0).
		int currentNetworkState = 0;
		// 返回当前的网络类型
		int networkType = NetworkState.g().getNetworkType();

		switch (networkType) {
		case 1:
			currentNetworkState = _NETWORK_WIFI;
			break;
		case 2:
			currentNetworkState = _NETWORK_3G;
			break;
		case 3:
			currentNetworkState = _NETWORK_2G;
			break;
		case 6:
			currentNetworkState = _NETWORK_4G;
			break;
		default:
			currentNetworkState = _NETWORK_UNKNOWN;
			break;
		}

		return currentNetworkState;
	}

	@Override
	public void onTransFinished(TaskWrapper task, ResultWrapper result,
			ResponseWrapper response, int rspCode) {
		// Only result code 4 is dispatched, to handlePetReportResponse; other codes are ignored.
		switch (result.getWhat())
		{
			case 4:
				handlePetReportResponse(result);
				break;
		}
	}
}
