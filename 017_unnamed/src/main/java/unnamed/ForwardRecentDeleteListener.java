package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.adapter.ForwardRecentListAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;

public class ForwardRecentDeleteListener implements DialogInterface.OnClickListener
{
  final ForwardRecentListAdapter adapter;
  final String uin;
  
  public ForwardRecentDeleteListener(ForwardRecentListAdapter adapter, String uin)
  {
    this.adapter = adapter;
    this.uin = uin;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Only button index 0 acts. Any other index does nothing.
    switch (paramInt)
    {
    default:
      return;
    case 0:
      EntityManager em = this.adapter.app.getEntityManagerFactory().createEntityManager();
      Friends localFriends = (Friends)em.find(Friends.class, this.uin);
      // The manager is closed before access$000 (the shortcut) runs. Only the already-found object is
      // read afterwards.
      em.close();
      // fall back to the uin when the friend is not stored
      String name = this.uin;
      if (localFriends != null) name = localFriends.name;
      ForwardRecentListAdapter.access$000(adapter, uin, name);
    }
  }
}
