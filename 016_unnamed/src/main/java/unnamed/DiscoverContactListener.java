/*
 * Keeps the discover activity's contactMap (uin to layout key) and contactsLayout in step with the
 * contact manager's uin list. It turns each list result into messages for the activity's handler.
 * onFileCancelled removes one contact's key. onStateChanged rebuilds the map: contacts already
 * shown keep their keys, and new ones are added until the map holds 10. It then chooses between
 * hiding the status text, retrying and showing the searching tip. onCodeReceived looks only at the
 * list's size and the result string to pick its messages.
 */
package unnamed;

import android.view.View;
import com.tencent.mobileqq.R;
import android.net.Uri;

import com.tencent.qlink.activity.QlinkDiscoverActivity;
import com.tencent.qlink.data.QlinkContact;
import com.tencent.qlink.engine.QlinkEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkUIUtil;
import com.tencent.qphone.base.util.QLog;

import java.util.ArrayList;
import java.util.List;

public class DiscoverContactListener extends QlinkEngineListenser {
  final QlinkDiscoverActivity activity;
  
  public DiscoverContactListener(QlinkDiscoverActivity activity)
  {
    this.activity = activity;
  }
  
  @Override
  public void onFileCancelled(String uin)
  {
    if (this.activity.contactMap.containsKey(uin)) {
      int key = ((Integer)this.activity.contactMap.get(uin)).intValue();
      this.activity.contactsLayout.removeKey(key);
      // The key is removed before this log line; Long.valueOf throws NumberFormatException if uin
      // is not a decimal number.
      QlinkAppUtil.Log.logInfo("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LOG_LEVEL_DEBUG, "onContactsChanged: key[" + key + "], uin[" + QlinkDiscoverActivity.getNameResolver(this.activity).getUinStore().resolveUin(Long.valueOf(uin).longValue()) + "]");
    }
  }
  
  @Override
  public void onStateChanged(boolean isDesired)
  {
    QlinkAppUtil.Log.logInfo("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LOG_LEVEL_DEBUG, "onContactsChanged: isDesired[" + isDesired + "]");
    
    List<String> contactList = QlinkDiscoverActivity.getContactListSource(this.activity).getContactManager().getUinList();
    
    if (contactList != null)
    {
      List<ContactEntry> mapCurrent = new ArrayList();
      List<QlinkContact> list = new ArrayList<QlinkContact>();
      for (String uin : contactList) {
        QlinkContact c = QlinkDiscoverActivity.getContactLookup(this.activity).getContactManager().findContact(uin);
        // Contacts already on screen are set aside with their old keys; the rest are queued for
        // adding.
        if (this.activity.contactMap.containsKey(uin)) {
          ContactEntry e = new ContactEntry(this.activity);
          e.key = ((Integer)this.activity.contactMap.get(uin)).intValue();
          e.uin = uin;
          mapCurrent.add(e);
        } else {
          list.add(c);
        }
      }
      

      // The map is refilled only from the kept entries, so uins missing from the new list drop out
      // of it.
      this.activity.contactMap.clear();
      
      List<Integer> keyList = new ArrayList();
      for (ContactEntry e : mapCurrent) {
        keyList.add(Integer.valueOf(e.key));
        this.activity.contactMap.put(e.uin, Integer.valueOf(e.key));
      }
      // The layout receives only the keys carried over from the previous map.
      this.activity.contactsLayout.updateKeys(keyList);
      
      for (QlinkContact c : list) {
        // The map never grows past 10 here. Example: with 8 kept contacts and 5 new ones, 2 are
        // added and the loop stops at 10.
        if (this.activity.contactMap.size() >= 10) {
          break;
        }
        int key = this.activity.contactsLayout.addContact(c);
        this.activity.contactMap.put(String.valueOf(c.getUin()), Integer.valueOf(key));
        // The discover sound plays once for each contact added while soundEnabled is set.
        if (this.activity.soundEnabled) {
          QlinkUIUtil.playSound(QlinkDiscoverActivity.getSoundContext(this.activity), this.activity, Uri.parse("android.resource://" + this.activity.getApplicationContext().getPackageName() + "/" + R.raw.qlink_discover_contact));
        }
        
        ContactEntry e = new ContactEntry(this.activity);
        e.key = key;
        e.uin = String.valueOf(c.getUin());
        // New entries also go into mapCurrent so the log below lists every key now shown.
        mapCurrent.add(e);
      }
      
      StringBuilder sb = new StringBuilder();
      for (ContactEntry e : mapCurrent) {
        sb.append(e.toString());
      }
      

      QlinkAppUtil.Log.logInfo("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LOG_LEVEL_DEBUG, "onContactsChanged: contactList size[" + contactList.size() + "],KeyList:" + sb.toString());
      





      // A non-empty list starts the search if it is not running and sends 6, which DiscoverHandler
      // handles by cancelling pending 1, 5 and 9 and hiding the status text. An empty list sends 9
      // while a retry is pending. Otherwise it shows the searching text only if nothing is visible
      // yet, so an existing tip is not overwritten.
      if (contactList.size() > 0) {
        if (!this.activity.discovering) {
          this.activity.startSearch();
        }
        this.activity.handler.sendEmptyMessage(6);
      } else if (this.activity.retryPending) {
        this.activity.handler.sendEmptyMessage(9);
      } else if (this.activity.statusText.getVisibility() != View.VISIBLE) {
        this.activity.setText(this.activity.statusText, R.string.qlink_discover_searching, 2);
      }
    } else {
      // A null list sends 1 at once and queues the searching tip under code 5 to show 10 000 ms
      // later.
      this.activity.handler.sendEmptyMessage(1);
      



      this.activity.sendResultDelayed(5, this.activity.getString(R.string.qlink_discover_searching), 10000L, 2);
      
      QlinkAppUtil.Log.logWarn("QLINK_QlinkDiscoverActivity", QlinkAppUtil.Log.LOG_LEVEL_DEBUG, "onContactsChanged: contactList is null!!");
    }
  }
  

  @Override
  public void onCodeReceived(int errCode, String resultStr) {
    QLog.i("QLINK_QlinkDiscoverActivity", 1, "onGetUserListResultFromServer errCode[" + errCode + "], resultStr[" + resultStr + "]");
    

    List<String> uins = QlinkDiscoverActivity.getUinListSource(this.activity).getContactManager().getUinList();
    
    if (uins == null) {
      this.activity.handler.sendEmptyMessage(1);
      

      this.activity.sendResultDelayed(5, this.activity.getString(R.string.qlink_discover_searching), 10000L, 2);
    }
    else if ((uins != null) && (uins.size() > 0)) {
      this.activity.handler.sendEmptyMessage(6);
    } else if (uins.size() == 0) {
      // The server's text is shown at once (delay 0), and the searching tip replaces it after 10
      // 000 ms.
      if (resultStr != null) {
        this.activity.sendResultDelayed(5, resultStr, 0L, 2);
        this.activity.sendResultDelayed(5, this.activity.getString(R.string.qlink_discover_searching), 10000L, 2);
      } else {
        this.activity.handler.sendEmptyMessage(1);
        
        this.activity.sendResultDelayed(5, this.activity.getString(R.string.qlink_discover_searching), 10000L, 2);
        QLog.e("QLINK_QlinkDiscoverActivity", 1, "onGetUserListResultFromServer errCode contactList.size() is 0, but resultStr is null");
      }
    }
  }
}
