/*
 * Shows a cash red-packet award dialog. setRedPackData stores the amount, sender name, wishing
 * texts, icon and top-image paths and follow options, fills the views, then prepares the entry
 * effects and posts a delayed show task. Tapping the open control can follow the sender account,
 * builds a JSON request with the amount, sender details, account uin and session key, and hands it
 * to the payment bridge activity before dismissing. The close icon, close text, content area and
 * back key slide the content down once, guarded by exiting, after a 2000 ms grace period from
 * construction. Helper listener classes reach internal views and state through the static
 * accessors.
 */
package com.tencent.mobileqq.scanfu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mobileqq.R;
import com.tencent.biz.pubaccount.util.PublicAccountUtil;
import com.tencent.mobileqq.activity.PayBridgeActivity;
import com.tencent.mobileqq.app.ThreadManager;
import com.tencent.mobileqq.portal.SanHuaView;
import com.tencent.mobileqq.scanfu.ScanFuBaseDialog;
import com.tencent.mobileqq.scanfu.activity.InnerSoundManager;
import com.tencent.mobileqq.scanfu.activity.ScanFuActivity;
import com.tencent.mobileqq.scanfu.activity.ScanFuInterface;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.util.BitmapManager;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import mqq.manager.TicketManager;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.CashRedPackAgreeClickListener;
import unnamed.CashRedPackAnimationListener;
import unnamed.CashRedPackShowTask;
import unnamed.CashRedPackExitAnimationListener;
import unnamed.CashRedPackInterpolator;

