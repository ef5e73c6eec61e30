package com.tencent.qphone.lbs;

import android.content.Context;

import com.tencent.lbsapi.QLBSService;
import com.tencent.qphone.base.kernel.ActionListener;
import com.tencent.qphone.base.kernel.GlobalManager;
import com.tencent.qphone.base.remote.ToServiceMsg;
import com.tencent.qphone.base.util.QLog;

/**
 * Process-wide single instance that wraps QLBSService and sends its device data to the
 * "AddressService.GetPositionInfo" command.
 */
public class LbsHelper
{
  public static final String CMD_LBS_GETPOSITIONINFO = "AddressService.GetPositionInfo";
  private static LbsHelper lbsHelperInstance = null;

  com.tencent.lbsapi.QLBSNotification lbsCallBack = new LbsLocationCallback(this);
  ActionListener callback = new LbsActionCallback(this);

  private QLBSService qLbsService = null;
  private String user = null;
  private String pwd = null;
  private String appUA = null;

  private Context context = null;

  int appid;
  QLBSNotification callbacker_app;
  static final String tag = "LbsHelper";

  /**
   * The service is built here with the location callback, so it exists from construction until
   * release.
   */
  private LbsHelper(Context context, int appid, QLBSNotification callbacker_app, String user, String pwd, String appUA) {
    this.context = context;
    this.appid = appid;
    this.callbacker_app = callbacker_app;
    this.user = user;
    this.pwd = pwd;
    this.appUA = appUA;

    if (this.qLbsService == null)
    {
      this.qLbsService = new QLBSService(this.context, this.lbsCallBack, this.user, this.pwd, this.appUA);
    }
  }

  /**
   * Until release, only the arguments of the first call are used; later calls get the same instance
   * even with a different context, app id or listener. Not synchronized.
   */
  public static LbsHelper getLbsHelper(Context context, int appid, QLBSNotification callbacker, String user, String pwd, String appUA)
  {
    if (lbsHelperInstance == null || lbsHelperInstance.qLbsService == null)
    {
      lbsHelperInstance = new LbsHelper(context, appid, callbacker, user, pwd, appUA);
    }

    return lbsHelperInstance;
  }

  public void startLocation(int timeoutMS)
  {
    QLog.d("LbsHelper", "now startLocation...");

    // the timeout is handed on in seconds
    this.qLbsService.startLocation(timeoutMS / 1000);
  }

  public void stopLocation()
  {
    QLog.d("LbsHelper", "now stopLocation...");

    this.qLbsService.stopLocation();
  }

  public byte[] getDeviceData()
  {
    return this.qLbsService.getDeviceData();
  }

  /**
   * Stops location before release. The field is set to null, so later calls on this instance
   * other than release hit a null service; getLbsHelper then builds a new instance.
   */
  public void release()
  {
    QLog.d("LbsHelper", "release...");

    if (this.qLbsService != null)
    {
      this.qLbsService.stopLocation();
      this.qLbsService.release();
      this.qLbsService = null;
    }
  }

  /**
   * Returns true once the message is sent; false when there is no device data or building or
   * sending the message threw.
   */
  public boolean requestGetCurrentPosition(String uin, int timeout)
  {
    boolean result = false;
    byte[] deviceData = this.qLbsService.getDeviceData();

    if (deviceData != null) {
      try {
        ToServiceMsg msg = new ToServiceMsg("", uin, (byte)0, CMD_LBS_GETPOSITIONINFO);
        msg.setAppId(this.appid);
        msg.setTimeout(timeout);
        msg.actionListener = this.callback;
        // Sequence number is set after the listener, unlike RegisterHelper; the order has no
        // effect before the send.
        msg.setRequestSsoSeq(GlobalManager.getSeqFactory().incrementAndGet());
        msg.putWupBuffer(deviceData);
        GlobalManager.sendSsoMsg(msg);
        result = true;
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      QLog.e("LbsHelper", "buf2 is null");
    }

    return result;
  }
}
