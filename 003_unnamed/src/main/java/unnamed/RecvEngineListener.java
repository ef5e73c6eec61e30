/*
 * Turns logic-engine callbacks into updates of one QlinkRecvDefaultActivity, reading and writing
 * its peer UIN, connection state, failed-contact set and scan lock through that class's static
 * accessors. Presence events keep the contact list in step, and while no peer is set they
 * auto-connect to a user who appears. Connection events each set one fixed connection-state code.
 * An incoming pairing request adopts the sender as peer and accepts it. When the message store
 * changes while a peer is set, the first current message must come from that peer before the
 * transfer page opens; the receive screen finishes unless the app runs in the background.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkRecvDefaultActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 逻辑引擎事件分发的watcher
 */
public class RecvEngineListener extends QlinkLogicEngineListenser {

  /**
   * Every callback works through this activity, so the listener is bound to the receive screen
   * passed here.
   */
  public RecvEngineListener(QlinkRecvDefaultActivity activity) {
    this.activity = activity;
  }

  final QlinkRecvDefaultActivity activity;

  /**
   * Expects a non-empty set: with no peer yet, the first element the set's iterator yields is
   * taken for auto-connect, and next() on an empty set throws NoSuchElementException.
   */
  @Override
  public void onUserCome(Set<Long> uins) {

    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjsxtQlTYujKC5cyzbjrvcTrLsIarWCOlUc=");
    if (0L == QlinkRecvDefaultActivity.getPeerUin(activity)) {
      Long uin = uins.iterator().next();
      QlinkAppUtil.Log.info(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserCome autoconn" + uin);
      QlinkRecvDefaultActivity.setFriendFound(activity, true);
      QlinkRecvDefaultActivity.callConnectPeer(activity, uin);
    }

    // Each arriving UIN is cleared from the failed-contact set that onUserGone fills when the peer
    // leaves mid-connection, so a returning user is no longer counted as failed.
    for (Long uin : uins) {
      QlinkAppUtil.Log.info(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserCome " + uin);
      //联系人重新出现时去除失败记录
      QlinkRecvDefaultActivity.getFailedContacts(activity).remove(uin);

      // The current peer is kept out of the contact list; with peer 111 and uins {111, 222}, only
      // 222 reaches callAddContact.
      if (QlinkRecvDefaultActivity.getPeerUin(activity) != uin) {

        QlinkRecvDefaultActivity.callAddContact(activity, uin);
      }
    }
  }

  @Override
  public void onUserGone(Set<Long> uins) {

    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjvkN+YszLL2MSnusy95MkAjLsIarWCOlUc=");
    // A null set is logged and ignored; null entries are skipped one by one below, so one bad
    // element does not stop the rest.
    if (uins == null) {
      QlinkAppUtil.Log.warn(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserGone uins=null");
      return;
    }

    for (Long uin : uins) {
      if (uin == null) {
        QlinkAppUtil.Log.warn(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserGone uin=null");
        continue;
      }

      QlinkAppUtil.Log.info(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onUserGone " + uin);

      // Every present UIN leaves the contact list, the peer included; the extra handling below
      // applies only to the peer.
      QlinkRecvDefaultActivity.callDelContact(activity, uin);

      // Of the listed states, onConnected sets 2, onDisposeUser sets 4 and onConnectClosed sets 9.
      // In those states the UIN is recorded as failed for onUserCome to clear later, and in any
      // other state the peer's connection contact is cleared.
      if (uin == QlinkRecvDefaultActivity.getPeerUin(activity)) {

        //处于这些连接状态时不清除contact资源
        if ((QlinkRecvDefaultActivity.getConnState(activity) == 2) || (QlinkRecvDefaultActivity.getConnState(activity) == 1)
            || (QlinkRecvDefaultActivity.getConnState(activity) == 4)
            || (QlinkRecvDefaultActivity.getConnState(activity) == 9)) {
          QlinkAppUtil.Log.info(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL,
              "UI_LOG: onUserGone:" + QlinkRecvDefaultActivity.getPeerUin(activity) + " but is ing. mConnState:" + QlinkRecvDefaultActivity.getConnState(activity));

          //添加进链接失败联系人列表
          QlinkRecvDefaultActivity.getFailedContacts(activity).add(uin);

          continue;

        } else {
          QlinkRecvDefaultActivity.callClearConnContact(activity);
        }
      }
    }
  }

  /**
   * Sets state 2, then refreshes the nick only when it is non-null and differs from the decimal
   * UIN ignoring case; uin 12345 with nick "12345" skips the refresh.
   */
  @Override
  public void onConnected(long uin, String nick) {

    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjt34iLRefaT61l4Je4TEVSLmXJ5FysWC9azRlxA7n5wGw==");
    QlinkRecvDefaultActivity.callChangeConnState(activity, 2);

    String uinAsString = String.valueOf(uin);
    if ((nick != null) && (!nick.equalsIgnoreCase(uinAsString))) {
      QlinkRecvDefaultActivity.callRefreshContactNick(activity, uinAsString, nick);
    }
  }

  /**
   * With no peer (0) the sender is adopted; a request from anyone else is logged and dropped, e.g.
   * peer 111 and request from 222 returns here.
   */
  @Override
  public void onDisposeUser(long peerUin, int desEncryptedLen, Bundle info) {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjt7MGRCMAW6uBV4V1GLIBY8XAvu+NNzqqokezj/eKyt5Q==");
    if (QlinkRecvDefaultActivity.getPeerUin(activity) == 0L) {
      QlinkRecvDefaultActivity.setPeerUin(activity, peerUin);
    }
    if (QlinkRecvDefaultActivity.getPeerUin(activity) != peerUin) {
      QlinkAppUtil.Log.warn(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onDisposeUser:" + QlinkRecvDefaultActivity.getPeerUin(activity) + " peerUin is:" + peerUin);
      return;
    }
    String uinAsString = String.valueOf(peerUin);
    // Bundle.getInt yields 0 for a missing key, so a missing or zero pair key both return before
    // any state change, though the peer adopted above stays set.
    int pairKey = info.getInt("_new_pair_key");
    String ssid = info.getString("_ssid_");

    String nickName = info.getString("_nick_");
    if (0 == pairKey) {
      QlinkAppUtil.Log.warn(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onDisposeUser pairyKey = 0");
      return;
    }

    //保存联系人nick
    if ((nickName != null) && (!nickName.equalsIgnoreCase(uinAsString))) {
      // Same nick rule as onConnected: a nick equal to the UIN text is not stored.
      QlinkRecvDefaultActivity.getAppInterface(activity).getQlinkLoyalObs().saveNick(uinAsString, nickName);
    }

    // State 4 is set before accepting, so an onUserGone for this peer during acceptance keeps its
    // resources.
    QlinkRecvDefaultActivity.callChangeConnState(activity, 4);

    QlinkRecvDefaultActivity.getAppInterface2(activity).getQlinkLogicEngine().acceptConnect(QlinkRecvDefaultActivity.getPeerUin(activity));

    // The platform is read from the stored record and written back with the new pair key and SSID.
    int peerPlatform = QlinkRecvDefaultActivity.getAppInterface3(activity).getQlinkLoyalObs().getPlatform(String.valueOf(peerUin));
    QlinkRecvDefaultActivity.getAppInterface4(activity).getQlinkLoyalObs().updatePairInfo(String.valueOf(peerUin), peerPlatform, false, pairKey, ssid);
  }

  /**
   * Timeout, cancel, disconnect, reject, failure and close each set one state code (6, 3, 5, 8, 7,
   * 9); their arguments are not used.
   */
  @Override
  public void onConnectTimeout() {

    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjuzTX/kPY1ozTpLkkwfpDyznivA/P4xVL0=");
    QlinkRecvDefaultActivity.callChangeConnState(activity, 6);
  }

  @Override
  public void onConnectCanceled(int errcode) {

    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjs7ezpYGvhPlzxK46Inkm+UehoDXaA2194=");
    QlinkRecvDefaultActivity.callChangeConnState(activity, 3);
  }

  @Override
  public void onDisconnected(long uin) {

    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjs8oKxX0dgBt1vUZ1X4zbqgCouuFw+17ng=");
    QlinkRecvDefaultActivity.callChangeConnState(activity, 5);
  }

  @Override
  public void onHeadUpdated(long uin) {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjsvconDvK0+wmWC6i2UbpgWG2m5i4dkT9QuwhqtYI6VRw==");
    String uinAsString = String.valueOf(uin);
    // The head image is read from the loyal store for this UIN and pushed to the screen's contact
    // entry.
    QlinkRecvDefaultActivity.refreshContactHead(activity, uinAsString, QlinkRecvDefaultActivity.getAppInterface5(activity).getQlinkLoyalObs().getHead(uinAsString));
  }

  @Override
  public void onConnectRejected(long peerUin) {

    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjt/9ui4q57xvt1zuejQTACP+YiZFqT5l3U=");
    QlinkRecvDefaultActivity.callChangeConnState(activity, 8);
  }

  @Override
  public void onConnectFailed(int errcode)
  {

    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjtSqCG+KAOStrNAV1GVhL/N9eTXfHI1EXE=");
    QlinkRecvDefaultActivity.callChangeConnState(activity, 7);
  }

  @Override
  public void onConnectClosed()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjtSqCG+KAOStqX2BnxhGrGyMiInG+YMpRc=");
    // 9 is one of the states onUserGone treats as in progress, so a peer leaving after a close
    // keeps its resources.
    QlinkRecvDefaultActivity.callChangeConnState(activity, 9);
  }

  /**
   * Opens the transfer page once per batch of incoming messages. scanLocked is set before the
   * checks and is cleared again when a check fails, so later calls are still handled.
   */
  @Override
  public void onMessageStoreChanged(boolean fromSearchPage, ArrayList<QlinkMessage> avalaibleMsg) {

    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gysnRg8qMr8/oeVFtMu4ksgZVcU9pZF34/S5Kc5lqOClIm02u5nunjjtmpS1ckWxQUHkkPUBacqCIcgNwCC4TU4yH+0cxhGyms5p1Asq1f+TJnivA/P4xVL0=");
    // After a successful pass the lock stays set, so later store changes return here; only the
    // failed checks below release it.
    if (QlinkRecvDefaultActivity.isScanLocked(activity)) {
      return;
    }
    // With no peer, only a warning is logged and the lock is not taken.
    if (0L == QlinkRecvDefaultActivity.getPeerUin(activity)) {
      QlinkAppUtil.Log.warn(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: recv file. connuin = 0");
    } else {
      QlinkRecvDefaultActivity.setScanLocked(activity, true);
      String srcUin = String.valueOf(QlinkRecvDefaultActivity.getPeerUin(activity));

      boolean err = false;

      List<QlinkMessage> curMsgs = QlinkRecvDefaultActivity.getAppInterface6(activity).getQlinkLogicEngine().getCurrentMessages();
      QlinkMessage msg = null;

      // The assignment inside the condition runs only after the size check, so get(0) is reached
      // only on a non-empty list; a null list, empty list, null first message or UIN 0 marks an
      // error.
      if ((curMsgs == null) || (curMsgs.size() <= 0) || ((msg = curMsgs.get(0)) == null) || (0L == msg.getUin())) {
        err = true;
      }

      String peerUin = null;
      if (!err) {
        peerUin = String.valueOf(msg.getUin());
      }
      // When err is already set, peerUin is null and equalsIgnoreCase(null) is false, so this
      // warning also fires then; peer 111 with a first message from 222 fails here too.
      if (!srcUin.equalsIgnoreCase(peerUin)) {
        QlinkAppUtil.Log.warn(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: recv file. err2"); //为什么这两个uin不一样？
        err = true;
      }

      if (err) {
        // Releasing the lock lets the next store change retry the whole check.
        QlinkRecvDefaultActivity.setScanLocked(activity, false);
        return;
      }

      QlinkAppUtil.Log.info(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: recv file. curCount:" + (avalaibleMsg != null ? avalaibleMsg.size() : 0) + " from:" + QlinkAppUtil.formatForLog(srcUin));

      boolean recvMediaFile = false;
      // recvMediaFile becomes true at the first message whose file name maps to type 0 or 2;
      // messages without send info are skipped and a null list leaves it false.
      if (avalaibleMsg != null) {
        for (QlinkMessage m : avalaibleMsg) {
          QlinkMessage.NBFileSendInfo sendInfo = m.getFileSendInfo();
          if (sendInfo != null) {
            int fileType = FileManagerUtil.getFileType(sendInfo.getFileName());
            if ((fileType == 0) || (2 == fileType)) {
              recvMediaFile = true;
              break;
            }
          }
        }
      }
      Intent intent = new Intent(activity, QlinkTransferActivity.class);
      intent.putExtra("_MODE_", 0);
      intent.putExtra("_UIN_", srcUin);
      intent.putExtra("_FROM_SEARCH_PAGE_", true);
      intent.putExtra("_RECV_MEDIAFILE_", recvMediaFile);
      intent.putExtra("_FROM_QLINK_START_", true);

      //后台运行时，挂上进入后台标志
      if (QlinkRecvDefaultActivity.getAppInterface7(activity).isBackgroundRuning()) {
        QlinkAppUtil.Log.warn(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: onMessageStoreChanged isBackgroundRuning set inTransPage");
        intent.putExtra("_BACKGROUND_START_", true);
        QlinkRecvDefaultActivity.getAppInterface8(activity).getQlinkLoyalObs().setInTransPage(true);

        QlinkRecvDefaultActivity.setWifiCheckEnabled(activity, true);

        activity.startActivity(intent);
        activity.overridePendingTransition(2131034130, 2131034131);
        return;
      } else {

        QlinkAppUtil.Log.info(QlinkRecvDefaultActivity.getLogTag(), QlinkAppUtil.Log.LEVEL, "UI_LOG: recv msg enter transfer page");
        activity.startActivity(intent);
        activity.overridePendingTransition(2131034130, 2131034131);
        // In the foreground the receive screen finishes after starting the transfer page, taking
        // it off the back stack.
        activity.finish();
        return;
      }
    }
  }
}
