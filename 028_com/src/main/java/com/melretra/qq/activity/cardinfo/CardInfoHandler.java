/*
 * Dispatches messages for CloudCardInfoActivity through a weak reference, so a message still in
 * the queue does not keep a closed activity in memory. Code 1 carries a JSON string that is parsed
 * into VfuchongPayInfo and shown as records. Code 2 marks loading as failed. Code 34 passes the
 * whole message to showCardInfo.
 */
package com.melretra.qq.activity.cardinfo;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tool.model.VfuchongPayInfo;

import java.lang.ref.WeakReference;

final class CardInfoHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        // The work goes through the weak reference, and only while the activity is alive and not
        // finishing.
        CloudCardInfoActivity activity = activityRef.get();
        if (activity != null && !activity.isFinishing()) {
            switch (msg.what) {
                case 1: {
                    String respBizC = (String) msg.obj;
                    activity.progressBar.setVisibility(View.GONE);
                    // Gson returns null for null input, so showRecords can receive null here.
                    VfuchongPayInfo vfuchongPayInfo = activity.gson.fromJson(respBizC, VfuchongPayInfo.class);
                    activity.showRecords(vfuchongPayInfo);
                    return;
                }
                case 2: {
                    Object respMsg = msg.obj;
                    activity.progressBar.setVisibility(View.GONE);
                    // Load-more is switched off before the failure view is shown, so the list ends
                    // on that view and offers no further load control.
                    activity.recordList.setLoadMoreEnabled(false);
                    activity.recordList.showLoadFailed(true);
                    return;
                }
                case 34: {
                    activity.showCardInfo(msg);
                    return;
                }
                default:
                    return;
            }
        }
    }

    public CardInfoHandler(CloudCardInfoActivity activity, CloudCardInfoActivity activityTmp) {
        super();
        // Only the second argument is stored, and only weakly.
        this.activityRef = new WeakReference<CloudCardInfoActivity>(activityTmp);
    }

    private WeakReference<CloudCardInfoActivity> activityRef;
    private CloudCardInfoActivity activity;

}
