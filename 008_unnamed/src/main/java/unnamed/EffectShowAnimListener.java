package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

// Animation listener for the effect panel show action.
// When the animation ends, shows the toolbar container and updates the video layer.
public class EffectShowAnimListener implements Animation.AnimationListener {
    final EffectSettingUi ui;

    public EffectShowAnimListener(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The toolbar container becomes visible only once the show animation has finished.
        ui.toolbarContainer.setVisibility(View.VISIBLE);
        // Sent after the container is visible. The video-layer refresh that follows needs
        // activityRef to still hold an AVActivity.
        EffectSettingUi.sendEffectMessage(ui.app);

        ((AVActivity) ui.activityRef.get()).refreshVideoLayer();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
