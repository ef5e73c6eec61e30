/*
 * Click handler for saving. When the view in use is not busy processing, it closes the panels and
 * posts message 6 to the activity's handler; otherwise it shows a toast. The view in use is
 * overlayDoodleView in overlay mode and doodleView otherwise.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleSaveClickListener implements  View.OnClickListener {
    final DoodleActivity activity;

    public DoodleSaveClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        // Reads as: in normal mode doodleView must be idle, and in overlay mode overlayDoodleView
        // must be idle.
        if (((activity.overlayMode) || (!activity.doodleView.isProcessing())) && ((!activity.overlayMode) || (!activity.overlayDoodleView.isProcessing())))
        {
            activity.toolPanel.setVisibility(View.GONE);
            activity.optionPanel.setVisibility(View.GONE);
            activity.toolbarButton.setBackgroundDrawable(null);
            if (activity.overlayMode)
                activity.overlayDoodleView.finishEditing();
            // DoodleHandler treats code 6 as a save request, checking storage first.
            activity.handler.sendEmptyMessage(6);
        }
        else if (!activity.overlayMode)
        {
            // Separate string resources cover the normal and overlay busy cases; 0 is
            // Toast.LENGTH_SHORT.
            Toast.makeText(BaseApplicationImpl.getContext(), activity.getString(2131494425) + "...", 0).show();
        }
        else
        {
            Toast.makeText(BaseApplicationImpl.getContext(), activity.getString(2131494424) + "...", 0).show();
        }
    }
}
