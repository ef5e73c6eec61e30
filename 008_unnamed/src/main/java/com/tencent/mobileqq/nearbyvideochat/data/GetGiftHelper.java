/*
 * Builds and sends gift requests for the nearby video chat and offers a few UI and preference
 * helpers. sendGiftWithQuota is the checked entry point: it validates the session and, for free
 * gifts, the daily flag and the heart count, then passes the gift details to PayHelper.pay with a
 * GiftPayCallback. sendGift and sendFreeGift each wrap a private builder that fills a 0x9fd or
 * 0xa35 request body with the session key, room, product, receiver, cost, one unit, order id and
 * add time. Each sends that body with a response callback that gets the same arguments and the
 * retry flag. sendGetGiftExtraInfo sends a 0xa23 request keyed by a config id, and the remaining
 * methods store a match-mode version in shared preferences or show a colored callout popup.
 */
package com.tencent.mobileqq.nearbyvideochat.data;

import android.content.Context;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.PopupWindow;

import com.welveno.util.DatalineMathUtil;
import com.tencent.biz.ProtoUtils;
import com.tencent.common.app.AppInterface;
import com.tencent.kingkong.DataReport;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.mobileqq.troop.utils.TroopGiftCallback;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.qphone.base.util.QLog;
import com.tencent.widget.calloutpopupwindow.CalloutPopupWindow;

import tencent.im.oidb.cmd0x9fd.cmd0x9fd$ReqBody;
import tencent.im.oidb.cmd0xa23.cmd0xa23$ReqBody;
import tencent.im.oidb.cmd0xa35.cmd0xa35$ReqBody;


public class GetGiftHelper
{
  /**
   * Thin public entry to doSendFreeGiftReq. Source is passed through to the request, while
   * sendGift always sends source 2.
   */
  public static void sendFreeGift(AppInterface appInterface, int source, int productId, String recvUin, String roomId, int cost, int addTime, String orderId, NearbyVideoGiftCallback callback, boolean canRetry)
  {
    doSendFreeGiftReq(appInterface, source, productId, recvUin, roomId, cost, addTime, orderId, callback, canRetry);
  }
  
  public static void sendGift(AppInterface appInterface, int productId, String recvUin, String roomId, int cost, int addTime, String orderId, NearbyVideoGiftCallback callback, boolean canRetry)
  {
    doSendGiftReq(appInterface, productId, recvUin, roomId, cost, addTime, orderId, callback, canRetry);
  }
  
  public static void sendGetGiftExtraInfo(AppInterface appInterface, Context context, int configId, TroopGiftCallback giftCallback)
  {
    Bundle bundle = new Bundle();
    bundle.putInt("subCmd", 0);
    if (QLog.isColorLevel()) {
      QLog.i("GetGiftHelperQ.nearby.video_chat.gift", 2, "sendGetGiftExtraInfoSSOReq. configId=" + configId);
    }
    cmd0xa23$ReqBody reqBody = new cmd0xa23$ReqBody();
    reqBody.bytes_version.set(ByteStringMicro.copyFrom("7.2.0".getBytes()));
    String userIp;
    // The IP comes from the Wi-Fi connection info when on Wi-Fi, else from the mobile helper, else
    // it is empty. An empty IP leaves the field unset rather than sending a placeholder as the
    // bean request does.
    if (NetworkUtil.isWifiConnected(context)) {
      userIp = DatalineMathUtil.intToIp(((WifiManager)context.getSystemService("wifi")).getConnectionInfo().getIpAddress());
    } else if (NetworkUtil.isMobileConnected(context)) {
      userIp = DataReport.getMobileIpAddress();
    } else {
      userIp = "";
    }
    if (!TextUtils.isEmpty(userIp)) {
      reqBody.bytes_user_ip.set(ByteStringMicro.copyFrom(userIp.getBytes()));
    }
    reqBody.uint32_client.set(2);
    reqBody.int32_config_id.set(configId);
    GetGiftExtraInfoCallback callback = new GetGiftExtraInfoCallback(giftCallback);
    ProtoUtils.sendProtoRequest(appInterface, callback, reqBody.toByteArray(), "OidbSvc.0xa23_0", 2595, 0, bundle, 0L);
  }
  
