package unnamed;

import com.tencent.mobileqq.nearbyvideochat.data.AuthManager;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

public class AuthCheckCondition implements EffectCondition {
    final EffectSettingUi ui;

    public AuthCheckCondition(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public boolean isAvailable() {
        // Same check as EffectAuthCondition: available only when there is no auth item for the connect position (1).
        return AuthManager.getAuthItem(1) == null;
    }

    @Override
    public String getUnavailableHint() {
        return "";
    }
}
