/*
 * Cleans the virtual card for the stored user_id through the module's ticket and appends the
 * result code to the module log. ApduIpcModule.onCall schedules it when a new account arrives
 * whose card has not yet been refreshed.
 */
package com.melretra.qq.apdu;

import com.tool.util.CardPrefs;
import com.tool.util.Log2;
import com.melretra.qq.activity.MainActivity;

final class CleanCardTask implements Runnable {
    private ApduIpcModule module;

    CleanCardTask(ApduIpcModule apduIpcModule) {
        this.module = apduIpcModule;
    }

    @Override
    public final void run() {
        int vClean = this.module.ticket.vClean(MainActivity.instance.getApplicationContext(), CardPrefs.getInstance(MainActivity.instance).getString("user_id", ""));
        Log2.info("ApduIpcModule", "ApduIpcModule() >>>> clean card state: " + vClean);
        ApduIpcModule.appendLog("清卡 结束 code: " + vClean);
    }
}
