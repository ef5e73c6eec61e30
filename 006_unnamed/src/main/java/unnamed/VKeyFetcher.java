/*
 * Polls the app runtime for a vkey on behalf of an AppBaseActivity and stores the account's uin
 * and the vkey in CommonDataAdapter. It then sends message 1000 to the handler returned by
 * AppBaseActivity._access$200, if there is one. The public constructor takes an AccessMarker only
 * to reach the private one.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.open.adapter.AppBaseActivity;
import com.tencent.open.adapter.CommonDataAdapter;
import com.tencent.open.base.LogUtility;

public class VKeyFetcher
  implements Runnable
{
  final AppBaseActivity activity;
  
  private VKeyFetcher(AppBaseActivity paramAppBaseActivity)
  {
    activity = paramAppBaseActivity;
  }
  
  public VKeyFetcher(AppBaseActivity paramAppBaseActivity, AccessMarker paramAccessMarker)
  {
    this(paramAppBaseActivity);
  }
  
  @Override
  public void run()
  {
    String str = null;
    int i = 0;
    // There are up to 10 tries, 200 ms apart. A runtime that is not a QQAppInterface stops the
    // loop at once, yet message 1000 is still sent.
    while ((TextUtils.isEmpty(str)) && (i < 10))
    {
      if (!(activity.getAppRuntime() instanceof QQAppInterface))
      {
        LogUtility.i(AppBaseActivity._access$100(), ">>Not main process ,can not get vkey>>");
        break;
      }
      String str2 = ((QQAppInterface)activity.getAppRuntime()).getAccount();
      str = ((QQAppInterface)activity.getAppRuntime()).getVKey();
      // The account must be non-null and numeric here, because equals is called on it and
      // Long.valueOf parses it.
      if (!str2.equals(String.valueOf(CommonDataAdapter.getInstance().getUin()))) {
        CommonDataAdapter.getInstance().setUin(Long.valueOf(str2).longValue());
      }
      if (!TextUtils.isEmpty(str))
      {
        LogUtility.i(AppBaseActivity._access$100(), ">>Get vkey success>>");
        CommonDataAdapter.getInstance().setVKey(str);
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
      i += 1;
    }
    // This is sent after success, timeout or a wrong runtime alike, so it marks only that fetching
    // has ended.
    if (AppBaseActivity._access$200(activity) != null) {
      AppBaseActivity._access$200(activity).sendEmptyMessage(1000);
    }
  }
}
