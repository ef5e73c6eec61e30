package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class PaintThicknessClickListener implements View.OnClickListener  {
    final DoodleActivity activity;

    public PaintThicknessClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        // Clears the highlight on all six buttons before marking the clicked one.
        for (int i = 0; i < 6; i++)
            activity.thicknessViews[i].setBackgroundDrawable(null);
        paramView.setBackgroundResource(2130840158);
        int j = paramView.getId();
        // thicknessIds and thicknessValues are matched by index and need at least six
        // entries. An unmatched id leaves the thickness unchanged.
        for (int k = 0; k < 6; k++)
        {
            if (activity.thicknessIds[k] == j)
            {
                activity.doodleView.setPaintThickness(activity.thicknessValues[k]);
                break;
            }
        }
    }
}
