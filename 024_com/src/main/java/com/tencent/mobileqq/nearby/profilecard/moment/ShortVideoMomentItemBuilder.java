/*
 * Builds the body of a short-video moment: createViewHolder makes the holder, createContentView
 * gives it text, thumbnail and icon views, and bindContentView fills the text and sizes and loads
 * the thumbnail from that holder's feedInfo, so creation must precede binding. The thumbnail box
 * is 180 dp wide and its height follows the video's aspect ratio, capped at 4:3 height to width.
 * As with pictures, an existing local file beats the URL and a keyed tag skips reloading an
 * unchanged source. It also formats the duration in whole seconds and diverts clicks on media with
 * a nonzero publish state.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.nearby.profilecard.moment.data.ShortVideoMomentFeedInfo;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.TopicHelper;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class ShortVideoMomentItemBuilder
  extends PublishableMomentItemBuilder
{
  public ShortVideoMomentItemBuilder(Context paramContext, QQAppInterface paramQQAppInterface)
  {
    super(paramContext, paramQQAppInterface);
  }
  
  @Override
  public String getDurationText(BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    // Exactly half a second rounds down: 2500 ms gives 2, 2501 ms gives 3 and 999 ms gives 1; the
    // millisecond value is cast to int before dividing.
    long l = ((ShortVideoMomentFeedInfo)((ShortVideoMomentItemBuilder$ShortVideoViewHolder)paramMomentViewHolder).feedInfo).durationMs;
    // milliseconds rounded to whole seconds
    return String.valueOf(l % 1000L > 500L ? (long)((int)l / 1000 + 1) : (int)l / 1000);
  }
  
  @Override
  public View createContentView(ViewGroup paramViewGroup, BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    ShortVideoMomentItemBuilder$ShortVideoViewHolder localShortVideoViewHolder = (ShortVideoMomentItemBuilder$ShortVideoViewHolder)paramMomentViewHolder;
    View localView = LayoutInflater.from(this.context).inflate(2130905225, paramViewGroup, false);
    localShortVideoViewHolder.contentText = ((TextView)localView.findViewById(2131430813));
    localShortVideoViewHolder.thumbImage = ((ImageView)localView.findViewById(2131430804));
    // iconImage is only looked up here; bindContentView never changes it.
    localShortVideoViewHolder.iconImage = ((ImageView)localView.findViewById(2131437245));
    return localView;
  }
  
  @Override
  public BaseMomentItemBuilder$MomentViewHolder createViewHolder()
  {
    return new ShortVideoMomentItemBuilder$ShortVideoViewHolder(this);
  }
  
  /**
   * Unlike the picture builder, binding here sets no click listener or holder tag on the
   * thumbnail.
   */
  @Override
  public void bindContentView(BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    ShortVideoMomentItemBuilder$ShortVideoViewHolder localShortVideoViewHolder = (ShortVideoMomentItemBuilder$ShortVideoViewHolder)paramMomentViewHolder;
    ShortVideoMomentFeedInfo localShortVideoMomentFeedInfo = (ShortVideoMomentFeedInfo)localShortVideoViewHolder.feedInfo;
    CharSequence localCharSequence = TopicHelper.buildTopicText(this.context, localShortVideoViewHolder.feedInfo.uin, localShortVideoMomentFeedInfo.content);
    if (TextUtils.isEmpty(localCharSequence)) {
      localShortVideoViewHolder.contentText.setVisibility(8);
    } else {
      localShortVideoViewHolder.contentText.setVisibility(0);
      if ((localCharSequence instanceof SpannableString)) {
        localShortVideoViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
      }
      localShortVideoViewHolder.contentText.setText(localCharSequence);
    }
    // i is the fixed box width, 180 dp in pixels, measured with the builder's context rather than
    // the application context.
    int i = UIUtils.dip2px(this.context, 180.0F);
    // Previous image source of this view, null on first bind.
    String str3 = (String)localShortVideoViewHolder.thumbImage.getTag(2131427907);
    boolean bool2 = false;
    File localFile = null;
    if (localShortVideoMomentFeedInfo.media != null)
    {
      // Concatenation turns a null thumbPath into the text null, so File never receives null.
      localFile = new File("" + localShortVideoMomentFeedInfo.media.thumbPath);
      bool2 = localFile.exists();
    }
    String str4;
    int j;
    // Height comes from the local video's size when the file exists, else from the feed's width
    // and height; both sides must be positive, otherwise the box stays square at i by i.
    if (bool2)
    {
      str4 = localShortVideoMomentFeedInfo.media.thumbPath;
      j = i;
      if (localShortVideoMomentFeedInfo.media.videoWidth > 0)
      {
        if (localShortVideoMomentFeedInfo.media.videoHeight > 0) {
          // With i = 540, a 1280 by 720 landscape video gives 720 * 540 / 1280 = 303 px.
          j = localShortVideoMomentFeedInfo.media.videoHeight * i / localShortVideoMomentFeedInfo.media.videoWidth;
        }
      }
    }
    else
    {
      str4 = localShortVideoMomentFeedInfo.thumbUrl;
      j = i;
      if (localShortVideoMomentFeedInfo.width > 0)
      {
        if (localShortVideoMomentFeedInfo.height > 0) {
          j = localShortVideoMomentFeedInfo.height * i / localShortVideoMomentFeedInfo.width;
        }
      }
    }
    // Tall heights are clamped to 4/3 of the width: a 720 by 1280 portrait video gives 960 at i =
    // 540, and 960 * 3 > 540 * 4, so j becomes 720.
    if (j * 3 > i * 4) {
      j = i * 4 / 3;
    }
    // The size is applied only inside this check, so a rebind with the same source keeps the old
    // size even if the dimensions changed.
    if (!TextUtils.equals(str3, str4))
    {
      localShortVideoViewHolder.thumbImage.setTag(2131427907, str4);
      FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)localShortVideoViewHolder.thumbImage.getLayoutParams();
      // Missing params are created at the computed size; existing ones are reassigned only when
      // either side differs, so unchanged params are not set again.
      if (localLayoutParams == null)
      {
        localLayoutParams = new FrameLayout.LayoutParams(i, j);
        localShortVideoViewHolder.thumbImage.setLayoutParams(localLayoutParams);
      }
      else if ((localLayoutParams.width != i) || (localLayoutParams.height != j))
      {
        localLayoutParams.width = i;
        localLayoutParams.height = j;
        localShortVideoViewHolder.thumbImage.setLayoutParams(localLayoutParams);
      }
      // Failures fall back to the placeholder and log only when color-level logging is on, unlike
      // the picture builder, which always logs.
      try
      {
        URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
        localURLDrawableOptions.mLoadingDrawable = this.context.getResources().getDrawable(2130843744);
        localURLDrawableOptions.mFailedDrawable = this.context.getResources().getDrawable(2130843744);
        URLDrawable localURLDrawable;
        if (bool2) {
          localURLDrawable = URLDrawable.getDrawable(localFile, localURLDrawableOptions);
        } else {
          localURLDrawable = URLDrawable.getDrawable(str4, localURLDrawableOptions);
        }
        // The scaled round-corner params carry the same i by j box the layout uses plus a 3 dp
        // radius.
        localURLDrawable.setTag(URLDrawableDecodeHandler.scaledRoundCornerParams(i, j, DisplayUtil.dip2px(this.context, 3.0F)));
        localURLDrawable.setDecodeHandler(URLDrawableDecodeHandler.scaledRoundCornerDecoder);
        localShortVideoViewHolder.thumbImage.setImageDrawable(localURLDrawable);
      }
      catch (Exception localException)
      {
        localShortVideoViewHolder.thumbImage.setImageDrawable(this.context.getResources().getDrawable(2130843744));
        if (QLog.isColorLevel())
        {
          QLog.i("ShortVideoMomentItemBuilder", 1, localException.toString());
        }
      }
    }
  }
  
  @Override
  public int getMomentType(BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    // Reports 1 for every holder.
    return 1;
  }
  
  @Override
  public void onContentClick(BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    ShortVideoMomentFeedInfo localShortVideoMomentFeedInfo = (ShortVideoMomentFeedInfo)paramMomentViewHolder.feedInfo;
    // Same diversion as the picture builder but passing 2; null media or publishState 0 gets the
    // base click handling.
    if ((localShortVideoMomentFeedInfo.media != null) && (localShortVideoMomentFeedInfo.media.publishState != 0))
    {
      NearbyMomentUtils.handleUnpublishedMoment(this.context, localShortVideoMomentFeedInfo.media, 2);
      return;
    }
    super.onContentClick(paramMomentViewHolder);
  }
}
