/*
 * A ContentObserver that, on any change, only flags the PhoneContactManagerImp as changed; any
 * reload is left to whoever reads isContactChanged.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

import com.tencent.mobileqq.app.PhoneContactManagerImp;
import com.tencent.qphone.base.util.QLog;

public class ContactChangeObserver extends ContentObserver
{
  final PhoneContactManagerImp contactManager;

  public ContactChangeObserver(PhoneContactManagerImp paramPhoneContactManagerImp, Handler paramHandler)
  {
    // The Handler given to ContentObserver decides which thread onChange is delivered on.
    super(paramHandler);
    this.contactManager = paramPhoneContactManagerImp;
  }

  @Override
  public void onChange(boolean paramBoolean)
  {
    QLog.d("PhoneContactManager", "Contact changed.");
    // The selfChange flag is ignored: every notification sets the same flag, so several changes
    // collapse into one true value.
    this.contactManager.isContactChanged = true;
  }
}
