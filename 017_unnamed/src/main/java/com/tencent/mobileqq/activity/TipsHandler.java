/*
 * Handler that turns the preview's progress dialog into a result tip: message 0 shows the set-ok
 * text with the right icon, message 1 shows the set-failed text with the wrong icon, and message 2
 * finishes the preview at once. For 0 and 1 the tip stays up for 1500 ms before a posted task
 * acts.
 */
package com.tencent.mobileqq.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.PhotoPreview;

public class TipsHandler extends Handler{

    final PhotoPreview preview;

    public TipsHandler(PhotoPreview photoPreview){
        preview = photoPreview;
    }
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            // Unrecognised message codes are ignored.
            default:
                return;
            case 0:

                // Skips the update when the dialog was never created or is no longer showing.
                if (preview.requestProgressDlg != null && preview.requestProgressDlg.isShowing())
                {
                    preview.tipsDialogText.setText(preview.getString(R.string.chat_background_set_ok));
                    preview.tipsDialogPb.setVisibility(View.GONE);
                    preview.tipsFlagImage.setVisibility(View.VISIBLE);
                    preview.tipsFlagImage.setImageResource(R.drawable.toast_icon_right);
                    // The task dismisses the dialog and finishes the preview once 1500 ms have
                    // passed.
                    postDelayed(new DismissAndFinishTask(this), 1500L);
                }


                break;
            case 1:

                if (preview.requestProgressDlg != null && preview.requestProgressDlg.isShowing())
                {
                    preview.tipsDialogText.setText(preview.getString(R.string.chat_background_set_failed));
                    preview.tipsDialogPb.setVisibility(View.GONE);
                    preview.tipsFlagImage.setVisibility(View.VISIBLE);
                    preview.tipsFlagImage.setImageResource(R.drawable.toast_icon_wrong);
                    // The failure path posts ProgressDismisser rather than DismissAndFinishTask.
                    postDelayed(new ProgressDismisser(this), 1500L);
                }
                break;

            case 2:
                preview.finish();
                break;
        }
    }
}
