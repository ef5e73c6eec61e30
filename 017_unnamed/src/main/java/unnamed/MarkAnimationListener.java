/*
 * Ends a mark icon's fade animation: clears it and hides the icon unless edit mode is on.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

class MarkAnimationListener implements Animation.AnimationListener {
	final ToggleMarkClickListener owner;
	final View view; 
	MarkAnimationListener(ToggleMarkClickListener owner, View view) {
		this.owner = owner;
		this.view = view;
    }
    public void onAnimationStart(Animation paramAnonymousAnimation)
    {
    }
    public void onAnimationRepeat(Animation paramAnonymousAnimation)
    {
    }
    public void onAnimationEnd(Animation paramAnonymousAnimation)
    {
      // The animation uses fillAfter, so clearing it removes the held final alpha before
      // visibility is decided.
      this.view.clearAnimation();
      // 8 is View.GONE; after a fade-in in edit mode the icon stays visible.
      if (!this.owner.activity.isEditMode)
        this.view.setVisibility(8);
    }
}
