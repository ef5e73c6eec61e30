package unnamed;

import com.syteria.ui.cover.CoverContainer;
import com.syteria.widget.AsyncImageable;
import com.syteria.widget.AsyncImageable$AsyncImageListener;

/**
 * Hides the cover container's loading spinner once its cover image has loaded or failed.
 */
public class CoverContainerImageListener implements AsyncImageable$AsyncImageListener {
    final CoverContainer container;

    public CoverContainerImageListener(CoverContainer container) {
        this.container = container;
    }

    @Override
    public void onImageStarted(AsyncImageable view) {
    }

    @Override
    public void onImageProgress(AsyncImageable view, float progress) {
    }

    @Override
    public void onImageLoaded(AsyncImageable view) {
        container.post(new Runnable() {
            @Override
            public void run() {
                container.hideProgress();
            }
        });
    }

    @Override
    public void onImageFailed(AsyncImageable view) {
        onImageLoaded(view);
    }
}
