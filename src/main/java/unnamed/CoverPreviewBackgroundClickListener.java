package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZoneCoverPreviewActivity;

/** A tap on the preview's dimmed background leaves it, as back does. */
public class CoverPreviewBackgroundClickListener implements View.OnClickListener {
    final QZoneCoverPreviewActivity activity;

    public CoverPreviewBackgroundClickListener(QZoneCoverPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
