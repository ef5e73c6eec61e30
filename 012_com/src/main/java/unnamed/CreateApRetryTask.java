/*
 * Worker-thread retry of hotspot creation, queued by NewPhoneConnectListener.onWaitChanged while
 * the retry count is below 3. It does nothing if the engine already has a connection. Otherwise it
 * counts a retry and a success attempt, reopens the hotspot and puts the activity in connect state
 * 1.
 */
package unnamed;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.switchphone.BussinessEngine;
import com.tencent.mobileqq.PreciseLogCat_raven;

class CreateApRetryTask implements Runnable {

    final NewPhoneConnectListener listener;

    CreateApRetryTask(NewPhoneConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPgKOQ2+8u4hL/xiF3YgXuIiJFD9hr9wfqJS6ao1Pw0+Rs55jxTpukcyuqH/4wv3DgcTyRPM61GFnS9AplM2n02g==");
        if (!BussinessEngine.getInstance().hasConnection()) {
            // This increment is what stops onWaitChanged from queueing more retries: starting from
            // 0, three runs bring the count to 3, which fails the < 3 check.
            NewPhoneConnectActivity.incrementRetryCount(listener.activity);
            NewPhoneConnectActivity.incrementSuccessCount(listener.activity);
            BussinessEngine.getInstance().openHotspot(true);
            NewPhoneConnectActivity.setConnectState(listener.activity, 1);
        }
    }
}
