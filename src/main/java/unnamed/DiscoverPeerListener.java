package unnamed;

import com.tencent.mobileqq.R;
import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.widget.QlinkContactsRelativeLayout;

import java.util.Set;

/**
 * Keeps the phones shown in step with the engine's, adding at most 10 contacts.
 */
public class DiscoverPeerListener extends QlinkLogicEngineListenser {
  final QlinkDiscoverActivity activity;
  
  public DiscoverPeerListener(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onUserCome(Set<Long> peers)
  {
    QlinkLoyalObs loyalObs = this.activity.appInterface.getQlinkLoyalObs();
    for (Long peer : peers) {
      String uin = String.valueOf(peer);
      // Caps the view at 10 contacts; new contacts past that are skipped, not queued.
      if (this.activity.contactMap.containsKey(uin) || this.activity.contactMap.size() >= 10) {
        continue;
      }
      QlinkContactsRelativeLayout.ContactData contact = new QlinkContactsRelativeLayout.ContactData();
      contact.setUin(peer.longValue());
      contact.setNick(loyalObs.getNickOf(uin));
      this.activity.contactsLayout.showContact(contact);
      this.activity.contactMap.put(uin, contact);
      loyalObs.fetchAvatarAsync(uin);
    }
    QlinkAppUtil.Log.info("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.DEFAULT_TYPE, "onContactsChanged: shown[" + this.activity.contactMap.size() + "]");
    // Any contacts hide the status view.
    if (this.activity.contactMap.size() > 0) {
      this.activity.handler.sendEmptyMessage(6);
    }
  }
  
  @Override
  public void onUserGone(Set<Long> peers)
  {
    for (Long peer : peers) {
      if (this.activity.contactMap.remove(String.valueOf(peer)) != null) {
        this.activity.contactsLayout.removeContact(peer.longValue());
      }
    }
    // With no phone left while the search runs, the searching text shows again.
    if (this.activity.contactMap.size() == 0 && this.activity.discovering) {
      this.activity.setText(this.activity.statusText, R.string.qlink_discover_searching, 2);
    }
  }
}
