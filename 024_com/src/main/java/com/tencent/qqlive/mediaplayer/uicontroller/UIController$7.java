/*
 * Brings the overlay to the front of the group view. It then shows the loading indicator when mMsg
 * is 21, or hides it when mMsg is 22, in each case only while UIconfig.flags.enabled is true.
 */
package com.tencent.qqlive.mediaplayer.uicontroller;

import com.tencent.qqlive.mediaplayer.config.UIconfig;

class UIController$7 implements Runnable {
    final UIController outer;

    UIController$7(UIController controller) {
        outer = controller;
    }
    
    public void run() {
        if (outer.mUiManager != null) {
        if (outer.mGroupView != null) {
            outer.mGroupView.removeView(outer.mUiManager);
            outer.mGroupView.addView(outer.mUiManager);
        }
        if (outer.mMsg == 21 && UIconfig.flags.enabled){
            outer.mUiManager.showLoading();
        }
        if (outer.mMsg == 22 && UIconfig.flags.enabled){
             outer.mUiManager.hideLoading();
        }
        }
    }
}
