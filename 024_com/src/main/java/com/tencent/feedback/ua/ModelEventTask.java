/*
 * Gathers device details from UADeviceInfo and DeviceInfo into one map and reports it as a single
 * real-time rqd_model event. UaManager posts it with a delay, at most once per app version. It
 * stops with only a warning when CommonInfo or UADeviceInfo is unavailable.
 */
package com.tencent.feedback.ua;

import com.tencent.feedback.common.CommonInfo;
import com.tencent.feedback.common.DeviceInfo;
import com.tencent.feedback.common.Logger;

import java.util.HashMap;
import java.util.Map;

final class ModelEventTask implements Runnable {
    
    /**
     * Only its context is read, to reach the device-info sources.
     */
    private UaManager manager;
    
    ModelEventTask(UaManager manager) {
        this.manager = manager;
    }
    
    public final void run() {
        
        // Neither early return sends an event, and UaManager has already saved the version flag,
        // so nothing retries it for this version.
        if(CommonInfo.getInstance() == null) {
            Logger.warn("rqdp{  model even common info == null?,return}");
            return;
        }

        UADeviceInfo di = UADeviceInfo.getInstance(manager.context);
        if(di == null) {
            Logger.warn("rqdp{  UADeviceInfo == null?,return}");
            return;
        }

        Map<String, String> infos = new HashMap<String, String>();
        
        infos.put("A9", di.getA9());
        infos.put("A10",di.getA10());
        infos.put("A11",di.getA11());
        infos.put("A12",di.getA12());
        infos.put("A13",di.getA13());
        infos.put("A14",di.getA14());
        infos.put("A15",di.getA15());
        infos.put("A16",di.getA16());
        infos.put("A17",di.getA17());
        infos.put("A18",di.getA18());
        DeviceInfo.getInstance(manager.context);
        infos.put("A20",DeviceInfo.getA20(manager.context));
        infos.put("A18", di.getA18());
        infos.put("A22", UADeviceInfo.getA22(manager.context));
        DeviceInfo.getInstance(manager.context);
        infos.put("A33", DeviceInfo.getUuid(manager.context));
        infos.put("A52", di.getA52());
        infos.put("A53", di.getA53());
        infos.put("A54", di.getA54());
        infos.put("A55", di.getA55());
        infos.put("A56", di.getA56());
        infos.put("A57", di.getA57());
        infos.put("A58", di.getA58());
        DeviceInfo.getInstance(manager.context);
        long rm = DeviceInfo.getRamSize(manager.context);
        // RAM size is turned into megabytes with a trailing m, so 2147483648 becomes 2048m. A size
        // of zero or less becomes -2m.
        infos.put("A59", (rm > 0 ? rm/1024/1024 + "" : "-2") + "m");
        
        UaManager.reportUaEvent("rqd_model", true, 0, 0, infos, true);
    }

}
