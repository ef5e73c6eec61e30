/*
 * A list row for one friend feed. The avatar is looked up in the constructor, while the content,
 * forward, title, comment and operation parts sit behind ViewStubs and are inflated on first
 * request. Each part is given the row's feedPosition and listener when it is inflated.
 * setFeedPosition and setOnFeedElementClickListener also push changes to parts already inflated,
 * so every part ends up with the current values. releaseViews clears used flags before a rebind,
 * and updateVisibility hides parts that have no content.
 */
package com.syteria.view.feed;

import android.view.View;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.syteria.business.datamodel.User;
import com.syteria.view.AvatarImageView;
import com.syteria.view.component.feed.FeedComment;
import com.syteria.view.component.feed.FeedContent;
import com.syteria.view.component.feed.FeedForward;
import com.syteria.view.component.feed.FeedOperation;
import com.syteria.view.component.feed.FeedTitle;
import com.tencent.mobileqq.R;

import unnamed.FriendFeedAvatarClickListener;

public class FriendFeedView extends LinearLayout
{
  /**
   * Each part field stays null until its stub is inflated.
   */
  FeedContent contentView;
  FeedForward forwardView;
  FeedTitle titleView;
  FeedComment commentView;
  FeedOperation operationView;
  AvatarImageView avatarView;
  /**
   * A ViewStub can be inflated only once, so code checks the matching part field for null before
   * calling inflate.
   */
  ViewStub contentStub;
  ViewStub forwardStub;
  ViewStub commentStub;
  ViewStub operationStub;
  ViewStub titleStub;
  /**
   * Kept so that parts inflated later receive the same listener.
   */
  OnFeedElementClickListener listener;
  /**
   * Assigning this field directly does not reach inflated parts; setFeedPosition does.
   */
  public int feedPosition;

  public FriendFeedView(Context context)
  {
    super(context);
    // Inflates the layout into this row, so the findViewById calls below find the avatar and the
    // stubs inside it.
    LayoutInflater.from(context).inflate(R.layout.qz_friend_feed_view, this);
    this.avatarView = ((AvatarImageView)findViewById(R.id.friend_feed_avatar));
    this.contentStub = ((ViewStub)findViewById(R.id.friend_feed_content_stub));
    this.forwardStub = ((ViewStub)findViewById(R.id.friend_feed_forward_stub));
    this.commentStub = ((ViewStub)findViewById(R.id.friend_feed_comment_stub));
    this.operationStub = ((ViewStub)findViewById(R.id.friend_feed_operation_stub));
    this.titleStub = ((ViewStub)findViewById(R.id.friend_feed_title_stub));
    // Together with the getDrawingCache override, this keeps the row from building drawing-cache
    // bitmaps.
    setDrawingCacheEnabled(false);
  }

  public final FeedForward getForwardView()
  {
    // Inflates the stub only on the first call; later calls return the same part.
    if (this.forwardView == null)
    {
      this.forwardView = ((FeedForward)this.forwardStub.inflate());
      this.forwardView.setFeedPosition(this.feedPosition);
      this.forwardView.setOnFeedElementClickListener(this.listener);
    }
    return this.forwardView;
  }

  public final FeedOperation getOperationView()
  {
    if (this.operationView == null)
    {
      this.operationView = ((FeedOperation)this.operationStub.inflate());
      this.operationView.setFeedPosition(this.feedPosition);
      this.operationView.setOnFeedElementClickListener(this.listener);
    }
    return this.operationView;
  }

  public final FeedContent getContentView()
  {
    if (this.contentView == null)
    {
      this.contentView = ((FeedContent)this.contentStub.inflate());
      this.contentView.setFeedPosition(this.feedPosition);
      this.contentView.setOnFeedElementClickListener(this.listener);
    }
    return this.contentView;
  }

  public final FeedComment getCommentView()
  {
    if (this.commentView == null)
    {
      this.commentView = ((FeedComment)this.commentStub.inflate());
      this.commentView.setFeedPosition(this.feedPosition);
      this.commentView.setOnFeedElementClickListener(this.listener);
    }
    return this.commentView;
  }

  public final FeedTitle getTitleView()
  {
    if (this.titleView == null)
    {
      this.titleView = ((FeedTitle)this.titleStub.inflate());
      this.titleView.setFeedPosition(this.feedPosition);
      this.titleView.setOnFeedElementClickListener(this.listener);
    }
    return this.titleView;
  }

