/*
 * Named worker thread that runs the view's contactManager.uploadPhoneContacts() away from the
 * thread that starts it.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.PhoneMatchView;

public class PhoneMatchViewThread extends Thread
{
  final PhoneMatchView view;

  public PhoneMatchViewThread(PhoneMatchView view, String name)
  {
    super(name);
    this.view = view;
  }

  public void run()
  {
    this.view.contactManager.uploadPhoneContacts();
  }
}