  public static void sendGiftWithQuota(AppInterface appInterface, int productId, int cost, int addTime, NearbyVideoGiftCallback callback, boolean isFreeGift, int freeLimit)
  {
    // Any other app type cannot supply the session, so the call returns without sending or
    // notifying.
    if (!(appInterface instanceof NearbyVideoAppInterface))
    {
      if (QLog.isColorLevel()) {
        QLog.d("GetGiftHelperQ.nearby.video_chat.gift", 2, "sendGiftReq app is illeagle");
      }
      return;
    }
    NearbyVideoAppInterface app = (NearbyVideoAppInterface)appInterface;
    // The room and the matched user are both needed, for the room id and the receiver uin read
    // below.
    if ((app.getSessionInfo().roomInfo == null) || (app.getSessionInfo().matchedUser == null))
    {
      if (QLog.isColorLevel()) {
        QLog.d("GetGiftHelperQ.nearby.video_chat.gift", 2, "sendGiftReq roomInfo == null || matchedUser == null");
      }
      return;
    }
    if (isFreeGift)
    {
      // The checks run in order and the later one overwrites tips, so when both fail the
      // heart-shortage message is shown.
      String tips = null;
      if (!app.getSessionInfo().sendFreeGift) {
        // Used when the session says no free gift may be sent today; the message includes
        // freeLimit.
        tips = String.format("每天最多兑换%d个，今天已送完", new Object[] { Integer.valueOf(freeLimit) });
      }
      // Zero or negative hearts block a free gift. The count is the cached one from
      // BeanNumManager.
      if (BeanNumManager.getHeartNum() <= 0) {
        tips = "你的爱心不足，无法兑换免费礼物";
      }
      if (!TextUtils.isEmpty(tips))
      {
        // The failure is reported only as a UI message with the tips text; callback is not called
        // on this path.
        app.sendUiMessage(new Object[] { Integer.valueOf(44), Integer.valueOf(11), tips, Integer.valueOf(2) });
        if (QLog.isColorLevel()) {
          QLog.d("GetGiftHelperQ.nearby.video_chat.giftQ.nearby.video_chat.gift", 2, "isFreeGift:" + tips);
        }
        return;
      }
    }
    String recvUin = app.getSessionInfo().matchedUser.uin;
    String roomId = app.getSessionInfo().roomInfo.str_room_id.get();
    // No order id is passed here; GiftPayCallback gets the other gift fields and the free-gift
    // flag.
    PayHelper.pay(app, new GiftPayCallback(isFreeGift, appInterface, productId, recvUin, roomId, cost, addTime, callback));
  }
  
  private static void doSendGiftReq(AppInterface appInterface, int productId, String recvUin, String roomId, int cost, int addTime, String orderId, NearbyVideoGiftCallback callback, boolean canRetry)
  {
    if (QLog.isColorLevel()) {
      QLog.d("GetGiftHelperQ.nearby.video_chat.gift", 2, "doSendGiftReq==>source:2, productId:" + productId + ", recUin:" + recvUin + ", roomId:" + roomId + ", cost:" + cost + ", num:1, addTime:" + addTime + ", orderid:" + orderId + ", canRetry:" + canRetry);
    }
    cmd0x9fd$ReqBody reqBody = new cmd0x9fd$ReqBody();
    // Source is fixed at 2 here, while the free-gift request takes it from the caller.
    reqBody.uint32_soure.set(2);
    reqBody.uint32_client.set(2);
    // For other app types nothing is sent and callback is never invoked.
    if ((appInterface instanceof NearbyVideoAppInterface))
    {
      NearbyVideoAppInterface app = (NearbyVideoAppInterface)appInterface;
      reqBody.str_skey.set(app.getSkey());
      reqBody.str_roomid.set(roomId);
      reqBody.bytes_version.set(ByteStringMicro.copyFrom("7.2.0".getBytes()));
      reqBody.int32_product_id.set(productId);
      try
      {
        // recvUin must be a decimal number; otherwise the request is dropped after logging, and no
        // callback runs.
        reqBody.uint64_recv_uin.set(Long.parseLong(recvUin));
      }
      catch (NumberFormatException e)
      {
        if (QLog.isColorLevel()) {
          QLog.e("GetGiftHelperQ.nearby.video_chat.gift", 2, "NumberFormatException:" + e.toString());
        }
        return;
      }
      reqBody.uint64_cost.set(cost);
      // Exactly one gift per request.
      reqBody.uint64_num.set(1L);
      reqBody.str_order_id.set(ByteStringMicro.copyFrom(orderId.getBytes()));
      reqBody.uint32_add_time.set(addTime);
      // The response callback gets every request argument and canRetry, along with the caller's
      // callback.
      ProtoUtils.sendProtoRequest(appInterface, new SendGiftRspCallback(callback, canRetry, appInterface, productId, recvUin, roomId, cost, addTime, orderId), reqBody.toByteArray(), "OidbSvc.0x9fd_1", 2557, 1, null, 0L);
    }
  }
  
