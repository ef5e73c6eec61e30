/*
 * Builds and sends authenticated requests to gift web endpoints and resolves member avatars.
 * getGift and sendGift read the account and its skey from the app runtime, report any missing
 * piece to the listener as an error, derive the bkn token with hashSkey, format the endpoint URL
 * and hand off to sendHttpRequest. That method adds cookie and header fields and runs an
 * HttpWebCgiAsyncTask whose callback carries the listener. getFaceBitmap and getFaceUrl map a
 * session type to a face type code before querying the app interface.
 */
package com.tencent.av.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.av.app.VideoAppInterface;
import com.tencent.mobileqq.hotpatch.NotVerifyClass;
import com.tencent.mobileqq.troop.utils.HttpWebCgiAsyncTask;
import com.tencent.mobileqq.troop.utils.HttpWebCgiAsyncTask$Callback;
import com.tencent.qphone.base.util.QLog;

import java.util.HashMap;

import mqq.app.AppRuntime;
import mqq.app.BaseActivity;
import mqq.manager.TicketManager;

import unnamed.GiftSendCallback;
import unnamed.GiftGetCallback;

public class GiftPresentUtil
{
  static final String GET_GIFT_URL = "https://video.example/cgi-bin/qunpay/get_gift?channel=2&bkn=%d";
  static final String QVIDEO_URL = "http://video.example";
  /**
   * Format arguments are bkn, room id, group id, target uin and count, in that order.
   */
  static final String SEND_GIFT_URL = "https://video.example/cgi-bin/qunpay/send_gift?bkn=%d&room_id=%d&group_id=%d&to_uin=%d&count=%d&type=2001&channel=2";
  static final String TAG = "GiftPresentUtil";
  
  public GiftPresentUtil()
  {
    boolean verify = NotVerifyClass.DO_VERIFY_CLASS;
  }
  
  /**
   * Session type 3000 maps to face type 1004, 1 to 1000, and any other type passes -1; the uin is
   * passed as a string.
   */
  public static Bitmap getFaceBitmap(VideoAppInterface paramVideoAppInterface, int paramInt, long paramLong, String paramString)
  {
    int i = -1;
    if (paramInt == 3000) {
      i = 1004;
    } else if (paramInt == 1) {
      i = 1000;
    }
    return paramVideoAppInterface.getFaceBitmap(i, paramString, String.valueOf(paramLong), true, false);
  }
  
