/*
 * Assembles a feed item from parts: avatar, title, content, source, left thumbnail, gift image and
 * comments. Every part except the avatar sits in a ViewStub that its getter inflates on first use;
 * the getter creates the matching helper once and reuses it afterwards. The avatar helper is
 * created as soon as the layout is inflated. Visibility follows two steps: refreshData marks each
 * existing helper not visible, and a helper's bind marks it visible again. release then shows the
 * view of each helper marked visible and hides the rest. A down listener can claim touch gestures
 * before the children see them.
 */
package com.syteria.view.myfeed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;

import com.syteria.view.AvatarImageView;
import com.syteria.view.FeedImageView;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.OnFeedElementClickListener;
import com.tencent.mobileqq.R;

public class MyFeedView extends FeedView
{
  private View titleLayout;
  private View contentLayout;
  private View sourceLayout;
  private View leftThumbLayout;
  private View commentLayout;
  private ViewStub titleStub;
  private ViewStub contentStub;
  private ViewStub sourceStub;
  private ViewStub leftThumbStub;
  private ViewStub giftStub;
  private ViewStub commentStub;
  private MyFeedUserIconHelper userIconHelper;
  private MyFeedCommentHelper commentHelper;
  private MyFeedContentHelper contentHelper;
  private MyFeedSourceContentHelper sourceContentHelper;
  private MyFeedLeftThumbHelper leftThumbHelper;
  private MyFeedTitleHelper titleHelper;
  private MyFeedGiftImageHelper giftImageHelper;
  private FeedImageView giftImageView;
  private AvatarImageView avatarView;
  /**
   * Consulted on each down event in dispatchTouchEvent; null lets every touch through.
   */
  private MyFeedView$OnDownListener downListener;

