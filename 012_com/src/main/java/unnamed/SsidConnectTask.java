/*
 * Runnable queued by NewPhoneConnectListener.onSessionCreated. On a worker thread it connects the
 * engine to the host named by the full session string, not by the extracted suffix.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

class SsidConnectTask implements Runnable {

    final NewPhoneConnectListener listener;
    final String ssid;

    SsidConnectTask(NewPhoneConnectListener listener, String ssid) {
        this.listener = listener;
        this.ssid = ssid;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huP1++WLXUY5YYsVRgObS7CtyAC+ozgzFfWkYXgIRyBlc2oXDsKh99eQp9N9IDEVMApQPlYayyDvrHH/0RN7dzy6A==");
        BussinessEngine.getInstance().connectToHost(ssid);
    }
}