public class ScanFuCashRedPackDialog
  extends ScanFuBaseDialog
  implements View.OnClickListener
{
  /**
   * Sent as a string in the request's "amount" field, so 188 becomes "188".
   */
  private int amount;
  /**
   * Set only by setRedPackData; buildPayParams and getSkey both call it, so payment needs that
   * call first.
   */
  private ScanFuInterface appInterface;
  private Animation slideAnimation;
  private SanHuaView sanHuaView;
  public InnerSoundManager soundManager = null;
  private boolean isFromScan;
  private String mch_name_str;
  private String wishing;
  private String mch_icon_url;
  private String top_img_url;
  private String uin;
  /**
   * Set when the exit slide starts, so repeated closes don't start a second animation; nothing in
   * this class clears it.
   */
  boolean exiting = false;
  boolean finished = false;
  private TextView mch_name;
  private ImageView mch_icon;
  private ImageView btn_cancel;
  private LinearLayout amount_layout;
  private TextView btn_open_wallet;
  private TextView btn_cancel_text;
  private TextView wishing_text;
  private CheckBox check_agree;
  private RelativeLayout initContentLayout;
  private RelativeLayout initMaskLayout;
  private RelativeLayout initCloseLayout;
  private View check_agree_layout;
  /**
   * Construction time in milliseconds, compared against a 2000 ms grace period by the back key,
   * the content area and the close controls.
   */
  private long openTime;
  
  // Accessors for the animation and click helper classes.
  public static Context getDialogContext(ScanFuCashRedPackDialog dialog)
  {
    return dialog.context;
  }
  
  public static Animation getSlideAnimation(ScanFuCashRedPackDialog dialog)
  {
    return dialog.slideAnimation;
  }
  
  public static CheckBox getAgreeCheckBox(ScanFuCashRedPackDialog dialog)
  {
    return dialog.check_agree;
  }
  
  public static RelativeLayout getInitMaskLayout(ScanFuCashRedPackDialog dialog)
  {
    return dialog.initMaskLayout;
  }
  
  public static SanHuaView getSanHuaView(ScanFuCashRedPackDialog dialog)
  {
    return dialog.sanHuaView;
  }
  
  public static boolean isFromScan(ScanFuCashRedPackDialog dialog)
  {
    return dialog.isFromScan;
  }
  
  /**
   * Binds the views of the shared award layout and registers this dialog as click listener for the
   * close icon, close text, open control, content area, close area and feedback button; the agree
   * row gets its own listener. The follow box starts checked until setRedPackData applies its
   * flag. The grace period is timed from here.
   */
  public ScanFuCashRedPackDialog(Context paramContext)
  {
    super(paramContext, R.style.ScanFuDialog);
    this.context = paramContext;
    setContentView(R.layout.scanfu_award_dialog);
    this.mch_name = ((TextView)findViewById(R.id.scanfu_award_title));
    this.mch_icon = ((ImageView)findViewById(R.id.scanfu_award_icon));
    this.btn_cancel = ((ImageView)findViewById(R.id.scanfu_award_close_icon));
    this.btn_cancel.setOnClickListener(this);
    this.amount_layout = ((LinearLayout)findViewById(R.id.scanfu_award_amount_layout));
    this.btn_open_wallet = ((TextView)findViewById(R.id.scanfu_award_open));
    this.btn_open_wallet.setOnClickListener(this);
    this.btn_cancel_text = ((TextView)findViewById(R.id.scanfu_award_close));
    this.wishing_text = ((TextView)findViewById(R.id.scanfu_award_wishing));
    this.btn_cancel_text.setOnClickListener(this);
    this.check_agree = ((CheckBox)findViewById(R.id.scanfu_award_agree_check));
    this.check_agree.setChecked(true);
    this.initContentLayout = ((RelativeLayout)findViewById(R.id.scanfu_dialog_content));
    this.initContentLayout.setOnClickListener(this);
    this.initMaskLayout = ((RelativeLayout)findViewById(R.id.scanfu_dialog_mask));
    this.initCloseLayout = ((RelativeLayout)findViewById(R.id.scanfu_dialog_close_area));
    this.initCloseLayout.setOnClickListener(this);
    this.feedbackButton = ((Button)findViewById(R.id.scanfu_feedback));
    this.feedbackButton.setOnClickListener(this);
    this.check_agree_layout = findViewById(R.id.scanfu_award_agree_layout);
    this.check_agree_layout.setOnClickListener(new CashRedPackAgreeClickListener(this));
    this.openTime = System.currentTimeMillis();
    // Reports that the dialog opened, with kind argument "1"; the coupon dialog sends "2".
    ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1A", "0X8007A1A", 0, 0, "1", "", "", "");
  }
  
  /**
   * Builds three nested objects. detailinfo holds the amount, channel, icon, top image, wishing
   * and sender name and sits under extra_data in the outer request, which also carries come_from,
   * viewTag, the account uin, the session key and key_type. An exception stops the remaining puts
   * and is printed only at develop log level. The caller then gets a partly filled object, not an
   * error.
   */
  private JSONObject buildPayParams()
  {
    JSONObject localObject1 = new JSONObject();
    JSONObject localJSONObject = new JSONObject();
    JSONObject localObject2 = new JSONObject();
    try
    {
      localJSONObject.put("amount", String.valueOf(this.amount));
      localJSONObject.put("channel", 4);
      localJSONObject.put("mch_icon", this.mch_icon_url);
      localJSONObject.put("mch_top_img", this.top_img_url);
      localJSONObject.put("wishing", this.wishing);
      localJSONObject.put("send_name", this.mch_name_str);
      localObject1.put("detailinfo", localJSONObject);
      localObject2.put("extra_data", localObject1);
      localObject2.put("come_from", 2);
      localObject2.put("viewTag", "graphb");
      // If appInterface was never set, this throws a NullPointerException that the catch below
      // absorbs, so userId, skey and key_type are left out.
      localObject2.put("userId", this.appInterface.getCurrentAccountUin());
      localObject2.put("skey", getSkey());
      localObject2.put("key_type", 2);
    }
    catch (Exception localException)
    {
      if (QLog.isDevelopLevel()) {
        localException.printStackTrace();
      }
    }
    // The request is logged only at color log level.
    if (QLog.isColorLevel())
    {
      // The session key is left out of the log and put back afterwards.
      Object localSkey = localObject2.remove("skey");
      QLog.d("ScanFu_ScanFuCashRedPackDialog", 2, localObject2.toString());
      if (localSkey != null) {
        try
        {
          // The key has to go back in because this same object is returned and serialized into the
          // payment intent; a failure to put it back is ignored.
          localObject2.put("skey", localSkey);
        }
        catch (JSONException localJSONException) {}
      }
    }
    return localObject2;
  }
  
  /**
   * Asks the ticket manager from appInterface for the current account's session key. If there is
   * no manager, it returns an empty string, and that empty string is what goes out as skey.
   */
  private String getSkey()
  {
    Object localObject = (TicketManager)this.appInterface.getManager(2);
    if (localObject != null) {
      return ((TicketManager)localObject).getSkey(this.appInterface.getCurrentAccountUin());
    }
    return "";
  }
  
  /**
   * Slides the content layout down by its own height over 700 ms with rising speed and keeps it at
   * the end position, handing the activity to the exit listener. A 900 px layout ends 900 px below
   * its place. Only the first call runs because of exiting.
   */
  private void playExitAnimation(ScanFuActivity paramScanFuActivity)
  {
    if (!this.exiting)
    {
      this.exiting = true;
      TranslateAnimation localTranslateAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.initContentLayout.getHeight());
      localTranslateAnimation.setDuration(700L);
      localTranslateAnimation.setFillAfter(true);
      localTranslateAnimation.setInterpolator(new AccelerateInterpolator());
      localTranslateAnimation.setAnimationListener(new CashRedPackExitAnimationListener(this, paramScanFuActivity));
      this.initContentLayout.startAnimation(localTranslateAnimation);
    }
  }
  
  /**
   * Posts the show task 500 ms later on the ThreadManager handler. It must come after
   * startEntryAnimation, which creates the slide animation and petal view exposed through the
   * accessors.
   */
  private void scheduleEntryAnimation()
  {
    ThreadManager.getHandler().postDelayed(new CashRedPackShowTask(this), 500L);
  }
  
  /**
   * Hides the mask and builds an 800 ms parent-relative slide from one parent height above down to
   * the final place, without starting it. It also adds a full-size petal view with 100 petals,
   * centred at half the display width and height.
   */
  private void startEntryAnimation()
  {
    this.initMaskLayout.setVisibility(View.INVISIBLE);
    this.slideAnimation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, -1.0F, 2, 0.0F);
    this.slideAnimation.setInterpolator(new CashRedPackInterpolator(this));
    this.slideAnimation.setDuration(800L);
    this.slideAnimation.setAnimationListener(new CashRedPackAnimationListener(this));
    int i = this.context.getResources().getDisplayMetrics().widthPixels;
    int j = this.context.getResources().getDisplayMetrics().heightPixels;
    this.sanHuaView = new SanHuaView(this.context, i / 2, j / 2);
    this.initContentLayout.addView(this.sanHuaView, new ViewGroup.LayoutParams(-1, -1));
    this.sanHuaView.addPetals(100);
  }
  
  /**
   * Repeats the network check from onClick. It follows the sender account only when the box is
   * checked and uin is not empty. It then puts the serialized request in a bundle under "json"
   * with callbackSn "0" and starts the payment bridge, passing request code 5 as an extra.
   * startActivity is used, so no result comes back to this dialog.
   */
  private void submitPayment()
  {
    if (!NetworkUtil.isNetworkAvailable(this.context))
    {
      QQToast.makeText(this.context, "当前网络不可用", 1).show();
      return;
    }
    if ((this.check_agree != null) && (this.check_agree.isChecked()) && (!TextUtils.isEmpty(this.uin))) {
      PublicAccountUtil.followAccount(this.appInterface, this.context, this.uin, null, 113);
    }
    JSONObject localObject = buildPayParams();
    Bundle localBundle = new Bundle();
    localBundle.putString("json", localObject.toString());
    localBundle.putString("callbackSn", "0");
    Intent localIntent = new Intent(this.context, PayBridgeActivity.class);
    localIntent.putExtras(localBundle);
    localIntent.putExtra("pay_requestcode", 5);
    this.context.startActivity(localIntent);
    ((Activity)this.context).overridePendingTransition(2131034130, 2131034131);
  }
  
  @Override
  public void onBackPressed()
  {
    // Back presses within 2000 ms of construction are dropped without a report.
    if (System.currentTimeMillis() - this.openTime < 2000L) {
      return;
    }
    ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1C", "0X8007A1C", 0, 0, "1", "3", "", "");
    ScanFuActivity localScanFuActivity = (ScanFuActivity)this.context;
    playExitAnimation(localScanFuActivity);
  }
  
  @Override
  public void onClick(View paramView)
  {
    // The cast runs before the switch, so every click needs the dialog to have been built with a
    // ScanFuActivity context.
    ScanFuActivity localScanFuActivity = (ScanFuActivity)this.context;
    switch (paramView.getId())
    {
    default: 
      return;
    case R.id.scanfu_dialog_content: 
      // Content taps within the grace period are ignored; a tap 800 ms after construction does
      // nothing.
      if (System.currentTimeMillis() - this.openTime < 2000L) {
        return;
      }
      playExitAnimation(localScanFuActivity);
      ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1C", "0X8007A1C", 0, 0, "1", "2", "", "");
      return;
    case R.id.scanfu_award_open: 
      if (!NetworkUtil.isNetworkAvailable(this.context))
      {
        QQToast.makeText(this.context, "当前网络不可用", 1).show();
        return;
      }
      // Dismissal does not depend on what submitPayment did; the dialog closes whenever the
      // activity is not finishing. When the dialog was not opened from a scan, the activity's
      // fragment is made active and visible again.
      submitPayment();
      if (!localScanFuActivity.isFinishing())
      {
        dismiss();
        if (!this.isFromScan)
        {
          localScanFuActivity.setFragmentActive(true);
          localScanFuActivity.setFragmentVisible(true);
        }
      }
      ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1B", "0X8007A1B", 0, 0, "1", "", "", "");
      return;
    case R.id.scanfu_award_close_icon: 
    case R.id.scanfu_award_close: 
      // Here the report comes before the exit animation, the reverse of the content-area case;
      // both run only after the grace period.
      if (System.currentTimeMillis() - this.openTime < 2000L) {
        return;
      }
      ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1C", "0X8007A1C", 0, 0, "1", "1", "", "");
      playExitAnimation(localScanFuActivity);
      return;
    case R.id.scanfu_feedback: 
      submitFeedback();
      return;
    }
  }
  
  /**
   * The parameters in order are: amount, interface, sender name, the wishing sent in the request,
   * icon path, top-image path, follow uin, the wishing text shown on screen, the amount-row flag,
   * the follow default and the from-scan flag. The two wishing strings are separate and can
   * differ. The amount row is visible only when paramInt2 is 1, and the follow box is checked only
   * when paramBoolean1 is true.
   */
  public void setRedPackData(int paramInt1, ScanFuInterface paramScanFuInterface, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    this.isFromScan = paramBoolean2;
    this.amount = paramInt1;
    this.appInterface = paramScanFuInterface;
    this.mch_name_str = paramString1;
    this.wishing = paramString2;
    this.mch_icon_url = paramString3;
    this.top_img_url = paramString4;
    this.uin = paramString5;
    if (!TextUtils.isEmpty(paramString3))
    {
      // The same string is decoded here as a local file and sent in the request as mch_icon.
      Bitmap localBitmap = BitmapManager.decodeFile(paramString3);
      if (localBitmap != null) {
        this.mch_icon.setImageBitmap(ImageUtil.createDisplayBitmap(localBitmap, localBitmap.getWidth(), localBitmap.getHeight()));
      }
    }
    if (!TextUtils.isEmpty(this.mch_name_str)) {
      // The title shows the sender name after a "from" prefix; with an empty name the layout's
      // default title stays.
      this.mch_name.setText("来自" + this.mch_name_str);
    }
    if (!TextUtils.isEmpty(paramString6)) {
      this.wishing_text.setText(paramString6);
    }
    if (!TextUtils.isEmpty(paramString6)) {
      this.wishing_text.setText(paramString6);
    }
    if (1 == paramInt2) {
      this.amount_layout.setVisibility(View.VISIBLE);
    } else {
      this.amount_layout.setVisibility(View.GONE);
    }
    if (paramBoolean1) {
      this.check_agree.setChecked(true);
    } else {
      this.check_agree.setChecked(false);
    }
    // Ends by preparing and scheduling the entry, so a second call adds another petal view and
    // posts another show task.
    startEntryAnimation();
    scheduleEntryAnimation();
  }
  
  public void setSoundManager(InnerSoundManager paramInnerSoundManager)
  {
    this.soundManager = paramInnerSoundManager;
  }
}
