/*
 * Runs on the main looper and drives the upload progress dialog stored in
 * ReportLog.progressDialog. MSG_SEND_FIN gives the dialog a finished look and schedules MSG_CLOSE
 * two seconds later. MSG_CLOSE ends the upload state and drops the dialog.
 */
package com.tencent.mobileqq.log;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ProgressBar;
import android.widget.TextView;

final class ReportLog$1
        extends Handler {
    ReportLog$1(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 10000001) {
            ProgressBar progressBar = (ProgressBar) ReportLog.progressDialog.findViewById(2131296393);
            Drawable drawable = ReportLog.progressDialog.getContext().getResources().getDrawable(2130838132);
            progressBar.setIndeterminateDrawable(drawable);
            progressBar.setBackgroundDrawable(drawable);
            ((TextView) ReportLog.progressDialog.findViewById(2131296394)).setText(2131495206);
            // ReportLog.handler is this handler, so the close message arrives on the same main
            // thread after 2000 ms.
            ReportLog.handler.sendEmptyMessageDelayed(10000002, 2000L);
        } else if ((message.what == 10000002) && (ReportLog.progressDialog != null)) {
            // Clearing the flag lets the two-argument ReportLog.appendLog write again.
            ReportLog.isUploading = false;
            ReportLog.progressDialog.dismiss();
            ReportLog.progressDialog = null;
        }
    }
}
