package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZoneCoverPreviewActivity;

/** A tap on the preview's close button leaves it, as back does. */
public class CoverPreviewCloseClickListener implements View.OnClickListener {
    final QZoneCoverPreviewActivity activity;

    public CoverPreviewCloseClickListener(QZoneCoverPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}
