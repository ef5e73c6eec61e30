/*
 * Reloads the image event adapter's cloud file tab on every click, whichever view was clicked.
 */
package unnamed;

import android.view.View;

class ImageRefreshClickListener implements View.OnClickListener {
    final CloudFileImageEventAdapter handler;

    ImageRefreshClickListener(CloudFileImageEventAdapter handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(View ignored) {
        handler.tabView.reload();
    }
}
