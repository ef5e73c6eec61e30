/*
 * Workspace screen listener that keeps the friend adapter's current tab in step with the workspace
 * once a screen change completes. Changes still in progress are ignored.
 */
package unnamed;

import com.tencent.biz.ShareActivity;
import com.tencent.mobileqq.widget.Workspace;

public class ScreenChangeListener implements Workspace.OnScreenChangeListener {
    final ShareActivity activity;

    public ScreenChangeListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenChanging(int screenIndex) {
    }

    @Override
    public void onScreenChanged(int screenIndex) {
        // Indices outside 0 to childCount-1 are dropped; for example, with 3 children, screen 3 is
        // ignored.
        if (screenIndex >= 0 && screenIndex < activity.friendAdapter.getChildCount()) {
            activity.friendAdapter.setCurrentTab(screenIndex);
        }
    }
}
