/*
 * Fetches cell, Wi-Fi and coordinate data through SosoInterface and keeps the last result in
 * cacheLbsInfo. On a cache miss, getLbsInfo blocks the caller: requestSosoLbsData posts a
 * RequestSosoLocationRunnable to the main looper, waits on waitLock for up to 20 seconds, and then
 * the cache is returned as it stands. On a cache hit it returns at once and posts an
 * UpdateSosoLocationRunnable instead. The public static accessors expose the listener, the lock
 * and a cache setter to other classes. convertLbsInfo maps a SOSO result into QlinkLbsInfo.
 */
package com.tencent.qlink.external;

import static com.tencent.qlink.util.QlinkAppUtil.Log.LOG_TAG;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mobileqq.app.LBSHandler;
import com.tencent.mobileqq.app.soso.SosoInterface;
import com.tencent.qlink.core.network.QlinkNetworkUtil;
import com.tencent.qlink.data.QlinkLbsInfo;
import com.tencent.qlink.util.QlinkAppUtil.Log;

import java.util.ArrayList;
import java.util.Timer;

import unnamed.LocationListenerAdapter;
import unnamed.RequestSosoLocationRunnable;
import unnamed.UpdateSosoLocationRunnable;
import unnamed.ExpireTimerTask;

/**
 * soso地图代码接口层
 */
public class QlinkSosoMap {

    private static final String TAG = "QlinkSosoMap";

    /**
     * 经纬度
     */
    public static final int DEFAULT_LATITUDE = 900000000;
    /**
     * Paired with DEFAULT_LATITUDE; convertLbsInfo uses both when SOSO reports each coordinate as
     * zero.
     */
    public static final int DEFAULT_LONGITUDE = 900000000;

    /**
     * 高度，跟qq默认
     */
    public static final int DEFAULT_ALTITUDE = -10000000;

    /**
     * unknown mcc
     */
    public static final int UNKNOWN_MCC = -1;
    /**
     * unknown mnc
     */
    public static final int UNKNOWN_MNC = -1;
    /**
     * unknown lac
     */
    public static final int UNKNOWN_LAC = -1;

    /**
     * unknown cellid
     */
    public static final int UNKNOWN_CELL_ID = -1;

    /**
     * 无法获得的经纬度时的gps type
     */
    public static final int NO_GPS_TYPE = 0;

    //soso回应后使用的锁
    private Object waitLock = new Object();

    //保证请求位置串行化的锁
    private Object requestLock = new Object();

    //soso地图的回调
    private SosoInterface.OnLocationListener locationListener = new LocationListenerAdapter(this);

    /**
     * Null means no cached location, and getLbsInfo tests it to choose between a blocking request
     * and a background update. It is written through setCacheLbsInfo and cleared by
     * clearCacheLbsInfo.
     */
    private QlinkLbsInfo cacheLbsInfo;

    /**
     * 180 * 1000 = 180000 ms, so an expiry task fires three minutes after startExpireTimer.
     */
    private static final int LBS_CACHE_TIMEOUT_MS = 180 * 1000;
    /**
     * Replaced on every startExpireTimer, because a cancelled Timer cannot schedule new tasks.
     */
    Timer expireTimer = new Timer();

    /**
     * Public static accessors let code outside this class read the private listener and lock and
     * write the private cache.
     */
    public static SosoInterface.OnLocationListener getLocationListener(QlinkSosoMap map) {
        return map.locationListener;
    }

    /**
     * Returns its argument so the caller can store and use the value in one expression.
     */
    public static QlinkLbsInfo setCacheLbsInfo(QlinkSosoMap map, QlinkLbsInfo lbsInfo) {
        map.cacheLbsInfo = lbsInfo;
        return lbsInfo;
    }

    public static Object getWaitLock(QlinkSosoMap map) {
        return map.waitLock;
    }

    /**
     * 申请位置信息
     */
    private void requestSosoLbsData() {
        Log.d(TAG, LOG_TAG, "getSosoLbsData");

        // requestLock is held across the post and the whole wait, so concurrent getLbsInfo calls
        // on other threads make one request at a time. The caller must not be on the main thread.
        // The posted runnable runs only on the main looper, which would stay blocked until the
        // wait timed out.
        synchronized (requestLock) {
            //主线程执行
            Handler handler = new Handler(Looper.getMainLooper());
            RequestSosoLocationRunnable runnable = new RequestSosoLocationRunnable(this);
            handler.post(runnable);

            try {
                synchronized (waitLock) {
                    // wait returns on notify, on the 20000 ms timeout, or spuriously, and the
                    // reason is not checked. After a timeout getLbsInfo returns the cache as it
                    // is, possibly still null.
                    waitLock.wait(20 * 1000);
                }
            } catch (InterruptedException e) {
                // An interrupt ends the wait early and records -11 in LBSHandler.errorCode.
                LBSHandler.errorCode = -11;
            }
        }
    }

