/*
 * Main-thread task that removes the like animation's sprite view from the root layout and sets it
 * to gone.
 */
package unnamed;

import android.view.View;

class RemoveSpriteTask implements Runnable {
    final LikeFrameEndListener listener;

    RemoveSpriteTask(LikeFrameEndListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.ui.rootLayout.removeView(listener.owner.spriteView);
        listener.owner.spriteView.setVisibility(View.GONE);
    }
}
