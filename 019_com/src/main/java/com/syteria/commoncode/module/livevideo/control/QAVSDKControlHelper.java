/*
 * Declares the callbacks an implementer supplies to this package: music hooks used by
 * MusicPlayController, such as pausing other music, replaying on the main thread, stopping cover
 * rotation and updating progress and the obb/ori menu, plus camera, room, AV context and upstream
 * engine events.
 */
package com.syteria.commoncode.module.livevideo.control;

public interface QAVSDKControlHelper {
    public void localPreviewToJpeg(byte[] data, int len, int w, int h, int rotation);
    public void pauseOtherMusic();
    /**
     * Called from DecodeThread after a song ends, with that song's own arguments.
     */
    public void playMusicOnMainThread(String obbFile, String oriFile, String lyricContent, boolean isQRC);
    public void stopCoverRotation();
    public void OnSemiAutoRecvCameraVideoEvent(String[] uinList);
    public void disableCameraEvent(int ret);
    public void enableCameraEvent(int ret);
    public void enterRoomEvent(int ret);
    public void exitRoomEvent(int ret);
    public void getRemotePreviewFrame();
    public void hasCameraVideoEvent(String[] uinList);
    public void noCameraVideoEvent(String[] uinList);
    public void switchCameraEvent(int ret, int isRear);
    /**
     * Receives whole percent values, and only when they change.
     */
    public void updateMusicProgress(int curPercent);
    public void startAVContextEvent(int ret);
    public void stopAVContextEvent();
    public void surfaceCreateEvent();
    public void updateOriObbMenuVisible(boolean visible);
    public void linkUserOpenVideoAuthorityEvent(int flag);
    public String getUpStreamEngine();
    void setLocalUpStreamEngine(String upStreamEngine);
    public String getLocalUpStreamEngine();
    void setFaceLine(boolean state);
}
