/*
 * Handlers for service commands. Each one takes a SendMsg, ignores it when the message or its
 * bundle is null, and passes the payload to the app's logic engine or to the object from
 * getQlinkLoyalObs. Payloads are read from the bundle under QlAndQQInterface.KEY_DATA, except for
 * the heartbeat, which needs only a non-null bundle, and the simple command, which reads an int
 * under "cmd".
 */
package com.tencent.qlink.service;

import android.os.Bundle;

import com.tencent.qlink.app.QlinkAppInterface;
import com.tencent.qlink.util.QlinkAppUtil;

import cooperation.qlink.QlAndQQInterface;
import cooperation.qlink.SendMsg;

public class ServiceHandler
{
  @ServiceCmd
  public void handleSendFileMsgs(SendMsg msg)
  {
    QlinkAppUtil.Log.i("QlinkServiceHandler", QlinkAppUtil.Log.LEVEL, "handleSendFileMsgs");
    if (msg == null) {
      return;
    }
    if (msg.bundle == null) {
      return;
    }
    QlAndQQInterface.SendFileInfos infos = (QlAndQQInterface.SendFileInfos)msg.bundle.getSerializable(QlAndQQInterface.KEY_DATA);
    // Only a non-empty list reports an action count, and the mForIphone flag of the work state
    // chooses which key is reported. When infos is not null, infos.infos must also be non-null
    // here.
    if ((infos != null) && (infos.infos.size() > 0)) {
      if (QlinkAppInterface.APP.getQlinkLoyalObs().getWorkState().mForIphone)
        QlinkProxyForQQ.getInstance().reportActionCount("0X800476D", infos.infos.size());
      else {
        QlinkProxyForQQ.getInstance().reportActionCount("0X800476C", infos.infos.size());
      }
    }
    // sendFiles is reached even when infos is null or empty, because this call sits outside the
    // check above.
    QlinkAppInterface.APP.getQlinkLogicEngine().sendFiles(infos);
  }

  @ServiceCmd
  public void handleSendUserInfo(SendMsg msg)
  {
    QlinkAppUtil.Log.i("QlinkServiceHandler", QlinkAppUtil.Log.LEVEL, "handleSendUserInfo");
    if (msg == null) {
      return;
    }
    if (msg.bundle == null) {
      return;
    }
    QlAndQQInterface.UserInfo userInfo = (QlAndQQInterface.UserInfo)msg.bundle.getSerializable(QlAndQQInterface.KEY_DATA);

    QlinkAppInterface.APP.getQlinkLoyalObs().updateUserInfo(userInfo);
  }

  @ServiceCmd
  public void handleSendDailogClickInfo(SendMsg msg)
  {
    QlinkAppUtil.Log.i("QlinkServiceHandler", QlinkAppUtil.Log.LEVEL, "handleSendDailogClickInfo");
    if (msg == null) {
      return;
    }
    if (msg.bundle == null) {
      return;
    }
    QlAndQQInterface.DailogClickInfo info = (QlAndQQInterface.DailogClickInfo)msg.bundle.getSerializable(QlAndQQInterface.KEY_DATA);

    QlinkAppInterface.APP.getQlinkLoyalObs().handleDialogClick(info);
  }

  @ServiceCmd
  public void handleSendHeart(SendMsg msg)
  {
    if (msg == null) {
      return;
    }
    if (msg.bundle == null) {
      return;
    }
    QlAndQQInterface.WorkState state = QlinkAppInterface.APP.getQlinkLoyalObs().getWorkState();
    // The current transfer count is written into the object returned by getWorkState before it
    // goes back as command 24 under "wstate".
    state.mTransferingCount = QlinkAppInterface.APP.getQlinkLogicEngine().getTransferingCount();

    Bundle data = new Bundle();
    data.putSerializable("wstate", state);
    QlinkProxyForQQ.getInstance().sendBundleCommand24(data);
  }

  @ServiceCmd
  public void handleSendSimpleCmd(SendMsg msg)
  {
    if (msg == null) {
      return;
    }
    if (msg.bundle == null) {
      return;
    }
    // Bundle.getInt returns 0 when "cmd" is absent, so a bundle without that key still calls
    // notifyCountChanged with 0.
    int cmd = msg.bundle.getInt("cmd");
    QlinkAppInterface.APP.getQlinkLoyalObs().notifyCountChanged(cmd);
  }
}
