/*
 * Card mode for an account that can be followed. It shows an auth-type icon on the background
 * view, a subscriber or fan count, and a resized avatar. Its host label works as a follow button
 * that reflects the subscribe state. applyWindowStyle adds storyObserver and asks storyHandler for
 * the current subscribe state; notifyDismiss removes the observer. A host click logs the event,
 * sends a follow request for the opposite state, and swaps the label for a loading spinner until
 * updateFollowButton makes the label visible again. An action click opens memories, and a more
 * click opens the share sheet.
 */
package com.tencent.biz.qqstory.pgc.view;

import android.view.View;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tencent.biz.qqstory.base.QQStoryHandler;
import com.tencent.biz.qqstory.base.QQStoryObserver;
import com.tencent.biz.qqstory.pgc.ShareUtil;
import com.tencent.biz.qqstory.pgc.model.UserInfo;
import com.tencent.biz.qqstory.storyHome.memories.QQStoryMemoriesActivity;
import com.tencent.biz.qqstory.support.report.StoryReportor;
import com.tencent.biz.qqstory.utils.ThumbnailUrlHelper;
import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.apollo.redPacket.newYear.NewYearContainer;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.DisplayUtils;
import com.tencent.mobileqq.utils.ImageUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.open.base.ToastUtil;
import com.tencent.qphone.base.util.QLog;

