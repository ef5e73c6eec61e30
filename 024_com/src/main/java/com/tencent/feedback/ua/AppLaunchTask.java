/*
 * Checks on each run whether the app is in the foreground and reports an rqd_applaunched event
 * with A63 set to N when the app comes back after more than a minute away. UaManager schedules it
 * as task 18, using period × 1000 as both its first delay and its repeat.
 */
package com.tencent.feedback.ua;

import android.content.Context;

import com.tencent.feedback.common.CommonUtils;
import com.tencent.feedback.common.Logger;

import java.util.Date;
import java.util.HashMap;

public final class AppLaunchTask implements Runnable {

    private Context                appContext;
    
    private int period;
    
    /**
     * Starts at -1 before the first run, then holds 1 for foreground or 0 for background. The
     * first run only records the state.
     */
    private int lastLaunchState = -1;
    private long lastActiveTime = 0;
    
    public AppLaunchTask(Context context, int period) {
        this.appContext = context.getApplicationContext();
        this.period = period;
    }
    
    public final void run() {
        
        if(period <= 0) {
            return;
        }
        
        boolean stateNew = CommonUtils.isForeground(this.appContext);
        long now = new Date().getTime();
       
        if(lastLaunchState != -1) {
            if(lastLaunchState == 0 && stateNew) {
                // lastActiveTime is set only when the app leaves the foreground, so nothing is
                // reported before the first such exit. Example: left at 0 and seen back at 90000
                // reports; back at 30000 does not.
                if(lastActiveTime > 0 && now - lastActiveTime > 60 * 1000) {
                    HashMap<String, String> infos = new HashMap<String, String>();
                    infos.put("A63", "N");
                    UaManager.reportUaEvent("rqd_applaunched", true, 0, 0, infos, true);
                    Logger.info("rqdp{  create a applaunched event}");
                }
                lastLaunchState = 1;
            } else if(!stateNew && lastLaunchState == 1){
                lastActiveTime = now;
                lastLaunchState = 0;
            }
        } else if (stateNew) {
            lastLaunchState = 1;
        } else {
            lastLaunchState = 0;
        }
    }

}
