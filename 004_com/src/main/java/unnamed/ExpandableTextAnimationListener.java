package unnamed;

import android.view.animation.Animation;

import com.tencent.qqreadinjoy.Feeds.UIUtils.ExpandableTextView;

/**
 * Ends an expand or collapse animation on the view.
 */
public class ExpandableTextAnimationListener
  implements Animation.AnimationListener
{
  final ExpandableTextView view;
  
  public ExpandableTextAnimationListener(ExpandableTextView paramExpandableTextView)
  {
    this.view = paramExpandableTextView;
  }
  
  @Override
  public void onAnimationEnd(Animation paramAnimation)
  {
    // Touches reach the children again before the listener is notified. The listener is told the
    // whole text shows when the view is not limited to its lines (its expanded flag is false).
    this.view.clearAnimation();
    ExpandableTextView.setTouchIntercepted(this.view, false);
    if (ExpandableTextView.getExpandStateListener(this.view) != null) {
      ExpandableTextView.getExpandStateListener(this.view).onExpandStateChanged(this.view.contentText, !ExpandableTextView.isExpanded(this.view));
    }
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    ExpandableTextView.setViewAlpha(this.view.contentText, ExpandableTextView.getTargetAlpha(this.view));
  }
}
