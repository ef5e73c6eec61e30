/*
 * Handles the result of creating a secret message session and updates the create screen. On
 * success the three draft keys are removed from the activity's preferences, a success toast is
 * shown and the screen finishes. On failure, and only while the screen is resumed, the response
 * error's code and message pick between a toast, which is followed by message 1 to the UI handler,
 * and a dialog that returns early.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.SecMsgSessionCreateActivity;
import com.tencent.mobileqq.app.SecMsgHandler;
import com.tencent.mobileqq.app.SecMsgObserver;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.widget.QQToast;

public class SecMsgCreateObserver extends SecMsgObserver {

    final SecMsgSessionCreateActivity activity;

    public SecMsgCreateObserver(SecMsgSessionCreateActivity secmsgsessioncreateactivity) {
        activity = secmsgsessioncreateactivity;
    }

    @Override
    protected void onCreateResult(boolean flag, Object obj) {
        // Stays 0 when obj is not a ResponseError; no code branch then matches and the generic
        // failure text is shown.
        long l = 0L;
        // The progress indicator is dismissed on both success and failure, before either path
        // runs.
        SecMsgSessionCreateActivity.dismissProgress(activity);
        if (flag) {
            activity.prefs.edit().remove("sec_msg_draft_content").commit();
            activity.prefs.edit().remove("sec_msg_draftpaperid").commit();
            activity.prefs.edit().remove("sec_msg_draft_uin").commit();
            QQToast.makeText(activity, R.string.sec_msg_create_success, 0).show(activity.getTitleBarHeight());
            activity.finish();
        } else if(activity.isResume()) {
            SecMsgHandler.ResponseError error = null;
            if(obj != null && (obj instanceof SecMsgHandler.ResponseError)) {
            	error = (SecMsgHandler.ResponseError)obj;
            	l = error.code;
            }
            String s = activity.getResources().getString(R.string.sec_msg_create_fail);
            // Example: code 1013 selects the busy text even if the server sent a message; any
            // other code except -170010 with a non-empty message shows that message instead.
            if (l == 1002L || l == 1013L) {
            	s = activity.getResources().getString(R.string.sec_msg_create_busy);
            } else if(l == -170010L) {
                // This error shows the server's message in a dialog instead of a toast
                if(error != null && !TextUtils.isEmpty(error.message)) {
                    // When the message is empty, this branch is skipped and the generic failure
                    // toast is shown.
                    DialogUtil.createCustomDialog(activity, 230, activity.getResources().getString(R.string.sec_msg_create_dialog_title), error.message, new SecMsgCreateDialogListener(this), null).show();
                    return;
                }
            } else if(error != null && !TextUtils.isEmpty(error.message)) {
            	s = error.message;
            }
            QQToast.makeText(activity, s, 0).show(activity.getTitleBarHeight());
            if (SecMsgSessionCreateActivity.getUiHandler(activity) != null) {
            	SecMsgSessionCreateActivity.getUiHandler(activity).sendEmptyMessage(1);
            }
        }
    }

}
