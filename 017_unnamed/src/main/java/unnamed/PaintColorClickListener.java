/*
 * Selects a paint color from a row of six color views. The clicked view gets the highlight
 * background, and its matching color is applied to both the overlay and main doodle views.
 */
package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class PaintColorClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public PaintColorClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        // All six backgrounds are cleared before highlighting, so only the clicked view stays
        // marked. colorViews, colorIds and colorValues each need at least six entries.
        for (int i = 0; i < 6; i++)
            activity.colorViews[i].setBackgroundDrawable(null);
        paramView.setBackgroundResource(2130840156);
        int j = paramView.getId();
        // colorIds and colorValues are matched by index. An id not among the first six
        // changes no color.
        for (int k = 0; k < 6; k++)
        {
            if (activity.colorIds[k] == j)
            {
                activity.overlayDoodleView.setPaintColor(activity.colorValues[k]);
                activity.doodleView.setPaintColor(activity.colorValues[k]);
                break;
            }
        }
    }
}
