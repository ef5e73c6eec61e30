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
    // The animating flag is cleared before the listener is notified. The listener is told the view
    // is expanded when isCollapsed is false.
    this.view.clearAnimation();
    ExpandableTextView.setAnimating(this.view, false);
    if (ExpandableTextView.getExpandListener(this.view) != null) {
      ExpandableTextView.getExpandListener(this.view).onExpandStateChanged(this.view.textView, !ExpandableTextView.isCollapsed(this.view));
    }
  }
  
  @Override
  public void onAnimationRepeat(Animation paramAnimation) {}
  
  @Override
  public void onAnimationStart(Animation paramAnimation)
  {
    ExpandableTextView.applyAnimStartValue(this.view.textView, ExpandableTextView.getAnimStartValue(this.view));
  }
}
