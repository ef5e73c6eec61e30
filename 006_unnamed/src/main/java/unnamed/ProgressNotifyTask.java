/*
 * Runnable that delivers one progress report for an image request. run passes the request's
 * original URL, the stored progress value and the options to the request's progress listener, on
 * whatever thread runs it.
 */
package unnamed;

import com.welveno.util.widget.ImageLoader;

public class ProgressNotifyTask implements Runnable {
    final float scale;
    final ImageLoader.Request request;
    final ImageLoader.Options options;
    final ImageLoader loader;

    public ProgressNotifyTask(ImageLoader imageloader, ImageLoader.Request request, float progress, ImageLoader.Options options) {
        this.loader = imageloader;
        this.request = request;
        scale = progress;
        this.options = options;
    }

    @Override
    public void run() {
        request.progressListener.onProgress(request.originalUrl, scale, options);
    }
}
