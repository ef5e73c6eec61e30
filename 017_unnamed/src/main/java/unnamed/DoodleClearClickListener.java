package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.DoodleActivity;

public class DoodleClearClickListener implements View.OnClickListener {
    final DoodleActivity activity;

    public DoodleClearClickListener(DoodleActivity activity) {
        this.activity = activity;
    }

    public void onClick(View paramView)
    {
        // Panels are closed and overlay editing is finished before clearCanvas, so nothing is left
        // open over the cleared canvas.
        activity.bottomPanel.setVisibility(View.GONE);
        activity.topPanel.setVisibility(View.GONE);
        activity.toggleButton.setBackgroundDrawable(null);
        activity.overlayDoodleView.finishEditing();
        activity.clearCanvas();
    }
}
