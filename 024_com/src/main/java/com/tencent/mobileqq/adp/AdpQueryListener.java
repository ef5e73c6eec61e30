/*
 * Callback that receives each ad result produced by AdpQueryThread.
 */
package com.tencent.mobileqq.adp;

public interface AdpQueryListener {
    void onAdpResult(AdpInfo paramAdpInfo);
}
