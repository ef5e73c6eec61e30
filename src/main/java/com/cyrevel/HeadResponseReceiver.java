package com.cyrevel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

/**
 * Hears the host's head image answers ("com.tencent.qqhead.getheadresp") for the individuality head
 * manager: each answered uin leaves the pending lists and its path goes to the manager's observers.
 */
public class HeadResponseReceiver extends BroadcastReceiver {
    final CyreVelHeadManager manager;

    public HeadResponseReceiver(CyreVelHeadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !"com.tencent.qqhead.getheadresp".equals(intent.getAction())) {
            return;
        }
        ArrayList<String> uins = intent.getStringArrayListExtra("uinList");
        ArrayList<String> paths = intent.getStringArrayListExtra("headPathList");
        if (uins == null || paths == null) {
            return;
        }
        for (int i = 0; i < uins.size() && i < paths.size(); i++) {
            String uin = uins.get(i);
            if (paths.get(i) != null) {
                CyreVelHeadManager.getPendingUins(this.manager).remove(uin);
                CyreVelHeadManager.getPendingHeads(this.manager).remove(uin);
                this.manager.dispatchEvent(uin, paths.get(i));
            }
        }
    }
}
