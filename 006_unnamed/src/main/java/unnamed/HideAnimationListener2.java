/*
 * Hides the activity's tip view when an animation ends. The start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.av.activity.VideoChatActivity;

public class HideAnimationListener2
implements Animation.AnimationListener {
    final VideoChatActivity activity;

    public HideAnimationListener2(VideoChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Sets the view to INVISIBLE (4), so it keeps its layout space.
        this.activity.tipView.setVisibility(4);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