  private static void doSendFreeGiftReq(AppInterface appInterface, int source, int productId, String recvUin, String roomId, int cost, int addTime, String orderId, NearbyVideoGiftCallback callback, boolean canRetry)
  {
    if (QLog.isColorLevel()) {
      QLog.d("GetGiftHelperQ.nearby.video_chat.gift", 2, "doSendFreeGiftReq==>source:" + source + ", productId:" + productId + ", recUin:" + recvUin + ", roomId:" + roomId + ", cost:" + cost + ", num:1, addTime:" + addTime + ", orderid:" + orderId + ", canRetry:" + canRetry);
    }
    cmd0xa35$ReqBody reqBody = new cmd0xa35$ReqBody();
    reqBody.uint32_soure.set(source);
    reqBody.uint32_client.set(2);
    // Built like doSendGiftReq, except for the command, the source chosen by the caller and the
    // extra app passed to the callback.
    if ((appInterface instanceof NearbyVideoAppInterface))
    {
      NearbyVideoAppInterface app = (NearbyVideoAppInterface)appInterface;
      reqBody.str_skey.set(app.getSkey());
      reqBody.str_roomid.set(roomId);
      reqBody.bytes_version.set(ByteStringMicro.copyFrom("7.2.0".getBytes()));
      reqBody.int32_product_id.set(productId);
      try
      {
        // A non-numeric recvUin drops the request, and no callback runs.
        reqBody.uint64_recv_uin.set(Long.parseLong(recvUin));
      }
      catch (NumberFormatException e)
      {
        if (QLog.isColorLevel()) {
          QLog.e("GetGiftHelperQ.nearby.video_chat.gift", 2, "NumberFormatException:" + e.toString());
        }
        return;
      }
      reqBody.uint64_cost.set(cost);
      reqBody.uint64_num.set(1L);
      reqBody.str_order_id.set(ByteStringMicro.copyFrom(orderId.getBytes()));
      reqBody.uint32_add_time.set(addTime);
      ProtoUtils.sendProtoRequest(appInterface, new SendFreeGiftRspCallback(callback, canRetry, appInterface, source, productId, recvUin, roomId, cost, addTime, orderId, app), reqBody.toByteArray(), "OidbSvc.0xa35_0", 2613, 0, null, 0L);
    }
  }
  
  public static void saveMatchModeVersion(NearbyVideoAppInterface app, int version)
  {
    // commit writes synchronously on the calling thread, and its result is ignored.
    app.getApp().getSharedPreferences("nearby_select_match_mode", Context.MODE_PRIVATE).edit().putInt("match_mode_version", version).commit();
  }
  
  public static int getMatchModeVersion(NearbyVideoAppInterface app)
  {
    // Returns 0 when no version has been saved.
    return app.getApp().getSharedPreferences("nearby_select_match_mode", Context.MODE_PRIVATE).getInt("match_mode_version", 0);
  }
  
  public static PopupWindow createPopupWindow(Context context, View anchor, String text, int textSize)
  {
    // Uses 5 as the default callout position.
    return createPopupWindow(context, anchor, text, textSize, 5);
  }
  
  public static PopupWindow createPopupWindow(Context context, View anchor, String text, int textSize, int position)
  {
    // Text color -1 is opaque white as an ARGB int.
    CalloutPopupWindow.Builder builder = CalloutPopupWindow.builder(context).setPosition(position).setText(text).setTextColor(-1);
    builder.setTextSize(textSize);
    CalloutPopupWindow.Builder drawableBuilder = new CalloutPopupWindow.DrawableBuilder(builder).setBackgroundColor(Color.parseColor("#FF4494")).setCornerRadius(5).build();
    CalloutPopupWindow popupWindow;
    // Returns null when the builder chain yields nothing; a created window is shown at the anchor
    // before it is returned.
    if (drawableBuilder != null)
    {
      popupWindow = drawableBuilder.create();
      if (popupWindow != null) {
        popupWindow.showAtAnchor(anchor);
      }
    }
    else
    {
      popupWindow = null;
    }
    return popupWindow;
  }
}
