/*
 * Clears Contacts.searchDialog when that dialog is dismissed.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.Contacts;

public class SearchDialogDismissListener
  implements DialogInterface.OnDismissListener
{
  final Contacts contacts;
  
  public SearchDialogDismissListener(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }
  
  @Override
  public void onDismiss(DialogInterface paramDialogInterface)
  {
    // The identity check stops an older dialog's dismissal from clearing a newer dialog stored in
    // searchDialog.
    if (paramDialogInterface == this.contacts.searchDialog) {
      this.contacts.searchDialog = null;
    }
  }
}
