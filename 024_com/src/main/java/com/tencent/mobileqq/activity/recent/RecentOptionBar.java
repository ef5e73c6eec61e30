/*
 * Drives the shortcut bar over the recent list: initViews wires four item rows from parallel
 * static arrays. show and hide animate the item panel and the background and toggle the trigger
 * view's selected state. Each action method launches its screen and then hides the bar. Clicks and
 * animation events go to OptionBarClickListener and OptionBarAnimationListener, which receive this
 * bar. The constructor must find the bar views before any other method runs, since they all
 * dereference barView, itemsPanel or backgroundView.
 */
package com.tencent.mobileqq.activity.recent;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.qrcode.activity.ScannerActivity;
import com.tencent.mobileqq.activity.SecretFileUtil;
import com.tencent.mobileqq.chat.SecretFileContents;
import com.tencent.mobileqq.activity.selectmember.SelectMemberActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.sharealbum.QZoneShareAlbumAssistantItemData;
import com.tencent.mobileqq.sharealbum.QZoneShareAlbumAssistantManager;
import com.tencent.mobileqq.statistics.ReportController;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.QLog;

import cooperation.photoedit.PhotoEditPluginProxyActivity;
import cooperation.qzone.QZoneHelper;
import cooperation.qzone.QzonePluginProxyActivity;

import unnamed.OptionBarAnimationListener;
import unnamed.OptionBarClickListener;

