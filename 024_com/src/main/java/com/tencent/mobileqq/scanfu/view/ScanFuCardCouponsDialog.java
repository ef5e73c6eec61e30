/*
 * Shows a card-coupon award dialog. setCouponData stores the title, icon path, description, target
 * page, follow uin and follow-box state, fills the views, then prepares the entry effects and
 * posts a delayed show task. The content layout, mask layout, petal view, slide animation and
 * checkbox are shared with helper listener and task classes through the static accessors. Tapping
 * the open control can follow the account in uin, opens jumpUrl in a browser activity and
 * dismisses the dialog. The close icon, close text, content area and back key slide the content
 * down once, guarded by the exiting flag, and ReportController is told about the open, confirm and
 * close actions.
 */
package com.tencent.mobileqq.scanfu.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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
import com.tencent.mobileqq.activity.QQBrowserActivity;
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

import unnamed.CardCouponsAgreeClickListener;
import unnamed.CardCouponsAnimationListener;
import unnamed.CardCouponsShowTask;
import unnamed.CardCouponsExitAnimationListener;
import unnamed.CardCouponsInterpolator;

public class ScanFuCardCouponsDialog
  extends ScanFuBaseDialog
  implements View.OnClickListener
{
  private ScanFuInterface appInterface;
  private Animation slideAnimation;
  private SanHuaView sanHuaView;
  public InnerSoundManager soundManager;
  private ScanFuInterface sourceInterface;
  private String title;
  private String uin;
  private CheckBox agreeCheckBox;
  private View agreeContainer;
  private ImageView backButton;
  private TextView backText;
  private ImageView couponImage;
  private TextView descriptionView;
  /**
   * Set when the exit slide starts, so later taps or back presses don't start a second animation;
   * nothing in this class clears it.
   */
  boolean exiting = false;
  private RelativeLayout initCloseLayout;
  private RelativeLayout initContentLayout;
  private RelativeLayout initMaskLayout;
  private LinearLayout infoLayout;
  private boolean isFromScan;
  /**
   * Sent as the "url" extra to the browser activity; it stays null until setCouponData runs.
   */
  String jumpUrl;
  /**
   * Construction time in milliseconds; onBackPressed ignores the back key for the first 2000 ms
   * after it.
   */
  private long openTime;
  private TextView openButton;
  private TextView titleView;
  
  // Accessors for the animation and click helper classes.
  public static Context getDialogContext(ScanFuCardCouponsDialog dialog)
  {
    return dialog.context;
  }
  
  public static Animation getSlideAnimation(ScanFuCardCouponsDialog dialog)
  {
    return dialog.slideAnimation;
  }
  
  public static CheckBox getAgreeCheckBox(ScanFuCardCouponsDialog dialog)
  {
    return dialog.agreeCheckBox;
  }
  
  public static RelativeLayout getInitMaskLayout(ScanFuCardCouponsDialog dialog)
  {
    return dialog.initMaskLayout;
  }
  
  public static SanHuaView getSanHuaView(ScanFuCardCouponsDialog dialog)
  {
    return dialog.sanHuaView;
  }
  
  public static boolean isFromScan(ScanFuCardCouponsDialog dialog)
  {
    return dialog.isFromScan;
  }
  
  /**
   * Binds the views of the shared award layout and registers this dialog as click listener for the
   * close icon, close text, open control, content area, close area and feedback button, while the
   * agree row gets its own listener. The follow box starts checked until setCouponData applies
   * agreeFlag. The open time is stamped here, so the back-key grace period runs from construction,
   * not from when the dialog is shown.
   */
  public ScanFuCardCouponsDialog(Context context)
  {
    super(context, R.style.ScanFuDialog);
    setContentView(R.layout.scanfu_award_dialog);
    this.context = context;
    this.titleView = ((TextView)findViewById(R.id.scanfu_award_title));
    this.couponImage = ((ImageView)findViewById(R.id.scanfu_award_icon));
    this.infoLayout = ((LinearLayout)findViewById(R.id.scanfu_award_amount_layout));
    this.backButton = ((ImageView)findViewById(R.id.scanfu_award_close_icon));
    this.backButton.setOnClickListener(this);
    this.openButton = ((TextView)findViewById(R.id.scanfu_award_open));
    this.openButton.setOnClickListener(this);
    this.backText = ((TextView)findViewById(R.id.scanfu_award_close));
    this.descriptionView = ((TextView)findViewById(R.id.scanfu_award_wishing));
    this.backText.setOnClickListener(this);
    this.agreeCheckBox = ((CheckBox)findViewById(R.id.scanfu_award_agree_check));
    this.agreeCheckBox.setChecked(true);
    this.agreeContainer = findViewById(R.id.scanfu_award_agree_layout);
    this.agreeContainer.setOnClickListener(new CardCouponsAgreeClickListener(this));
    this.initContentLayout = ((RelativeLayout)findViewById(R.id.scanfu_dialog_content));
    this.initContentLayout.setOnClickListener(this);
    this.initMaskLayout = ((RelativeLayout)findViewById(R.id.scanfu_dialog_mask));
    this.initCloseLayout = ((RelativeLayout)findViewById(R.id.scanfu_dialog_close_area));
    this.initCloseLayout.setOnClickListener(this);
    this.openTime = System.currentTimeMillis();
    this.feedbackButton = ((Button)findViewById(R.id.scanfu_feedback));
    this.feedbackButton.setOnClickListener(this);
    // Reports that the dialog opened; "2" is the kind argument used by every report in this class,
    // where the red-pack dialog passes "1".
    ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1A", "0X8007A1A", 0, 0, "2", "", "", "");
  }
  
  /**
   * Slides the content layout down by its own height over 700 ms with rising speed and keeps it at
   * the end position, handing the activity to the exit listener. With a 900 px content height the
   * layout moves from 0 to 900 px below its place. Only the first call has an effect because of
   * the exiting flag.
   */
  private void playExitAnimation(ScanFuActivity activity)
  {
    if (!this.exiting)
    {
      this.exiting = true;
      TranslateAnimation exitAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, this.initContentLayout.getHeight());
      exitAnimation.setDuration(700L);
      exitAnimation.setFillAfter(true);
      exitAnimation.setInterpolator(new AccelerateInterpolator());
      exitAnimation.setAnimationListener(new CardCouponsExitAnimationListener(this, activity));
      this.initContentLayout.startAnimation(exitAnimation);
    }
  }
  
  /**
   * Posts the show task on the ThreadManager handler with a 500 ms delay. It must follow
   * startEntryAnimation, which creates the slide animation and petal view exposed through the
   * accessors.
   */
  private void scheduleEntryAnimation()
  {
    ThreadManager.getHandler().postDelayed(new CardCouponsShowTask(this), 500L);
  }
  
  /**
   * Hides the mask and builds an 800 ms parent-relative slide that starts one parent height above
   * its final place and ends there. It also adds a full-size petal view centred at half the
   * display size, for example 540,960 on a 1080x1920 screen, with 100 petals. The slide is only
   * built here; this method does not start it.
   */
  private void startEntryAnimation()
  {
    this.initMaskLayout.setVisibility(View.INVISIBLE);
    this.slideAnimation = new TranslateAnimation(2, 0.0F, 2, 0.0F, 2, -1.0F, 2, 0.0F);
    this.slideAnimation.setInterpolator(new CardCouponsInterpolator(this));
    this.slideAnimation.setDuration(800L);
    this.slideAnimation.setAnimationListener(new CardCouponsAnimationListener(this));
    int screenWidth = this.context.getResources().getDisplayMetrics().widthPixels;
    int screenHeight = this.context.getResources().getDisplayMetrics().heightPixels;
    this.sanHuaView = new SanHuaView(this.context, screenWidth / 2, screenHeight / 2);
    // Both -1 values are MATCH_PARENT, so the petal view covers the whole content layout.
    this.initContentLayout.addView(this.sanHuaView, new ViewGroup.LayoutParams(-1, -1));
    this.sanHuaView.addPetals(100);
  }
  
  @Override
  public void onBackPressed()
  {
    // Back presses within 2000 ms of construction are dropped without a report: at 1500 ms nothing
    // happens, at 2500 ms the exit runs.
    if (System.currentTimeMillis() - this.openTime < 2000L) {
      return;
    }
    ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1C", "0X8007A1C", 0, 0, "2", "3", "", "");
    // The cast needs the dialog to have been built with a ScanFuActivity context, or it throws
    // ClassCastException.
    playExitAnimation((ScanFuActivity)this.context);
  }
  
  @Override
  public void onClick(View view)
  {
    // The cast runs before the switch, so any click, even one that reaches the default branch,
    // needs a ScanFuActivity context.
    ScanFuActivity activity = (ScanFuActivity)this.context;
    switch (view.getId())
    {
    default: 
      return;
    // Unlike the red-pack dialog, the content area and close controls here have no 2000 ms grace
    // check.
    case R.id.scanfu_dialog_content: 
      playExitAnimation(activity);
      ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1C", "0X8007A1C", 0, 0, "2", "2", "", "");
      return;
    case R.id.scanfu_award_close_icon: 
    case R.id.scanfu_award_close: 
      playExitAnimation(activity);
      ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1C", "0X8007A1C", 0, 0, "2", "1", "", "");
      return;
    // With no network a toast is shown and nothing else happens. Otherwise the account in uin is
    // followed when the box is checked; unlike the red-pack dialog, an empty uin is not checked
    // for here. Then jumpUrl opens in the browser with the chrome options below.
    case R.id.scanfu_award_open: 
      if (!NetworkUtil.isNetworkAvailable(this.context))
      {
        QQToast.makeText(this.context, "当前网络不可用", 1).show();
        return;
      }
      if ((this.agreeCheckBox != null) && (this.agreeCheckBox.isChecked())) {
        PublicAccountUtil.followAccount(this.appInterface, this.context, this.uin, null, 113);
      }
      Intent intent = new Intent(this.context, QQBrowserActivity.class);
      intent.putExtra("url", this.jumpUrl);
      intent.putExtra("hide_left_button", false);
      intent.putExtra("show_right_close_button", true);
      intent.putExtra("finish_animation_up_down", true);
      intent.putExtra("hide_operation_bar", true);
      intent.addFlags(67108864);
      activity.startActivity(intent);
      ((Activity)this.context).overridePendingTransition(2131034130, 2131034131);
      // Dismissal is skipped when the activity is already finishing. When the dialog was not
      // opened from a scan, the activity's fragment is made active and visible again.
      if (!activity.isFinishing())
      {
        dismiss();
        if (!this.isFromScan)
        {
          activity.setFragmentActive(true);
          activity.setFragmentVisible(true);
        }
      }
      // This report is sent even when the dismiss branch was skipped.
      ReportController.reportEvent(null, "dc01440", "", "", "0X8007A1B", "0X8007A1B", 0, 0, "2", "", "", "");
      return;
    case R.id.scanfu_feedback: 
      submitFeedback();
      return;
    }
  }
  
  /**
   * Stores the data and decodes the icon from a local file path. Title and description are set
   * only when not empty, so the layout's defaults stay otherwise. Only agreeFlag equal to 1 checks
   * the follow box; 0 or any other value clears it. It ends by preparing and scheduling the entry,
   * so a second call adds another petal view and posts another show task.
   */
  public void setCouponData(String title, String iconPath, String jumpUrl, String uin, String description, int agreeFlag, boolean isFromScan)
  {
    this.isFromScan = isFromScan;
    this.jumpUrl = jumpUrl;
    this.appInterface = this.sourceInterface;
    this.title = title;
    this.uin = uin;
    if (!TextUtils.isEmpty(iconPath))
    {
      // A null result, such as for an unreadable file, leaves the layout's default icon in place.
      Bitmap bitmap = BitmapManager.decodeFile(iconPath);
      if (bitmap != null) {
        this.couponImage.setImageBitmap(ImageUtil.createDisplayBitmap(bitmap, bitmap.getWidth(), bitmap.getHeight()));
      }
    }
    if (!TextUtils.isEmpty(this.title)) {
      this.titleView.setText(this.title);
    }
    if (!TextUtils.isEmpty(description)) {
      this.descriptionView.setText(description);
    }
    if (!TextUtils.isEmpty(description)) {
      this.descriptionView.setText(description);
    }
    if (1 == agreeFlag) {
      this.agreeCheckBox.setChecked(true);
    } else {
      this.agreeCheckBox.setChecked(false);
    }
    startEntryAnimation();
    scheduleEntryAnimation();
  }
  
  public void setSoundManager(InnerSoundManager soundManager)
  {
    this.soundManager = soundManager;
  }
}
