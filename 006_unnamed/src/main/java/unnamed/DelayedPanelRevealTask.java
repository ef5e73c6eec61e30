/*
 * Runnable posted by PanelDismissListener. It clears the activity's intentExtras text when that
 * field is set, makes the panel visible again and starts the owner's slide-in animation on the
 * anchor view.
 */
package unnamed;

import android.view.View;

class DelayedPanelRevealTask implements Runnable {
    final PanelDismissListener owner;

    DelayedPanelRevealTask(PanelDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.activity.intentExtras != null) {
            owner.activity.intentExtras.setText("");
        }
        owner.panelView.setVisibility(View.VISIBLE);
        owner.anchorView.startAnimation(owner.slideInAnimation);
    }
}
