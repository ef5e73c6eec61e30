/*
 * Named background thread that runs the activity's contactService.uploadContacts() so the upload
 * does not run on the thread that starts it.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.PhoneMatchActivity;

public class ContactUploadThread2 extends Thread
{
  final PhoneMatchActivity activity;

  public ContactUploadThread2(PhoneMatchActivity activity, String name)
  {
    super(name);
    this.activity = activity;
  }

  public void run()
  {
    this.activity.contactService.uploadContacts();
  }
}