    /**
     * update位置信息
     */
    private void updateSosoLbsData() {

        Log.d(TAG, LOG_TAG, "updateSosoLbsData");

        // Unlike requestSosoLbsData, this posts and returns without waiting. The caller keeps the
        // old cache while the update runs on the main thread.
        synchronized (requestLock) {
            //监听锁交给soso控制
            if (waitLock == null) {
                waitLock = SosoInterface.getLocationLock();
            }
            //主线程执行
            Handler handler = new Handler(Looper.getMainLooper());
            UpdateSosoLocationRunnable runnable = new UpdateSosoLocationRunnable(this);
            handler.post(runnable);
        }
    }

    /**
     * 从soso的回包中，拿到Lbs数据
     *
     * @param info soso回包中的lbs数据
     * @return 轻应用使用的数据结构
     */
    public static QlinkLbsInfo convertLbsInfo(SosoInterface.SosoLbsInfo info) {

        // A null result returns null after logging an error.
        if (info == null) {

            Log.e(TAG, LOG_TAG, "LBS:->null");
            return null;

        } else {

            QlinkLbsInfo qlinkLbsInfo = new QlinkLbsInfo();
            //基站
            if (info.cells != null && info.cells.size() > 0) {

                // Each SOSO cell is copied field by field into a new QlinkLbsInfo.cell, in the
                // same order. A null or empty cell list adds nothing.
                for (SosoInterface.SosoCell cell : info.cells) {

                    Log.d(TAG, LOG_TAG, "LBS:cell -> main:" + cell.isMain + " mMcc:" + cell.mMcc + " mMnc:" + cell.mMnc + " mLac:" + cell.mLac + " mCellId" + cell.mCellId + " mRss" + cell.mRss);

                    QlinkLbsInfo.cell lbscell = new QlinkLbsInfo.cell(cell.mMcc, cell.mMnc, cell.mLac, cell.mCellId, cell.mRss, cell.isMain);
                    qlinkLbsInfo.cells.add(lbscell);
                }
            } else {

                Log.e(TAG, LOG_TAG, "LBS:cell->none");
            }

            //gps信息
            if (info.location.latitude == 0 && info.location.longitude == 0) {
                // Both coordinates being exactly zero is taken as no fix and replaced by the
                // 900000000 defaults. In both branches the type is NO_GPS_TYPE and the altitude is
                // DEFAULT_ALTITUDE. info.location must be non-null here.
                qlinkLbsInfo.gps =
                        new QlinkLbsInfo.Gps(NO_GPS_TYPE, DEFAULT_LATITUDE, DEFAULT_LONGITUDE, DEFAULT_ALTITUDE);
            } else {
                qlinkLbsInfo.gps =
                        new QlinkLbsInfo.Gps(NO_GPS_TYPE, info.location.latitude, info.location.longitude, DEFAULT_ALTITUDE);
            }
            Log.d(TAG, LOG_TAG, "LBS:gps->iGpsType:" + qlinkLbsInfo.gps.iGpsType + " iGpsAlt:" + qlinkLbsInfo.gps.iGpsAlt + " iGpsLat:" + qlinkLbsInfo.gps.iGpsLat + " iGpsLon:" + qlinkLbsInfo.gps.iGpsLon);

            //wifi
            if (info.wifis != null) {
                // A fresh list is built only when SOSO sent one; otherwise wifis keeps whatever
                // QlinkLbsInfo set.
                qlinkLbsInfo.wifis = new ArrayList<QlinkLbsInfo.wifi>();
                for (SosoInterface.SosoWifi wifi : info.wifis) {

                    // The formatted MAC goes only to the log; the raw mMac goes into the stored
                    // entry.
                    Log.d(TAG, LOG_TAG, "LBS:wifi->mMac:" + QlinkNetworkUtil.formatMac(wifi.mMac) + " mRssi:" + wifi.mRssi);

                    // RSSI is narrowed to short.
                    QlinkLbsInfo.wifi qlinkWifi = new QlinkLbsInfo.wifi(wifi.mMac, (short) wifi.mRssi);
                    qlinkLbsInfo.wifis.add(qlinkWifi);
                }
            }

            return qlinkLbsInfo;
        }
    }


    public void startExpireTimer() {
        // Cancelling first leaves at most one expiry task pending from this map, so each call
        // restarts the three-minute countdown.
        expireTimer.cancel();
        expireTimer = new Timer();

        ExpireTimerTask expire = new ExpireTimerTask(this);
        expireTimer.schedule(expire, LBS_CACHE_TIMEOUT_MS);
    }

    /**
     * After this, the next getLbsInfo call takes the blocking path again, unless the cache is
     * refilled first.
     */
    public void clearCacheLbsInfo() {
        Log.d(TAG, LOG_TAG, "clearCacheLbsInfo");
        cacheLbsInfo = null;
    }

    public QlinkLbsInfo getLbsInfo() {
        if (cacheLbsInfo == null) {
            Log.d(TAG, LOG_TAG, "no cacheLbsInfo, so get");
            requestSosoLbsData();
        } else {
            Log.d(TAG, LOG_TAG, "has cacheLbsInfo, so return");
            //后台update
            updateSosoLbsData();
        }
        return cacheLbsInfo;
    }
}
