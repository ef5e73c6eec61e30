/*
 * Turns logic engine callbacks into screen updates for the receive-prepare activity, writing
 * straight into its title, subtitle and status views and its public fields. Hotspot creation fills
 * in the network details or a waiting text. Each failure or close path sets a title, hides the
 * detail views and hands a message to onConnectFailed. A message store change resolves the sender
 * uin and opens the transfer screen. mFlagA picks between the two display modes in
 * onCreateAPSuccess and decides whether onConnectedFailed checks WiFi state.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkRecvPrepareActivity;
import com.tencent.qlink.activity.QlinkTransferActivity;
import com.tencent.qlink.core.QlinkMessage;
import com.tencent.qlink.core.QlinkWifiSupplicant;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.util.QlinkAppUtil;
import com.tencent.qlink.util.QlinkAppUtil.Log;
import com.tencent.qlink.util.QlinkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * QlinkRecvPrepareActivity logic engine listener
 */
public class RecvPrepareEngineListener extends QlinkLogicEngineListenser {
  /**
   * QlinkRecvPrepareActivity instance
   */
  final QlinkRecvPrepareActivity activity;

  /**
   * Constructor
   *
   * @param activity QlinkRecvPrepareActivity instance
   */
  public RecvPrepareEngineListener(QlinkRecvPrepareActivity activity) {
    this.activity = activity;
  }

