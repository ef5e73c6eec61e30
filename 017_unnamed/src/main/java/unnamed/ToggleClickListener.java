/*
 * Flips a setting on each tap: it reads the current switch state from the config manager's engine,
 * applies the opposite state, and then refreshes the screen.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.filemanager.activity.FMActivity;

public class ToggleClickListener implements View.OnClickListener {
    final FMActivity activity;

    public ToggleClickListener(FMActivity fMActivity) {
        this.activity = fMActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.applySwitch(!FMActivity.getConfigManager(this.activity).getEngine().isSwitchOn());
        FMActivity.updateView(this.activity);
    }
}
