/*
 * Runs the receiving side of a connection attempt on top of QlinkBasePrepareActivity. onCreate
 * reads the launch extras and registers this screen's engine listener and observer. startConnect
 * then asks the logic engine for a receive connection and starts a timeout whose length depends on
 * fromDevice. A timeout or error sets ready, after which back stops the engine and leaves instead
 * of asking. Each dialog has its own field: show builds one only when the field is null and
 * dismiss clears it, so callers dismiss first when they need new content.
 */
package com.tencent.qlink.activity;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.adapter.QlinkLoyalObs.Cb;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.widget.QlinkRecvIosGuideDialog;

import java.util.ArrayList;

import unnamed.RecvEngineListener;
import unnamed.RecvTimeoutDialogCancelListener;
import unnamed.RecvLoyalObserver;
import unnamed.StartDelayRunnable;
import unnamed.RecvErrorDialogConfirmListener;
import unnamed.RecvErrorDialogCancelListener;
import unnamed.RecvRetryDialogConfirmListener;
import unnamed.RecvRetryDialogCancelListener;
import unnamed.RecvIosGuideListener;
import unnamed.RecvTimeoutDialogConfirmListener;

public class QlinkRecvPrepareActivity extends QlinkBasePrepareActivity {
  private static String tag = "QlinkRecvPrepareActivity";
  private int connectState;
  protected String ssid;
  private boolean connected;
  private boolean ready;
  private boolean timedOut;
  private boolean delayedStarted;
  /**
   * Each dialog field is non-null from its show method until its dismiss method runs.
   */
  private QlinkRecvIosGuideDialog iosGuideDialog;
  private QQCustomDialog retryDialog;
  private QQCustomDialog errorDialog;
  private QQCustomDialog timeoutDialog;

  private ArrayList filePaths = new ArrayList();
  /**
   * Both callback objects are created with this activity when the fields are set up, and are
   * handed to the base class in onCreate.
   */
  private QlinkLogicEngineListenser engineListener = new RecvEngineListener(this);
  private QlinkLoyalObs.Cb loyalObserver = new RecvLoyalObserver(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemePUscf3mKaO7AEk2mhPWil6HorICYViA=");
    super.onCreate(savedInstanceState);

    // Only the int value 1 marks a device launch; a missing extra defaults to 0, which makes
    // fromDevice false.
    fromDevice = (0x1 == getIntent().getIntExtra("_DEVICE_", 0));
    // May be null when the extra is absent; it is passed unchanged to startRecvConnect and to the
    // iOS guide dialog.
    ssid = getIntent().getStringExtra("_SSID_");
    fromQlinkStart = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);
    getIntent().getStringExtra("subfrom");

    // Exactly one of the two action counts is reported per creation, chosen by the launch flag.
    if (fromQlinkStart)
      QlinkProxyForQQ.getInstance().reportActionCount("0X800565E", 1);
    else {
      QlinkProxyForQQ.getInstance().reportActionCount("0X800565F", 1);
    }

