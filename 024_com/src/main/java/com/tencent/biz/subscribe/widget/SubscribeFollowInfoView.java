/*
 * Shows a feed's poster as a 27dp avatar, a nickname and a follow button. onBindData wires the
 * avatar and nickname to one PosterClickListener built from this view and the feed. It shows the
 * follow button only when SubscribeUtils.shouldHideFollow returns false for the poster's attr
 * value. refreshPoster updates only the avatar and nickname, leaving the click listeners and
 * follow state from the last bind.
 */
package com.tencent.biz.subscribe.widget;

import NS_CERTIFIED_ACCOUNT.CertifiedAccountMeta$StFeed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.tencent.biz.subscribe.baseUI.BaseWidgetView;
import com.tencent.biz.subscribe.widget.textview.FollowTextView;
import com.tencent.mobileqq.widget.SquareImageView;

import unnamed.DipUtils;
import unnamed.PosterClickListener;
import unnamed.StringUtil;
import unnamed.SubscribeImageLoader;
import unnamed.SubscribeUtils;

public class SubscribeFollowInfoView
  extends BaseWidgetView<CertifiedAccountMeta$StFeed>
{
  private SquareImageView avatarView;
  private FollowTextView followView;
  private TextView nickText;
  
  public SubscribeFollowInfoView(@NonNull Context paramContext)
  {
    super(paramContext);
  }
  
  public SubscribeFollowInfoView(@NonNull Context paramContext, int paramInt)
  {
    super(paramContext, paramInt);
  }
  
  public SubscribeFollowInfoView(@NonNull Context paramContext, @Nullable AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }
  
  @Override
  protected void onBindData(CertifiedAccountMeta$StFeed paramStFeed)
  {
    // The feed and its poster must be non-null; they are read without checks.
    PosterClickListener clickListener = new PosterClickListener(this, paramStFeed);
    // Each child is null-checked, so a layout missing one of these ids only skips that part.
    if (this.avatarView != null)
    {
      this.avatarView.getLayoutParams().width = DipUtils.dp2px(27.0F);
      this.avatarView.getLayoutParams().height = DipUtils.dp2px(27.0F);
      SubscribeImageLoader.loadImage(paramStFeed.poster.icon.get(), this.avatarView);
      this.avatarView.setOnClickListener(clickListener);
    }
    if (this.nickText != null)
    {
      this.nickText.setText(paramStFeed.poster.nick.get());
      this.nickText.setOnClickListener(clickListener);
    }
    if (this.followView != null)
    {
      // 8 and 0 are View.GONE and View.VISIBLE. The early return only skips the remaining follow
      // setup, since this is the last block.
      if (SubscribeUtils.shouldHideFollow(paramStFeed.poster.attr.get()))
      {
        this.followView.setVisibility(8);
        return;
      }
      this.followView.setVisibility(0);
      this.followView.setFeedData(paramStFeed);
      this.followView.setExtraTypeInfo(getExtraTypeInfo());
    }
  }
  
  @Override
  public int getLayoutId()
  {
    return 2131558709;
  }
  
  @Override
  public void initView(Context paramContext, View paramView)
  {
    this.avatarView = ((SquareImageView)paramView.findViewById(2131368692));
    this.nickText = ((TextView)paramView.findViewById(2131378609));
    this.followView = ((FollowTextView)paramView.findViewById(2131378749));
  }
  
  public boolean isNickValid()
  {
    // False when no feed is bound; otherwise StringUtil.isValidText decides on the poster's
    // nickname.
    return (getData() != null) && (StringUtil.isValidText(((CertifiedAccountMeta$StFeed)getData()).poster.nick.get()));
  }
  
  public void refreshPoster(CertifiedAccountMeta$StFeed paramStFeed)
  {
    // A null feed is ignored. Like onBindData, this re-applies the avatar size, but it sets no
    // click listener and leaves the follow button untouched.
    if (paramStFeed != null)
    {
      if (this.avatarView != null)
      {
        this.avatarView.getLayoutParams().width = DipUtils.dp2px(27.0F);
        this.avatarView.getLayoutParams().height = DipUtils.dp2px(27.0F);
        SubscribeImageLoader.loadImage(paramStFeed.poster.icon.get(), this.avatarView);
      }
      if (this.nickText != null) {
        this.nickText.setText(paramStFeed.poster.nick.get());
      }
    }
  }
}
