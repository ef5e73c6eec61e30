/*
 * Waits for a vkey update, then stops observing and posts message 0 to the handler from
 * _access$1600, with arg1 set to 1 for backup or 0 otherwise, unless a message 0 is already
 * queued.
 */
package unnamed;

import com.tencent.mobileqq.activity.phone.SettingActivity;

import mqq.observer.AccountObserver;

class AccountVKeyObserver2
  extends AccountObserver
{
  final SyncProgressAdapter adapter;
  final boolean isBackup;
  
  AccountVKeyObserver2(SyncProgressAdapter paramSyncProgressAdapter, boolean paramBoolean)
  {
    this.adapter = paramSyncProgressAdapter;
    this.isBackup = paramBoolean;
  }
  
  public void onUpdateVKey(String paramString)
  {
    // Unregisters first, so a later vkey update cannot post a second time.
    SettingActivity._access$1500(this.adapter.activity).unRegistObserver(this);
    // Locks the handler so the queued-message check and the post cannot interleave with the same
    // check in SyncProgressAdapter.onSyncComplete.
    synchronized (SettingActivity._access$1600(this.adapter.activity))
    {
      if (!SettingActivity._access$1600(this.adapter.activity).hasMessages(0)) {
        SettingActivity._access$1600(this.adapter.activity).obtainMessage(0, this.isBackup ? 1 : 0, 0).sendToTarget();
      }
      return;
    }
  }
}
