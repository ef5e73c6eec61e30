/*
 * onUpdate ignores the type code, casts the payload to a Bundle and forwards it with the success
 * flag to the empty onFilterResult.
 */
package com.cyrevel.application;

import android.os.Bundle;

import com.tencent.mobileqq.app.BusinessObserver;

public class CyreVelDiyObserver implements BusinessObserver {
    public void onFilterResult(boolean z, Bundle bundle) {
    }

    public void onUpdate(int i, boolean z, Object obj) {
        onFilterResult(z, (Bundle) obj);
    }
}
