/*
 * Obtains a vkey for the current account and then hands a push or C2C message to AppClient. run
 * polls QQAppInterface up to 10 times, 200 ms apart, so it can block for about two seconds. It
 * syncs the account's uin and the vkey into CommonDataAdapter. After the loop it calls
 * OpenAppClient._access$002(false) before dispatching, whatever the polling result.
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

public class PushMsgSender
  implements Runnable
{
  private Activity activity;
  private int msgType;
  private String peerId;
  
  public PushMsgSender(Activity paramActivity, int paramInt, String paramString)
  {
    activity = paramActivity;
    msgType = paramInt;
    peerId = paramString;
  }
  
  @Override
  public void run()
  {
    String str1 = null;
    String str2 = null;
    int i = 0;
    // The loop ends on a non-empty vkey or after 10 passes. If the activity is not a BaseActivity
    // with a QQAppInterface runtime, each pass only logs and does not sleep, so all 10 end at once
    // with a null vkey and account.
    while ((TextUtils.isEmpty(str1)) && (i < 10))
    {
      if ((activity instanceof BaseActivity) && ((((BaseActivity)activity).getAppRuntime() instanceof QQAppInterface)))
      {
        QQAppInterface localQQAppInterface = (QQAppInterface)((BaseActivity)activity).getAppRuntime();
        str2 = localQQAppInterface.getAccount();
        str1 = localQQAppInterface.getVKey();
        // Keeps the adapter's uin in step with the account. Long.valueOf throws if the account is
        // not numeric.
        if ((str2 != null) && (!str2.equals(String.valueOf(CommonDataAdapter.getInstance().getUin())))) {
          CommonDataAdapter.getInstance().setUin(Long.valueOf(str2).longValue());
        }
        if (!TextUtils.isEmpty(str1))
        {
          LogUtility.i(OpenAppClient.TAG, "Get vkey success");
          CommonDataAdapter.getInstance().setVKey(str1);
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
        LogUtility.i("Lino", ">>not instance BaseActivity，can't get vkey");
      }
      i += 1;
    }
    OpenAppClient._access$002(false);
    // Type 1 goes to onPushMsg and every other value goes to onC2CMsg, in both cases with a vkey
    // that may be null after failed polling.
    if (msgType == 1) {
      AppClient.onPushMsg(activity, peerId, str2, str1);
    } else {
      AppClient.onC2CMsg(activity, peerId, str2, str1);
    }
  }
}
