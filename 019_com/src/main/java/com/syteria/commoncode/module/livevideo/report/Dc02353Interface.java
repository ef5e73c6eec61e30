/*
 * Declares the data-collection side of a video quality report: callers supply launcher, room,
 * role, start and background times, UI feature counts and the SDK's AVQualityStats, and use two
 * methods to start and shut down the report.
 */
package com.syteria.commoncode.module.livevideo.report;

import com.tencent.av.sdk.AVQualityStats;

/**
 * 视频质量上报-数据采集接口
 *
 */
public interface Dc02353Interface {
    public void setLauncherType(String launcherType);

    public void setLauncherUin(String launcherUin);

    public void setRoomId(String roomId);

    public void setLiveStart(long startTime, boolean fromLaunch);

    public void setBackgroundTime();

    public void setCurrentRoleName(String roleName);

    public void updateAvQualityStat(AVQualityStats paramAVQualityStats);

    public void startLiveReport();

    public void shutDownLiveReport(boolean paramBoolean);

    public void setUiFeature(int fowardTime, int maxRelationNum, int firstIdenFaceLatency, int panRelationTime, int tastInFaceTime, int agreeRelationNum, long recvByteTotal, long recvPacketNum);
}
