/*
 * Builds and binds list items for picture moments, each made of optional topic-linked text above a
 * rounded thumbnail. createViewHolder supplies the holder that createContentView fills with views
 * and that bindContentView later fills with data. The thumbnail comes from a local file when one
 * exists and otherwise from a URL. The chosen source is kept on the image view so that a recycled
 * row showing the same picture is not reloaded. Clicks on unpublished media go to a separate
 * handler rather than the default behaviour.
 */
package com.tencent.mobileqq.nearby.profilecard.moment;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.biz.qqstory.utils.UIUtils;
import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.image.URLDrawable;
import com.tencent.mobileqq.app.QQAppInterface;
import com.tencent.mobileqq.nearby.profilecard.moment.data.PicMomentFeedInfo;
import com.tencent.mobileqq.urldrawable.URLDrawableDecodeHandler;
import com.tencent.mobileqq.util.DisplayUtil;
import com.tencent.mobileqq.utils.TopicHelper;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

public class PicMomentItemBuilder
  extends PublishableMomentItemBuilder
{
  public PicMomentItemBuilder(Context paramContext, QQAppInterface paramQQAppInterface)
  {
    super(paramContext, paramQQAppInterface);
  }
  
  @Override
  public View createContentView(ViewGroup paramViewGroup, BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    // The cast only succeeds for holders made by createViewHolder, so both methods must be used
    // together.
    PicMomentItemBuilder$PicViewHolder localPicViewHolder = (PicMomentItemBuilder$PicViewHolder)paramMomentViewHolder;
    View localView = LayoutInflater.from(this.context).inflate(2130905224, paramViewGroup, false);
    localPicViewHolder.contentText = ((TextView)localView.findViewById(2131430813));
    localPicViewHolder.thumbImage = ((ImageView)localView.findViewById(2131437244));
    return localView;
  }
  
  @Override
  public BaseMomentItemBuilder$MomentViewHolder createViewHolder()
  {
    return new PicMomentItemBuilder$PicViewHolder(this);
  }
  
  @Override
  public void bindContentView(BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    PicMomentItemBuilder$PicViewHolder localPicViewHolder = (PicMomentItemBuilder$PicViewHolder)paramMomentViewHolder;
    PicMomentFeedInfo localPicMomentFeedInfo = (PicMomentFeedInfo)localPicViewHolder.feedInfo;
    String str1 = localPicMomentFeedInfo.content;
    // Builds the displayed text from the content and the author's uin, and may return spans for
    // topics.
    CharSequence localCharSequence = TopicHelper.buildTopicText(this.context, localPicViewHolder.feedInfo.uin, str1);
    // Empty text hides the view (GONE) so that it takes no space in the row.
    if (TextUtils.isEmpty(localCharSequence)) {
      localPicViewHolder.contentText.setVisibility(8);
    } else {
      localPicViewHolder.contentText.setVisibility(0);
      // The link movement method is set only when spans are present, so that clickable topics
      // receive touches.
      if ((localCharSequence instanceof SpannableString)) {
        localPicViewHolder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
      }
      localPicViewHolder.contentText.setText(localCharSequence);
    }
    // The keyed tag holds the source last loaded into this view, and is null on a new view.
    str1 = (String)localPicViewHolder.thumbImage.getTag(2131427907);
    boolean bool = false;
    File localFile;
    if (localPicMomentFeedInfo.media != null)
    {
      // String concatenation turns a null thumbPath into the text "null" instead of passing null
      // to File, and exists() then decides.
      localFile = new File("" + localPicMomentFeedInfo.media.thumbPath);
      bool = localFile.exists();
    }
    else
    {
      localFile = null;
    }
    String str2;
    if (bool) {
      str2 = localPicMomentFeedInfo.media.thumbPath;
    } else {
      str2 = localPicMomentFeedInfo.thumbUrl;
    }
    // When the source is unchanged, everything down to the click wiring is skipped and the current
    // drawable is kept.
    if (!TextUtils.equals(str1, str2))
    {
      localPicViewHolder.thumbImage.setTag(2131427907, str2);
      LinearLayout.LayoutParams localLayoutParams = (LinearLayout.LayoutParams)localPicViewHolder.thumbImage.getLayoutParams();
      // The cap is 180dp converted to pixels. Params larger than the cap on either side are left
      // unchanged.
      int i = UIUtils.dip2px(BaseApplicationImpl.getContext(), 180.0F);
      if (localLayoutParams == null)
      {
        // New params use wrap content and are set without resizing during this bind.
        localLayoutParams = new LinearLayout.LayoutParams(-2, -2);
        localPicViewHolder.thumbImage.setLayoutParams(localLayoutParams);
      }
      else if ((localLayoutParams.width <= i) && (localLayoutParams.height <= i))
      {
        // The width is compared with the height, so the longer side is set to the cap.
        if (localLayoutParams.width < localLayoutParams.height) {
          localLayoutParams.height = i;
        } else {
          localLayoutParams.width = i;
        }
        localPicViewHolder.thumbImage.setLayoutParams(localLayoutParams);
      }
      try
      {
        // The same drawable is shown while loading and on failure. The suffix keeps these cache
        // entries apart from other uses of the same image.
        URLDrawable.URLDrawableOptions localURLDrawableOptions = URLDrawable.URLDrawableOptions.obtain();
        localURLDrawableOptions.mLoadingDrawable = this.context.getResources().getDrawable(2130843744);
        localURLDrawableOptions.mFailedDrawable = this.context.getResources().getDrawable(2130843744);
        localURLDrawableOptions.mMemoryCacheKeySuffix = "profileCard";
        URLDrawable localURLDrawable;
        if (bool) {
          localURLDrawable = URLDrawable.getDrawable(localFile, localURLDrawableOptions);
        } else {
          localURLDrawable = URLDrawable.getDrawable(str2, localURLDrawableOptions);
        }
        // Rounds the corners by 3dp through the tag read by the round-corner decoder.
        localURLDrawable.setTag(URLDrawableDecodeHandler.roundCornerParams(DisplayUtil.dip2px(localPicViewHolder.thumbImage.getContext(), 3.0F), 0, 0));
        localURLDrawable.setDecodeHandler(URLDrawableDecodeHandler.roundCornerDecoder);
        localPicViewHolder.thumbImage.setImageDrawable(localURLDrawable);
      }
      catch (Exception localException)
      {
        // If loading throws, the placeholder is shown and the error is logged, but the keyed tag
        // is not cleared, so the next bind with this source skips the reload.
        localPicViewHolder.thumbImage.setImageDrawable(this.context.getResources().getDrawable(2130843744));
        QLog.i("PicMomentItemBuilder", 1, localException.toString());
      }
    }
    // The unkeyed tag carries the holder so that the click listener can find the row.
    localPicViewHolder.thumbImage.setTag(localPicViewHolder);
    localPicViewHolder.thumbImage.setOnClickListener(this);
  }
  
  @Override
  public void onContentClick(BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    PicMomentFeedInfo localPicMomentFeedInfo = (PicMomentFeedInfo)paramMomentViewHolder.feedInfo;
    // Media with a nonzero publishState is sent to the unpublished handler and never reaches the
    // superclass click.
    if ((localPicMomentFeedInfo.media != null) && (localPicMomentFeedInfo.media.publishState != 0))
    {
      NearbyMomentUtils.handleUnpublishedMoment(this.context, localPicMomentFeedInfo.media, 4);
      return;
    }
    super.onContentClick(paramMomentViewHolder);
  }
  
  @Override
  public int getMomentType(BaseMomentItemBuilder$MomentViewHolder paramMomentViewHolder)
  {
    return 2;
  }
}
