/*
 * Waits for the current account's login key on the activity's app runtime, then posts message 1000
 * to the handler returned by AppBaseActivity._access$200. On each try it copies the account number
 * and, once present, the key into the shared CommonDataAdapter singleton. Tries stop early if the
 * runtime is not a QQAppInterface. The message is sent whether or not a key was found. run sleeps
 * 200 ms between tries, so it blocks its thread for up to about five seconds.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.open.adapter.AppBaseActivity;
import com.tencent.open.adapter.CommonDataAdapter;

public class AccountWaitTask
  implements Runnable
{
  final AppBaseActivity activity;

  private AccountWaitTask(AppBaseActivity paramAppBaseActivity)
  {
    this.activity = paramAppBaseActivity;
  }

  /**
   * The second argument is ignored; it only selects this constructor.
   */
  public AccountWaitTask(AppBaseActivity paramAppBaseActivity, AppBaseActivityAccess paramAppBaseActivityAccess)
  {
    this(paramAppBaseActivity);
  }

  @Override
  public void run()
  {
    String localObject = null;
    // polls the runtime until the login key is available, up to 25 tries
    for (int i = 0; (TextUtils.isEmpty(localObject)) && (i < 25) && ((this.activity.getAppRuntime() instanceof QQAppInterface)); i++)
    {
      String str = ((QQAppInterface)this.activity.getAppRuntime()).getCurrentAccountUin();
      localObject = ((QQAppInterface)this.activity.getAppRuntime()).getLoginKey();
      // The uin is written only when it differs from the stored one. Long.valueOf throws
      // NumberFormatException if the account string is not numeric, and that would end run before
      // message 1000 is sent.
      if (!str.equals(String.valueOf(CommonDataAdapter.getInstance().getUin())))
        CommonDataAdapter.getInstance().setUin(Long.valueOf(str).longValue());
      if (!TextUtils.isEmpty(localObject))
      {
        CommonDataAdapter.getInstance().setLoginKey(localObject);
        break;
      }
      try
      {
        // An interrupt is only printed and the loop keeps polling, so this task cannot be stopped
        // early by interrupting its thread.
        Thread.sleep(200L);
      }
      catch (InterruptedException localInterruptedException)
      {
        localInterruptedException.printStackTrace();
      }
    }
    AppBaseActivity._access$200(this.activity).sendEmptyMessage(1000);
  }
}
