/*
 * When run, it deletes the account's message records by uin if deleteRecord is set. It then hands
 * RemoveViewTask to the UI thread to drop the row at index.
 */
package unnamed;

import com.tencent.mobileqq.activity.AccountManageActivity;
import com.tencent.mobileqq.managers.MessageRecordManagerImpl;

public class RemoveAccountTask
  implements Runnable
{
  final AccountManageActivity activity;
  final boolean deleteRecord;
  final String uin;
  final int index;

  public RemoveAccountTask(AccountManageActivity activity, boolean deleteRecord, String uin, int index)
  {
	this.activity = activity;
    this.deleteRecord = deleteRecord;
    this.uin = uin;
    this.index = index;
  }

  public void run()
  {
    if (this.deleteRecord)
      new MessageRecordManagerImpl().deleteRecords(this.uin);
    this.activity.runOnUiThread(new RemoveViewTask(this));
  }
}
