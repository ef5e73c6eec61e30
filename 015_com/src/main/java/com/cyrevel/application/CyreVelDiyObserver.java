package com.cyrevel.application;

import android.os.Bundle;

import com.tencent.mobileqq.app.BusinessObserver;

public class CyreVelDiyObserver implements BusinessObserver {
    /**
     * The filter handler's answer: the server's result and, when it answered, whether the text
     * passed (legalSuccess). A text it refuses is told apart as the invalid-word code 6.
     */
    public void onFilterResult(boolean z, Bundle bundle) {
        boolean success = z && bundle.getBoolean("legalSuccess");
        onFilter(success, z && !success ? 6 : 0);
    }

    public void onFilter(boolean success, int code) {
    }

    /**
     * The type is ignored and obj is assumed to be the Bundle built by the handler; another object
     * type would fail the cast.
     */
    public void onUpdate(int i, boolean z, Object obj) {
        onFilterResult(z, (Bundle) obj);
    }
}
