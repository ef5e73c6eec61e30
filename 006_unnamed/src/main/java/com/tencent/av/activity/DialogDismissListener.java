package com.tencent.av.activity;

import android.content.DialogInterface;

import com.tencent.av.activity.VideoChatActivity;

public class DialogDismissListener implements DialogInterface.OnDismissListener {

    final VideoChatActivity activity;

    public DialogDismissListener(VideoChatActivity activity) {
        this.activity = activity;
    }

    /**
     * Each dismissed dialog lowers dialogCount; the follow-up call runs only when _access$1300
     * returns true.
     */
    public void onDismiss(DialogInterface dialogInterface) {
        --activity.dialogCount;
        if (VideoChatActivity._access$1300(activity)) {
            VideoChatActivity._access$1400(activity);
        }
    }
}
