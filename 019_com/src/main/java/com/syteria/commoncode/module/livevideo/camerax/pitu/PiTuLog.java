/*
 * Routes the PiTu library's logging into FLog once initLog has installed an instance, and prefixes
 * every tag with "PiTu#". Debug and info messages pass only when the environment reported debug
 * mode; errors always pass.
 */
package com.syteria.commoncode.module.livevideo.camerax.pitu;

import com.syteria.adapter.livevideo.FLog;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;
import com.tencent.util.Log;
import com.tencent.util.LogUtil;
import com.tencent.view.FilterDefault;

public class PiTuLog implements Log {

    /**
     * Read once when the class loads, so later changes to the environment's debug setting are not
     * seen.
     */
    private static final boolean DEBUG = LiveVideoEnvPolicy.g().isDebug();

    public static void initLog() {
        FilterDefault.ENABLE_DEBUG = true;
        LogUtil.setLog(new PiTuLog());
    }

    @Override
    public void d(String tag, String s, Throwable throwable) {
        if (DEBUG) {
            FLog.d("PiTu#" + tag, s, throwable);
        }
    }

    @Override
    public void i(String tag, String s, Throwable throwable) {
        if (DEBUG) {
            FLog.i("PiTu#" + tag, s, throwable);
        }
    }

    @Override
    public void e(String tag, String s, Throwable throwable) {
        FLog.e("PiTu#" + tag, s, throwable);
    }
}
