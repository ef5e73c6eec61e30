/*
 * Callback that passes a camera setting change as a type and two integers.
 */
package com.syteria.commoncode.module.livevideo.camerax;

public interface CameraSettingNotifyListener {
    /**
     * 设置相机参数需要消息通知
     */
    public void onCameraSettingNotify(int type, int param1, int param2);
}
