/*
 * Holds the views of a short-video feed item. The constructor passes view type 2 to
 * VideoItemHolder, which finds the views shared with other video items, then finds the short-video
 * specific ones here. Fields not assigned in the constructor start null. aioGuideView is created
 * and released by the short-video delegate.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.view.CircleCountdownView;
import com.tencent.image.URLImageView;

public class VideoFeedsAdapter$ShortVideoItemHolder
  extends VideoFeedsAdapter$VideoItemHolder
{
  /**
   * Created lazily by the delegate only for view type 0 with video type 0, and nulled when
   * released.
   */
  VideoFeedsAioGuideView aioGuideView;
  View accessibilityView;
  ViewGroup actionContainer;
  URLImageView coverImage;
  CircleCountdownView countdownView;
  ImageView footerIcon;
  public View footerView;
  TextView footerText;
  ImageView commentIcon;
  TextView commentText;
  VideoFeedsGradientMaskView gradientMaskView;
  public RecyclerView recommendRecyclerView;
  View shadowView;
  public ViewGroup overlayContainer;
  TextView playCountText;
  ImageView playIcon;
  TextView titleText;
  TextView durationText;
  public VideoFeedsTopicViewGroup topicViewGroup;
  TextView subtitleText;
  ImageView moreIcon;
  
  public VideoFeedsAdapter$ShortVideoItemHolder(View paramView)
  {
    super(paramView, 2);
    this.gradientMaskView = ((VideoFeedsGradientMaskView)paramView.findViewById(2131433725));
    this.topicViewGroup = ((VideoFeedsTopicViewGroup)paramView.findViewById(2131433749));
    this.commentIcon = ((ImageView)paramView.findViewById(2131433752));
    this.actionContainer = ((ViewGroup)paramView.findViewById(2131433737));
    this.commentText = ((TextView)paramView.findViewById(2131429799));
    this.recommendRecyclerView = ((RecyclerView)paramView.findViewById(2131433738));
    // The accessibility view is built by the helper from the root view, not looked up by id.
    this.accessibilityView = VideoFeedsAccessibilityHelper.createAccessibilityView(paramView);
    this.coverImage = ((URLImageView)paramView.findViewById(2131433736));
    this.playCountText = ((TextView)paramView.findViewById(2131433730));
  }
}
