/*
 * Binds a VideoInfo into a short-video item's views and drives their visibility as the item is
 * bound, updated, toggled, activated or deactivated. Each override calls the common delegate
 * first, then changes the short-video specific views. State shared across calls lives on the
 * holder and adapter. The AIO guide view is created lazily and released when the item no longer
 * qualifies. The adapter's needsRefresh flag is consumed by the first bind that sees it. The info
 * layout's bottom margin switches between a compact and a regular value.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;

import com.tencent.biz.pubaccount.VideoInfo;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.activity.aio.AIOUtils;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;

import unnamed.DelayedArticleBind;
import unnamed.DelayedArticleBindOnUpdate;

public class VideoFeedsAdapter$ShortVideoItemDelegate
  extends VideoFeedsAdapter$CommonVideoItemDelegate
{
  private VideoFeedsAdapter$ShortVideoItemHolder holder;
  public final VideoFeedsAdapter adapter;
  
  /**
   * Static accessor that lets code outside the instance reach the private holder.
   */
  public static VideoFeedsAdapter$ShortVideoItemHolder getHolder(VideoFeedsAdapter$ShortVideoItemDelegate paramDelegate)
  {
    return paramDelegate.holder;
  }
  
  public VideoFeedsAdapter$ShortVideoItemDelegate(VideoFeedsAdapter paramVideoFeedsAdapter, VideoFeedsAdapter$ShortVideoItemHolder paramShortVideoItemHolder)
  {
    super(paramVideoFeedsAdapter, paramShortVideoItemHolder);
    this.adapter = paramVideoFeedsAdapter;
    this.holder = paramShortVideoItemHolder;
  }
  
  @Override
  public void bindVideoInfo(VideoInfo paramVideoInfo, boolean paramBoolean)
  {
    // The base binding runs first, so the changes below override what it set on shared views.
    super.bindVideoInfo(paramVideoInfo, paramBoolean);
    this.holder.titleView.getPaint().setFakeBoldText(false);
    if (this.adapter.itemListener != null) {
      this.adapter.itemListener.onItemBind(paramVideoInfo, this.holder, false);
    }
    if (paramVideoInfo.topicInfo != null)
    {
      // If the overlay container is present and not GONE, the topic binding is posted to the
      // view's message queue instead of running now. Otherwise the topic group is shown with no
      // horizontal margin and bound at once.
      if ((this.holder.overlayContainer != null) && (this.holder.overlayContainer.getVisibility() != 8))
      {
        this.holder.topicViewGroup.post(new DelayedArticleBind(this, paramVideoInfo));
      }
      else
      {
        this.holder.topicViewGroup.setHorizontalMargin(0);
        this.holder.topicViewGroup.setVisibility(0);
        this.holder.topicViewGroup.setArticleInfo(VideoFeedsAdapter.getContext(this.adapter), this.adapter, paramVideoInfo, VideoFeedsAdapter.getTopicHelper(this.adapter), VideoFeedsAdapter.getExposureHelper(this.adapter));
      }
    }
    else
    {
      // With no topic info the topic group is hidden, so a recycled holder shows no stale topic.
      this.holder.topicViewGroup.setVisibility(8);
    }
    this.holder.cardView.setBackgroundDrawable(null);
    if (paramVideoInfo.isSpecialMode(VideoFeedsAdapter.getContext(this.adapter))) {
      this.holder.gradientMaskView.setVisibility(0);
    } else {
      this.holder.gradientMaskView.setVisibility(8);
    }
    adjustInfoLayoutMargin(false);
    // needsRefresh is cleared before the bar is hidden. Only the first bind after the flag is set
    // hides the bottom bar.
    if (VideoFeedsAdapter.getSettings(this.adapter).isEnabled() && this.adapter.needsRefresh)
    {
      this.adapter.needsRefresh = false;
      setBottomBarHidden(true);
    }
    // The guide applies only when both the holder's view type and the video type are 0. It is
    // built once per holder and rebound. For any other combination it is released and nulled, so a
    // recycled holder does not keep it.
    if ((this.holder.viewType == 0) && (paramVideoInfo.videoType == 0))
    {
      if (this.holder.aioGuideView == null) {
        this.holder.aioGuideView = new VideoFeedsAioGuideView(VideoFeedsAdapter.getContext(this.adapter), this.adapter.aioGuideConfig, VideoFeedsAdapter.getAioGuideListener(this.adapter));
      }
      this.holder.aioGuideView.bind(this.holder);
    }
    else if (this.holder.aioGuideView != null)
    {
      this.holder.aioGuideView.release();
      this.holder.aioGuideView = null;
    }
    if (VideoFeedsAdapter.getRecyclerBinder(this.adapter) != null) {
      VideoFeedsAdapter.getRecyclerBinder(this.adapter).bindRecyclerView(this.holder.recommendRecyclerView);
    }
    // The autoplay state is taken from the holder's current play parameters, not from the
    // VideoInfo passed in.
    updateAutoPlayState(this.holder.playParam.videoInfo, VideoFeedsAdapter.isAutoPlay(this.adapter));
    // In special mode the cover is cleared. Otherwise a cover URL loads into a drawable whose
    // loading and failure placeholder is the same solid colour drawable, decoded by the cover
    // handler and set to alpha 35 out of 255.
    if (paramVideoInfo.isSpecialMode(VideoFeedsAdapter.getContext(this.adapter)))
    {
      this.holder.coverImage.setImageDrawable(null);
    }
    else if (paramVideoInfo.getCoverUrl() != null)
    {
      URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
      localURLDrawableOptions.mLoadingDrawable = new ColorDrawable(-16777216);
      localURLDrawableOptions.mFailedDrawable = localURLDrawableOptions.mLoadingDrawable;
      URLDrawable localURLDrawable = URLDrawable.getDrawable(paramVideoInfo.getCoverUrl(), localURLDrawableOptions);
      localURLDrawable.setDecodeHandler(URLDrawableDecodeHandler.coverBackgroundHandler);
      localURLDrawable.setAlpha(35);
      this.holder.coverImage.setImageDrawable(localURLDrawable);
    }
    // The play count shows only when the video type is neither 0 nor 5 and the count is positive.
    // Type 0, type 5 or a count of 0 hide it. updateVideoInfo repeats this rule.
    if ((paramVideoInfo.videoType != 0) && (paramVideoInfo.videoType != 5) && (paramVideoInfo.playCount > 0))
    {
      this.holder.playCountText.setText(VideoFeedsHelper.formatCount(paramVideoInfo.playCount));
      this.holder.playCountText.setVisibility(0);
    }
    else
    {
      this.holder.playCountText.setVisibility(8);
    }
  }
  
  @Override
  public void bindExtraInfo(VideoInfo paramVideoInfo)
  {
    super.bindExtraInfo(paramVideoInfo);
    boolean showComment = paramVideoInfo.showComment;
    // Clicks on the comment text go to the adapter. The holder is set as the tag so the click
    // handler can tell which item was tapped.
    this.holder.commentIcon.setVisibility(showComment ? 0 : 8);
    this.holder.commentText.setOnClickListener(this.adapter);
    this.holder.commentText.setTag(this.holder);
    // The follow icon resource is chosen by getFollowIconRes from the followed flag.
    if (paramVideoInfo.needsAvatar()) {
      this.holder.avatarImage.setImageDrawable(VideoFeedsAdapter.getDrawable(this.adapter, getFollowIconRes(paramVideoInfo.isFollowed)));
    }
    VideoFeedsAccessibilityHelper.bindAccessibility(this.holder, this.adapter);
  }
  
  @Override
  public void updateVideoInfo(VideoInfo paramVideoInfo)
  {
    super.updateVideoInfo(paramVideoInfo);
    // The topic is attached on update only when the group is still GONE, so an already shown topic
    // is not rebound. The article is marked shown in both branches, even when the binding itself
    // is posted for later.
    if ((paramVideoInfo.topicInfo != null) && (this.holder.topicViewGroup.getVisibility() == 8))
    {
      if ((this.holder.overlayContainer != null) && (this.holder.overlayContainer.getVisibility() != 8))
      {
        this.holder.topicViewGroup.post(new DelayedArticleBindOnUpdate(this, paramVideoInfo));
      }
      else
      {
        this.holder.topicViewGroup.setHorizontalMargin(0);
        this.holder.topicViewGroup.setVisibility(0);
        this.holder.topicViewGroup.setArticleInfo(VideoFeedsAdapter.getContext(this.adapter), this.adapter, paramVideoInfo, VideoFeedsAdapter.getTopicHelper(this.adapter), VideoFeedsAdapter.getExposureHelper(this.adapter));
      }
      VideoFeedsAdapter.markArticleShown(this.adapter, paramVideoInfo);
    }
    if ((paramVideoInfo.videoType != 0) && (paramVideoInfo.videoType != 5) && (paramVideoInfo.playCount > 0))
    {
      this.holder.playCountText.setText(VideoFeedsHelper.formatCount(paramVideoInfo.playCount));
      this.holder.playCountText.setVisibility(0);
    }
    else
    {
      this.holder.playCountText.setVisibility(8);
    }
  }
  
  @Override
  public void toggleControls()
  {
    // Passes true when the card view is GONE, so hidden controls trigger the hide path below.
    updateControlsVisibility(this.holder.cardView.getVisibility() == 8);
  }
  
  @Override
  protected void updateControlsVisibility(boolean paramBoolean)
  {
    super.updateControlsVisibility(paramBoolean);
    // Hiding fades the action container out over 200 ms, slides it down 20 px and lifts the info
    // layout 20 px. The guide appears only when autoplay is off. The early return skips the show
    // path.
    if (paramBoolean)
    {
      if (this.holder.actionContainer.getVisibility() == 0)
      {
        VideoFeedsHelper.setVisibilityAnimated(this.holder.actionContainer, 8, 200);
        this.holder.actionContainer.animate().translationY(20.0F).setDuration(200L).start();
        this.holder.infoLayout.animate().translationY(-20.0F).setDuration(200L).start();
      }
      if ((this.holder.aioGuideView != null) && (!VideoFeedsAdapter.isAutoPlay(this.adapter))) {
        this.holder.aioGuideView.show();
      }
      return;
    }
    // The action container is restored only when autoplay is off and it is currently GONE.
    // Translations reset to 0, the guide is hidden and the related container is always hidden.
    if ((!VideoFeedsAdapter.isAutoPlay(this.adapter)) && (this.holder.actionContainer.getVisibility() == 8))
    {
      VideoFeedsHelper.setVisibilityAnimated(this.holder.actionContainer, 0, 200);
      this.holder.actionContainer.animate().translationY(0.0F).setDuration(200L).start();
      this.holder.infoLayout.animate().translationY(0.0F).setDuration(200L).start();
    }
    if (this.holder.aioGuideView != null) {
      this.holder.aioGuideView.hide();
    }
    this.holder.relatedContainer.setVisibility(8);
  }
  
  @Override
  protected int getFollowIconRes(boolean paramBoolean)
  {
    // Returns one of two drawable resources: the first when followed, the second when not.
    return paramBoolean ? 2130841513 : 2130841514;
  }
  
  @Override
  public void onActiveChanged(boolean paramBoolean)
  {
    super.onActiveChanged(paramBoolean);
    // Here autoplay follows the active flag rather than the adapter setting that bindVideoInfo
    // uses.
    updateAutoPlayState(this.holder.playParam.videoInfo, paramBoolean);
    if (paramBoolean)
    {
      // An active item has no bottom padding, shows the card background, uses the compact margin
      // and hides the guide.
      this.holder.contentContainer.setPadding(0, 0, 0, 0);
      this.holder.cardView.setBackgroundDrawable(this.adapter.cardBackground);
      adjustInfoLayoutMargin(true);
      if (this.holder.aioGuideView != null) {
        this.holder.aioGuideView.hide();
      }
    }
    else
    {
      this.holder.cardView.setBackgroundDrawable(null);
      // An inactive item loses the card background. With settings disabled it takes the regular
      // margin. Otherwise it gets bottom padding and the margin is left as it was.
      if (!VideoFeedsAdapter.getSettings(this.adapter).isEnabled()) {
        adjustInfoLayoutMargin(false);
      } else {
        this.holder.contentContainer.setPadding(0, 0, 0, VideoFeedsHelper.getBottomMargin(VideoFeedsAdapter.getContext(this.adapter)));
      }
      // The guide reappears under the same view type and video type rule as in bindVideoInfo, and
      // also needs playParam to be set.
      if ((this.holder.aioGuideView != null) && (this.holder.viewType == 0) && (this.holder.playParam != null) && (this.holder.playParam.videoInfo.videoType == 0)) {
        this.holder.aioGuideView.show();
      }
    }
  }
  
  @Override
  public void setBottomBarHidden(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      // Both branches read holder.playParam.videoInfo without a null check, so playParam must
      // already be set. In special mode padding and margin are left alone.
      if (!this.holder.playParam.videoInfo.isSpecialMode(VideoFeedsAdapter.getContext(this.adapter)))
      {
        this.holder.contentContainer.setPadding(0, 0, 0, VideoFeedsHelper.getBottomMargin(VideoFeedsAdapter.getContext(this.adapter)));
        adjustInfoLayoutMargin(true);
      }
      if (this.holder.cardView.getVisibility() == 0) {
        this.holder.cardView.setVisibility(8);
      }
      this.holder.bottomBar.setVisibility(8);
      return;
    }
    // A request to show the bar is honoured only outside special mode. In special mode the bar
    // stays GONE.
    if (!this.holder.playParam.videoInfo.isSpecialMode(VideoFeedsAdapter.getContext(this.adapter)))
    {
      this.holder.contentContainer.setPadding(0, 0, 0, 0);
      adjustInfoLayoutMargin(false);
      this.holder.bottomBar.setVisibility(0);
      return;
    }
    this.holder.bottomBar.setVisibility(8);
  }
  
  // compact: no bottom margin; otherwise 15dp minus 20px
  private void adjustInfoLayoutMargin(boolean paramBoolean)
  {
    if (paramBoolean)
    {
      ViewGroup.MarginLayoutParams localLayoutParams = (ViewGroup.MarginLayoutParams)this.holder.infoLayout.getLayoutParams();
      // A zero dp value gives a zero margin on any density. The params object is changed and set
      // back, so the view lays out again.
      localLayoutParams.bottomMargin = AIOUtils.dp2px(0.0F, VideoFeedsAdapter.getContext(this.adapter).getResources());
      this.holder.infoLayout.setLayoutParams(localLayoutParams);
    }
    else
    {
      ViewGroup.MarginLayoutParams localLayoutParams = (ViewGroup.MarginLayoutParams)this.holder.infoLayout.getLayoutParams();
      // If dp2px gives 30 for 15 dp, the margin is 10. If it gives 15, the margin is -5.
      localLayoutParams.bottomMargin = AIOUtils.dp2px(15.0F, VideoFeedsAdapter.getContext(this.adapter).getResources()) - 20;
      this.holder.infoLayout.setLayoutParams(localLayoutParams);
    }
  }
}
