/*
 * Animation listener that calls the switch button's setOnToOffView when the animation ends, so the
 * view changes only after the motion completes. The other callbacks come from
 * SwitchButton.AnimationListenerAdapter.
 */
package unnamed;

import android.view.animation.Animation;

import com.tencent.huanji.component.SwitchButton;

public class SwitchOnToOffAnimListener extends SwitchButton.AnimationListenerAdapter {
    final SwitchButton switchButton;

    public SwitchOnToOffAnimListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override // com.tencent.huanji.component.SwitchButton.AnimationListenerAdapter, android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        this.switchButton.setOnToOffView();
    }
}
