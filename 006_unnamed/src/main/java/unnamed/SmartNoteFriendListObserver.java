/*
 * Reacts to each comment-setting result for the friends picked in SmartNoteActivity. The result is
 * stored against the matching uin in the activity's checkedStates map and the finished and success
 * counters go up. Once finishedCount reaches selectedCount the progress dialog closes with a
 * failure toast, or with a done toast and a finished activity when every entry is true.
 */
package unnamed;

import android.content.Intent;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.phone.SmartNoteActivity;
import com.tencent.mobileqq.app.FriendListObserver;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import java.util.Iterator;
import java.util.Map;

public class SmartNoteFriendListObserver
  extends FriendListObserver
{
  final SmartNoteActivity activity;
  
  public SmartNoteFriendListObserver(SmartNoteActivity smartNoteActivity)
  {
    this.activity = smartNoteActivity;
  }
  
  protected void onSetComment(boolean isSuccess, String uin, String comment, byte type)
  {
    if (QLog.isColorLevel())
    {
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("smart uin: ");
      logBuilder.append(uin);
      logBuilder.append("commentName:");
      logBuilder.append(comment);
      logBuilder.append("result:");
      logBuilder.append(isSuccess);
      QLog.d("smartNoteActivity", 2, logBuilder.toString());
    }
    int k = this.activity.checkedStates.size();
    // With no checked entries there is nothing to update or count.
    if (k == 0) {
      return;
    }
    // j carries whether every entry seen so far is true, and after the loop i holds that flag for
    // the whole map.
    int j = 1;
    int i = j;
    Iterator entryIterator = this.activity.checkedStates.entrySet().iterator();
    for (;;)
    {
      i = j;
      if (!entryIterator.hasNext()) {
        break;
      }
      Map.Entry entry = (Map.Entry)entryIterator.next();
      // Only the entry for this uin takes the new result, but every entry still counts toward the
      // all-true flag.
      if (((String)entry.getKey()).equals(uin))
      {
        entry.setValue(Boolean.valueOf(isSuccess));
        SmartNoteActivity noteActivity = this.activity;
        noteActivity.finishedCount += 1;
        if (isSuccess)
        {
          noteActivity = this.activity;
          noteActivity.successCount += 1;
        }
      }
      i = j;
      if (j != 0) {
        if (((Boolean)entry.getValue()).booleanValue()) {
          i = j;
        } else {
          i = 0;
        }
      }
      j = i;
    }
    if (this.activity.finishedCount == this.activity.selectedCount)
    {
      if (i == 0)
      {
        this.activity.progressDialog.dismiss();
        QQToast.makeText(this.activity, this.activity.getString(R.string.smart_note_set_failed), 1).show(this.activity.getTitleBarHeight());
      }
      if (i != 0)
      {
        this.activity.progressDialog.dismiss();
        QQToast.makeText(this.activity, this.activity.getString(R.string.smart_note_set_done), 1).show(this.activity.getTitleBarHeight());
        Intent intent = new Intent();
        // k_number is the number of notes left without a successful comment; for example 10 notes
        // with 3 successes gives 7.
        intent.putExtra("k_number", this.activity.noteList.size() - this.activity.successCount);
        this.activity.setResult(-1, intent);
        this.activity.finish();
      }
    }
  }
}
