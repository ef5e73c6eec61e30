/*
 * Button handler given to the backup-result dialog in SyncProgressAdapter.onSyncComplete; its
 * onClick takes no action.
 */
package unnamed;

import android.content.DialogInterface;

class BackupDialogClickListener
  implements DialogInterface.OnClickListener
{
  final SyncProgressAdapter adapter;
  
  BackupDialogClickListener(SyncProgressAdapter paramSyncProgressAdapter)
  {
    this.adapter = paramSyncProgressAdapter;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt) {}
}
