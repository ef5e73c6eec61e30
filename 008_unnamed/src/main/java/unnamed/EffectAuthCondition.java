/*
 * Effect condition whose button counts as available exactly when AuthManager.checkAuth(1) returns
 * null; it gives no hint text for the unavailable case.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.data.AuthManager;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

public class EffectAuthCondition implements EffectCondition {
    final EffectSettingUi ui;

    public EffectAuthCondition(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public boolean isAvailable() {
        return AuthManager.checkAuth(1) == null;
    }

    @Override
    public String getUnavailableHint() {
        return "";
    }
}
