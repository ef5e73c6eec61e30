package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.qlink.widget.QlinkSearchAnimRelativeLayout;

/**
 * The search animation's second ring (QlinkSearchAnimRelativeLayout.iconView2): hidden again once
 * its wave has run out, until SearchAnimHandler shows it for the next wave.
 */
public class SecondAnimListener implements Animation.AnimationListener {
    final QlinkSearchAnimRelativeLayout layout;

    public SecondAnimListener(QlinkSearchAnimRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        layout.iconView2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
