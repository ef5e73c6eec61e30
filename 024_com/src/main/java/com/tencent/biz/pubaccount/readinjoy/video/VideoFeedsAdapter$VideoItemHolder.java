/*
 * Base holder for video feed items that finds the views common to them and keeps the nickname and
 * avatar description in step. The constructor passes its view type to the base holder, then looks
 * up each view by id in the given root. It registers itself as the nickname view's listener. When
 * a nickname is delivered through setNickName, the same string is written to the nickname text and
 * to the head image's accessibility description.
 */
package com.tencent.biz.pubaccount.readinjoy.video;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyHeadImageView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyNickNameTextView;
import com.tencent.biz.pubaccount.readinjoy.view.ReadInJoyNickNameTextView$OnSetNickNameListener;
import com.tencent.image.URLImageView;

public class VideoFeedsAdapter$VideoItemHolder
  extends VideoFeedsAdapter$BaseVideoItemHolder
  implements ReadInJoyNickNameTextView$OnSetNickNameListener
{
  ViewGroup adContainer;
  public ReadInJoyHeadImageView headImageView;
  URLImageView coverImageView;
  TextView dateText;
  ViewGroup extraContainer;
  TextView followText;
  ViewGroup followContainer;
  /**
   * The root item view passed to the constructor, kept as is.
   */
  View rootView;
  public ImageView avatarImage;
  TextView likeText;
  ViewGroup infoContainer;
  ViewGroup topContainer;
  ViewGroup socialContainer;
  TextView shareText;
  ReadInJoyNickNameTextView nickNameView;
  TextView sourceText;
  ViewGroup middleContainer;
  TextView commentCountText;
  public TextView summaryText;
  TextView readCountText;
  URLImageView thumbImageView;
  TextView titleView;
  View bottomView;
  /**
   * A ViewStub, kept so part of the layout can be inflated later.
   */
  ViewStub stubView;
  
  public VideoFeedsAdapter$VideoItemHolder(View paramView, int paramInt)
  {
    super(paramView, paramInt);
    this.rootView = paramView;
    this.titleView = ((TextView)paramView.findViewById(2131433729));
    this.topContainer = ((ViewGroup)paramView.findViewById(2131433748));
    this.middleContainer = ((ViewGroup)paramView.findViewById(2131433750));
    this.nickNameView = ((ReadInJoyNickNameTextView)paramView.findViewById(2131433753));
    // Registration needs nickNameView to be found first, so this call stays after the lookup.
    VideoFeedsAccessibilityHelper.bindNickNameListener(this.nickNameView, this);
    this.headImageView = ((ReadInJoyHeadImageView)paramView.findViewById(2131433751));
    this.summaryText = ((TextView)paramView.findViewById(2131433754));
    this.adContainer = ((ViewGroup)paramView.findViewById(2131429798));
    this.dateText = ((TextView)paramView.findViewById(2131429806));
    this.sourceText = ((TextView)paramView.findViewById(2131429801));
    this.followContainer = ((ViewGroup)paramView.findViewById(2131429802));
    this.followText = ((TextView)paramView.findViewById(2131429804));
    this.avatarImage = ((ImageView)paramView.findViewById(2131429803));
    this.extraContainer = ((ViewGroup)paramView.findViewById(2131433728));
    this.stubView = ((ViewStub)paramView.findViewById(2131433746));
  }
  
  @Override
  public void setNickName(String paramString)
  {
    // A holder whose layout has no nickname view ignores the callback. The head image is only
    // updated together with the nickname.
    if (this.nickNameView != null)
    {
      VideoFeedsAccessibilityHelper.setNickNameText(this.nickNameView, paramString);
      VideoFeedsAccessibilityHelper.setHeadImageDescription(this.headImageView, paramString);
    }
  }
}