public class RecentOptionBar
  implements OnAccountChangeListener
{
  /**
   * The four arrays are indexed by item position 0 to 3, so item i takes itemLayoutIds[i],
   * iconResIds[i], labelResIds[i] and descriptionResIds[i]; adding an item means extending all
   * four together.
   */
  protected static final int[] descriptionResIds = { 2131493193, 2131493194, 2131493196, 2131493197 };
  protected static final int[] iconResIds;
  protected static final int[] itemLayoutIds;
  protected static final int[] labelResIds = { 2131498121, 2131498122, 2131498126, 2131498123 };
  private Animation.AnimationListener animationListener = new OptionBarAnimationListener(this);
  private View.OnClickListener clickListener = new OptionBarClickListener(this);
  private BaseActivity activity;
  private View backgroundView;
  private View barView;
  private View triggerView;
  private Animation hideAnimation;
  private View itemsPanel;
  private long lastActionTime;
  private Animation showAnimation;
  
  static
  {
    itemLayoutIds = new int[] { 2131297251, 2131297252, 2131297253, 2131297254 };
    iconResIds = new int[] { 2130838116, 2130838115, 2130838119, 2130838117 };
  }
  
  /** Gives the listeners of the bar access to its root view. */
  public static View getBarView(RecentOptionBar paramRecentOptionBar)
  {
    return paramRecentOptionBar.barView;
  }
  
  public RecentOptionBar(View paramView1, BaseActivity paramBaseActivity, View paramView2)
  {
    this.triggerView = paramView2;
    this.activity = paramBaseActivity;
    initViews(paramView1, paramBaseActivity);
  }
  
  private void initViews(View paramView, BaseActivity paramBaseActivity)
  {
    this.barView = paramView.findViewById(2131297248);
    this.backgroundView = this.barView.findViewById(2131297249);
    this.itemsPanel = this.barView.findViewById(2131297250);
    // An item or child view missing from the layout is skipped rather than failing.
    int i = 0;
    while (i < 4)
    {
      LinearLayout localLinearLayout = (LinearLayout)this.itemsPanel.findViewById(itemLayoutIds[i]);
      if (localLinearLayout != null)
      {
        localLinearLayout.setOnClickListener(this.clickListener);
        Object localObject = (ImageView)localLinearLayout.findViewById(2131297255);
        if (localObject != null) {
          ((ImageView)localObject).setImageResource(iconResIds[i]);
        }
        localObject = (TextView)localLinearLayout.findViewById(2131297256);
        if (localObject != null) {
          ((TextView)localObject).setText(labelResIds[i]);
        }
        localLinearLayout.setContentDescription(paramBaseActivity.getString(descriptionResIds[i]));
      }
      i += 1;
    }
    // The root shares the item click listener, and the bar starts hidden (8 is View.GONE).
    this.barView.setOnClickListener(this.clickListener);
    this.barView.setVisibility(8);
    this.showAnimation = AnimationUtils.loadAnimation(paramBaseActivity, 2130968634);
    this.showAnimation.setAnimationListener(this.animationListener);
    this.hideAnimation = AnimationUtils.loadAnimation(paramBaseActivity, 2130968632);
    this.hideAnimation.setAnimationListener(this.animationListener);
  }
  
  public boolean isShowing()
  {
    // 0 is View.VISIBLE, so the bar counts as showing from show() until something sets it back to
    // GONE; hide() itself does not do that.
    return this.barView.getVisibility() == 0;
  }
  
  @Override
  public void onAccountChanged(QQAppInterface paramQQAppInterface)
  {
    onDestroy();
  }
  
  @Override
  public void onDestroy() {}
  
  @Override
  public void onPause()
  {
    this.lastActionTime = 0L;
  }
  
  @Override
  public void onResume()
  {
    // Sets GONE directly with no animation, so a bar left open or mid-animation is closed when the
    // screen resumes.
    this.barView.setVisibility(8);
    this.triggerView.setSelected(false);
  }
  
  public void hide()
  {
    // Plays the stored showAnimation on the items panel and hideAnimation on the background; both
    // report to animationListener, unlike the fresh animations that show() loads.
    this.itemsPanel.startAnimation(this.showAnimation);
    this.backgroundView.startAnimation(this.hideAnimation);
    this.triggerView.setSelected(false);
  }
  
  public void show()
  {
    this.triggerView.setSelected(true);
    this.barView.setVisibility(0);
    this.itemsPanel.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968633));
    this.backgroundView.startAnimation(AnimationUtils.loadAnimation(this.activity, 2130968631));
  }
  
  public void openShareAlbum()
  {
    QZoneShareAlbumAssistantItemData localItemData = QZoneShareAlbumAssistantManager.getInstance().getShareAlbumItemData(this.activity.app);
    String albumName;
    String albumId;
    // Without share album data, the intent gets an empty album id and name instead of null extras.
    if (localItemData != null)
    {
      albumId = localItemData.albumID;
      albumName = localItemData.albumName;
    }
    else
    {
      albumName = "";
      albumId = "";
    }
    Intent localIntent = QZoneHelper.getUploadPhotoIntent(null, 10, "shareId", "shareName", null, null, "share_album_dengpao");
    localIntent.putExtra("qzone_uin", this.activity.app.getCurrentAccountUin());
    localIntent.putExtra("sid", this.activity.app.getSid());
    localIntent.putExtra("nickname", this.activity.app.getNickname(this.activity.app.getCurrentAccountUin()));
    localIntent.putExtra("key_share_album_id", albumId);
    localIntent.putExtra("key_share_album_name", albumName);
    localIntent.putExtra("photoactivity_key_type", 7);
    QzonePluginProxyActivity.startPluginActivityForResult(this.activity, this.activity.app.getCurrentAccountUin(), localIntent, 0);
    this.activity.setCanLock(false);
    hide();
  }
  
  public void startCreateDiscussion()
  {
    Intent localIntent = new Intent(this.activity, SelectMemberActivity.class);
    localIntent.putExtra("param_type", 3000);
    localIntent.putExtra("param_subtype", 0);
    localIntent.putExtra("param_from", 1003);
    localIntent.putExtra("param_title", this.activity.getString(2131497940));
    localIntent.putExtra("param_done_button_wording", this.activity.getString(2131497941));
    localIntent.putExtra("param_done_button_highlight_wording", this.activity.getString(2131497942));
    // The result returns under request code 1300, which tells it apart from the multi-call
    // selector's 1400, although both use the same type, subtype, source and 49-member limit.
    localIntent.putExtra("param_max", 49);
    // 603979776 is FLAG_ACTIVITY_CLEAR_TOP combined with FLAG_ACTIVITY_SINGLE_TOP, so an existing
    // selector instance on the stack is reused rather than stacked again.
    localIntent.setFlags(603979776);
    this.activity.startActivityForResult(localIntent, 1300);
    hide();
  }
  
  public void startScanner()
  {
    Intent localIntent = new Intent(this.activity, ScannerActivity.class);
    localIntent.putExtra("from", "Conversation");
    // 67108864 is FLAG_ACTIVITY_CLEAR_TOP; the scanner is started without a result, and the click
    // is reported after the launch.
    localIntent.setFlags(67108864);
    this.activity.startActivity(localIntent);
    ReportController.reportClickEvent(this.activity.app, "CliOper", "", "", "msgtab_shortcut", "scan", 0, 0, "", "", "", "");
    hide();
  }
  
  protected void startPhotoEdit()
  {
    if (QLog.isColorLevel()) {
      QLog.d(SecretFileContents.TAG, 2, "1> click icon");
    }
    PhotoEditPluginProxyActivity.launch(this.activity, this.activity.app);
    ReportController.reportClickEvent(this.activity.app, "CliOper", "", "", "Time_Pic", "Clk_TimePic_magictab", 0, 0, "", "", "", "");
    SecretFileUtil.handleEntry(this.activity, 9000, 20000, this.activity.app, null);
    // As in every action method, the bar is hidden last, after the launch and the report.
    hide();
  }
  
  public void onMultiCallClick()
  {
    // The click is reported before the check, so it is counted even when the call is refused.
    ReportController.reportClickEvent(this.activity.app, "CliOper", "", "", "msgtab_shortcut", "Multi_call_shortcut", 0, 0, "", "", "", "");
    // While a video chat runs with a session type other than 3, a toast offset by a dimension
    // resource is shown, and the method returns without opening the selector or hiding the bar.
    if ((this.activity.app.isVideoChatting()) && (this.activity.app.getVideoSession().getSessionType() != 3))
    {
      QQToast.makeText(this.activity, 2131493797, 1).show(this.activity.getResources().getDimensionPixelSize(2131427369));
      return;
    }
    startMultiCall();
  }
  
  protected void startMultiCall()
  {
    Intent localIntent = new Intent(this.activity, SelectMemberActivity.class);
    localIntent.putExtra("param_type", 3000);
    localIntent.putExtra("param_subtype", 0);
    localIntent.putExtra("param_from", 1003);
    localIntent.putExtra("param_title", this.activity.getString(2131498122));
    localIntent.putExtra("param_done_button_wording", this.activity.getString(2131495548));
    localIntent.putExtra("param_done_button_highlight_wording", this.activity.getString(2131497208));
    // Differs from startCreateDiscussion only in its strings, the extra param_entrance of 10 and
    // request code 1400.
    localIntent.putExtra("param_entrance", 10);
    localIntent.putExtra("param_max", 49);
    localIntent.setFlags(603979776);
    this.activity.startActivityForResult(localIntent, 1400);
    hide();
  }
}