  /**
   * Parts not yet inflated pick the listener up from the field when their getter inflates them.
   * Each call gives the avatar a new click wrapper that holds this row and the listener.
   */
  public void setOnFeedElementClickListener(OnFeedElementClickListener listener)
  {
    this.listener = listener;
    if (this.titleView != null)
      this.titleView.setOnFeedElementClickListener(listener);
    if (this.contentView != null)
      this.contentView.setOnFeedElementClickListener(listener);
    if (this.commentView != null)
      this.commentView.setOnFeedElementClickListener(listener);
    if (this.forwardView != null)
      this.forwardView.setOnFeedElementClickListener(listener);
    if (this.operationView != null)
      this.operationView.setOnFeedElementClickListener(listener);
    if (this.avatarView != null)
      this.avatarView.setOnClickListener(new FriendFeedAvatarClickListener(this, listener));
  }

  /**
   * Clears the used flag on every inflated part and leaves uninflated stubs alone. setFeedViewData
   * does the same as its first step.
   */
  public final void releaseViews()
  {
    if (this.commentView != null)
      this.commentView.setUsed(false);
    if (this.contentView != null)
      this.contentView.setUsed(false);
    if (this.forwardView != null)
      this.forwardView.setUsed(false);
    if (this.operationView != null)
      this.operationView.setUsed(false);
    if (this.titleView != null)
      this.titleView.setUsed(false);
  }

  /**
   * A part without content becomes GONE so it takes no space; uninflated stubs are not touched.
   */
  public final void updateVisibility()
  {
    if (this.commentView != null)
    {
      if (!this.commentView.hasContent())
        this.commentView.setVisibility(View.GONE);
      else
        this.commentView.setVisibility(View.VISIBLE);
    }
    if (this.contentView != null)
    {
      if (!this.contentView.hasContent())
        this.contentView.setVisibility(View.GONE);
      else
        this.contentView.setVisibility(View.VISIBLE);
    }
    if (this.forwardView != null)
    {
      if (!this.forwardView.hasContent())
        this.forwardView.setVisibility(View.GONE);
      else
        this.forwardView.setVisibility(View.VISIBLE);
    }
    if (this.operationView != null)
    {
      if (!this.operationView.hasContent())
        this.operationView.setVisibility(View.GONE);
      else
        this.operationView.setVisibility(View.VISIBLE);
    }
    if (this.titleView != null)
    {
      if (!this.titleView.hasContent())
        this.titleView.setVisibility(View.GONE);
      else
        this.titleView.setVisibility(View.VISIBLE);
    }
  }

  public void setFeedPosition(int position)
  {
    this.feedPosition = position;
    if (this.titleView != null)
      this.titleView.setFeedPosition(position);
    if (this.contentView != null)
      this.contentView.setFeedPosition(position);
    if (this.commentView != null)
      this.commentView.setFeedPosition(position);
    if (this.forwardView != null)
      this.forwardView.setFeedPosition(position);
    if (this.operationView != null)
      this.operationView.setFeedPosition(position);
  }

  public final int getFeedPosition()
  {
    return this.feedPosition;
  }

  /**
   * user must be non-null because its uid is read at once. The level rules match the avatar step
   * in FeedViewBuilder.setFeedViewData.
   */
  public final void bindAvatar(User user, boolean showAvatar)
  {
    Long uid = user.getUid();
    this.avatarView.setTag(R.id.friend_feed_avatar, Long.valueOf(uid.longValue()));
    if (showAvatar)
    {
      switch (user.getLevel())
      {
        case 0:
        case 1:
          if (uid > 0L)
          {
            this.avatarView.setDefaultAvatar(R.drawable.qz_avatar_default);
            this.avatarView.setPortraitUin(uid.longValue());
            break;
          }
          this.avatarView.showDefaultImage();
          break;
        case 2:
          this.avatarView.setAvatarUrl(user.getExtInfo());
          break;
        default:
          break;
      }
    }
    else
    {
      this.avatarView.showDefaultImage();
    }
  }

  // drawing cache is disabled for this view
  @Override
  public Bitmap getDrawingCache(boolean autoScale)
  {
    return null;
  }
}
