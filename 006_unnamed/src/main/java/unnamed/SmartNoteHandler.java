/*
 * Reloads SmartNoteActivity's notes when message 2 arrives, syncing them into the adapter and
 * redrawing the list.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.SmartNoteActivity;

import java.lang.ref.WeakReference;

public class SmartNoteHandler extends Handler
{
  /**
   * A weak reference, so a pending message does not keep a closed activity alive; such messages
   * are dropped.
   */
  private WeakReference<SmartNoteActivity> activityRef;
  
  public SmartNoteHandler(SmartNoteActivity smartNoteActivity)
  {
    this.activityRef = new WeakReference<>(smartNoteActivity);
  }
  
  @Override
  public void handleMessage(Message msg)
  {
    SmartNoteActivity activity = (SmartNoteActivity)this.activityRef.get();
    if (activity == null) {
      return;
    }
    switch (msg.what)
    {
    case 2:
      activity.loadNotes();
      activity.syncNotesToAdapter();
      activity.listAdapter.notifyDataSetChanged();
      break;
    default: 
      // Any other message code throws.
      throw new RuntimeException("Unknown message: " + msg.what);
    }
  }
}
