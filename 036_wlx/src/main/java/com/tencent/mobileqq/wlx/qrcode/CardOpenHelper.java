/*
 * Drives a card-opening flow for a screen. startOpenCard shows progress and sends a verify
 * request. The reply comes back through the VerifyListener methods, which stop the progress and
 * tell the ProgressView to bind a card, ask for a password or finish. startVerify sends the open
 * request, and its outcome lands in onOpened or onOpenError. Both error callbacks first let
 * NetRequestManager handle the code. If it does not, they fall back to a toast, or to a dialog
 * built from the server's JSON text plus card and city values saved in SettingsManager.
 */
package com.tencent.mobileqq.wlx.qrcode;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mobileqq.wlx.io.SettingsManager;
import com.tencent.mobileqq.wlx.net.NetRequestManager;
import com.tencent.mobileqq.wlx.report.ReportConstant;
import com.tencent.mobileqq.wlx.report.ReportManager2;
import com.tencent.mobileqq.wlx.service2.OpenListener;
import com.tencent.mobileqq.wlx.service2.OpenServiceRequester;
import com.tencent.mobileqq.wlx.service2.VerifyListener;
import com.tencent.mobileqq.wlx.service2.VerifyRequester;
import com.tencent.mobileqq.wlx.ui.ProgressView;
import com.tencent.mobileqq.wlx.ui2.DialogConfig;
import com.tencent.mobileqq.wlx.ui2.ToastHelper;
import com.tencent.mobileqq.wlx.util.DialogUtil2;

import org.json.JSONObject;

public class CardOpenHelper implements VerifyListener, OpenListener
{
  /**
   * Host activity, used for resource strings, toasts, dialogs and the isFinishing check.
   */
  private Activity activity;
  /**
   * Package-private so ExitListener and FinishListener can reach it when a dialog action closes
   * the screen.
   */
  ProgressView view;

  public CardOpenHelper(Activity paramProgressView, ProgressView localProgressView)
  {
    this.activity = paramProgressView;
    this.view = localProgressView;
  }

  /**
   * Does nothing when no view was supplied; called when a requester returns a negative value from
   * its send call.
   */
  private void showCommErrorDialog()
  {
    if (this.view != null)
    {
      this.view.showCommErrDlg(this.activity.getString(2131361843), true);
    }
  }

  /**
   * Copies five saved values into a Bundle that DialogConfig receives next to the server JSON;
   * guid is read through getString with 0, the other four through get and a String cast.
   */
  private Bundle transBundle()
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("city_name", (String)SettingsManager.getInstance().get("city_name"));
    localBundle.putString("city_code", (String)SettingsManager.getInstance().get("city_code"));
    localBundle.putString("show_name", (String)SettingsManager.getInstance().get("show_name"));
    localBundle.putString("ykt_id", (String)SettingsManager.getInstance().get("ykt_id"));
    localBundle.putString("guid", SettingsManager.getInstance().getString("guid", 0));
    return localBundle;
  }

  @Override
  public void onOpened()
  {
    // Stops the progress, moves to the QR code screen and reports a success event.
    this.view.stopProgress();
    this.view.goQrCodeActivity();
    ReportManager2.getInstance().reportEventWithAct(ReportConstant.ModuleEventName.WLX_OPEN_OPEN_SUCCESS, "", "", 1018, 0);
  }

  /**
   * The string is saved under ptoken_param for every outcome. A first flag of 1 binds the card;
   * otherwise a second flag of 1 opens password entry with that string. Any other pair only stops
   * the progress.
   */
  @Override
  public void onVerifyResult(int paramInt1, int paramInt2, String paramString)
  {
    this.view.stopProgress();
    SettingsManager.getInstance().put("ptoken_param", paramString);
    if (paramInt1 == 1)
    {
      this.view.bindCard();
      return;
    }
    if (paramInt2 == 1)
    {
      this.view.verifyPwd(paramString, 5, true);
      return;
    }
  }

  @Override
  public void onVerifyError(int paramInt, String paramString1, String paramString2)
  {
    this.view.stopProgress();
    // When NetRequestManager shows its own dialog for this code, nothing else happens here.
    if (NetRequestManager.showErrorDialog(this.activity, paramInt, true, true)) {
      return;
    }
    switch(paramInt)
    {
      // This error code is handled the same way as a verify result asking for a card bind.
      case 253020005:
        this.view.bindCard();
        return;
      default:
        // With no JSON body, toast the given message, or a resource string when that is empty too,
        // then close the screen.
        if (TextUtils.isEmpty(paramString2))
        {
          paramString1 = TextUtils.isEmpty(paramString1) ? this.activity.getString(2131361797) : paramString1;
          ToastHelper.showToast(this.activity, paramString1, 1);
          this.view.finishSelf();
          return;
        }
        try
        {
          // Text that is not valid JSON throws here and is only reported, so no toast or dialog
          // appears and the screen stays open.
          JSONObject localJSONObject = new JSONObject(paramString2);
          if (localJSONObject != null)
          {
            Bundle localBundle = transBundle();
            DialogConfig localDialogConfig = new DialogConfig(localJSONObject, localBundle);
            // The dialog's fourth action closes the screen through FinishListener.
            localDialogConfig.fourthListener = new FinishListener(this);
            DialogUtil2.showDialog(this.activity, localDialogConfig);
            return;
          }
          return;
        }
        catch (Exception localException)
        {
          ReportManager2.getInstance().reportOther(localException, "result=" + (paramString2 == null ? "" : paramString2), null);
        }
    }
  }

  /**
   * Sends the open request with the certificate id, type and token; the reply arrives in onOpened
   * or onOpenError. This method shows no progress of its own.
   */
  public void startVerify(String paramCertid, String paramCertType, String paramPtoken)
  {
    OpenServiceRequester requester = new OpenServiceRequester(this);
    if (requester.requestOpen(paramCertid, paramCertType, paramPtoken) < 0) {
      showCommErrorDialog();
    }
  }

  public void startOpenCard()
  {
    // Progress is shown only while the activity is not finishing, but the request is sent either
    // way.
    if (this.activity.isFinishing() == false) {
      this.view.showProgres(this.activity.getString(2131361807));
    }
    VerifyRequester requester = new VerifyRequester(this);
    if (requester.requestVerify() < 0) {
      showCommErrorDialog();
    }
  }

  @Override
  public void onOpenError(int paramInt, String paramString1, String paramString2)
  {
    // Same error handling as onVerifyError, except that no error code is treated specially.
    this.view.stopProgress();
    if (NetRequestManager.showErrorDialog(this.activity, paramInt, true, true)) {
      return;
    }
    if (TextUtils.isEmpty(paramString2))
    {
      paramString1 = TextUtils.isEmpty(paramString1) ? this.activity.getString(2131361797) : paramString1;
      ToastHelper.showToast(this.activity, paramString1, 1);
      this.view.finishSelf();
      return;
    }
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString2);
      if (localJSONObject != null)
      {
        Bundle localBundle = transBundle();
        DialogConfig localDialogConfig = new DialogConfig(localJSONObject, localBundle);
        // The dialog's fourth action closes the screen, the same as FinishListener does.
        localDialogConfig.fourthListener = new ExitListener(this);
        DialogUtil2.showDialog(this.activity, localDialogConfig);
      }
    }
    catch (Exception localException)
    {
      ReportManager2.getInstance().reportOther(localException, "result=" + (paramString2 == null ? "" : paramString2), null);
    }
  }
}
