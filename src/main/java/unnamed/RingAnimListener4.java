package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qlink.activity.QlinkSearchActivity$SearchAnim;

/** Hides the search page's ring 4 once its wave has run out. */
public class RingAnimListener4 implements Animation.AnimationListener {
    final QlinkSearchActivity$SearchAnim anim;

    public RingAnimListener4(QlinkSearchActivity$SearchAnim anim) {
        this.anim = anim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        anim.ringView4.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
