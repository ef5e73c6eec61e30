/*
 * Caches the current user's bean and heart counts in static fields and refreshes them from the
 * server. sendBeanNumReq builds a 0xa22 request with the local IP, a fixed version string, a
 * client id and, when present, the session key. handleBeanNumRsp parses the reply, stores both
 * counts and may update the video controller's free-gift flag. All reads and writes of the counts
 * take the class lock, through the synchronized accessors or the synchronized block in the
 * response handler. setBeanNumText writes the cached bean count into a TextView and shortens large
 * values.
 */
package com.tencent.mobileqq.nearbyvideochat.data;

import android.text.TextUtils;
import android.widget.TextView;

import com.tencent.common.app.AppInterface;
import com.tencent.gamecenter.common.util.GCCommon;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.qphone.base.util.QLog;

import java.math.RoundingMode;
import java.text.NumberFormat;

import tencent.im.oidb.cmd0xa22.cmd0xa22$ReqBody;
import tencent.im.oidb.cmd0xa22.cmd0xa22$RspBody;

public class BeanNumManager
{
  /**
   * Both counts are 0 until a reply or a setter stores a value. The setters clamp negatives to 0,
   * while the reply handler stores the parsed values unchanged.
   */
  protected static int beanNum;
  protected static int heartNum;
  
  public static void sendBeanNumReq(NearbyVideoAppInterface app)
  {
    String uin = app.getCurrentAccountUin();
    cmd0xa22$ReqBody reqBody = new cmd0xa22$ReqBody();
    String localIp = GCCommon.getLocalIpAddress();
    String userIp = localIp;
    if (TextUtils.isEmpty(localIp)) {
      // A missing address is replaced with a placeholder, so the IP field is always set.
      userIp = "0.0.0.0";
    }
    reqBody.bytes_user_ip.set(ByteStringMicro.copyFrom(userIp.getBytes()), true);
    reqBody.bytes_version.set(ByteStringMicro.copyFrom("7.2.0".getBytes()), true);
    reqBody.uint32_client.set(2);
    String skey = app.getSkey();
    // Without a session key the field is left unset, and the request is still sent.
    if (!TextUtils.isEmpty(skey)) {
      reqBody.bytes_skey.set(ByteStringMicro.copyFromUtf8(skey));
    } else if (QLog.isColorLevel()) {
      QLog.d("BeanNumManager", 2, "sendBeanNumReq:" + uin + ", skey is null");
    }
    app.sendOidbRequest("OidbSvc.0xa22", 2594, 0, reqBody.toByteArray());
    if (QLog.isColorLevel()) {
      QLog.d("BeanNumManager", 2, "sendBeanNumReq:" + uin);
    }
  }
  
  public static void handleBeanNumRsp(NearbyVideoAppInterface app, int ret, byte[] data)
  {
    cmd0xa22$RspBody rspBody = new cmd0xa22$RspBody();
    if (QLog.isColorLevel())
    {
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("handleBeanNumRsp: ret=");
      logBuilder.append(ret);
      logBuilder.append(", data==null? ");
      boolean bool;
      if (data == null) {
        bool = true;
      } else {
        bool = false;
      }
      logBuilder.append(bool);
      QLog.d("BeanNumManager", 2, logBuilder.toString());
    }
    // On failure or missing data the cached counts are left untouched.
    if ((ret == 0) && (data != null)) {
      try
      {
        rspBody.mergeFrom(data);
        AssetsItem assetsItem = new AssetsItem();
        assetsItem.beanNum = rspBody.uint32_beans_num.get();
        assetsItem.heartNum = rspBody.uint32_heart_num.get();
        // Both counts and the flag are written together under the class lock, which the
        // synchronized getters and setters also use.
        synchronized (BeanNumManager.class)
        {
          beanNum = assetsItem.beanNum;
          heartNum = assetsItem.heartNum;
          // The free-gift flag changes only when the reply includes that field; otherwise the
          // controller keeps its previous value.
          if (rspBody.bool_send_free_gift.has()) {
            app.getVideoController().sendFreeGift = rspBody.bool_send_free_gift.get();
          }
        }
        if (QLog.isColorLevel()) {
          QLog.d("BeanNumManager", 2, assetsItem.toString());
        }
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel())
        {
          StringBuilder logBuilder = new StringBuilder();
          logBuilder.append("handleBeanNumRsp exp:");
          logBuilder.append(QLog.getStackTraceString(e));
          QLog.d("BeanNumManager", 2, logBuilder.toString());
        }
      }
    }
  }
  
  public static synchronized int getHeartNum()
  {
    return heartNum;
  }
  
  public static synchronized void setHeartNum(int num)
  {
    if (QLog.isColorLevel())
    {
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("setHeartNum,heartNum :");
      logBuilder.append(num);
      QLog.d("BeanNumManager", 2, logBuilder.toString());
    }
    // Negative values are stored as 0, e.g. -3 becomes 0.
    int i = num;
    if (num < 0) {
      i = 0;
    }
    heartNum = i;
  }
  
  public static synchronized int getBeanNum()
  {
    return beanNum;
  }
  
  public static synchronized void setBeanNum(AppInterface appInterface, int num)
  {
    if (QLog.isColorLevel())
    {
      StringBuilder logBuilder = new StringBuilder();
      logBuilder.append("setBeanNum: ");
      logBuilder.append(num);
      logBuilder.append(", ");
      logBuilder.append(beanNum);
      QLog.d("BeanNumManager", 2, logBuilder.toString());
    }
    int i = num;
    if (num < 0) {
      i = 0;
    }
    beanNum = i;
    // Only a NearbyVideoAppInterface gets the change event, which carries the clamped value; other
    // app types only update the cache.
    if ((appInterface instanceof NearbyVideoAppInterface)) {
      ((NearbyVideoAppInterface)appInterface).notifyEvent(new Object[] { Integer.valueOf(44), Integer.valueOf(4), Integer.valueOf(i) });
    }
  }
  
  public static void setBeanNumText(TextView textView)
  {
    if (textView != null)
    {
      // Reads through the synchronized getter, so the text reflects the latest stored count.
      int i = getBeanNum();
      // Counts of 10000 and more are shown in units of ten thousand
      if (i >= 10000)
      {
        NumberFormat numberFormat = NumberFormat.getNumberInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setRoundingMode(RoundingMode.HALF_UP);
        numberFormat.setGroupingUsed(false);
        StringBuilder textBuilder = new StringBuilder();
        // Example: 12345 becomes 1.2345, which prints as "1.23" with at most two decimals and
        // half-up rounding. 20000 gives "2" because trailing zeros are dropped. The decimal
        // separator follows the default locale.
        textBuilder.append(numberFormat.format(i / 10000.0F));
        textBuilder.append("万");
        textView.setText(textBuilder.toString());
        return;
      }
      // Below 10000 the plain integer is shown, e.g. "9999".
      textView.setText("" + i);
    }
  }
  
  /**
   * Holds one reply's counts so they can be logged; the handler copies them into the static
   * fields.
   */
  public static class AssetsItem
  {
    public int beanNum;
    public int heartNum;
    
    @Override
    public String toString()
    {
      StringBuilder builder = new StringBuilder();
      builder.append("beanNum=");
      builder.append(this.beanNum);
      builder.append(",");
      builder.append("heartNum=");
      builder.append(this.heartNum);
      return builder.toString();
    }
  }
}
