package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZoneCoverPreviewActivity;

/** Taps on the preview's header are taken here, so they don't reach the background behind it. */
public class CoverPreviewHeaderClickListener implements View.OnClickListener {
    final QZoneCoverPreviewActivity activity;

    public CoverPreviewHeaderClickListener(QZoneCoverPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
    }
}
