/*
 * After the watched animation ends, clears the secondary view's animation and sets it to View.GONE
 * (value 8), so it is hidden and takes no layout space. Nothing happens when the secondary view is
 * null.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.av.activity.VideoChatActivity;

public class SecondaryViewHideListener
    implements Animation.AnimationListener
{
    final VideoChatActivity activity;
    
    public SecondaryViewHideListener(VideoChatActivity vca)
    {
        this.activity = vca;
    }
    
    public void onAnimationEnd(Animation animation)
    {
        if (activity.secondaryView != null) {
            activity.secondaryView.clearAnimation();
            activity.secondaryView.setVisibility(8);
        }
    }

    public void onAnimationRepeat(Animation animation)
    {
    }

    public void onAnimationStart(Animation animation)
    {
        
    }

}
