/*
 * Declares the live-video reporting callbacks. Every method takes an int op first, and some also
 * take a double value, a string, or both. Several inline comments give event key text that matches
 * values in LiveEventID. The interface holds no logic, so each implementation decides how op and
 * the values are recorded.
 */
package com.syteria.commoncode.module.livevideo.report;

public interface ILiveReporter {

    /**
     * These methods are grouped by the event they describe. Methods that take only op carry no
     * measured value.
     */
    void reportLiveTouchOverButton(int op);
    void reportLiveVideoPoint(int op, double value1, String value2);
    void touchLaunchLive(int op);
    void reportLiveLaunchBtnEnable(int op, double value1);
    void reportLiveShowTimeOut(int op);

    void reportLiveHardwareShield(int op, String name);
    void reportLiveTest(int op);

    void reportLiveLoss(int op, double value1, String value2);

    void reportLiveCanNotWait(int op, double value1);
    void reportLiveWriteMood(int op, double value1);

    void reportLaunchResult(int op, String value1);
    void reportLiveResult(int op, String value1);

    void reportLiveAudioPoint(int op, double value1, String value2);

    void reportLiveGetMusicUrl(int op, double value1, String value2);
    void reportLiveMusicPlay(int op, String value1);
    void reportLiveOriginalMusicDownload(int op, double value1, String value2);
    void reportLiveAccompanimentMusicDownload(int op, double value1, String value2);

    /**
     * These take a string or a double alongside op according to what each step reports. The choice
     * of parameter types is part of the contract that every implementation must match.
     */
    void getLiveUserSig(int op, String value1);
    void requestLiveUserOnline(int op, String value1);
    void getLiveRoomInfo(int op, double value1);
    void requestLiveUserOffline(int op, String value1);
    void notExistLiveVideo(int op, double value1);

    void existLiveVideo(int op, double value1, String value2);
    void startRequestLiveMulitVideoStreamer(int op, String value1);
    void stopRequestLiveMulitVideoStreamer(int op, String value1);
    //live_request_multi_video_recorder_start
    void startRequestLiveMulitVideoRecorder(int op, String value1);
    //live_request_multi_video_recorder_stop
    void stopRequestLiveMulitVideoRecorder(int op, String value1);
    //live_launcher_exit_room
    void launcherExitLiveRoom(int op);
    //live_link_camera_event
    void linkLiveCamera(int op, double value1);
    //live_switch_camera
    void switchLiveCamera(int op, String value1);
    //live_enable_camera
    void enableLiveCamera(int op, String value1);
    //live_disable_camera
    void disableLiveCamera(int op, String value1);
    //live_start
    void startLive(int op, String value1);
    //live_end
    void endLive(int op, double value1, String value2);
    //live_exit_room
    void exitLiveRoom(int op);
    /**
     * From here, several methods name their double parameter "value" rather than "value1"; the
     * position and type are what bind callers, not the name.
     */
    void enterLiveRoom(int op, double value);
    void createLiveSurface(int op, double value);
    void createRoomInfo(int op, double value);
    void deleteRoomInfo(int op, double value);
    //进入后台
    void backgroundLive(int op);
    void modifyRoomInfo(int op, double value);
    /**
     * This takes both a double and a string named Url. deleteOldRoomInfo below takes only the
     * string.
     */
    void getLiveRoomId(int op, double value, String Url);
    //删除旧房间信息上报
    void deleteOldRoomInfo(int op, String Url);
    void startLiveSdkContext(int op, double value);
    void stopLiveSdkContext(int op, double value);
    void getLiveFrameData(int op, double value);
    /**
     * The string parameter is named clacssId here and classId in the next method. Both are plain
     * strings in the same position.
     */
    void reportLiveRealStart(int op,double time, String clacssId);
    void reportLiveRealEnd(int op,double time, String classId);
    void receiveLiveLinkData(int op);
    //上报进房间请求ip结果
    void getLiveEnterRoomIP(int op, double result);
    //fps上报
    void reportLiveFps(int op, double value1);
    /**
     * Besides the value, this takes a pushId string that the plain fps report does not.
     */
    void reportLiveZeroFps(int op, double value, String pushId);
    void reportDowngradeHandle(int op);
    //fps-new上报
    void reportLiveFpsNew(int op, double value,String classId);

    /**
     * Starting playback reports a unionId string, while stopping reports a double.
     */
    void beginPlayBack(int op, String unionId);
    void stopPlayBack(int op, double value);

    void stopLiveVideoPlay(int op);
}
