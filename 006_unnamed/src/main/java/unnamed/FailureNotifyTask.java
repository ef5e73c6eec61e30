/*
 * Runnable that, when executed, passes the request's originalUrl and the captured options to
 * request.owner.preloadWithOptions, so the preload can be posted to any executor or handler.
 */
package unnamed;

import com.welveno.util.widget.ImageLoader;

public class FailureNotifyTask implements Runnable {
    final ImageLoader loader;
    final ImageLoader.Request request;
    final ImageLoader.Options options;

    public FailureNotifyTask(ImageLoader loader, ImageLoader.Request request, ImageLoader.Options options) {
        this.loader = loader;
        this.request = request;
        this.options = options;
    }

    @Override
    public void run() {
        this.request.owner.preloadWithOptions(this.request.originalUrl, this.options);
    }
}
