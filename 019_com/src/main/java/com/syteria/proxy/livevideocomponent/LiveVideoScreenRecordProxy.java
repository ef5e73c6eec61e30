/*
 * Pairs the UI and service interface types with one fully qualified module class name;
 * connStateLayout is the shared instance the plugin service uses.
 */
package com.syteria.proxy.livevideocomponent;

import com.syteria.module.Proxy;

public class LiveVideoScreenRecordProxy extends Proxy<ILiveVideoScreenRecordUI, ILiveVideoScreenRecodService> {
    public static final LiveVideoScreenRecordProxy connStateLayout = new LiveVideoScreenRecordProxy();

    public String getModuleClassName() {
        return "com.syteria.commoncode.module.livevideo.LiveVideoScreenRecordModule";
    }
}
