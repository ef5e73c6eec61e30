/*
 * Handles a tap on a friend in the last page's grids. It first hides the hint on the previously
 * picked friend, found by that uin's position in friendUins across three grids. It then stores the
 * tapped item's text in selectedBookName and shows and animates the hint on the tapped view. The
 * animation listener targets message 53 when friendUins holds at most one uin, and 52 otherwise.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.GridView;

import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.UserguideActivity;

public class UserguideGridClickListener implements
        AdapterView.OnItemClickListener {

    final UserguideActivity activity;

    public UserguideGridClickListener(final UserguideActivity userguideActivity) {
        activity = userguideActivity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent,
            final View view, final int position, final long id) {
        // When nothing was picked before, or the old value is not in friendUins, no hint is
        // hidden.
        if (!TextUtils.isEmpty(activity.selectedBookName)) {
            final int i = activity.friendUins.indexOf(activity.selectedBookName);
            if (i > -1) {
                // three items per grid row
                final int j = i / 3;
                // For example, index 4 gives the second grid child 1. Every index from 6 up goes to
                // the third, with child i % 3.
                final int k = i % 3;
                if (j == 0) {
                    final GridView gv = (GridView) activity.groupPage
                            .findViewById(R.id.book_line_1_lastpage);
                    final View v = gv.getChildAt(k);
                    v.findViewById(R.id.hint).setVisibility(View.GONE);
                } else if (j == 1) {
                    final GridView gv = (GridView) activity.groupPage
                            .findViewById(R.id.book_line_2_lastpage);
                    final View v = gv.getChildAt(k);
                    v.findViewById(R.id.hint).setVisibility(View.GONE);
                } else {
                    final GridView gv = (GridView) activity.groupPage
                            .findViewById(R.id.book_line_3_lastpage);
                    final View v = gv.getChildAt(k);
                    v.findViewById(R.id.hint).setVisibility(View.GONE);
                }
            }
        }
        // The previous value is read above before it is overwritten here, so this order must stay.
        activity.selectedBookName = parent
                .getAdapter().getItem(position).toString();

        if (!TextUtils.isEmpty(activity.selectedBookName)) {

            final Animation showHintAnim = activity.createAnimation(23);
            if (activity.friendUins.size() <= 1) {
                activity.animationListener.setTargetMessage(53);
            } else {
                activity.animationListener.setTargetMessage(52);
            }
            showHintAnim.setAnimationListener(activity.animationListener);
            // The hint is made visible before the animation starts, so it is drawn while the
            // animation runs.
            view.findViewById(R.id.hint).setVisibility(View.VISIBLE);
            view.findViewById(R.id.hint).startAnimation(showHintAnim);
        }
    }
}
