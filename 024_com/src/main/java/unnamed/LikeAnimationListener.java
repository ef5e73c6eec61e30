/*
 * Watches the like icon's scale animation. On each repeat, while the icon is shrunk, it swaps in
 * the icon image and changes the interpolator for the rest of the run.
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.widget.ImageView;

class LikeAnimationListener
  implements Animation.AnimationListener
{
  final VideoColumnCardViewHolder holder;
  final ImageView likeIcon;
  final boolean liked;
  
  LikeAnimationListener(VideoColumnCardViewHolder holder, ImageView likeIcon, boolean liked)
  {
    this.holder = holder;
    this.likeIcon = likeIcon;
    this.liked = liked;
  }
  
  @Override
  public void onAnimationStart(Animation animation) {}
  
  @Override
  public void onAnimationEnd(Animation animation) {}
  
  @Override
  public void onAnimationRepeat(Animation animation)
  {
    // The image comes from the holder's getLikeIconRes, using the liked flag given at
    // construction.
    this.likeIcon.setImageResource(VideoColumnCardViewHolder.access$6700(this.holder, this.liked));
    animation.setInterpolator(new AnticipateInterpolator());
  }
}
