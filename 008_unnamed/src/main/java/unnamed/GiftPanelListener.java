/*
 * Reacts to the gift panel showing or hiding on the shared EffectSettingUi. Showing forwards an
 * event through the UI's app. Hiding closes the gift dialog and brings back the effect list bar.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.troopgift.TroopGiftPanel;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

// Listener for the TroopGiftPanel show/hide events.
public class GiftPanelListener implements TroopGiftPanel.OnShowOrHideListerner {
    final EffectSettingUi ui;

    public GiftPanelListener(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public void showGiftPanel() {
        // Hands the event array to the app as is; this method changes no view itself.
        ui.mApp.notifyEvent(new Object[]{44, 6});
    }

    public void hideGiftPanel() {
        EffectSettingUi.getGiftDialog(ui).hide();
        ui.mEffectListBar.setVisibility(View.VISIBLE);
    }
}
