/*
 * Background task that reports whether a usable last sync time exists. It first logs in with the
 * app's vkey when the user identity is nonzero or the SDK account differs from the app account.
 * doInBackground may block until AccountVKeyObserver signals through the shared queue.
 * onPostExecute, on the main thread, sends message 1 with the account to _access$1600's handler
 * only when the result is true.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Message;

import com.tencent.mobileqq.activity.phone.SettingActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.belnonor.sdk.accesslayer.AccountInfoFactory;
import com.tencent.belnonor.sdk.accesslayer.LoginMgrFactory;
import com.tencent.belnonor.sdk.accesslayer.SyncLogMgrFactory;
import com.tencent.belnonor.sdk.accesslayer.def.SyncProfileResult;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.belnonor.sdk.apps.GetUserIdentityProcessor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class LoginTask
  extends AsyncTask<Void, Void, Boolean>
{
  final SettingActivity activity;
  QQAppInterface app;

  public LoginTask(SettingActivity activity, QQAppInterface app)
  {
    this.activity = activity;
    this.app = app;
  }

  protected Boolean doInBackground(Void[] params)
  {
    if ((GetUserIdentityProcessor.getSingleInstance().getUserIdentity() != 0) || (!AccountInfoFactory.getAccountInfo().getAccount().equals(this.app.getAccount())))
    {
      BlockingQueue queue = new LinkedBlockingQueue();
      AccountVKeyObserver observer = new AccountVKeyObserver(this, queue);
      // The observer is registered before the vkey is read, so an update that arrives between the
      // read and the wait still reaches the queue.
      this.app.registObserver(observer);
      String vkey = this.app.getVKey();
      if (vkey == null)
      {
        // wait until the observer reports an updated vkey
        while (true)
        {
          try
          {
            queue.take();
          }
          catch (InterruptedException e)
          {
            continue;
          }
          vkey = this.app.getVKey();
          break;
        }
      }
      else
        this.app.unRegistObserver(observer);
      ILoginMgr loginMgr = LoginMgrFactory.getLoginMgr(this.app.getAppContext(), 7);
      AccountInfoFactory.getAccountInfo().setAccountType(7);
      int i = loginMgr.login(this.app.getAccount(), vkey);
      // Login results 0 and 102 both count as success; any other code ends the task with false.
      if ((i != 0) && (i != 102))
        return Boolean.valueOf(false);
    }
    SyncProfileResult result = SyncLogMgrFactory.getSyncProfile().reqForLastSyncTime();
    // True only when the query result is 0 and the returned last sync time is nonzero.
    return Boolean.valueOf((result.result == 0) && (result.lastSyncTime != 0));
  }

  protected void onPostExecute(Boolean result)
  {
    if (result.booleanValue())
    {
      Message message = SettingActivity._access$1600(this.activity).obtainMessage(1, this.app.getAccount());
      message.sendToTarget();
    }
  }
}
