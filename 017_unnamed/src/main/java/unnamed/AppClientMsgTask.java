/*
 * Collects the current account number and login key from the activity's QQAppInterface runtime and
 * caches them in CommonDataAdapter. It then clears a flag through OpenAppClient._access$002(false)
 * and hands the message content, account and key to AppClient. Type 1 goes to onPushMsg and any
 * other type goes to onC2CMsg.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;

import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.adapter.OpenAppClient;
import com.tencent.open.appcommon.AppClient;
import com.tencent.open.base.LogUtility;

public class AppClientMsgTask
  implements Runnable
{
  private Activity activity;
  private int type;
  private String content;

  public AppClientMsgTask(Activity paramActivity, int paramInt, String paramString)
  {
    this.activity = paramActivity;
    this.type = paramInt;
    this.content = paramString;
  }

  @Override
  public void run()
  {
    String localObject1 = null;
    String localObject2 = null;
    // There are at most 10 tries, and the loop ends as soon as a key is found. A sleep of 200 ms
    // follows only a try that reached the runtime without getting a key. If the activity is not a
    // BaseActivity with a QQAppInterface runtime, each try only logs and loops without sleeping.
    // All 10 tries then pass at once, and AppClient receives null for both account and key.
    for (int i = 0; (TextUtils.isEmpty(localObject2)) && (i < 10); i++)
    {
      if ((this.activity instanceof BaseActivity) && (((BaseActivity)this.activity).getAppRuntime() instanceof QQAppInterface))
      {
        QQAppInterface localQQAppInterface = (QQAppInterface)((BaseActivity)this.activity).getAppRuntime();
        localObject1 = localQQAppInterface.getCurrentAccountUin();
        localObject2 = localQQAppInterface.getLoginKey();
        // A null account skips the uin update. A non-numeric account makes Long.valueOf throw, and
        // then no message is delivered.
        if ((localObject1 != null) && (!localObject1.equals(String.valueOf(CommonDataAdapter.getInstance().getUin()))))
          CommonDataAdapter.getInstance().setUin(Long.valueOf(localObject1).longValue());
        if (!TextUtils.isEmpty(localObject2))
        {
          CommonDataAdapter.getInstance().setLoginKey(localObject2);
          break;
        }
        try
        {
          Thread.sleep(200L);
        }
        catch (InterruptedException localInterruptedException)
        {
          localInterruptedException.printStackTrace();
        }
      }
      else
      {
        LogUtility.i("Dev", ">>not instance BaseActivity");
      }
    }
    // This runs after the wait loop and before dispatch, whether or not a key was obtained.
    OpenAppClient._access$002(false);
    if (this.type == 1)
      AppClient.onPushMsg(this.activity, this.content, localObject1, localObject2);
    else
      AppClient.onC2CMsg(this.activity, this.content, localObject1, localObject2);
  }
}