  public MyFeedView(Context context, OnFeedElementClickListener listener, Handler handler)
  {
    super(context, listener, handler);
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);
    // 1 and 2 are Configuration.ORIENTATION_PORTRAIT and ORIENTATION_LANDSCAPE. Only helpers
    // already created are called, and getScreenWidth's return value is not kept.
    if ((newConfig.orientation == 1) || (newConfig.orientation == 2))
    {
      if (this.contentHelper != null)
        this.contentHelper.getScreenWidth();
      if (this.sourceContentHelper != null)
        this.sourceContentHelper.getScreenWidth();
    }
  }

  @Override
  public void setSelectedState(boolean selected)
  {
    if (this.titleHelper != null)
      this.titleHelper.refresh();
    if (this.contentHelper != null)
      this.contentHelper.refresh();
    if (this.sourceContentHelper != null)
      this.sourceContentHelper.refresh();
    if (this.leftThumbHelper != null)
      this.leftThumbHelper.refresh();
    if (this.giftImageHelper != null)
      this.giftImageHelper.refresh();
    if (this.commentHelper != null)
      this.commentHelper.refresh();
    if (this.userIconHelper != null)
      this.userIconHelper.refresh();
  }

  @Override
  protected int getLayoutId()
  {
    return R.layout.qz_my_feed_view;
  }

  @Override
  protected void onViewInflated(View view)
  {
    // Stubs are only looked up here, and each is inflated later by its getter. The avatar helper
    // is the one created eagerly, so getUserIconHelper and release depend on this having run.
    this.titleStub = ((ViewStub)view.findViewById(R.id.qz_myfeed_title_stub));
    this.contentStub = ((ViewStub)view.findViewById(R.id.qz_myfeed_content_stub));
    this.sourceStub = ((ViewStub)view.findViewById(R.id.qz_myfeed_source_stub));
    this.giftStub = ((ViewStub)view.findViewById(R.id.qz_myfeed_gift_stub));
    this.leftThumbStub = ((ViewStub)view.findViewById(R.id.qz_myfeed_left_thumb_stub));
    this.commentStub = ((ViewStub)view.findViewById(R.id.qz_myfeed_comment_stub));
    this.avatarView = ((AvatarImageView)view.findViewById(R.id.qz_myfeed_avatar));
    this.userIconHelper = new MyFeedUserIconHelper(this, this.avatarView);
  }

  @Override
  public void refreshData()
  {
    if (this.titleHelper != null)
      this.titleHelper.setVisible(false);
    if (this.contentHelper != null)
      this.contentHelper.setVisible(false);
    if (this.sourceContentHelper != null)
      this.sourceContentHelper.setVisible(false);
    if (this.leftThumbHelper != null)
      this.leftThumbHelper.setVisible(false);
    if (this.giftImageHelper != null)
      this.giftImageHelper.setVisible(false);
    if (this.commentHelper != null)
      this.commentHelper.setVisible(false);
    if (this.userIconHelper != null)
      this.userIconHelper.setVisible(false);
  }

  @Override
  public void release()
  {
    if (this.titleLayout != null)
    {
      if (!this.titleHelper.isVisible())
        this.titleLayout.setVisibility(View.GONE);
      else
        this.titleLayout.setVisibility(View.VISIBLE);
    }
    if (this.contentLayout != null)
    {
      if (!this.contentHelper.isVisible())
        this.contentLayout.setVisibility(View.GONE);
      else
        this.contentLayout.setVisibility(View.VISIBLE);
    }
    if (this.sourceLayout != null)
    {
      if (!this.sourceContentHelper.isVisible())
        this.sourceLayout.setVisibility(View.GONE);
      else
        this.sourceLayout.setVisibility(View.VISIBLE);
    }
    if (this.leftThumbLayout != null)
    {
      if (!this.leftThumbHelper.isVisible())
        this.leftThumbLayout.setVisibility(View.GONE);
      else
        this.leftThumbLayout.setVisibility(View.VISIBLE);
    }
    if (this.giftImageView != null)
    {
      if (!this.giftImageHelper.isVisible())
        this.giftImageView.setVisibility(View.GONE);
      else
        this.giftImageView.setVisibility(View.VISIBLE);
    }
    if (this.commentLayout != null)
    {
      if (!this.commentHelper.isVisible())
        this.commentLayout.setVisibility(View.GONE);
      else
        this.commentLayout.setVisibility(View.VISIBLE);
    }
    if (!this.userIconHelper.isVisible())
      this.avatarView.setVisibility(View.GONE);
    else
      this.avatarView.setVisibility(View.VISIBLE);
  }

  public MyFeedTitleHelper getTitleHelper()
  {
    // The first call inflates the title stub and wraps it in a helper; later calls return the same
    // helper. A ViewStub can be inflated only once, which the null check on titleLayout guards.
    if (this.titleHelper == null)
    {
      if (this.titleLayout == null)
        this.titleLayout = this.titleStub.inflate();
      this.titleHelper = new MyFeedTitleHelper(this, this.titleLayout);
    }
    return this.titleHelper;
  }

  public MyFeedContentHelper getContentHelper()
  {
    if (this.contentHelper == null)
    {
      if (this.contentLayout == null)
        this.contentLayout = this.contentStub.inflate();
      this.contentHelper = new MyFeedContentHelper(this, this.contentLayout);
    }
    return this.contentHelper;
  }

  public MyFeedSourceContentHelper getSourceContentHelper()
  {
    if (this.sourceContentHelper == null)
    {
      if (this.sourceLayout == null)
        this.sourceLayout = this.sourceStub.inflate();
      this.sourceContentHelper = new MyFeedSourceContentHelper(this, this.sourceLayout);
    }
    return this.sourceContentHelper;
  }

  public MyFeedLeftThumbHelper getLeftThumbHelper()
  {
    if (this.leftThumbHelper == null)
    {
      if (this.leftThumbLayout == null)
        this.leftThumbLayout = this.leftThumbStub.inflate();
      this.leftThumbHelper = new MyFeedLeftThumbHelper(this, this.leftThumbLayout);
    }
    return this.leftThumbHelper;
  }

  public MyFeedGiftImageHelper getGiftImageHelper()
  {
    if (this.giftImageHelper == null)
    {
      // The gift stub's root view must be a FeedImageView for this cast. It is kept as
      // giftImageView and is the view that release shows or hides.
      if (this.giftImageView == null)
        this.giftImageView = ((FeedImageView)this.giftStub.inflate());
      this.giftImageHelper = new MyFeedGiftImageHelper(this, this.giftImageView);
    }
    return this.giftImageHelper;
  }

  public MyFeedCommentHelper getCommentHelper()
  {
    if (this.commentHelper == null)
    {
      if (this.commentLayout == null)
        this.commentLayout = this.commentStub.inflate();
      this.commentHelper = new MyFeedCommentHelper(this, this.commentLayout);
    }
    return this.commentHelper;
  }

  /**
   * Not lazy: returns the helper made in onViewInflated, which is null before that runs.
   */
  public MyFeedUserIconHelper getUserIconHelper()
  {
    return this.userIconHelper;
  }

  @Override
  public Bitmap getDrawingCache(boolean autoScale)
  {
    return null;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    // a down event consumed by the listener is not passed on to the children
    return (event.getAction() == 0) && (this.downListener != null) && (this.downListener.onDown())
        ? true
        : super.dispatchTouchEvent(event);
  }

  public void setOnDownListener(MyFeedView$OnDownListener onDownListener)
  {
    this.downListener = onDownListener;
  }
}
