/*
 * Shows a user's avatar in a feed item and reports taps on it. The helper's view is the
 * AvatarImageView itself, and the constructor registers the helper as its click listener. bind
 * stores the uid as a keyed tag and chooses the image source from the user's level. onClick passes
 * that tag to the feed listener as a USER_AVATAR event.
 */
package com.syteria.view.myfeed;

import android.view.View;

import com.syteria.business.datamodel.User;
import com.syteria.view.AvatarImageView;
import com.syteria.view.feed.BaseFeedHelper;
import com.syteria.view.feed.FeedElement;
import com.syteria.view.feed.FeedView;
import com.syteria.view.feed.OnFeedElementClickListener;

public class MyFeedUserIconHelper extends BaseFeedHelper
  implements View.OnClickListener
{
  private AvatarImageView avatarView;
  private int screenWidth;

  public MyFeedUserIconHelper(FeedView feedView, View view)
  {
    super(feedView, view);
    this.avatarView = ((AvatarImageView)view);
    this.avatarView.setOnClickListener(this);
    this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * Uses the same level rules as bind, but the caller chooses the default image, and a false
   * showAvatar always shows the default. user must be non-null.
   */
  private void bindAvatar(User user, int defaultImage, boolean showAvatar)
  {
    Long uid = user.getUid();
    this.avatarView.setTag(2131625226, Long.valueOf(uid.longValue()));
    if (showAvatar)
    {
      switch (user.getLevel())
      {
      case 0:
      case 1:
        if (uid.longValue() > 0L)
        {
          this.avatarView.setDefaultImage(defaultImage);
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

  public final void bind(User user)
  {
    this.active = true;
    // A null user resets the avatar and its tag.
    if (user != null)
    {
      Long uid = user.getUid();
      this.avatarView.setTag(2131625226, Long.valueOf(uid.longValue()));
      // Levels 0 and 1 load a portrait by uid. Level 2 loads from the user's extended info as a
      // URL. Any other level sets no image, so the view keeps what it showed before.
      switch (user.getLevel())
      {
      case 0:
      case 1:
        // A uid of zero or less has no portrait to load, so the default image is shown.
        if (uid.longValue() > 0L)
        {
          this.avatarView.setDefaultImage(2130839222);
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
      this.avatarView.setTag(2131625226, null);
      this.avatarView.showDefaultImage();
    }
  }

  @Override
  public final void refresh()
  {
  }

  @Override
  public void onClick(View view)
  {
    OnFeedElementClickListener listener = getClickListener();
    if (listener != null)
    {
      switch (view.getId())
      {
      // The view ID doubles as the tag key. The tag holds the uid written by bind, or null after
      // bind(null).
      case 2131625226:
        listener.onFeedElementClick(FeedElement.USER_AVATAR, view.getTag(2131625226), view);
        break;
      default:
        break;
      }
    }
  }
}
