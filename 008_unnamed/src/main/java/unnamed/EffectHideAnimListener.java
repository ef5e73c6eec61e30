package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

// Animation listener for the effect panel hide action.
// When the animation ends, hides the active toolbar and its container.
public class EffectHideAnimListener implements Animation.AnimationListener {
    final EffectSettingUi ui;

    public EffectHideAnimListener(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The active item is looked up by curSelectedId. If there is no entry, or the item has no
        // toolbar, the hide is skipped.
        EffectButtonItem activeItem = (EffectButtonItem)this.ui.buttonItems.get(this.ui.curSelectedId);
        if ((activeItem != null) && (activeItem.toolbar != null)) {
            activeItem.toolbar.hide();
        }
        // The container is always hidden, after the active toolbar has been hidden.
        this.ui.toolbarContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
