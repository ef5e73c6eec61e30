/*
 * Static helpers for the vertical video page. One kills the current process after the page
 * finishes when a config switch is on; the other reads the scheme string from a recommendation's
 * cell video info.
 */
package com.syteria.commoncode.module.verticalvideo.utils;

import android.os.Process;

import com.syteria.commoncode.module.verticalvideolayer.QzoneVerticalVideoInterface;
import com.syteria.commoncode.module.videorecommend.model.VideoRecommendInfo;

/**
 * 集合竖屏，视频播放命令和静态工具类
 */
public class VerticalVideoStaticUtils {

    /**
     * 结束竖屏视频页面
     */
    public static void finishVerticalVideo()
    {
        // The default of 0 keeps the process alive. Any non-zero value kills the current process
        // at once, so no code after this call runs.
        int bToKillProcess = QzoneVerticalVideoInterface.getIntConfig("QZoneTextSetting", "VerticalVideoLayerKillProcessAfterFinish", 0);
        if (bToKillProcess != 0)
        {
            Process.killProcess(Process.myPid());
        }
    }

    /**
     * 获取微视的scheme，用于Feed大图
     */
    public static String getWeishiSchema(VideoRecommendInfo videoRecommendInfo)
    {
        // Returns null when the info, its cell video info or its weishi info is missing; the
        // stored scheme itself may also be null.
        if (null != videoRecommendInfo &&
            null != videoRecommendInfo.mCellVideoInfo &&
            null != videoRecommendInfo.mCellVideoInfo.weishiInfo) {
            return videoRecommendInfo.mCellVideoInfo.weishiInfo.weishi_schema;
        }

        return null;
    }
}