    // Registration follows the extra reads, so any callback that reaches this activity finds
    // fromDevice and ssid already set.
    registerListeners(this.engineListener, this.loyalObserver);
  }

  @Override
  protected int getActivityType() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmenJPFjgdIehSosfEeObrNiT");
    // The receive screen reports type 2, while the send screen reports 1.
    return 2;
  }

  @Override
  protected boolean handleBack() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelT08+m1Ki+PKEk+T0CxClr");
    // ready becomes true only after a timeout or connection error; until then back shows a
    // confirmation instead of leaving.
    if (this.ready) {
      this.appInterface.getLogicEngine().stopConnect();
      if (this.fromQlinkStart)
        returnToStart();
      else
        finish();
    }
    else {
      showExitConfirm(getString(2131366388));
    }

    // Returning true in both branches tells the caller that back was handled here.
    return true;
  }

  @Override
  protected void onConnectTimeout() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmen7jZVrBPXyKmvvaWquzWYzYCJpQ3e/Iyo=");
    // The engine is stopped first in both branches, so no connection attempt keeps running behind
    // the dialog.
    this.appInterface.getLogicEngine().stopConnect();

    // 4 is View.INVISIBLE, so the peer number view keeps its space but is hidden.
    this.uin.setVisibility(4);

    // Device launches set ready themselves and get the timeout dialog; other launches go through
    // onConnectError, which sets ready and shows the error dialog.
    if (this.fromDevice) {
      this.firstButton.setText("建立连接超时。");

      this.ready = true;
      // Dismissing first makes showTimeoutDialog build a new dialog, because it does nothing while
      // the field is non-null.
      dismissTimeoutDialog();
      showTimeoutDialog();
    } else {
      this.firstButton.setText("连接超时");
      onConnectError("连接超时。");
    }

    // Reported after either branch, so each timeout call is counted once.
    QlinkProxyForQQ.getInstance().reportActionCount("0X8005665", 1);
  }

  @Override
  protected void startConnect() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmelrutVksA+KaRwsG/YWV10k");

    // secondButton is handed to the engine along with the peer details, and ssid may be null here.
    this.appInterface.getLogicEngine().startRecvConnect(this.peerUin, this.deviceName, this.fromDevice, this.secondButton, this.ssid);

    if (this.fromDevice) {
      this.firstButton.setText("连接创建中，请稍候…");
      // 180000 ms is three minutes for device launches; other launches get 90000 ms, which is 90
      // seconds.
      startTimeout(180000L);
    } else {
      this.firstButton.setText("连接中，请稍候…");
      startTimeout(90000L);
    }
  }

  @Override
  public void onDestroy() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekTf95DBDQENaqCPNOeHHVH");

    // The pending timeout is cancelled before teardown so onConnectTimeout cannot fire on a
    // destroyed activity. Every dialog is dismissed before teardown.
    cancelTimeout();
    dismissRetryDialog();
    dismissIosGuideDialog();
    dismissErrorDialog();
    dismissTimeoutDialog();

    super.onDestroy();
  }

  @Override
  protected void onResume()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmeml/SmG8PLdECW31h3Abf1k");
    // only once, one second after the first resume
    if ((!this.delayedStarted) && (this.fromDevice)) {
      // The flag is set before posting, so a resume within the one-second delay does not post a
      // second runnable.
      this.delayedStarted = true;

      // new Handler() binds to the calling thread's looper, which is the main thread in onResume,
      // so the runnable runs there.
      new Handler().postDelayed(new StartDelayRunnable(this), 1000L);
    }

    super.onResume();
  }

  private void showErrorDialog(String errMsg)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemzeQiKYs3+EyrrsFcl0Z+YWbrnD62akD8p0+r6il0aDp4rwPz+MVS9");
    // While a dialog is showing, further calls are ignored and the new message is dropped;
    // onConnectError dismisses first to avoid that.
    if (this.errorDialog == null) {
      // The message becomes the title with no body text, and confirm and cancel go to the
      // receive-side listeners bound to this activity.
      this.errorDialog = DialogUtil.createCustomDialog(this, 230, errMsg, null, 2131366389, 2131366288, new RecvErrorDialogConfirmListener(this), new RecvErrorDialogCancelListener(this));

      this.errorDialog.show();
    }
  }

  private void dismissErrorDialog() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekhkyVzKOgC8dj9Q9whabfIIAn4K/UX38/5LyInaHdaHQ==");
    if (this.errorDialog != null) {
      this.errorDialog.dismiss();
      // Clearing the field lets the next show call build a new dialog, and the null check makes a
      // second dismiss a no-op.
      this.errorDialog = null;
    }
  }

  private void showRetryDialog(String errMsg)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmenMgJiWPTDiyq2F4QRO3CB8KdPq+opdGg6eK8D8/jFUvQ==");
    if (this.retryDialog == null) {
      // Unlike the error dialog, the title here is a fixed string resource and errMsg goes in the
      // body.
      this.retryDialog = DialogUtil.createCustomDialog(this, 230, getString(2131366319), errMsg, 2131366280, 2131366390, new RecvRetryDialogConfirmListener(this), new RecvRetryDialogCancelListener(this));

      this.retryDialog.show();
    }
  }

  private void dismissRetryDialog() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekhkyVzKOgC8RfUibqkk25u+S8iJ2h3Wh0=");
    if (this.retryDialog != null) {
      this.retryDialog.dismiss();
      this.retryDialog = null;
    }
  }

  private void showIosGuideDialog() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemqqfmUHhP4J4kmCVWBCz38OeII5+ZQHFjMUbHKrspFDQ==");
    if (this.iosGuideDialog == null) {
      // The ssid read in onCreate goes to the guide dialog, which may receive null.
      this.iosGuideDialog = QlinkRecvIosGuideDialog.create(this, this.ssid, new RecvIosGuideListener(this));

      this.iosGuideDialog.show();
    }
  }

  private void dismissIosGuideDialog() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekhkyVzKOgC8VhlRi4qF6zlFI3bGdlJjibUayrYsxd0Tw==");
    if (this.iosGuideDialog != null) {
      this.iosGuideDialog.dismiss();
      this.iosGuideDialog = null;
    }
  }

  private void showTimeoutDialog() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmemmlZth0OwBKvJDxPcH62W8PePpxBaii+7UayrYsxd0Tw==");
    if (this.timeoutDialog == null) {
      // Title and body both come from string resources, so this dialog carries no per-call text.
      this.timeoutDialog = DialogUtil.createCustomDialog(this, 230, getString(2131366319), getString(2131366400), 2131366280, 2131366288, new RecvTimeoutDialogConfirmListener(this), new RecvTimeoutDialogCancelListener(this));

      this.timeoutDialog.show();
    }
  }

  private void dismissTimeoutDialog() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmekhkyVzKOgC8V667/KeSMw+f3Pmoz/9KYDJwzjJkt5zFC7CGq1gjpVH");
    if (this.timeoutDialog != null) {
      this.timeoutDialog.dismiss();
      this.timeoutDialog = null;
    }
  }

  /**
   * Public, unlike the send screen's private version; onConnectTimeout also calls it for
   * non-device launches.
   */
  public void onConnectError(String errMsg)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodbc2Y6JMW4gyqa+ZB0RsYnlKnDrALwXmen7jZVrBPXyKvYaOp5Fst1VsXwDrVUBU8E=");
    // With ready set first, a back press from here on stops the engine and leaves instead of
    // asking.
    this.ready = true;
    // The controller is reset before the dialog appears, so the dialog follows an attempt that is
    // already abandoned.
    this.appInterface.getController().reset();
    dismissErrorDialog();
    showErrorDialog(errMsg);
  }
}
