/*
 * Tab switch listener that recolors the tabs for the chosen index and shows the matching tab in
 * recentAdapter, passing 1000 as the second argument.
 */
package unnamed;

import com.tencent.biz.ShareActivity;
import com.tencent.mobileqq.widget.CustomedTabWidget;

public class TabSwitchListener implements CustomedTabWidget.OnSwitchTabListener {
    final ShareActivity activity;

    public TabSwitchListener(ShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwitchTab(int args) {
        activity.updateTabColors(args);
        activity.recentAdapter.showTab(args, 1000);
    }
}
