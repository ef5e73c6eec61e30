/*
 * Converts the server's ad banner query response into BusinessADBannerData objects and delivers
 * them to the task's listener. A missing or empty banner list is reported with result code 2;
 * otherwise the list goes into a Bundle as the result data. The result is sent in both cases.
 */
package com.syteria.business.service;

import NS_MOBILE_AD_BANNER.QueryADBannerRsp;
import NS_MOBILE_AD_BANNER.QueryADBannerUnit;

import android.os.Bundle;

import com.syteria.business.IQZoneServiceListener;
import com.syteria.business.data.BusinessADBannerData;
import com.syteria.business.result.QZoneResult;
import com.syteria.business.task.QZoneTask;
import com.syteria.component.util.QZLog;

import java.util.ArrayList;
import java.util.Iterator;

public class QZoneADBannerService implements IQZoneServiceListener {
    private static void getBannerData() {
    }

    @Override
    public final void onTaskFinished(QZoneTask qZoneTask) {
        ArrayList vecAdBanner;
        // A failure is only logged; the response is still read below.
        if (!qZoneTask.isSuccess()) {
            QZLog.e("com.syteria", "task failed task.mFailCode :" + qZoneTask.failCode + " task.mResultCode: " + qZoneTask.resultCode + " " + qZoneTask.message + " " + qZoneTask.detail + " " + qZoneTask.extra);
        }
        // Result carried back with the task's notification.
        QZoneResult result = qZoneTask.getResult(999947);
        QueryADBannerRsp mBody = (QueryADBannerRsp) qZoneTask.response.body;
        if (mBody == null) {
            // A missing body is treated the same as an empty banner list.
            vecAdBanner = null;
        } else {
            vecAdBanner = mBody.getVecAdBanner();
        }
        if (vecAdBanner == null || vecAdBanner.size() <= 0) {
            // Code 2 marks "no banners" to the receiver, and no data is attached.
            result.code = 2;
        } else {
            if (QZLog.isLogEnabled()) {
                for (int i = 0; i < vecAdBanner.size(); i++) {
                    StringBuffer stringBuffer = new StringBuffer(128);
                    QueryADBannerUnit queryADBannerUnit = (QueryADBannerUnit) vecAdBanner.get(i);
                    stringBuffer.append(queryADBannerUnit.getEAdType()).append(" ").append(queryADBannerUnit.getIAdID()).append(" ").append(queryADBannerUnit.getITraceID()).append(" ").append(queryADBannerUnit.getStrJmpUrl()).append(" ").append(queryADBannerUnit.getStrPicUrl()).append(" ").append(queryADBannerUnit.getSShowTimeRange().getITimeBegin() + " " + queryADBannerUnit.getSShowTimeRange().getITimeEnd()).append(" ");
                }
            }
            ArrayList bannerDataList = new ArrayList();
            Iterator it = vecAdBanner.iterator();
            while (it.hasNext()) {
                BusinessADBannerData businessADBannerData = new BusinessADBannerData();
                QueryADBannerUnit bannerUnit = (QueryADBannerUnit) it.next();
                // Fields are copied by position, not by name: ad type goes to priority, ad ID to
                // startTime, trace ID to endTime, and the show-time range begin and end to
                // updateTime and expireTime.
                businessADBannerData.priority = bannerUnit.getEAdType();
                businessADBannerData.startTime = bannerUnit.getIAdID();
                businessADBannerData.updateTime = bannerUnit.getSShowTimeRange().getITimeBegin();
                businessADBannerData.expireTime = bannerUnit.getSShowTimeRange().getITimeEnd();
                businessADBannerData.endTime = bannerUnit.getITraceID();
                businessADBannerData.linkUrl = bannerUnit.getStrJmpUrl();
                businessADBannerData.imageUrl = bannerUnit.getStrPicUrl();
                bannerDataList.add(businessADBannerData);
            }
            Bundle bundle = new Bundle();
            // Readers of the result must use this exact key to get the list.
            bundle.putParcelableArrayList("ADBannerDate", bannerDataList);
            result.data = bundle;
        }
        // Reached on every path, so the listener always hears back, with or without data.
        qZoneTask.notifyResult(result);
    }
}
