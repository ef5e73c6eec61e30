/*
 * Effect condition that reports its button as available on every check and gives no hint text for
 * the unavailable case.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

public class AlwaysAvailableCondition implements EffectCondition {
    final EffectSettingUi ui;

    public AlwaysAvailableCondition(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public String getUnavailableHint() {
        return "";
    }
}
