/*
 * Loads one thumbnail bitmap for a request on a worker thread and reports the outcome through the
 * downloader. The downloader's per-type cache, indexed by request.getType(), is tried in order: a
 * bitmap held in memory, then stored bytes, then either the downloader's own loader (types 3 to 8)
 * or an HTTP download for URLs starting with "http". Byte arrays that are read or produced are
 * handed back to the downloader's buffer pool. Each request is dispatched once in the finally
 * block, with 0 and the bitmap on success or 2 on failure, and is then returned.
 */
package unnamed;

import android.graphics.Bitmap;

import com.tencent.huanji.thumbnailCache.ThumbnailDownloader;
import com.tencent.huanji.thumbnailCache.ThumbnailRequest;
import com.tencent.huanji.utils.BitmapUtil;
import com.tencent.huanji.utils.ImageUtils;

import java.util.concurrent.Callable;

public class ThumbnailLoadTask implements Callable {

    final ThumbnailDownloader downloader;
    final ThumbnailRequest.Request request;

    public ThumbnailLoadTask(ThumbnailDownloader downloader, ThumbnailRequest.Request request) {
        this.downloader = downloader;
        this.request = request;
    }

    @Override
    public Object call() {
        return loadThumbnail();
    }

    public ThumbnailRequest.Request loadThumbnail() {
        Bitmap bitmap = null;
        // A positive value lowers this thread's priority, so thumbnail work yields to foreground
        // threads.
        android.os.Process.setThreadPriority(10);
        // waitTime is the time between creating the request and starting work; for example,
        // created at 1000 ms and started at 1250 ms gives 250.
        request.waitTime = (int) (System.currentTimeMillis() - request.createTime);
        try {
            bitmap = downloader.caches[request.getType()].getBitmap(request.getUrl());
            // a usable bitmap from memory is handed out as it is
            if (bitmap == null || bitmap.isRecycled()) {
                byte[] bytes = null;
                try {
                    bytes = downloader.caches[request.getType()].readBytes(request.getUrl());
                    // The decoded size is bounded by the cache's thumbnailSize in both width and
                    // height.
                    bitmap = BitmapUtil.decodeBitmap(bytes, downloader.caches[request.getType()].thumbnailSize, downloader.caches[request.getType()].thumbnailSize);
                } finally {
                    // Being in finally, the buffer goes back to the pool even when reading or
                    // decoding throws.
                    downloader.bufferPool.returnBuffer(bytes);
                }
                if (bitmap == null) {
                    switch (request.getType()) {
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            // A bitmap produced here is compressed and stored as bytes, so a later
                            // request finds it at the stored-bytes step.
                            bitmap = downloader.loadBitmap(request);
                            if (bitmap != null) {
                                byte[] compressed = downloader.compressBitmap(bitmap);
                                downloader.caches[request.getType()].putBytes(request.getUrl(), compressed);
                                downloader.bufferPool.returnBuffer(compressed);
                            }
                            break;
                        default:
                            if (request.getUrl().startsWith("http") || request.getUrl().startsWith("https")) {
                                byte[] downloaded = downloader.downloadThumbnail(downloader.caches[request.getType()].hashKey(request.getUrl()), request.getUrl(), request.getType());
                                // a one-byte result is not taken as image data
                                if (downloaded.length != 1) {
                                    byte[] cachedBytes = null;
                                    try {
                                        // After a download the cache is read again first. The raw
                                        // downloaded bytes are decoded only if that read gives no
                                        // bitmap, and they are stored only when they decode.
                                        cachedBytes = downloader.caches[request.getType()].readBytes(request.getUrl());
                                        bitmap = BitmapUtil.decodeBitmap(cachedBytes, downloader.caches[request.getType()].thumbnailSize, downloader.caches[request.getType()].thumbnailSize);
                                    } finally {
                                        downloader.bufferPool.returnBuffer(cachedBytes);
                                    }
                                    if (bitmap == null) {
                                        bitmap = BitmapUtil.decodeBitmap(downloaded, downloader.caches[request.getType()].thumbnailSize, downloader.caches[request.getType()].thumbnailSize);
                                    }
                                    if (bitmap != null) {
                                        downloader.caches[request.getType()].putBytes(request.getUrl(), downloaded);
                                    }
                                }
                            }
                            break;
                    }
                }
                if (bitmap != null) {
                    if (request.getType() == 10) {
                        // Type 10 bitmaps are resized to a square with the smaller side, e.g.
                        // 200x150 becomes 150x150 in ARGB_4444. The source is recycled only when
                        // the resize returned a different object, so a returned bitmap is never
                        // recycled.
                        int minSize = Math.min(bitmap.getWidth(), bitmap.getHeight());
                        Bitmap newBmp = ImageUtils.resizeBitmap(bitmap, minSize, minSize, Bitmap.Config.ARGB_4444);
                        Bitmap oldBmp = bitmap;
                        bitmap = newBmp;
                        if (newBmp != oldBmp) {
                            oldBmp.recycle();
                        }
                    }
                    downloader.caches[request.getType()].putBitmap(request.getUrl(), bitmap);
                }
            }
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            // Running out of memory also flushes the caches the downloader selects before the
            // failure is reported.
            bitmap = null;
            downloader.flushSelectedCaches();
            e.printStackTrace();
        } finally {
            // A null bitmap drops the cache entry and reports 2; after an exception the bitmap is
            // null, so the failure is dispatched once here.
            if (bitmap == null) {
                downloader.caches[request.getType()].remove(request.getUrl());
                downloader.dispatchRequest(request, 2);
            } else {
                // loadTime leaves out the waiting time: created at 1000 ms, waitTime 250 and
                // finished at 1600 ms gives 600 - 250 = 350.
                request.loadTime = ((int) (System.currentTimeMillis() - request.createTime)) - request.waitTime;
                request.bitmap = bitmap;
                downloader.dispatchRequest(request, 0);
            }
        }
        return request;
    }
}
