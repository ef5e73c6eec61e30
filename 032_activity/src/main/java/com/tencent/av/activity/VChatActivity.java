/*
 * Shows an exit prompt in the video-chat process. onCreate takes the VideoAppInterface runtime and
 * its controller and initialises chat, and each resume rebuilds and shows a dialog whose two
 * buttons share dialogListener. The back key finishes the activity and ends the call, exiting the
 * process when no controller exists.
 */
package com.tencent.av.activity;

import com.tencent.mobileqq.R;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.tencent.av.VideoController;
import com.tencent.av.app.VideoAppInterface;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

import mqq.app.BaseActivity;

public class VChatActivity extends BaseActivity {
    static final String TAG = "VChatActivity";
    public VideoAppInterface appInterface;
    DialogInterface.OnClickListener dialogListener = new DialogClickListener(this);
    public VideoController videoController;
    private Dialog dialog;

    /**
     * Falls back to exiting the whole process when there is no controller.
     */
    public final void endCall() {
        if (videoController != null) {
            videoController.exitVideoChat();
        } else {
            appInterface.exitProcess();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        QLog.d("VChatActivity", 2, "onCreate");
        super.onCreate(savedInstanceState);

        appInterface = (VideoAppInterface) super.getAppRuntime();

        videoController = appInterface.getVideoController();

        // Assumes the runtime is a VideoAppInterface with a non-null controller.
        videoController.initVChat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        String s = appInterface.getApplication().getString(R.string.video_vchat_exit_message);
        dialog = DialogUtil.createCustomDialog(this, 230,
                appInterface.getApplication().getString(R.string.video_vchat_exit_title),
                s,
                R.string.video_vchat_exit_button,
                R.string.video_vchat_exit_button,
                dialogListener, null);
        dialog.show();
    }

    @Override
    protected void onPause() {
        // Dismisses the dialog and drops the reference, because onResume creates a new one each
        // time.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean res = false;
        switch (keyCode) {
            // Key code 4 is the back key; it finishes first, then ends the call, and the event is
            // consumed.
            case 4:
                super.finish();
                this.endCall();
                res = true;
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return res;
    }
}
