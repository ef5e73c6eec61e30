package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qlink.activity.QlinkSearchActivity$SearchAnim;

/** Hides the search page's ring 1 once its wave has run out. */
public class RingAnimListener1 implements Animation.AnimationListener {
    final QlinkSearchActivity$SearchAnim anim;

    public RingAnimListener1(QlinkSearchActivity$SearchAnim anim) {
        this.anim = anim;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        anim.ringView1.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
