/*
 * Posted task that shows the permission-timeout message on the overlay, and does nothing if no
 * overlay manager is set.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

class UIController$22$1 implements Runnable {
    final UIController$22 parent;

    UIController$22$1(UIController$22 listener) {
        parent = listener;
    }
    
    public void run() {
        if (parent.outer.mUiManager != null) {
        parent.outer.mUiManager.showPermissionTimeout();
        }
    }
}
