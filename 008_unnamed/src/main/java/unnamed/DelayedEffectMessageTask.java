package unnamed;

import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;

// Sends event 44 with argument 9 to the app's observers.
public class DelayedEffectMessageTask implements Runnable {
    final EffectSettingUi ui;

    public DelayedEffectMessageTask(EffectSettingUi ui) {
        this.ui = ui;
    }

    @Override
    public void run() {
        // Reads ui.app each time it runs, so app must be set when the task fires.
        ui.app.notifyObservers(new Object[]{44, 9});
    }
}