public class StoryInfoCardPgcVMode
  extends StoryInfoCardBaseMode
{
  /**
   * Built with this mode as its argument. It is added to appInterface in applyWindowStyle and
   * removed in notifyDismiss.
   */
  protected QQStoryObserver storyObserver = new PgcVModeObserver(this);
  /**
   * Set only in applyWindowStyle when appInterface is present. onHostClick uses it, so it relies
   * on that call having run first.
   */
  protected QQStoryHandler storyHandler;
  /**
   * Copied from userInfo.isSubscribe in initDialog before the base initDialog runs.
   */
  public boolean subscribed;
  /**
   * The follow state last drawn by updateFollowButton. onHostClick reads it to choose the
   * requested state.
   */
  protected boolean subscribedState;
  
  public StoryInfoCardPgcVMode(Context context, UserInfo userInfo, int sceneType)
  {
    super(context, userInfo, sceneType);
  }
  
  @Override
  public void applyWindowStyle()
  {
    super.applyWindowStyle();
    if (this.appInterface != null)
    {
      this.appInterface.addObserver(this.storyObserver);
      // Business handler 98 is cast to QQStoryHandler. The subscribe-state request is keyed by the
      // user's type and unionId.
      this.storyHandler = ((QQStoryHandler)this.appInterface.getBusinessHandler(98));
      this.storyHandler.requestSubscribeState(this.userInfo.type, this.userInfo.unionId);
    }
  }
  
  @Override
  public void bindBasicInfo(UserInfo info)
  {
    super.bindBasicInfo(info);
    // When an auth-type icon URL exists, it is shown on the background view. The drawable is
    // stored in headDrawable, the same field bindHeader assigns.
    if (!TextUtils.isEmpty(info.authTypeIcon))
    {
      this.backgroundView.setVisibility(View.VISIBLE);
      try
      {
        URLDrawable.URLDrawableOptions options = URLDrawable.URLDrawableOptions.obtain();
        this.headDrawable = URLDrawable.getDrawable(info.authTypeIcon, options);
        // A drawable already in status 2 is restarted instead of being shown as it is.
        if (this.headDrawable.getStatus() == 2) {
          this.headDrawable.restartDownload();
        }
        this.backgroundView.setImageDrawable(this.headDrawable);
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("Q.qqstory.infoCard", 2, QLog.getStackTraceString(e));
        }
      }
    }
    // A positive count shows "订阅 " (subscribe), or "粉丝 " (fans) for user type 1, followed by
    // UIUtils.formatCount of the count cast to int. For example, type 1 with 1234 shows "粉丝 " plus
    // formatCount(1234). A count of zero or less hides the line.
    if (info.subscribeCount > 0L)
    {
      String label = "订阅 ";
      if (info.type == 1) {
        label = "粉丝 ";
      }
      this.extraText.setText(label + UIUtils.formatCount((int)info.subscribeCount));
      this.extraText.setVisibility(View.VISIBLE);
      return;
    }
    this.extraText.setVisibility(View.GONE);
  }
  
  @Override
  public void bindFooter(UserInfo info)
  {
    // Unlike the hot-topic mode, the info layout and bottom view stay visible. The entry button is
    // again a 27dp square, and updateFollowButton then fills in the host label.
    this.infoLayout.setVisibility(View.VISIBLE);
    this.bottomView.setVisibility(View.VISIBLE);
    this.actionButton.setVisibility(View.VISIBLE);
    this.actionButton.setImageResource(R.drawable.qqstory_info_card_entry);
    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)this.actionButton.getLayoutParams();
    layoutParams.height = ((int)DisplayUtils.dpToPx(this.context, 27.0F));
    layoutParams.width = layoutParams.height;
    this.actionButton.setLayoutParams(layoutParams);
    updateFollowButton(info);
  }
  
  @Override
  public void bindHeader(UserInfo info)
  {
    String headUrl = info.headUrl;
    if (!TextUtils.isEmpty(headUrl))
    {
      this.headView.setVisibility(View.VISIBLE);
      // The default face here takes no user type. As in the hot-topic mode, a 140x140 thumbnail
      // download is started without keeping its drawable.
      BitmapDrawable defaultFace = (BitmapDrawable)ImageUtil.getDefaultFaceDrawable();
      try
      {
        Object localObject = URLDrawable.URLDrawableOptions.obtain();
        ((URLDrawable.URLDrawableOptions)localObject).mFailedDrawable = defaultFace;
        ((URLDrawable.URLDrawableOptions)localObject).mLoadingDrawable = defaultFace;
        ((URLDrawable.URLDrawableOptions)localObject).mRequestHeight = 140;
        ((URLDrawable.URLDrawableOptions)localObject).mRequestWidth = 140;
        URLDrawable.getDrawable(ThumbnailUrlHelper.getThumbnailUrl(headUrl), (URLDrawable.URLDrawableOptions)localObject).startDownload();
        localObject = URLDrawable.URLDrawableOptions.obtain();
        ((URLDrawable.URLDrawableOptions)localObject).mFailedDrawable = defaultFace;
        ((URLDrawable.URLDrawableOptions)localObject).mLoadingDrawable = defaultFace;
        // The displayed drawable uses the head URL with an extra parameter and the StoryMiniCard
        // cache suffix. It is decoded by resizeDecodeHandler to 140x140, with no rounded corners.
        headUrl = NewYearContainer.appendUrlParam(headUrl, "dummy2para", "777");
        ((URLDrawable.URLDrawableOptions)localObject).mMemoryCacheKeySuffix = "StoryMiniCard";
        ((URLDrawable.URLDrawableOptions)localObject).mRequestHeight = 140;
        ((URLDrawable.URLDrawableOptions)localObject).mRequestWidth = 140;
        this.headDrawable = URLDrawable.getDrawable(headUrl, (URLDrawable.URLDrawableOptions)localObject);
        this.headDrawable.setTag(URLDrawableDecodeHandler.createSizeTag(140, 140));
        this.headDrawable.setDecodeHandler(URLDrawableDecodeHandler.resizeDecodeHandler);
        this.headView.setBackgroundResource(R.drawable.qqstory_info_card_head_bg);
        this.headView.setImageDrawable(this.headDrawable);
        // The download starts only if the status is not 1 and none has started yet.
        if ((this.headDrawable.getStatus() != 1) && (!this.headDrawable.isDownloadStarted())) {
          this.headDrawable.startDownload();
        }
        return;
      }
      catch (Exception e)
      {
        if (QLog.isColorLevel()) {
          QLog.d("Q.qqstory.infoCard", 2, QLog.getStackTraceString(e));
        }
        return;
      }
    }
    this.headView.setVisibility(View.GONE);
    if (QLog.isColorLevel()) {
      QLog.d("Q.qqstory.infoCard", 2, "there is no head URL");
    }
  }
  
  @Override
  public void initDialog()
  {
    // Taking the flag before the base initDialog puts the value in place before that method runs.
    this.subscribed = this.userInfo.isSubscribe;
    super.initDialog();
  }
  
  @Override
  public void notifyDismiss()
  {
    super.notifyDismiss();
    if (this.appInterface != null) {
      // This removal pairs with the addObserver call in applyWindowStyle.
      this.appInterface.removeObserver(this.storyObserver);
    }
  }
  
  @Override
  public void onActionClick()
  {
    if (this.userInfo != null)
    {
      // With a network, memories open for this uid with the value 5, and an Activity context is
      // finished. Without one, a toast says the network is unavailable. The click is logged in
      // both cases.
      if (NetworkUtil.isNetworkAvailable(this.context))
      {
        QQStoryMemoriesActivity.startMemories(this.context, 5, this.userInfo.uid);
        if ((this.context instanceof Activity)) {
          ((Activity)this.context).finish();
        }
      }
      else
      {
        ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置");
      }
      StoryReportor.report("data_card", "clk_all_entry", 0, 0, new String[] { "" });
    }
  }
  
  @Override
  public void onHostClick()
  {
    if (this.userInfo != null)
    {
      if (NetworkUtil.isNetworkAvailable(this.context))
      {
        int followState;
        // followState is 1 when the card currently shows followed and 0 otherwise. The request
        // below sends 1 - followState, which is the opposite state.
        if (this.subscribedState) {
          followState = 1;
        } else {
          followState = 0;
        }
        // reported value is the follow state plus one, raised by two for user type 1
        int reportValue = followState + 1;
        // Example: a followed user of type 1 gives 1 + 1 + 2 = 4, and an unfollowed user of
        // another type gives 0 + 1 = 1.
        if (this.userInfo.type == 1) {
          reportValue += 2;
        }
        StoryReportor.report("data_card", "follow", this.sceneType, this.userInfo.type, new String[] { this.userInfo.unionId, "", "" + reportValue });
        this.storyHandler.requestFollow(this.userInfo.type, this.userInfo.unionId, 2, 1 - followState);
        // Until updateFollowButton runs again, the label is hidden and the icon shows the loading
        // drawable, started as an animation. The cast requires that resource to be Animatable.
        Drawable loadingDrawable = this.context.getResources().getDrawable(R.drawable.qqstory_info_card_loading);
        this.iconView.setVisibility(View.VISIBLE);
        this.iconView.setImageDrawable(loadingDrawable);
        ((Animatable)loadingDrawable).start();
        this.hostText.setVisibility(View.GONE);
        return;
      }
      ToastUtil.getInstance().showToast("当前网络不可用，请检查你的网络设置");
    }
  }
  
  @Override
  public void onMoreClick()
  {
    if (this.userInfo != null)
    {
      StoryReportor.report("data_card", "share", this.sceneType, this.userInfo.type, new String[] { this.userInfo.unionId });
      // The context must be an Activity for the cast. The dialog is dismissed after the sheet is
      // shown.
      ShareUtil shareUtil = new ShareUtil((Activity)this.context);
      shareUtil.setShareData(ShareUtil.SHARE_FROM_INFO_CARD, this.userInfo);
      shareUtil.showShareSheet(null);
      this.dialog.dismiss();
    }
  }
  
  public void updateFollowButton(UserInfo info)
  {
    // This redraws the host area from info.isSubscribe. A followed user gets an 18x16dp followed
    // icon and "已关注" (followed); otherwise the icon is hidden and the label reads "关注" (follow).
    // The label is always made visible, which undoes the hiding done in onHostClick.
    this.subscribedState = info.isSubscribe;
    this.hostText.setVisibility(View.VISIBLE);
    if (this.subscribedState)
    {
      this.iconView.setVisibility(View.VISIBLE);
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.iconView.getLayoutParams();
      layoutParams.width = DisplayUtil.dip2px(this.iconView.getContext(), 18.0F);
      layoutParams.height = DisplayUtil.dip2px(this.iconView.getContext(), 16.0F);
      this.iconView.setImageResource(R.drawable.qqstory_info_card_followed);
      this.iconView.setLayoutParams(layoutParams);
      this.hostText.setText("已关注");
      this.hostText.setTextColor(-8947849);
      return;
    }
    this.iconView.setVisibility(View.GONE);
    this.hostText.setText("关注");
    this.hostText.setTextColor(-15550475);
  }
}
