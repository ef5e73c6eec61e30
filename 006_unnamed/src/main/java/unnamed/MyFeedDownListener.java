/*
 * Touch-down hook for the my-feed view. When the side menu is open, it closes the menu and returns
 * true to consume the touch; otherwise it returns false.
 */
package unnamed;

import com.syteria.activities.QZoneMyFeedActivity;
import com.syteria.view.myfeed.MyFeedView$OnDownListener;

public class MyFeedDownListener implements MyFeedView$OnDownListener {
    final QZoneMyFeedActivity activity;

    public MyFeedDownListener(QZoneMyFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onDown() {
        // A null menu counts as closed.
        if (this.activity.sideMenu == null || !this.activity.sideMenu.isOpened()) {
            return false;
        }
        this.activity.sideMenu.setOpened(false);
        return true;
    }
}
