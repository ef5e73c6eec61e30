/*
 * Holds the live capture parameters, 640x480 at 15 fps by default, and the camera id. The
 * constructor sets the camera id to 1, and initCameraId reloads it from private shared preferences
 * keyed by the account uin as a string, using 1 when nothing is stored.
 */
package com.syteria.commoncode.module.livevideo.camerax;

import android.content.Context;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.commoncode.module.livevideo.util.LiveVideoAccountUtil;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

public class CaptureParametersSetting {
    public int liveWidth = 640;
    public int liveHeight = 480;
    public int liveFps = 15;
    public int liveMaxKbps = 0;
    public int cameraId = -1001;

    public CaptureParametersSetting() {
        cameraId = 1;
    }

    public void initCameraId() {
        Context context = LiveVideoEnvPolicy.g().getContext();
        String uinString = LiveVideoAccountUtil.getInstance().getUinSafe() + "";
        cameraId = context.getApplicationContext().getSharedPreferences("video_live_camera_type_6_5_", Context.MODE_PRIVATE).getInt(uinString, 1);
        FLog.d("CaptureParametersSetting","initCameraId, camera id=" + cameraId);
    }
}
