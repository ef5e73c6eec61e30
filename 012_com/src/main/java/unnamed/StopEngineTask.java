/*
 * Runnable that stops the current transfer on the BussinessEngine singleton. Wrapping the call
 * lets it be handed to an executor or a handler instead of running inline.
 */
package unnamed;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class StopEngineTask implements Runnable {
    final ConnectActivity activity;

    public StopEngineTask(ConnectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGTiqfl37GW4vcvxXWj+S72FoeBa/ARkqCEAs+xK2I0f8aWWn0kpY/OoN3kyD49pwj");
        BussinessEngine.getInstance().stopTransfer();
    }
}
