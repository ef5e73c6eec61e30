/*
 * Turns messages posted through this handler into AuthorityActivity UI steps, chosen by the what
 * code, and ignores any other code. Code 0 delivers a result bundle and closes the shared progress
 * dialog. Code 3 shows that dialog, or proceeds like code 4 if it is already visible. Code 5
 * reports a network failure and re-enables the retry button. Code 110000 resets the stored
 * authority info, shows a re-login toast and reports a failure event.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.mobileqq.statistics.StatisticCollector;
import com.tencent.open.agent.AuthorityActivity;

import java.util.HashMap;

public class AuthorityHandler
  extends Handler
{
  final AuthorityActivity activity;
  
  public AuthorityHandler(AuthorityActivity paramAuthorityActivity)
  {
    activity = paramAuthorityActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      return;
    case 0: 
      Bundle localBundle = paramMessage.getData();
      // A missing error key yields -1, which is passed on unchanged along with possibly null
      // strings.
      int i = localBundle.getInt("error", -1);
      String str1 = localBundle.getString("response");
      String str2 = localBundle.getString("msg");
      String str3 = localBundle.getString("detail");
      AuthorityActivity._access$000(activity, i, str1, str2, str3);
      AuthorityActivity._access$100(activity).dismiss();
      return;
    case 3: 
      AuthorityActivity._access$100(activity).setMessage("正在获取权限信息，请稍候...");
      // An unshown dialog is shown and the case returns early, so _access$500 runs here only when
      // the dialog was already visible.
      if (!AuthorityActivity._access$100(activity).isShowing())
      {
        AuthorityActivity._access$100(activity).show();
        return;
      }
      // falls through to case 4 when the dialog is already showing
    case 4: 
      AuthorityActivity._access$500(activity);
      return;
    case 5: 
      AuthorityActivity._access$100(activity).dismiss();
      AuthorityActivity._access$600(activity).showToast(activity, "网络异常，请稍后重试");
      AuthorityActivity._access$700(activity).setEnabled(true);
      AuthorityActivity._access$700(activity).setText("重新拉取授权信息");
      return;
    case 110000: 
      // The firstText of the object from _access$200 is read before _access$202 clears that
      // object, so these two lines cannot swap.
      AuthorityActivity._access$300(activity, AuthorityActivity._access$200(activity).firstText);
      AuthorityActivity._access$202(activity, null);
      Toast.makeText(activity, "登录失效，请重新登录", 0).show();
      AuthorityActivity._access$100(activity).dismiss();
      // The event map always carries appid and errorcode. A network label is added only when an
      // active network exists and its type is wifi or mobile.
      HashMap localHashMap = new HashMap();
      localHashMap.put("appid", AuthorityActivity._access$400(activity));
      localHashMap.put("errorcode", "110000");
      NetworkInfo localNetworkInfo = ((ConnectivityManager)activity.getSystemService("connectivity")).getActiveNetworkInfo();
      if (localNetworkInfo != null)
      {
        // Type 1 is ConnectivityManager.TYPE_WIFI and type 0 is TYPE_MOBILE. Any other type leaves
        // the network key out.
        if (localNetworkInfo.getType() == 1) {
          localHashMap.put("network", "wifi");
        } else if (localNetworkInfo.getType() == 0) {
          // Mobile subtypes 3, 5, 6 and 8 are labelled 3G, and every other subtype takes the
          // default branch and becomes 2G. For example, subtype 8 gives 3G and subtype 13 gives
          // 2G.
          switch (localNetworkInfo.getSubtype())
          {
          case 3: 
          case 5: 
          case 6: 
          case 8: 
            localHashMap.put("network", "3G");
            break;
          case 1: 
          case 2: 
          case 4: 
          default: 
            localHashMap.put("network", "2G");
            break;
          }
        }
      }
      StatisticCollector.getInstance(activity).reportEvent("0", "connect_sso_authfail", false, 0L, 0L, localHashMap, "");
      return;
    }
  }
}
