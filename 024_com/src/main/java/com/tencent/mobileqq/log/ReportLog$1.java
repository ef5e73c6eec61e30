/*
 * Drives the log-upload progress dialog kept in ReportLog's static fields, on the main looper.
 * Message 10000001 swaps the spinner for a finished image and text, then queues 10000002 two
 * seconds later. That second message clears the upload flag, dismisses the dialog and drops the
 * reference.
 */
package com.tencent.mobileqq.log;

import com.tencent.mobileqq.R;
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
            ProgressBar progressBar = (ProgressBar) ReportLog.progressDialog.findViewById(R.id.dialog_progress);
            Drawable drawable = ReportLog.progressDialog.getContext().getResources().getDrawable(R.drawable.log_upload_done);
            progressBar.setIndeterminateDrawable(drawable);
            progressBar.setBackgroundDrawable(drawable);
            ((TextView) ReportLog.progressDialog.findViewById(R.id.message)).setText(R.string.log_uploaded);
            ReportLog.handler.sendEmptyMessageDelayed(10000002, 2000L);
        } else if ((message.what == 10000002) && (ReportLog.progressDialog != null)) {
            ReportLog.isUploading = false;
            ReportLog.progressDialog.dismiss();
            ReportLog.progressDialog = null;
        }
    }
}
