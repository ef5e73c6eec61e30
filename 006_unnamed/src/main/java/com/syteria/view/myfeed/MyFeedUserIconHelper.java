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

  public MyFeedUserIconHelper(FeedView paramFeedView, View paramView)
  {
    super(paramFeedView, paramView);
    this.avatarView = ((AvatarImageView)paramView);
    this.avatarView.setOnClickListener(this);
    this.screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
  }

  /**
   * With paramBoolean false the default avatar is always loaded. Levels 0 and 1 load by uin when
   * it is positive, with paramInt as the placeholder, and otherwise load the default. Level 2
   * loads from avatarUrl. Other levels leave the view unchanged.
   */
  private void bindAvatar(User paramUser, int paramInt, boolean paramBoolean)
  {
    Long localLong = paramUser.uin;
    // The tag is stored under the key the avatar click handler reads back in onClick.
    this.avatarView.setTag(R.id.qz_myfeed_avatar, Long.valueOf(localLong.longValue()));
    if (paramBoolean)
    {
      switch (paramUser.level)
      {
      case 0:
      case 1:
        if (localLong.longValue() > 0L)
        {
          this.avatarView.setDefaultImage(paramInt);
          this.avatarView.setPortraitUin(localLong.longValue());
          break;
        }
        this.avatarView.showDefaultImage();
        break;
      case 2:
        this.avatarView.setAvatarUrl(paramUser.avatarUrl);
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

  public void bind(User paramUser, int paramInt, boolean paramBoolean)
  {
    refresh();
    this.visible = true;
    // With a null user the helper is marked visible and the avatar and its tag are reset.
    if (paramUser != null)
      bindAvatar(paramUser, paramInt, paramBoolean);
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
  public void onClick(View paramView)
  {
    OnFeedElementClickListener localOnFeedElementClickListener = getClickListener();
    if (localOnFeedElementClickListener != null)
    {
      switch (paramView.getId())
      {
      case R.id.qz_myfeed_avatar:
        localOnFeedElementClickListener.onElementClick(FeedElement.USER_AVATAR, paramView.getTag(R.id.qz_myfeed_avatar), paramView);
        break;
      default:
        break;
      }
    }
  }
}
