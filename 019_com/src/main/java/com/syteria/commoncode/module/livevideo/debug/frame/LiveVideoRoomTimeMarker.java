/*
 * Measures how long each stage of joining a live room takes and writes the timings to the log.
 * setAllStart fixes a base time. Each stage has a start method that stores a fresh item under a
 * fixed key in a concurrent map, and an end method that stamps the end, computes the duration and
 * the time since the base, and keeps the item in a field. An end without its matching start gets
 * null and logs nothing. printRoomStepTimeCost later summarizes the kept fields, and printRoomInfo
 * logs AV SDK quality stats and account ids.
 */
package com.syteria.commoncode.module.livevideo.debug.frame;

import android.app.Activity;
import android.text.TextUtils;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.control.QavsdkControl;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.commoncode.module.livevideo.util.ToastUtils;
import com.syteria.commoncode.module.livevideo.util.ViewUtil2;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.av.sdk.AVQualityStats;

import java.util.concurrent.ConcurrentHashMap;

public class LiveVideoRoomTimeMarker {
    static LiveVideoRoomTimeMarker mLiveVideoRoomTimeMarker = null;
    /**
     * Read once at class load; it also sets mDebugLagON, which gates most log lines.
     */
    public static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();
    /**
     * Base for every item's elapsedTime; it stays 0 until setAllStart runs, and in that case
     * elapsedTime equals the raw end timestamp.
     */
    private long mActivityStartTime = 0;
    boolean mHasPreUserOnline = false;
    boolean mHasPreEnterRoom = false;
    boolean mHasPreEnterRoomIp = false;
    /**
     * Latest finished item per stage, kept for printRoomStepTimeCost; each stays null until that
     * stage's end method finds a matching start.
     */
    InnerTimeMarkerItem mEnterRoomIpItem;//拉取IP
    InnerTimeMarkerItem mStartAvContextItem;//启动AVSDK
    InnerTimeMarkerItem mUserOnlineItem;//上线
    InnerTimeMarkerItem mEnterRoomItem;//进入房间
    InnerTimeMarkerItem mReportItem;

    /**
     * The Real items use keys separate from the items above, so both sets can be timed side by
     * side.
     */
    InnerTimeMarkerItem mEnterRoomIpRealItem;//拉取IP
    InnerTimeMarkerItem mStartAvContextRealItem;//启动AVSDK
    InnerTimeMarkerItem mUserOnlineRealItem;//上线
    InnerTimeMarkerItem mEnterRoomRealItem;//进入房间


    private boolean mDebugLagON = (DEBUG ? true : false);
    /**
     * Keyed by stage tag; a concurrent map, so puts and gets from different threads do not corrupt
     * it.
     */
    private ConcurrentHashMap<String, InnerTimeMarkerItem> mTimeCostMap = new ConcurrentHashMap<String, InnerTimeMarkerItem>();

    /**
     * Lazily creates the shared instance; the second check inside the lock stops two threads that
     * both saw null from each creating one.
     */
    public static LiveVideoRoomTimeMarker getInstance() {
        if (mLiveVideoRoomTimeMarker == null) {
            synchronized (LiveVideoRoomTimeMarker.class) {
                if (mLiveVideoRoomTimeMarker == null) {
                    mLiveVideoRoomTimeMarker = new LiveVideoRoomTimeMarker();
                }
            }
        }
        return mLiveVideoRoomTimeMarker;
    }

    /**
     * 开始计时
     */
    public void setAllStart() {
        // Does not clear the map or the kept items, so an end call whose start was skipped in this
        // run still finds the older start.
        mActivityStartTime = System.currentTimeMillis();
        if (mDebugLagON) {
            // Start markers pass -999 for both numbers, so their log lines show COST=-999.
            printTimeCost("$$$AllStart%%%", -999, -999, true);
        }
    }

