/*
 * When location finishes, stores the service's device data only if result is 1, stops location,
 * wakes threads waiting on the service's monitor and logs the result.
 */
package com.tencent.mobileqq.activity;

import com.tencent.lbsapi.QLBSNotification;
import com.tencent.mobileqq.log.ReportLog;

public class LocationCallback implements QLBSNotification
{
    public LocationCallback(QQBrowserActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onLocationNotification(int result)
    {
        //定位完毕时间通知
        if (result == 1)
        {
            //定位成功
            activity.deviceData = activity.qLBSService.getDeviceData();
        }

        activity.qLBSService.stopLocation();
        // notify must be called while holding the monitor, or it throws
        // IllegalMonitorStateException.
        synchronized (activity.qLBSService)
        {
            activity.qLBSService.notify();
        }

        ReportLog.appendLog("LBS", "onLocationNotification result:" + result);

    }

    final QQBrowserActivity activity;
}
