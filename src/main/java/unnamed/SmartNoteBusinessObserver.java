package unnamed;

import com.tencent.mobileqq.activity.phone.SmartNoteActivity;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;

/**
 * The smart note screen's watch on the address book: once a new matched contact list has come,
 * the screen's notes are read again (through its SmartNoteHandler, message 2).
 */
public class SmartNoteBusinessObserver extends ContactBindObserver
{
  private final SmartNoteHandler handler;

  public SmartNoteBusinessObserver(SmartNoteActivity paramSmartNoteActivity)
  {
    this.handler = new SmartNoteHandler(paramSmartNoteActivity);
  }

  @Override
  protected void onQueryContactList(boolean isSuccess, boolean changed)
  {
    if (isSuccess && changed)
      this.handler.sendEmptyMessage(2);
  }
}
