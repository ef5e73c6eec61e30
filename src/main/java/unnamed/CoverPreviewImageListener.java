package unnamed;

import android.view.View;

import com.syteria.ui.cover.QZoneCoverPreviewItemView;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

/** Hides a preview page's progress bar when its image ends, and tells the screen of a loaded one. */
public class CoverPreviewImageListener implements AsyncImageable$AsyncImageListener {
    final QZoneCoverPreviewItemView itemView;

    public CoverPreviewImageListener(QZoneCoverPreviewItemView itemView) {
        this.itemView = itemView;
    }

    @Override
    public void onImageStarted(AsyncImageable image) {
    }

    @Override
    public void onImageProgress(AsyncImageable image, float progress) {
    }

    @Override
    public void onImageLoaded(AsyncImageable image) {
        itemView.progressBar.setVisibility(View.GONE);
        itemView.imageLoaded = true;
        if (itemView.imageLoadListener != null) {
            itemView.imageLoadListener.onImageLoaded();
        }
    }

    @Override
    public void onImageFailed(AsyncImageable image) {
        itemView.progressBar.setVisibility(View.GONE);
    }
}
