/*
 * Runnable that NewPhoneConnectListener.onStateChanged queues when a connection drops and fewer
 * than 3 attempts have been made. On its worker thread it asks the listener's activity to retry
 * the connection.
 */
package unnamed;

import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

class ConnectRetryTask implements Runnable {

    final NewPhoneConnectListener listener;

    ConnectRetryTask(NewPhoneConnectListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtruVI+wNnyenu8HCZq/QhEeVFtMu4ksgb9jfq7EqVUSCPYl75t5huPeGDrSdRkdPkRHsl9+f/ldF9l91eJDbgjRWvx/u2VaUqB0gZOG9jKTgNOtP4x2XoPUYEh/vVisIIGRwmSI8/BFw==");
        NewPhoneConnectActivity.invokeRetryConnect(listener.activity);
    }
}
