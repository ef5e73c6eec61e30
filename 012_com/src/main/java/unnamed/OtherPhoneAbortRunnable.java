/*
 * Shows the dialog for the other phone aborting. TransferUiListener.onCancel posts it to the main
 * handler right after setting its abort flag. It uses the "03_" stat prefix and the text of the
 * hj_peer_stopped string resource.
 */
package unnamed;

import com.tencent.huanji.R;

import com.tencent.huanji.activity.TransferActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

class OtherPhoneAbortRunnable implements Runnable {

    final TransferUiListener listener;

    OtherPhoneAbortRunnable(TransferUiListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtIvahtXhUX1mfQxeWx0EBaXHL7jD9YzzcrrmPllV3Ad60TkaO7wq6xgs5ADlc4RxcpCuY0aVNCExGcOM5bKfzXPokRUr+2dN8AfQuhmmYNnR2X7DBBDO2knivA/P4xVL0=");
        TransferActivity.setStatPrefix(this.listener.activity, "03_");
        // The text comes from a resource looked up through the activity, unlike the
        // connection-broken runnables, which pass a fixed string.
        TransferActivity.callShowInfoDialog(this.listener.activity, this.listener.activity.getString(R.string.hj_peer_stopped));
    }
}
