/*
 * Callback with no arguments; notifyTabRedTouchListeners invokes it on each listener.
 */
package com.tencent.mobileqq.activity.leba;

public interface LebaNewManager$TabRedTouchListener {
    void onRedTouch();
}
