/*
 * Decides whether the pendant effect can be offered, based on whether the effects render
 * controller reports support. When it can't, the hint text comes from a string resource on the
 * UI's activity.
 */
package unnamed;

import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectsRenderController;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;
import com.tencent.qphone.base.util.QLog;

public class PendantCondition implements EffectCondition {
    final EffectSettingUi ui;

    public PendantCondition(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public boolean isAvailable() {
        boolean bSuc = EffectsRenderController.isEffectSupported();
        // The message is only formatted and logged at develop log level, so the returned result is
        // the same with or without logging.
        if (QLog.isDevelopLevel()) {
            QLog.d("EffectEnable", 4, String.format("特效按钮可用, bSuc[%s]", bSuc));
        }
        return bSuc;
    }

    @Override
    public String getUnavailableHint() {
        // Returns an empty hint when the activity is gone. Otherwise it returns the
        // pendant-unsupported string.
        return ui.getActivity() != null ?
                ui.getActivity().getString(R.string.qav_effect_promotion_not_support_pendant) : "";
    }
}
