/*
 * Effect condition for the beauty button: availability comes from AVNotifyCenter.isBeautyEnabled
 * for the current account, and the hint is the localized not-supported-beauty string.
 */
package unnamed;

import com.tencent.av.gaudio.AVNotifyCenter;
import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

public class BeautyCondition implements EffectCondition {
    final EffectSettingUi ui;

    public BeautyCondition(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public boolean isAvailable() {
        return AVNotifyCenter.isBeautyEnabled(ui.app.getCurrentAccountUin());
    }

    @Override
    public String getUnavailableHint() {
        // The string is looked up only while the activity reference still returns an activity;
        // otherwise the hint is empty.
        return ui.activityRef.get() != null ?
                ((AVActivity) ui.activityRef.get()).getString(R.string.qav_effect_promotion_not_support_beauty) : "";
    }
}
