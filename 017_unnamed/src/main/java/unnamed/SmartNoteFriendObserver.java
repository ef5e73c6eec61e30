/*
 * Tracks per-contact results of setting friend comments for SmartNoteActivity, updating its
 * commentResults map and its finishedCount and successCount fields in place. Each onSetComment
 * call records the result for the matching uin. Once finishedCount reaches totalCount, it
 * dismisses the progress dialog and shows a failure or success toast. Only full success sets a
 * result and finishes the activity.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.SmartNoteActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.Map;

public class SmartNoteFriendObserver extends FriendListObserver {

    final SmartNoteActivity activity;

    public SmartNoteFriendObserver(SmartNoteActivity smartNoteActivity) {
        this.activity = smartNoteActivity;
    }

    protected void onSetComment(boolean isSuccess, String uin, String commentName, byte bytResult) {
        QLog.d("smartNoteActivity", "smart uin: " + uin + "commentName:" + commentName + "result:" + isSuccess);
        // With an empty map the callback only logs.
        if (this.activity.commentResults.size() != 0) {
            boolean allSuccess = true;
            for (Map.Entry<String, Boolean> key : this.activity.commentResults.entrySet()) {
                if (((String) key.getKey()).equals(uin)) {
                    key.setValue(Boolean.valueOf(isSuccess));
                    this.activity.finishedCount = this.activity.finishedCount + 1;
                    if (isSuccess) {
                        this.activity.successCount++;
                    }
                }
                // allSuccess is the AND of every entry's stored value, not only this uin's, so one
                // earlier failure makes the whole batch report failure.
                allSuccess = (allSuccess && ((Boolean) key.getValue()).booleanValue()) ? true : false;
            }
            if (this.activity.finishedCount == this.activity.totalCount) {
                if (!allSuccess) {
                    this.activity.progressDialog.dismiss();
                    QQToast.makeText(this.activity, this.activity.getString(R.string.smartnote_no), 1).show(this.activity.getTitleBarHeight());
                }
                if (allSuccess) {
                    this.activity.progressDialog.dismiss();
                    QQToast.makeText(this.activity, this.activity.getString(R.string.smartnote_ok), 1).show(this.activity.getTitleBarHeight());
                    Intent intent = new Intent();
                    // k_number is the contactList size minus successCount, so 12 contacts with 10
                    // successes give 2; -1 is the value of Activity.RESULT_OK.
                    intent.putExtra("k_number", this.activity.contactList.size() - this.activity.successCount);
                    this.activity.setResult(-1, intent);
                    this.activity.finish();
                }
            }
        }
    }
}