    /**
     * 记录开始时间
     *
     * @param tag
     */
    public void recordTimeStart(String tag) {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag can not be null or empty");
        }
        // A repeated start for the same tag replaces the earlier item, so timing measures from the
        // latest start.
        InnerTimeMarkerItem item = new InnerTimeMarkerItem();
        item.startTime = System.currentTimeMillis();
        mTimeCostMap.put(tag, item);
    }

    /**
     * 获取某个标记时间段的值
     *
     * @param tag
     * @return
     */
    public InnerTimeMarkerItem getTimeCostByItem(String tag) {
        if (TextUtils.isEmpty(tag)) {
            throw new IllegalArgumentException("tag can not be null or empty");
        }
        // No start recorded: null is returned, so end methods skip logging and leave their field
        // null.
        InnerTimeMarkerItem lastTime = mTimeCostMap.get(tag);
        if (lastTime == null) {
            return null;
        }
        // The stored item is updated in place and not removed, so a second end call re-stamps it;
        // for example start 1000, base 400 and end 1250 give duration 250 and elapsedTime 850.
        lastTime.endTime = System.currentTimeMillis();
        lastTime.duration = (lastTime.endTime - lastTime.startTime);
        lastTime.elapsedTime = (lastTime.endTime - mActivityStartTime);
        return lastTime;
    }

    /**
     * 是否预拉取了 上线
     *
     * @param flag
     */
    public void setHasPreUserOnline(boolean flag) {
        // The three pre-fetch flags only appear in printRoomStepTimeCost's summary line; no timing
        // depends on them.
        mHasPreUserOnline = flag;
    }

    /**
     * 是否预拉取了 进入房间
     *
     * @param flag
     */
    public void setHasPreEnterRoom(boolean flag) {
        mHasPreEnterRoom = flag;
    }

    /**
     * 是否预拉取了 进行IP
     *
     * @param flag
     */
    public void setHasPreEnterRoomIp(boolean flag) {
        mHasPreEnterRoomIp = flag;
    }

    /**
     * 记录拉取ip开始
     */
    public void recordEnterRoomIpStart() {
        // Each start and end pair shares a key literal, so a renamed key must change in both
        // methods or the end finds nothing.
        recordTimeStart("lv.enterRoomIp");
        if (mDebugLagON) {
            printTimeCost("拉取IP-start", -999, -999, true);
        }
    }

    public void recordEnterRoomIpEnd() {
        mEnterRoomIpItem = getTimeCostByItem("lv.enterRoomIp");
        if (mEnterRoomIpItem != null && mDebugLagON) {
            printTimeCost("拉取IP-end", mEnterRoomIpItem.duration, mEnterRoomIpItem.elapsedTime, true);
        }
    }

    /**
     * 记录进房间开始
     */
    public void recordEnterRoomStart() {
        recordTimeStart("lv.enterRoom");
        if (mDebugLagON) {
            printTimeCost("进房-start", -999, -999, true);
        }
    }

    public void recordEnterRoomEnd() {
        mEnterRoomItem = getTimeCostByItem("lv.enterRoom");
        if (mEnterRoomItem != null && mDebugLagON) {
            printTimeCost("进房-end", mEnterRoomItem.duration, mEnterRoomItem.elapsedTime, true);
        }
    }

    public void recordStartAvContextStart() {
        recordTimeStart("lv.startAvContext");
        if (mDebugLagON) {
            printTimeCost("启动AVSDK Context-start", -999, -999, true);
        }
    }

    public void recordStartAvContextEnd() {
        mStartAvContextItem = getTimeCostByItem("lv.startAvContext");
        if (mStartAvContextItem != null && mDebugLagON) {
            printTimeCost("启动AVSDK Context-end", mStartAvContextItem.duration, mStartAvContextItem.elapsedTime, true);
        }
    }


    public void recordUserOnlineStart() {
        recordTimeStart("lv.userOnline");
        if (mDebugLagON) {
            printTimeCost("上线-start", -999, -999, true);
        }
    }

    public void recordUserOnlineEnd() {
        mUserOnlineItem = getTimeCostByItem("lv.userOnline");
        if (mUserOnlineItem != null && mDebugLagON) {
            printTimeCost("上线-end", mUserOnlineItem.duration, mUserOnlineItem.elapsedTime, true);
        }
    }


    public void recordEnterRoomIpRealStart() {
        recordTimeStart("lv.enterRoomIpReal");
        if (mDebugLagON) {
            printTimeCost("拉取IP real-start", -999, -999, true);
        }
    }

    public void recordEnterRoomIpRealEnd() {
        mEnterRoomIpRealItem = getTimeCostByItem("lv.enterRoomIpReal");
        if (mEnterRoomIpRealItem != null && mDebugLagON) {
            printTimeCost("拉取IP real-end", mEnterRoomIpRealItem.duration, mEnterRoomIpRealItem.elapsedTime, true);
        }
    }

    public void recordStartAvContextRealStart() {
        recordTimeStart("lv.startAvContextReal");
        if (mDebugLagON) {
            printTimeCost("启动AVSDK Context real-start", -999, -999, true);
        }
    }

    public void recordStartAvContextRealEnd() {
        mStartAvContextRealItem = getTimeCostByItem("lv.startAvContextReal");
        if (mStartAvContextRealItem != null && mDebugLagON) {
            printTimeCost("启动AVSDK Context real-end", mStartAvContextRealItem.duration, mStartAvContextRealItem.elapsedTime, true);
        }
    }


    public void recordEnterRoomRealStart() {
        recordTimeStart("lv.enterRoomReal");
        if (mDebugLagON) {
            printTimeCost("进房real-start", -999, -999, true);
        }
    }

    public void recordEnterRoomRealEnd() {
        mEnterRoomRealItem = getTimeCostByItem("lv.enterRoomReal");
        if (mEnterRoomRealItem != null && mDebugLagON) {
            printTimeCost("进房real-end", mEnterRoomRealItem.duration, mEnterRoomRealItem.elapsedTime, true);
        }
    }


    public void recordUserOnlineRealStart() {
        recordTimeStart("lv.userOnlineReal");
        if (mDebugLagON) {
            printTimeCost("上线real-start", -999, -999, true);
        }
    }

    public void recordUserOnlineRealEnd() {
        mUserOnlineRealItem = getTimeCostByItem("lv.userOnlineReal");
        if (mUserOnlineRealItem != null && mDebugLagON) {
            printTimeCost("上线real-end", mUserOnlineRealItem.duration, mUserOnlineRealItem.elapsedTime, true);
        }
    }


    public void recordReportStart() {
        recordTimeStart("lv.report");
        if (mDebugLagON) {
            printTimeCost("从统计开始到获取第一帧数据-start", -999, -999, true);
        }
    }

    public void recordReportEnd() {
        mReportItem = getTimeCostByItem("lv.report");
        // Unlike the other end methods, this logs whenever the item exists, even with the debug
        // flag off.
        if (mReportItem != null) {
            printTimeCost("从统计开始到获取第一帧数据-end", mReportItem.duration, mReportItem.elapsedTime, true);
        }
    }


    /**
     * Mutable record of one stage, with times in milliseconds from System.currentTimeMillis,
     * filled by recordTimeStart and getTimeCostByItem.
     */
    private static class InnerTimeMarkerItem {

        public long startTime;
        public long endTime;
        public long duration;
        public long elapsedTime;//距离setAllStart的时间

        @Override
        public String toString() {
            return "[duration=" + duration + ",elapsedTime=" + elapsedTime + ",startTime=" + startTime + ",endTime=" + endTime + "]";
        }
    }


    /**
     * 打印某一步的耗时
     */
    public void printRoomStepTimeCost(Activity act) {
        //所有数据
        StringBuffer sbf = new StringBuffer();
        // Every stage line is optional, so a stage that never ended is left out of the summary.
        if (mEnterRoomIpItem != null) {
            sbf.append("拉取IP:").append(mEnterRoomIpItem.toString()).append("\n");
        }
        if (mStartAvContextItem != null) {
            sbf.append("启动AVSDK上下文:").append(mStartAvContextItem.toString()).append("\n");
        }
        if (mUserOnlineItem != null) {
            sbf.append("上线:").append(mUserOnlineItem.toString()).append("\n");
        }
        if (mEnterRoomItem != null) {
            sbf.append("进入房间:").append(mEnterRoomItem.toString()).append("\n");
        }
        if (mEnterRoomItem != null && mReportItem != null) {
            // First-frame time is the gap between the two end stamps: enter-room ending at 5000
            // and report ending at 5600 give duration=600.
            sbf.append("获取第一帧数据:").append("[duration=").append(mReportItem.endTime - mEnterRoomItem.endTime).append("]").append("\n");
        }
        if (mReportItem != null) {
            sbf.append("$$$从开始统计到第一帧数据$$$:").append(mReportItem.toString()).append("\n");
        }
        // The pre-fetch flags are always printed and read false unless set.
        sbf.append("预拉取ip:").append(mHasPreEnterRoomIp).append(",预进房间:").append(mHasPreEnterRoom).append(",预上线:").append(mHasPreUserOnline).append("\n");

        if (mEnterRoomIpRealItem != null) {
            sbf.append("拉取IP-Real:").append(mEnterRoomIpRealItem.toString()).append("\n");
        }
        if (mStartAvContextRealItem != null) {
            sbf.append("启动AVSDK上下文-Real:").append(mStartAvContextRealItem.toString()).append("\n");
        }
        if (mUserOnlineRealItem != null) {
            sbf.append("上线-Real:").append(mUserOnlineRealItem.toString()).append("\n");
        }
        if (mEnterRoomRealItem != null) {
            sbf.append("进入房间-Real:").append(mEnterRoomRealItem.toString()).append("\n");
        }
        log(sbf.toString());

        // The toast needs an activity and a finished report, a debug build and the UI thread;
        // otherwise the timings are only logged.
        if (act != null && mReportItem != null) {
            if (LiveVideoEnvPolicy.g().isDebug() && ViewUtil2.inUiThread()) {
                ToastUtils.show(act, String.format("进房耗时:%sms[仅DEBUG包]", mReportItem.duration));
            }
        }
    }


    /**
     * 打印房间信息
     *
     * @param strRoomId
     */
    public void printRoomInfo(String strRoomId) {
        // Each text field falls back to s_null and the anchor flag to false when the AV SDK
        // returns no quality stats.
        AVQualityStats qualityStats = QavsdkControl.getInstance().getAVQualityStats();
        String sdkVersion = "s_null";
        String clientip = "s_null";
        String interfaceIp = "s_null";
        boolean bAnchor = false;

        if (qualityStats != null) {
            sdkVersion = qualityStats.sdkVersion;
            clientip = qualityStats.clientIp;
            interfaceIp = qualityStats.interfaceIp;
            // Any nonzero isAnchor value counts as anchor.
            if (qualityStats.isAnchor != 0) {
                bAnchor = true;
            } else {
                bAnchor = false;
            }
        }

        StringBuffer sbf = new StringBuffer();
        sbf.append("<==房间信息==>").append("\n");
        sbf.append("AVSDK VERSION=").append(sdkVersion).append("\n");
        sbf.append("本机IP=").append(clientip).append("\n");
        sbf.append("接口机IP=").append(interfaceIp).append("\n");
        sbf.append("房间=").append(strRoomId).append("\n");
        sbf.append("主播=").append(bAnchor).append(",").append(LiveVideoAccountUtil.getInstance().getCurrentOwnerId()).append("\n");
        sbf.append("观众=").append(LiveVideoAccountUtil.getInstance().getUin()).append("\n");
        log(sbf.toString());
    }


    public static void printTimeCost(String tag, long costTime, long elapsedTime, boolean bKeyTag) {
        if (bKeyTag) {
            log(String.format("@@KEYTAG@@,TAG=%s,COST=%s,elapsedTime=%s", tag, costTime, elapsedTime));
        } else {
            log(String.format("TAG=%s,COST=%s,elapsedTime=%s", tag, costTime, elapsedTime));
        }
    }

    /**
     * All output goes through FLog under one fixed tag, so these lines can be filtered together.
     */
    public static void log(String msg) {
        FLog.i("LiveVideoRoomTimeMarker", msg);
    }
}
