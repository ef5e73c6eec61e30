/*
 * Relays one image download's events back to the image loader for a single cache key and request.
 * Cancel, failure and progress are each forwarded through loader accessors; success records the
 * file, resolves its local path and starts an asynchronous drawable load, delivering at once when
 * the drawable is already available.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.welveno.util.widget.ImageLoader;
import com.syteria.component.network.downloader.DownloadResult;
import com.syteria.component.network.downloader.Downloader;

import java.util.ArrayList;
import java.util.Collection;

public class NetworkDownloadListener implements Downloader.DownloadListener{

    final CacheKey target;

    final  ImageLoader.Request request;

    final  ImageLoader loader;

    /**
     * Created empty here and passed with every progress report.
     */
    private Collection<ImageLoader.Request> pendingRequests;


    public NetworkDownloadListener(ImageLoader loader, CacheKey target, ImageLoader.Request request){
        this.loader = loader;
        this.target = target;
        this.request = request;
        this.pendingRequests = new ArrayList<ImageLoader.Request>();
    }


    @Override
    public void onDownloadCanceled(String fileName) {
        ImageLoader._access$100(loader, target, ImageLoader._access$000(loader, target, true));
    }

    @Override
    public void onDownloadFailed(String fileName, DownloadResult downloadResult) {
        ImageLoader._access$200(loader, target, ImageLoader._access$000(loader, target, true));
    }

    @Override
    public void onDownloadSucceed(String fileName, DownloadResult downloadResult) {
        ImageLoader._access$500(loader).onFileDownloaded(request.fileName);
        final boolean refresh = downloadResult.shouldRefresh();
        // The local path and cache listener must be set before loadDrawableAsync, which receives
        // both from the request.
        request.localPath = ImageLoader._access$500(loader).getFilePath(request.fileName);
        request.cacheListener = new DrawableLoadListener(this, refresh);
        Drawable drawable = ImageLoader._access$600(loader).loadDrawableAsync(request.localPath, request.cacheListener, request.downloadListener);
        // drawable was available right away
        if (ImageLoader._access$300(drawable)) {
            ImageLoader._access$400(loader, target, ImageLoader._access$000(loader, target, true), drawable);
            // When the result asks for a refresh, the downloaded file is released after immediate
            // delivery.
            if(refresh) ImageLoader._access$500(loader).releaseFile(request.fileName);
        }
    }

    @Override
    public void onDownloadProgress(String fileName, float progress) {
        Collection<ImageLoader.Request> requests = this.pendingRequests;
        ImageLoader._access$800(loader, target, ImageLoader._access$700(loader, target, false, requests), progress);
    }
}
