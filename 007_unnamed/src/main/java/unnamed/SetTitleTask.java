/*
 * Runnable, posted by GameCenterChromeClient, that writes a page title into the activity's center
 * view. It skips the write when that view is null or is not a TextView.
 */
package unnamed;

import android.widget.TextView;

class SetTitleTask implements Runnable {
    final GameCenterChromeClient client;
    final String title;

    SetTitleTask(GameCenterChromeClient client, String title) {
        this.client = client;
        this.title = title;
    }

    @Override
    public void run() {
        if ((client.activity.centerView != null)
                && ((client.activity.centerView instanceof TextView))) {
            client.activity.centerView
                    .setText(title);
        }
    }
}
