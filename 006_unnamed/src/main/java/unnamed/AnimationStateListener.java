/*
 * Keeps the activity's animating flag true from an animation's start until its end, so other code
 * can tell an animation is running; repeats leave the flag as it is.
 */
package unnamed;

import android.view.animation.Animation;

import com.syteria.activities.base.BaseActivity;

public class AnimationStateListener implements Animation.AnimationListener {

    final BaseActivity activity;

    public AnimationStateListener(BaseActivity activity){
        this.activity = activity;
    }
    @Override
    public void onAnimationStart(Animation animation){
        this.activity.animating = true;
    }
    @Override
    public void onAnimationRepeat(Animation animation){}

    @Override
    public void onAnimationEnd(Animation animation){
        this.activity.animating = false;
    }

}
