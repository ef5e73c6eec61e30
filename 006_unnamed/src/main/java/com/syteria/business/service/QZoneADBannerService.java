/*
 * Requests ad banner lists and reports banner shows and clicks. Each request is wrapped in a
 * QZoneTask, with this object as its listener, and submitted to the business service's task
 * manager. Each task carries a type constant, and onTaskResponse uses it to send the finished task
 * to the matching handler. The query handler copies each banner unit into a BusinessADBannerData
 * and puts the list in the result Bundle, while the report handler only sets success or failure.
 * Both handlers finish by storing the result on the task.
 */
package com.syteria.business.service;

import NS_MOBILE_AD_BANNER.QueryADBannerRsp;
import NS_MOBILE_AD_BANNER.QueryADBannerUnit;
import NS_MOBILE_AD_BANNER.ReportBannerOpUnit;

import android.os.Bundle;
import android.os.Handler;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.BusinessADBannerData;
import com.syteria.business.datamodel.LoginData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.util.QZLog;
import com.syteria.protocol.request.QZoneADBannerOpRptRequest;
import com.syteria.protocol.request.QZoneADBannerRequest;
import com.syteria.protocol.request.QZoneRequest;
import com.syteria.util.QUA;

import java.util.ArrayList;

public class QZoneADBannerService implements IQZoneServiceListener {
	private static final String TAG = "QZoneADBannerService";
	
	// 获取广告条的handle type
	private static final int TYPE_GET_BANNER_DATA = 0;
	
	/**
	 * Tags the tasks built in sendBannerReport so onTaskResponse routes them to
	 * handleReportBannerResult.
	 */
	private static final int TYPE_REPORT_BANNER = 1;
	
	@Override
	public void onTaskResponse(QZoneTask task) {
		// A type matching neither constant falls through the switch, and this listener stores no
		// result on the task.
		int type = task.type;
		switch(type)
		{
			case TYPE_GET_BANNER_DATA:
				handleQueryBannerResult(task);
				break;
			case TYPE_REPORT_BANNER:
					handleReportBannerResult(task);
				break;
		}
	}

	private void handleReportBannerResult(QZoneTask task) {
		// The result is created before the success check, so the task gets a result either way and
		// only the success flag differs.
		QZoneResult result = task.createResult(1000018);
		if (!task.isSuccess()) {
			QZLog.e(TAG,
					"task failed task.mResultCode: " + task.resultCode
							+ " " + task.errorMessage
							+ " " + task.type);
			result.setSuccess(false);
		} else {
			result.setSuccess(true);
		}
		task.setResult(result);
	}
	
	private void handleQueryBannerResult(QZoneTask task) {		
		if (!task.isSuccess()) {
			QZLog.e(TAG, 
					"task failed "
					+ " task.mResultCode: " + task.resultCode 
					+ " " + task.errorMessage 
					+ " " + task.type
					+ " " + task.resultCode);
		} 

		// A failed task is only logged here; the response is still read, and success is set false
		// only when no banner units exist, so a failed task with a null response ends in the else
		// branch.
		QZoneResult result = task.createResult(999947);

		QZoneRequest requestWrapper = (QZoneRequest) task.request;
		QueryADBannerRsp response = (QueryADBannerRsp) requestWrapper.response;

		ArrayList<QueryADBannerUnit> vecAdBanner = response == null ? null : response.vecAdBanner;

		if (vecAdBanner != null && vecAdBanner.size() > 0) {
			ArrayList<BusinessADBannerData> bannerData = new ArrayList<BusinessADBannerData>();
			int size = vecAdBanner.size();
			for(int i = 0; i < size; i++)
			{
				BusinessADBannerData data = new BusinessADBannerData();
				QueryADBannerUnit item = vecAdBanner.get(i);
				data.type = item.eAdType;
				data.adId = item.iAdID;
				// sShowTimeRange is read with no null check, so each unit must carry a time range.
				data.startTime = item.sShowTimeRange.iTimeBegin;
				data.endTime = item.sShowTimeRange.iTimeEnd;
				data.traceId = item.iTraceID;
				data.jumpUrl = item.strJmpUrl;
				data.imageUrl = item.strPicUrl;
				bannerData.add(data);
			}
			Bundle bundle = new Bundle();
			// The list goes into the Bundle under the key "ADBannerDate", spelled exactly this
			// way.
			bundle.putParcelableArrayList("ADBannerDate", bannerData);
			result.setData(bundle);
		} else {
			result.setSuccess(false);
		}

		task.setResult(result);
	}
	
	public void reportBannerShow(BusinessADBannerData data, int position, Handler handler) {
		// Shows pass opLevel 1 to reportBannerOp; reportBannerClick passes 0.
		reportBannerOp(data, 1, position, handler);
	}
	
	public void reportBannerClick(BusinessADBannerData data, int position, Handler handler) {
		reportBannerOp(data, 0, position, handler);
	}
	
	public void reportBannerOp(BusinessADBannerData bannerData, int opLevel, int position, Handler handler) {
		// A null banner sends nothing; otherwise a single unit is built from the banner's adId and
		// traceId, a fixed 1, the opLevel and the position, and reported for the logged-in uin
		// with appid 0.
		if(null != bannerData) {
			ArrayList<ReportBannerOpUnit> reportBannerOpUnitList = new ArrayList<ReportBannerOpUnit>();
			ReportBannerOpUnit opUnit = new ReportBannerOpUnit(bannerData.adId, 1, bannerData.traceId, opLevel, position);
			reportBannerOpUnitList.add(opUnit);
			sendBannerReport(LoginData.getInstance().getUin(), QUA.getQUA3(), 0, reportBannerOpUnitList, handler);
		}

	}
	
	public void sendBannerReport(long lHostUin, String strQua, long iAppid, ArrayList<ReportBannerOpUnit> vecOpData,
			Handler handler) {
		QZoneADBannerOpRptRequest request = new QZoneADBannerOpRptRequest(lHostUin, strQua, iAppid, vecOpData);
		QZoneTask task = new QZoneTask(request, handler, this, TYPE_REPORT_BANNER);
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}
	
	public void requestBannerData(Handler handler, int position) {
		// Asks for type mask 1 and appid 0 for the logged-in uin; the caller's Handler and
		// position travel with the request task.
		sendBannerRequest(LoginData.getInstance().getUin(), 1, QUA.getQUA3(), 0, position, handler);
	}
	
	public void sendBannerRequest(long lHostUin, int iTypeMask, String strQUA,
			long iAppid, int position, Handler handler) {
		QZoneADBannerRequest request = new QZoneADBannerRequest(lHostUin, iTypeMask, strQUA, iAppid, position);
		QZoneTask task = new QZoneTask(request, handler, this, TYPE_GET_BANNER_DATA);
		QZoneBusinessService.getInstance().getTaskManager().submit(task);
	}
}
