/*
 * Dispatches messages for QzoneDetailActivity: a message whose what is 1 reports an ad exposure
 * and then refreshes the banner, and any other message does nothing.
 */
package com.syteria.activities;

import android.os.Handler;
import android.os.Message;

public class ActivityHandler extends Handler {

    final QzoneDetailActivity activity;

    public ActivityHandler(QzoneDetailActivity activity) {
        this.activity =  activity;
    }

    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            default:
                break;
            // This case comes last, so it needs no break; the exposure report runs before the
            // banner refresh.
            case 1:
                this.activity.reportAdExposure();
                this.activity.refreshBanner();
        }
        super.handleMessage(msg);
    }
}
