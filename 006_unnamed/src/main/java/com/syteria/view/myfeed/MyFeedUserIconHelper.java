package com.syteria.view.myfeed;

import com.tencent.mobileqq.R;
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

  public MyFeedUserIconHelper(FeedView feedView, View host)
  {
    super(feedView, host);
    this.avatarView = ((AvatarImageView)host);
    this.avatarView.setOnClickListener(this);
    this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * With loadAvatar false the default avatar is always loaded. Levels 0 and 1 load by uin when
   * it is positive, with defaultAvatarRes as the placeholder, and otherwise load the default. Level 2
   * loads from avatarUrl. Other levels leave the view unchanged.
   */
  private void bindAvatar(User user, int defaultAvatarRes, boolean loadAvatar)
  {
    Long uin = user.uin;
    // The tag is stored under the key the avatar click handler reads back in onClick.
    this.avatarView.setTag(R.id.qz_myfeed_avatar, Long.valueOf(uin.longValue()));
    if (loadAvatar)
    {
      switch (user.level)
      {
      case 0:
      case 1:
        if (uin.longValue() > 0L)
        {
          this.avatarView.setDefaultImage(defaultAvatarRes);
          this.avatarView.setPortraitUin(uin.longValue());
          break;
        }
        this.avatarView.showDefaultImage();
        break;
      case 2:
        this.avatarView.setAvatarUrl(user.avatarUrl);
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

  public void bind(User user, int defaultAvatarRes, boolean loadAvatar)
  {
    refresh();
    this.visible = true;
    // With a null user the helper is marked visible and the avatar and its tag are reset.
    if (user != null)
      bindAvatar(user, defaultAvatarRes, loadAvatar);
    else
    {
      this.avatarView.setTag(R.id.qz_myfeed_avatar, null);
      this.avatarView.showDefaultImage();
    }
  }

  @Override
  public void refresh()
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
      case R.id.qz_myfeed_avatar:
        listener.onElementClick(FeedElement.USER_AVATAR, view.getTag(R.id.qz_myfeed_avatar), view);
        break;
      default:
        break;
      }
    }
  }
}
