/*
 * Decides whether the live-video debug flow view may appear and, when it may, makes a long-press
 * on a given view toggle the frame-rate line chart on the header's root view. The
 * debug-environment check and the test-panel-file check both lead to the same config flag.
 */
package com.syteria.commoncode.module.livevideo.debug.view;

import android.view.View;

import com.syteria.commoncode.module.livevideo.debug.DebugInfoUtil;
import com.syteria.commoncode.module.livevideo.util.avsdk.AVQualityUtil;
import com.syteria.commoncode.module.livevideo.widget.mokeview.LiveVideoHeader;
import com.syteria.proxy.livevideocomponent.env.LiveVideoEnvPolicy;

public class LogPanelUtil {

    /**
     * Returns true only when the environment is a debug one or the test-panel file exists, and the
     * LiveSetting / LiveDebugFlowView2 config equals 1; that config defaults to 1, so an unset key
     * lets the view show.
     */
    public static boolean canShowDebugFlowView()
    {
        boolean show = false;
        if(LiveVideoEnvPolicy.g().isDebug())
        {
            if(LiveVideoEnvPolicy.g().getIntConfig("LiveSetting","LiveDebugFlowView2",1)== 1)
            {
                show = true;
            }
        }
        else if (DebugInfoUtil.isTestPanelFileExists())
        {
            if(LiveVideoEnvPolicy.g().getIntConfig("LiveSetting", "LiveDebugFlowView2", 1) == 1)
            {
                show = true;
            }
        }
        return show;
    }

    public static void registerOnFrameCurveListener(View view, int screenType, final LiveVideoHeader header)
    {

        // screen type 4 never gets the frame curve
        if(screenType != 4  && canShowDebugFlowView())
            view.setOnLongClickListener(
                new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        // With a null header the long-press does nothing.
                        if(header != null)
                        {
                            AVQualityUtil.getInstane().toggleFpsLineChart(header.getRoot());
                        }
                        // Returning false leaves the long-click unconsumed, so other handling of
                        // the event can still run.
                        return false;
                    }
                }

            );
    }


}
