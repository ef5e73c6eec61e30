/*
 * Callback reporting either a failure or a loaded Drawable.
 */
package com.syteria.proxy.livevideocomponent.env;

import android.graphics.drawable.Drawable;

public interface LiveVideoVipIconCommoninterface {
    public void onFailed();
    public void onLoaded(Drawable drawable);

}