  /**
   * Handles onCreateAPSuccess event
   */
  @Override
  public void onCreateAPSuccess(String SSID, String password) {
    Log.i(QlinkRecvPrepareActivity.getLogTag(), Log.DEFAULT_LEVEL, "UI_LOG: onCreateAPSuccess!!");
    // With mFlagA set, the other device is told which network to join, so the SSID is shown as the
    // subtitle.
    if (this.activity.mFlagA) {
      this.activity.mTitleView.setText("请让对方连接以下WiFi网络");
      this.activity.mSubtitleView.setText(SSID);
      this.activity.mSubtitleView.setVisibility(View.VISIBLE);
      // Above API 25 the SSID and password are kept on the activity, the password is displayed,
      // and a ConnectHintRunnable runs one second later. new Handler() binds to the looper of the
      // calling thread, so that thread must have one.
      if (QlinkAppUtil.isAboveApi25()) {
        activity.ssid = SSID;
        activity.preSharedKey = password;
        activity.mStatusView.setText("WiFi密码：" + password);
        activity.mStatusView.setVisibility(View.VISIBLE);

        new Handler().postDelayed(new ConnectHintRunnable(this),
            1000);
      }
    }
    else {
      // Without mFlagA only a waiting title remains, and the detail views are hidden.
      this.activity.mTitleView.setText("连接中，请稍候…");
      this.activity.mSubtitleView.setVisibility(View.INVISIBLE);
      activity.mStatusView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Handles onCreateAPFailed event
   */
  @Override
  public void onCreateAPFailed(int code, int param) {
    this.activity.mTitleView.setText("连接创建失败");
    this.activity.mSubtitleView.setVisibility(View.INVISIBLE);
    activity.mStatusView.setVisibility(View.INVISIBLE);
    this.activity.onConnectFailed("连接创建失败。");
  }

  /**
   * Handles onCloseMobileData event
   */
  @Override
  public void onCloseMobileData(boolean bRet) {
    if (bRet) {
      QlinkUtil.showSuccessToast(QlinkRecvPrepareActivity.getAppInterface(activity),
          R.string.qlink_mobile_data_closed);
    } else {
      Log.e(QlinkRecvPrepareActivity.getLogTag(), Log.DEFAULT_LEVEL, "UI_LOG: onCloseMobileData failed.");
    }
  }

  /**
   * Handles onAPClosed event
   */
  @Override
  public void onAPClosed(String ssid, int errorCode) {
    this.activity.mTitleView.setText("连接被关闭");
    this.activity.mSubtitleView.setVisibility(View.INVISIBLE);
    activity.mStatusView.setVisibility(View.INVISIBLE);
    this.activity.onConnectFailed("连接被关闭。");
  }

  /**
   * Handles onConnectionDisconnected event
   */
  @Override
  public void onDisconnected(long uin) {
    this.activity.mTitleView.setText("连接断开");
    this.activity.mSubtitleView.setVisibility(View.INVISIBLE);
    activity.mStatusView.setVisibility(View.INVISIBLE);
    this.activity.onConnectFailed("连接断开。");

  }

  /**
   * Handles onConnectionFailed event
   */
  @Override
  public void onConnectedFailed(int wifiStatus) {
    this.activity.mTitleView.setText("连接失败");
    this.activity.mSubtitleView.setVisibility(View.INVISIBLE);
    activity.mStatusView.setVisibility(View.INVISIBLE);
    // WiFi state is checked only without mFlagA, so that WiFi being off is reported instead of the
    // generic failure text.
    if (!this.activity.mFlagA) {
      if (!QlinkWifiSupplicant.isWifiEnabled2()) {
        this.activity.onConnectFailed("WiFi未开启，连接失败。");

      } else {
        this.activity.onConnectFailed("连接失败。");
      }
    } else {
      this.activity.onConnectFailed("连接失败。");
    }
  }

  /**
   * Handles onMessageStoreChanged event
   */
  @Override
  public void onMessageStoreChanged(boolean isConnectedClient, ArrayList<QlinkMessage> aMsgs) {
    QlinkRecvPrepareActivity.setRecvActive(activity, false);
    if (QlinkRecvPrepareActivity.isRecvActive(activity)) {
      return;
    }
    QlinkRecvPrepareActivity.setConnectedFlag(activity, true);
    // When no sender uin is known yet, it is taken from the first message the engine holds. A uin
    // of 0 counts as unknown and leaves the field null.
    if (this.activity.connectedUin == null) {
      List<QlinkMessage> cons = QlinkRecvPrepareActivity.getAppForEngine(
          activity).getQlinkLogicEngine().getMessages();
      if (cons != null && cons.size() > 0) {
        QlinkMessage msg = cons.get(0);
        if (msg != null && 0 != msg.getPeerUin()) {
          this.activity.connectedUin = String.valueOf(msg.getPeerUin());
        }
      }
    }

    // If the uin still cannot be found, the event is only logged and no screen is opened.
    if (this.activity.connectedUin == null) {
      Log.e(QlinkRecvPrepareActivity.getLogTag(), Log.DEFAULT_LEVEL, "UI_LOG: onMessageStoreChanged on recv."
          + "but mConnedPeerUinOnRecv=null ");

    } else {
      int curCount = 0;
      if (aMsgs != null) {
        curCount = aMsgs.size();
      }

      Log.i(QlinkRecvPrepareActivity.getLogTag(), Log.DEFAULT_LEVEL,
          "UI_LOG: recv file. curCount:" + curCount + " from:"
              + QlinkAppUtil.passThrough(this.activity.connectedUin));
      // Stops at the first file whose type is 0 or 2. With null or empty aMsgs the flag stays
      // false and curCount is 0.
      boolean containRecvMediaFile = false;
      if (aMsgs != null) {
        for (QlinkMessage filemsg : aMsgs) {
          QlinkMessage.NBFileSendInfo fileInfo = filemsg.getFileInfo();
          if (fileInfo != null) {
            int fileType = FileManagerUtil.getFileType(fileInfo.getFileName());
            if (0 == fileType || 2 == fileType) {
              containRecvMediaFile = true;
              break;
            }
          }
        }
      }

      // The extras tell the transfer screen the mode, the sender uin, that it came from this page,
      // whether media arrived, and the mFlagB value.
      Intent intent = new Intent(this.activity, QlinkTransferActivity.class);
      intent.putExtra("_MODE_", 0);
      intent.putExtra("_UIN_", this.activity.connectedUin);
      intent.putExtra("_FROM_SEARCH_PAGE_", true);
      intent.putExtra("_RECV_MEDIAFILE_", containRecvMediaFile);
      intent.putExtra("_FROM_QLINK_START_", this.activity.mFlagB);
      // The timeout timer is cancelled before leaving, so it cannot fire on this page once the
      // transfer screen starts.
      this.activity.cancelTimeoutTimer();
      // When running in the background, the transfer page is marked active and this activity is
      // kept alive. In the foreground, this activity finishes after starting the transfer screen.
      if (QlinkRecvPrepareActivity.getAppForBackgroundCheck(activity).isBackgroundRuning()) {
        Log.e(QlinkRecvPrepareActivity.getLogTag(), Log.DEFAULT_LEVEL,
            "UI_LOG: onMessageStoreChanged isBackgroundRuning set inTransPage");
        intent.putExtra("_BACKGROUND_START_", true);
        QlinkRecvPrepareActivity.getAppForLoyalObs(activity).getQlinkLoyalObs().setInTransPage(true);

        QlinkRecvPrepareActivity.setBackgroundFlag(activity, true);
        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.qlink_switch_activity_in,
            R.anim.qlink_switch_activity_out);
      } else {
        Log.i(QlinkRecvPrepareActivity.getLogTag(), Log.DEFAULT_LEVEL,
            "UI_LOG: recv msg enter transfer page");

        this.activity.startActivity(intent);
        this.activity.overridePendingTransition(R.anim.qlink_switch_activity_in,
            R.anim.qlink_switch_activity_out);
        this.activity.finish();
      }
    }
  }
}
