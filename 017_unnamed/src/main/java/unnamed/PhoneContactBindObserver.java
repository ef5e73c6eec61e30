/*
 * Turns contact-binding callbacks into actions on a PhoneContactManagerImp: resetting its query,
 * upload and download timestamps, reloading the contact list, refreshing the bind state and
 * calling its _access$000 or _access$100 hooks.
 */
package unnamed;

import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.mobileqq.phonecontact.ContactBindObserver;
import com.tencent.qphone.base.util.QLog;

public class PhoneContactBindObserver extends ContactBindObserver
{
  final PhoneContactManagerImp contactManager;

  public PhoneContactBindObserver(PhoneContactManagerImp paramPhoneContactManagerImp)
  {
    this.contactManager = paramPhoneContactManagerImp;
  }

  protected void onQueryBindState(boolean paramBoolean1, boolean paramBoolean2)
  {
    this.contactManager.lastQueryBindTime = 0L;
    int i = this.contactManager.getSelfBindState();
    boolean bool = this.contactManager.isContactAccessible();
    long l = System.currentTimeMillis();
    QLog.d("PhoneContact", "onQueryBindState(state:" + i + ", isFirst:" + this.contactManager.isFirst + ", isAccessable:" + bool + ", currentTime:" + l + ", uploadTime:" + this.contactManager.lastUploadTime + ", downloadTime:" + this.contactManager.lastDownloadTime);
    // Runs _access$000 only when the manager is not first, the bind state is 1, contacts are
    // accessible and more than 120000 ms have passed since lastUploadTime. A lastUploadTime of 0,
    // as set after an upload, always passes the time check.
    if ((!this.contactManager.isFirst) && (i == 1) && (bool) && (l - this.contactManager.lastUploadTime > 120000L)) {
      PhoneContactManagerImp._access$000(this.contactManager);
    }
  }

  protected void onUploadContact(boolean paramBoolean)
  {
    // The flag is written with commit, a synchronous write, whether or not the upload succeeded.
    this.contactManager.preferences.edit().putBoolean("contact_bind_info_upload", true).commit();
    this.contactManager.lastUploadTime = 0L;
    if (paramBoolean)
    {
      this.contactManager.loadContactList();
      this.contactManager.updateBindState();
      PhoneContactManagerImp._access$100(this.contactManager);
    }
    else
    {
      // A failed upload sets the same isContactChanged flag the content observer sets, so the
      // contacts stay marked as changed.
      this.contactManager.isContactChanged = true;
    }
  }

  protected void onBindMobile(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.contactManager.loadContactList();
      PhoneContactManagerImp._access$000(this.contactManager);
    }
  }

  protected void onQueryContactList(boolean paramBoolean1, boolean paramBoolean2)
  {
    this.contactManager.lastDownloadTime = 0L;
    // Both flags must be true for a reload; if either is false, only lastDownloadTime is reset.
    if ((paramBoolean1) && (paramBoolean2)) {
      this.contactManager.loadContactList();
    }
  }

  protected void onCheckContactUpdate(boolean paramBoolean1, boolean paramBoolean2)
  {
  }

  protected void onUnbindMobile(boolean paramBoolean, int paramInt)
  {
    // The bind state is refreshed only on success with result code 0.
    if ((paramBoolean) && (paramInt == 0)) {
      this.contactManager.updateBindState();
    }
  }

  @Override
  protected void onVerifyBindCode(boolean paramBoolean)
  {
    if (paramBoolean) {
      this.contactManager.updateBindState();
    }
  }
}
