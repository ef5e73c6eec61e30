/*
 * Runs the sending side of a connection attempt on top of QlinkBasePrepareActivity. onCreate reads
 * the launch extras, including the file paths, and registers this screen's engine listener and
 * observer. startConnect asks the logic engine for a send connection with a fixed 30-second
 * timeout. A timeout or error sets ready and shows the error dialog, after which back stops the
 * engine and leaves at once. startTransferActivity opens QlinkTransferActivity with mode 1 and
 * closes this screen.
 */
package com.tencent.qlink.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.qlink.adapter.QlinkLoyalObs;
import com.tencent.qlink.engine.QlinkLogicEngineListenser;
import com.tencent.qlink.service.QlinkProxyForQQ;

import java.util.ArrayList;

import unnamed.SendEngineListener;
import unnamed.SendLoyalObserver;
import unnamed.SendErrorDialogConfirmListener;
import unnamed.SendErrorDialogCancelListener;
import unnamed.SendRetryDialogConfirmListener;
import unnamed.SendRetryDialogCancelListener;

public class QlinkSendPrepareActivity extends QlinkBasePrepareActivity {
  private static String tag = "QlinkSendPrepareActivity";
  private int connectState;

  private boolean ready;
  private QQCustomDialog retryDialog;
  private QQCustomDialog errorDialog;
  private ArrayList filePaths = new ArrayList();
  private ArrayList selectedFiles = new ArrayList();
  private QlinkLogicEngineListenser engineListener = new SendEngineListener(this);
  private QlinkLoyalObs.Cb loyalObserver = new SendLoyalObserver(this);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmemePUscf3mKaO7AEk2mhPWil6HorICYViA=");
    super.onCreate(savedInstanceState);

    // A missing extra leaves tagInt at -1.
    this.tagInt = getIntent().getIntExtra("string_from", -1);
    // getStringArrayListExtra returns null when the extra is absent, so this can replace the
    // initial empty list with null.
    this.filePaths = getIntent().getStringArrayListExtra("string_filepaths");
    // Only the int value 1 marks a device launch; the default 0 makes fromDevice false.
    this.fromDevice = (0x1 == getIntent().getIntExtra("_DEVICE_", 0));
    this.fromQlinkStart = getIntent().getBooleanExtra("_FROM_QLINK_START_", false);

    registerListeners(this.engineListener, this.loyalObserver);

    // Counted once per creation, whatever the launch flags.
    QlinkProxyForQQ.getInstance().reportActionCount("0X8005CCC", 1);
  }

  @Override
  protected int getActivityType() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmenJPFjgdIehSosfEeObrNiT");
    // The send screen reports type 1, while the receive screen returns 2.
    return 1;
  }

  @Override
  protected boolean handleBack() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelT08+m1Ki+PKEk+T0CxClr");
    // ready is set only by a timeout or connection error, and until then back asks for
    // confirmation; true is returned either way, so back counts as handled.
    if (this.ready) {
      this.appInterface.getLogicEngine().stopConnect();
      if (this.fromQlinkStart)
        returnToStart();
      else
        finish();
    }
    else {
      showExitConfirm(getString(2131366387));
    }

    return true;
  }

  @Override
  protected void onConnectTimeout() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmen7jZVrBPXyKmvvaWquzWYzYCJpQ3e/Iyo=");
    // Stopped even when ready is already set, so a late timeout still halts the engine.
    this.appInterface.getLogicEngine().stopConnect();

    // The ready check makes a timeout leave the UI alone once an error has been shown, so the
    // existing error dialog is not replaced.
    if (!this.ready) {
      this.ready = true;

      this.firstButton.setText("连接超时");
      this.uin.setVisibility(4);

      onConnectError("连接超时。");
    }
  }

  @Override
  protected void startConnect() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmelrutVksA+KaRwsG/YWV10k");
    this.appInterface.getLogicEngine().startSendConnect(this.fromDevice, this.peerUin, this.deviceName);

    this.firstButton.setText("连接中，请稍候…");

    // 30000 ms is 30 seconds, far shorter than the receive side's 90 or 180 seconds.
    startTimeout(30000L);
  }

  private void startTransferActivity()
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmemhRuBSDAlzkQRI3fsyIkiaLF072iVqRAM=");
    QlinkProxyForQQ.getInstance().reportActionCount("0X8005663", 1);
    Intent intent = new Intent(this, QlinkTransferActivity.class);

    // The transfer screen gets mode 1, the peer number, a from-search-page flag that is always
    // true, and the original from-start flag.
    intent.putExtra("_MODE_", 1);
    intent.putExtra("_UIN_", this.peerUin);
    intent.putExtra("_FROM_SEARCH_PAGE_", true);
    intent.putExtra("_FROM_QLINK_START_", this.fromQlinkStart);

    startActivity(intent);
    // Called right after startActivity, so the given animation resources replace the default
    // transition.
    overridePendingTransition(2130968590, 2130968591);

    // Finishing removes this screen from the back stack, so back from the transfer screen does not
    // return here.
    finish();
  }

  private void showErrorDialog(String errMsg)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmemzeQiKYs3+EyrrsFcl0Z+YWbrnD62akD8p0+r6il0aDp4rwPz+MVS9");
    // Calls are ignored while a dialog is showing; onConnectError dismisses first so that the
    // newest message is the one shown.
    if (this.errorDialog == null) {
      // Differs from the receive side's error dialog only in the cancel-button string resource and
      // the send-side listeners.
      this.errorDialog = DialogUtil.createCustomDialog(this, 230, errMsg, null, 2131366389, 2131366289, new SendErrorDialogConfirmListener(this), new SendErrorDialogCancelListener(this));

      this.errorDialog.show();
    }
  }

  private void dismissErrorDialog() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmekhkyVzKOgC8dj9Q9whabfIIAn4K/UX38/5LyInaHdaHQ==");
    if (this.errorDialog != null) {
      this.errorDialog.dismiss();
      // Nulling the field lets the next show call create a new dialog.
      this.errorDialog = null;
    }
  }

  private void showRetryDialog(String errMsg)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmenMgJiWPTDiyq2F4QRO3CB8KdPq+opdGg6eK8D8/jFUvQ==");
    if (this.retryDialog == null) {
      // The title is a fixed string resource and errMsg goes in the body.
      this.retryDialog = DialogUtil.createCustomDialog(this, 230, getString(2131366319), errMsg, 2131366280, 2131366390, new SendRetryDialogConfirmListener(this), new SendRetryDialogCancelListener(this));

      this.retryDialog.show();
    }
  }

  private void dismissRetryDialog() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmekhkyVzKOgC8RfUibqkk25u+S8iJ2h3Wh0=");
    if (this.retryDialog != null) {
      this.retryDialog.dismiss();
      this.retryDialog = null;
    }
  }

  @Override
  public void onDestroy() {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmekTf95DBDQENaqCPNOeHHVH");
    // Both dialogs are dismissed so that none stays attached to the activity being destroyed.
    dismissErrorDialog();
    dismissRetryDialog();
    super.onDestroy();
  }

  private void onConnectError(String errMsg)
  {
    PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4nU5YBQ4kodY1J8+3dR1K3l17rTA6RKbkKnDrALwXmen7jZVrBPXyKvYaOp5Fst1VsXwDrVUBU8E=");
    // With ready set first, a later timeout only stops the engine, and a back press leaves
    // directly.
    this.ready = true;
    // The controller is reset before the error dialog is shown.
    this.appInterface.getController().reset();
    dismissErrorDialog();
    showErrorDialog(errMsg);
  }
}
