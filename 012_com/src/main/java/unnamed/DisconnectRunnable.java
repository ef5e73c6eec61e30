/*
 * Runnable that NewPhoneConnectListener.onItemsReceived queues when an empty item list arrives in
 * connect state 2 or 3. It stops the engine transfer on a worker thread, while the activity is
 * finished right after queueing it.
 */
package unnamed;

import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

class DisconnectRunnable implements Runnable {

    final NewPhoneConnectListener listener;

    DisconnectRunnable(NewPhoneConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPfR3iAtg7XNCJtYIH/fHH6Z67dw86EBZBkYXgIRyBlc2oXDsKh99eQp9N9IDEVMApQPlYayyDvrHH/0RN7dzy6A==");
        BussinessEngine.getInstance().stopTransfer();
    }
}
