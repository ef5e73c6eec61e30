/*
 * Wraps an action bar already inflated inside rootView. The constructor looks up the like,
 * comment, favorite and forward image buttons once, so callers can attach click listeners by
 * button code and switch the like icon between its normal and pressed drawables.
 */
package com.tencent.qqreadinjoy.detailspage;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.tencent.mobileqq.R;

public class QQReadInJoyMainAction
{
  /**
   * Button codes for setButtonClickListener; each value matches one case of its switch.
   */
  public static final int COMMENT_BUTTON = 2;
  public static final int FAVORITE_BUTTON = 3;
  public static final int FORWARD_BUTTON = 4;
  public static final int LIKE_BUTTON = 1;
  private Context context;
  private ImageView favoriteButton;
  private ImageView forwardButton;
  private ImageView likeButton;
  private ImageView commentButton;
  private View rootView;
  
  public QQReadInJoyMainAction(Context context, View rootView)
  {
    this.context = context;
    this.rootView = rootView;
    this.likeButton = ((ImageView)findView(R.id.mainActionLikeButton));
    this.commentButton = ((ImageView)findView(R.id.mainActionCommentButton));
    this.favoriteButton = ((ImageView)findView(R.id.mainActionFavorite));
    this.forwardButton = ((ImageView)findView(R.id.mainActionForward));
  }
  
  private View findView(int id)
  {
    return this.rootView.findViewById(id);
  }
  
  public View getRootView()
  {
    return this.rootView;
  }
  
  /**
   * Codes outside 1 to 4 fall to the default case and are ignored, so no listener is set and no
   * error is raised; a null listener for a valid code clears that button's listener.
   */
  public void setButtonClickListener(int button, View.OnClickListener listener)
  {
    switch (button)
    {
    case 1:
      this.likeButton.setOnClickListener(listener);
      break;
    case 2:
      this.commentButton.setOnClickListener(listener);
      break;
    case 3:
      this.favoriteButton.setOnClickListener(listener);
      break;
    case 4:
      this.forwardButton.setOnClickListener(listener);
      break;
    default:
      break;
    }
  }
  
  /**
   * Only the icon changes and no like state is stored here, so callers pass the current state each
   * time.
   */
  public void setLiked(boolean liked)
  {
    if (liked)
    {
      this.likeButton.setImageResource(R.drawable.qq_reading_detail_icon_like_pressed);
      return;
    }
    this.likeButton.setImageResource(R.drawable.qq_reading_detail_icon_like);
  }
}
