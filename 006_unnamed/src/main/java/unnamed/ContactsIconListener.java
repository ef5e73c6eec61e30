/*
 * Redraws the Contacts friend list when an icon bitmap finishes loading, but only once the list is
 * ready and the bitmap is non-null; the two int arguments are not read.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.Contacts;
import com.tencent.mobileqq.richstatus.IIconListener;

public class ContactsIconListener implements IIconListener
{
  final Contacts contacts;

  private ContactsIconListener(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }

  // The marker argument only opens the private constructor to outside callers.
  public ContactsIconListener(Contacts paramContacts, ContactsAccessMarker paramMarker)
  {
    this(paramContacts);
  }

  public void onIconLoaded(int paramInt1, int paramInt2, Bitmap paramBitmap)
  {
    if ((this.contacts.isFriendListReady) && (paramBitmap != null))
      this.contacts.refreshFriendList();
  }
}
