/*
 * Pairs one panel button with the condition that gates it, a lazily built toolbar and report keys
 * for success and failure. tryEnable checks the condition and either shows a tip and reports
 * failure, or reports success, builds the toolbar on first use and shows it with the button
 * selected. disable undoes the visible part. releaseToolbar destroys the toolbar so the next
 * tryEnable builds a new one. The constructor sets only ui, so button, condition and toolbarId
 * must be assigned before tryEnable or updateButtonAudio.
 */
package unnamed;

import android.content.Context;
import android.widget.ImageButton;

import com.tencent.mobileqq.nearbyvideochat.R;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.VideoController;
import com.tencent.mobileqq.nearbyvideochat.com.tencent.av.app.NearbyVideoAppInterface;
import com.tencent.mobileqq.nearbyvideochat.opengl.effects.EffectController;
import com.tencent.mobileqq.nearbyvideochat.ui.AVActivity;
import com.tencent.mobileqq.nearbyvideochat.ui.BaseToolbar;
import com.tencent.mobileqq.nearbyvideochat.ui.BeautyToolbar;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectSettingUi;
import com.tencent.mobileqq.nearbyvideochat.ui.EffectToolbar;
import com.tencent.mobileqq.utils.AudioHelper;
import com.tencent.qphone.base.util.QLog;

// Represents a single button in the effect settings panel.
public class EffectButtonItem {
    final EffectSettingUi ui;
    public ImageButton button;
    public EffectCondition condition;
    public BaseToolbar toolbar;
    /**
     * Chooses which toolbar createToolbar builds; only the beauty and effect ids are accepted.
     */
    public int toolbarId;
    /**
     * Passed unchanged to AudioHelper.updateButtonState.
     */
    public int audioType;
    /**
     * Passed to ReportHelper.reportOperation when tryEnable succeeds; failReportKey below is used
     * when it fails.
     */
    public String successReportKey;
    public String failReportKey;

    public EffectButtonItem(EffectSettingUi ui) {
        this.ui = ui;
    }

    private void setButtonSelected(boolean selected) {
        button.setSelected(selected);
    }

    /** Creates the effect toolbar and clears the controller's selected effect, if any. */
    public void resetEffectState() {
        // Builds an effect toolbar regardless of toolbarId and replaces the current toolbar
        // reference with it.
        this.toolbar = this.createToolbar(R.id.qav_effect);
        EffectController controller = VideoController.getInstance().getEffectController((Context) ui.activityRef.get());
        // Clearing happens only when an effect is selected; afterwards the controller's selected
        // button is set to the effect id.
        if (controller != null && controller.isEffectSelected()) {
            QLog.i("EffectSettingUi", 2, String.format("Change select clear state"));
            controller.clearEffect();
            controller.setSelectedButton(R.id.qav_effect);
        }
    }

    // If not available, shows tip and reports failure.
    // Otherwise reports success, creates the toolbar if needed and shows it.
    public boolean tryEnable() {
        boolean shown;
        // On failure nothing is built or selected; only the tip and the fail report happen.
        if (!condition.isAvailable()) {
            ((AVActivity) ui.activityRef.get()).showTips(76, condition.getUnavailableHint(), 3000, 1);
            ReportHelper.reportOperation(failReportKey);
            shown = false;
        } else {
            ReportHelper.reportOperation(successReportKey);
            // The toolbar is built once and reused on later calls until releaseToolbar clears it.
            if (this.toolbar == null) {
                this.toolbar = this.createToolbar(this.toolbarId);
            }
            this.toolbar.show();
            setButtonSelected(true);
            shown = true;
        }
        return shown;
    }

    /** Clean up UI: hide the toolbar and clear the button selection state. */
    public void disable() {
        if (toolbar != null) {
            toolbar.hide();
        }
        // The button is deselected even when no toolbar was ever built.
        setButtonSelected(false);
    }

    /** Passes a message on to the toolbar, if one exists. */
    public void dispatchMessage(Object[] msg) {
        if (this.toolbar != null)
            this.toolbar.handleMessage(msg);
    }

    public void updateButtonAudio() {
        // The condition is checked again on each call, so the button state follows current
        // availability.
        AudioHelper.updateButtonState(this.button, condition.isAvailable(), audioType);
    }

    /**
     * Any id other than beauty or effect, e.g. the connect id, throws IllegalArgumentException
     * before anything is initialised.
     */
    private BaseToolbar createToolbar(int toolbarId) {
        BaseToolbar toolbar;
        switch (toolbarId) {
            case R.id.qav_beauty:
                toolbar = new BeautyToolbar();
                break;
            case R.id.qav_effect:
                toolbar = new EffectToolbar();
                break;
            default:
                throw new IllegalArgumentException("create Toolbar fail, Illegal value " + toolbarId);
        }
        // Each new toolbar is initialised with the app, the activity and the shared root view
        // before it is returned.
        toolbar.init(ui.app, (AVActivity) ui.activityRef.get(), ui.rootView);

        return toolbar;
    }

    public void releaseToolbar(NearbyVideoAppInterface appInterface) {
        if (this.toolbar != null) {
            this.toolbar.destroy(appInterface);
            // Clearing the field makes a later tryEnable build a new toolbar instead of reusing
            // the destroyed one.
            this.toolbar = null;
        }
    }
}
