/*
 * Runnable that carries out a scheduled hide of the custom menu bar by clearing its hide-scheduled
 * flag and making the bar view invisible.
 */
package unnamed;

import android.view.View;

import com.tencent.biz.ui.CustomMenuBar;

public class HideMenuBarTask implements Runnable {
    final CustomMenuBar menuBar;

    public HideMenuBarTask(CustomMenuBar menuBar) {
        this.menuBar = menuBar;
    }

    @Override
    public void run() {
        menuBar.hideScheduled = false;
        menuBar.barView.setVisibility(View.INVISIBLE);
    }
}
