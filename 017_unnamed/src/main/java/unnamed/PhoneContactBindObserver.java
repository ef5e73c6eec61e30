/*
 * Reacts to the results of phone-contact bind operations by updating the shared
 * PhoneContactManagerImp. It resets the query, upload and download timestamps, reloads the contact
 * list and refreshes the bind state after successful calls. The manager's fields (isFirst,
 * lastUploadTime, isContactChanged, preferences) are read and written directly from these
 * callbacks.
 */
package unnamed;

import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.qphone.base.util.QLog;

public class PhoneContactBindObserver extends ContactBindObserver
{
  final PhoneContactManagerImp contactManager;

  public PhoneContactBindObserver(PhoneContactManagerImp manager)
  {
    this.contactManager = manager;
  }

  protected void onQueryBindState(boolean isSuccess, boolean changed)
  {
    this.contactManager.lastQueryBindTime = 0L;
    int bindState = this.contactManager.getSelfBindState();
    boolean accessible = this.contactManager.isContactAccessible();
    long now = System.currentTimeMillis();
    QLog.d("PhoneContact", "onQueryBindState(state:" + bindState + ", isFirst:" + this.contactManager.isFirst + ", isAccessable:" + accessible + ", currentTime:" + now + ", uploadTime:" + this.contactManager.lastUploadTime + ", downloadTime:" + this.contactManager.lastDownloadTime);
    // Calls _access$000 only when it is not the first run, the bind state is 1, contacts are
    // accessible and more than 120000 ms (two minutes) have passed since lastUploadTime. For
    // example, after onUploadContact has set lastUploadTime to 0, the gap is the whole current
    // time, so that check passes.
    if ((!this.contactManager.isFirst) && (bindState == 1) && (accessible) && (now - this.contactManager.lastUploadTime > 120000L)) {
      PhoneContactManagerImp._access$000(this.contactManager);
    }
  }

  protected void onUploadContact(boolean isSuccess)
  {
    // The upload flag is committed whether the upload succeeded or not.
    this.contactManager.preferences.edit().putBoolean("contact_bind_info_upload", true).commit();
    this.contactManager.lastUploadTime = 0L;
    if (isSuccess)
    {
      this.contactManager.loadContactList();
      this.contactManager.updateBindState();
      PhoneContactManagerImp._access$100(this.contactManager);
    }
    else
    {
      // A failed upload marks the contacts as changed instead of reloading them.
      this.contactManager.isContactChanged = true;
    }
  }

  protected void onBindMobile(boolean isSuccess)
  {
    if (isSuccess)
    {
      this.contactManager.loadContactList();
      PhoneContactManagerImp._access$000(this.contactManager);
    }
  }

  protected void onQueryContactList(boolean isSuccess, boolean changed)
  {
    this.contactManager.lastDownloadTime = 0L;
    if ((isSuccess) && (changed)) {
      this.contactManager.loadContactList();
    }
  }

  protected void onCheckContactUpdate(boolean isSuccess, boolean needUpdate)
  {
  }

  protected void onUnbindMobile(boolean isSuccess, int resultCode)
  {
    if ((isSuccess) && (resultCode == 0)) {
      this.contactManager.updateBindState();
    }
  }

  @Override
  protected void onVerifyBindCode(boolean isSuccess)
  {
    if (isSuccess) {
      this.contactManager.updateBindState();
    }
  }
}
