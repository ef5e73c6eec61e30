/*
 * Turns a generic business callback into onRedDotUpdate with a Bundle, treating missing data as
 * failure.
 */
package com.tencent.biz.pubaccount.readinjoy.video.discovery;

import android.os.Bundle;

import com.tencent.mobileqq.app.BusinessObserver;

public abstract class DiscoveryRedDotHandler$DiscoveryRedDotObserver implements BusinessObserver {

    @Override
    public void onUpdate(int type, boolean isSuccess, Object data) {
        if (data != null) {
            try {
                onRedDotUpdate(isSuccess, (Bundle) data);
            } catch (Exception e) {
                // ignored
            }
        } else {
            // Null data is reported as a failure with an empty Bundle; exceptions on the other
            // path are swallowed.
            onRedDotUpdate(false, new Bundle());
        }
    }

    public abstract void onRedDotUpdate(boolean isSuccess, Bundle args);
}
