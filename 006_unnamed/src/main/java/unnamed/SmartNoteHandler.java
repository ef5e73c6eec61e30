/*
 * Handler that holds SmartNoteActivity weakly. Message 2 reloads the notes, copies them into the
 * adapter and refreshes the list, in that order so the list redraws from fresh data. If the
 * activity has been collected, the message is dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.SmartNoteActivity;

import java.lang.ref.WeakReference;

public class SmartNoteHandler extends Handler
{
  private WeakReference<SmartNoteActivity> activityRef;
  
  public SmartNoteHandler(SmartNoteActivity paramSmartNoteActivity)
  {
    this.activityRef = new WeakReference<>(paramSmartNoteActivity);
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    SmartNoteActivity localSmartNoteActivity = (SmartNoteActivity)this.activityRef.get();
    if (localSmartNoteActivity == null) {
      return;
    }
    switch (paramMessage.what)
    {
    case 2:
      localSmartNoteActivity.loadNotes();
      localSmartNoteActivity.syncNotesToAdapter();
      localSmartNoteActivity.listAdapter.notifyDataSetChanged();
      break;
    default: 
      // Any other what value throws RuntimeException out of handleMessage.
      throw new RuntimeException("Unknown message: " + paramMessage.what);
    }
  }
}
