/*
 * Switches the guide screen between its editing and normal layouts when the input-method layout
 * reports a size change. When sizeChanged is true, it hides the footer and recommendation views
 * and turns the edit style on. Otherwise it shows the footer, shows the recommendations only when
 * friendUins is not empty, and turns the edit style off.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.UserguideActivity;
import com.tencent.mobileqq.widget.InputMethodRelativeLayout;
import com.tencent.qphone.base.util.QLog;

public class UserguideSizeChangedListener implements
        InputMethodRelativeLayout.onSizeChangedListenner {

    final UserguideActivity activity;

    public UserguideSizeChangedListener(final UserguideActivity userguideActivity) {
        activity = userguideActivity;
    }

    @Override
    public void onSizeChanged(boolean sizeChanged, int w, int h) {

        if (QLog.isDevelopLevel())
            QLog.d(activity.logTag, 4, "fight.........size changed....");

        if (sizeChanged) {
            activity.footerView.setVisibility(View.INVISIBLE);
            activity.recommendView.setVisibility(View.INVISIBLE);
            activity.setEditStyle(true);
        } else if (!sizeChanged) {
            activity.footerView.setVisibility(View.VISIBLE);
            if (activity.friendUins.size() > 0) {
                activity.recommendView.setVisibility(View.VISIBLE);
            }
            activity.setEditStyle(false);
        }
    }
}
