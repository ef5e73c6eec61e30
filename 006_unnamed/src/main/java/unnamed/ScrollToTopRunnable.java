package unnamed;

import com.tencent.mobileqq.activity.Contacts;

public class ScrollToTopRunnable
  implements Runnable
{
  final Contacts contacts;
  
  public ScrollToTopRunnable(Contacts paramContacts)
  {
    this.contacts = paramContacts;
  }
  
  @Override
  public void run()
  {
    // Position 0 scrolls the grouped friend list back to its top.
    this.contacts.buddyListView.setSelection(0);
  }
}
