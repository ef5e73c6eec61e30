package unnamed;

import android.view.View;

class DelayedPanelRevealTask implements Runnable {
    final PanelDismissListener owner;

    DelayedPanelRevealTask(PanelDismissListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // searchEditText may be null here, while ClearClickListener assumes it is not.
        if (owner.activity.searchEditText != null) {
            owner.activity.searchEditText.setText("");
        }
        // The panel becomes visible before the slide-in starts on the anchor view.
        owner.panelView.setVisibility(View.VISIBLE);
        owner.anchorView.startAnimation(owner.slideInAnimation);
    }
}