  /**
   * Does nothing, without calling the listener, when the activity is null; each other early exit
   * reports the same string resource through onError.
   */
  public static void getGift(BaseActivity paramBaseActivity, GiftPresentUtil$OnPresentGiftListener paramOnPresentGiftListener)
  {
    if (paramBaseActivity != null)
    {
      Object localObject1 = paramBaseActivity.getAppRuntime();
      String str = ((AppRuntime)localObject1).getAccount();
      if (TextUtils.isEmpty(str))
      {
        paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(2131363799));
        return;
      }
      // Manager id 2 is cast to TicketManager, which supplies the session skey for the account.
      localObject1 = (TicketManager)((AppRuntime)localObject1).getManager(2);
      if (localObject1 == null)
      {
        paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(2131363799));
        return;
      }
      localObject1 = ((TicketManager)localObject1).getSkey(str);
      if (TextUtils.isEmpty((CharSequence)localObject1))
      {
        paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(2131363799));
        return;
      }
      long l = hashSkey((String)localObject1);
      // Two separate bundles carry the same bkn: the first becomes the request parameters and
      // gains the cookie and header fields, the second goes to the task as sendHttpRequest
      // receives it.
      Bundle requestBundle = new Bundle();
      requestBundle.putLong("bkn", l);
      Bundle localBundle = new Bundle();
      localBundle.putLong("bkn", l);
      GiftGetCallback callback = new GiftGetCallback(paramOnPresentGiftListener, paramBaseActivity);
      String url = String.format(GET_GIFT_URL, new Object[] { Long.valueOf(l) });
      sendHttpRequest(paramBaseActivity, str, (String)localObject1, requestBundle, url, 1456, localBundle, callback, null);
    }
  }
  
  public static String getFaceUrl(VideoAppInterface paramVideoAppInterface, int paramInt, long paramLong, String paramString)
  {
    int i = -1;
    if (paramInt == 3000) {
      i = 1004;
    } else if (paramInt == 1) {
      i = 1000;
    }
    return paramVideoAppInterface.getFaceUrl(i, paramString, String.valueOf(paramLong));
  }
  
  /**
   * Starting from 5381, multiplies the running value by 33 and adds each character, then keeps the
   * low 31 bits so the result is non-negative; for "a" (97) it gives 5381 × 33 + 97 = 177670.
   * Values past 64 bits wrap before masking.
   */
  public static long hashSkey(String paramString)
  {
    long l = 5381L;
    for (int i = 0; i < paramString.length(); i += 1) {
      l += (l << 5) + paramString.charAt(i);
    }
    return l & 0x7FFFFFFF;
  }
  
  /**
   * Sends a gift to paramLong2 in room paramLong1, which also fills the group id; the URL's count
   * comes from paramLong3. A null activity reports an empty error message.
   */
  public static void sendGift(BaseActivity paramBaseActivity, long paramLong1, long paramLong2, long paramLong3, GiftPresentUtil$OnPresentGiftListener paramOnPresentGiftListener)
  {
    if (paramBaseActivity == null)
    {
      paramOnPresentGiftListener.onError("");
      return;
    }
    Object localObject1 = paramBaseActivity.getAppRuntime();
    String str = ((AppRuntime)localObject1).getAccount();
    if (TextUtils.isEmpty(str))
    {
      paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(2131363799));
      return;
    }
    localObject1 = (TicketManager)((AppRuntime)localObject1).getManager(2);
    if (localObject1 == null)
    {
      paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(2131363799));
      return;
    }
    localObject1 = ((TicketManager)localObject1).getSkey(str);
    if (TextUtils.isEmpty((CharSequence)localObject1))
    {
      paramOnPresentGiftListener.onError(paramBaseActivity.getResources().getString(2131363799));
      return;
    }
    long l = hashSkey((String)localObject1);
    // One bundle serves as both request parameters and the task's second bundle, so the header
    // fields added later appear in both.
    Bundle localBundle = new Bundle();
    localBundle.putLong("bkn", l);
    localBundle.putLong("room_id", paramLong1);
    localBundle.putLong("group_id", paramLong1);
    localBundle.putLong("to_uin", paramLong2);
    localBundle.putLong("count", 1L);
    localBundle.putLong("type", 2001L);
    GiftSendCallback callback = new GiftSendCallback(paramOnPresentGiftListener, paramBaseActivity);
    String url = String.format(SEND_GIFT_URL, new Object[] { Long.valueOf(l), Long.valueOf(paramLong1), Long.valueOf(paramLong1), Long.valueOf(paramLong2), Long.valueOf(paramLong3) });
    sendHttpRequest(paramBaseActivity, str, (String)localObject1, localBundle, url, 1456, localBundle, callback, null);
  }
  
  /**
   * Only logs and returns when the parameter bundle, uin or skey is missing, so the callback is
   * never invoked then. Otherwise it adds fixed client fields, a uin/skey Cookie and a Referer to
   * paramBundle1 in place, and runs the task with that bundle and the application context under
   * BUNDLE and CONTEXT; the context must be non-null.
   */
  public static void sendHttpRequest(Context paramContext, String paramString1, String paramString2, Bundle paramBundle1, String paramString3, int paramInt, Bundle paramBundle2, HttpWebCgiAsyncTask$Callback paramCallback, String paramString4)
  {
    if ((paramBundle1 == null) || (TextUtils.isEmpty(paramString1)) || (TextUtils.isEmpty(paramString2)))
    {
      if (QLog.isColorLevel()) {
        QLog.w("GiftPresentUtil", 2, "httpGet skey is null!!!!!!!!!!!!!!!");
      }
      return;
    }
    paramBundle1.putString("version", "6.3.3");
    paramBundle1.putString("platform", "android");
    paramBundle1.putString("mType", "qb_troop_bar");
    paramBundle1.putString("Cookie", "uin=" + paramString1 + ";skey=" + paramString2);
    paramBundle1.putString("Referer", "http://video.example");
    HashMap map = new HashMap();
    map.put("BUNDLE", paramBundle1);
    map.put("CONTEXT", paramContext.getApplicationContext());
    // The URL, optional extra string, callback, request code and second bundle go to the task
    // constructor.
    new HttpWebCgiAsyncTask(paramString3, paramString4, paramCallback, paramInt, paramBundle2).execute(new HashMap[] { map });
  }
}
