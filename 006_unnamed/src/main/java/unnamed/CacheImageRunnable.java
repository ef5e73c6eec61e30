/*
 * Background job that hands the processed form of imageUrl, together with localPath, to
 * FileUtil.copyFiles. If the file at localPath then passes FileUtil.isFileValid, the job removes
 * the image file cache entry keyed by that file's name. run() always returns null, so callers get
 * no result from the job.
 */
package unnamed;

import com.syteria.business.service.QZoneWriteOperationService;
import com.syteria.component.cache.CacheManager;
import com.tencent.component.compound.image.ImageLoader;
import com.tencent.component.thread.ThreadPool$Job;
import com.tencent.component.thread.ThreadPool$JobContext;
import com.syteria.component.util.FileUtil;
import com.tencent.qphone.base.util.BaseApplication;

import java.io.File;

public class CacheImageRunnable implements ThreadPool$Job<Object> {
    final String imageUrl;
    final String localPath;
    final QZoneWriteOperationService service;

    public CacheImageRunnable(final QZoneWriteOperationService service, final String imageUrl, final String localPath) {
        this.service = service;
        this.imageUrl = imageUrl;
        this.localPath = localPath;
    }

    @Override
    public Object run(final ThreadPool$JobContext jobContext) {
        FileUtil.copyFiles(ImageLoader.processUrl(this.imageUrl), this.localPath);
        // The check runs after the copy step; a file that is invalid or absent leaves the cache
        // untouched.
        final File file = new File(this.localPath);
        if (FileUtil.isFileValid(file)) {
            CacheManager.getImageFileCacheService(BaseApplication.getContext()).removeCachedFile(file.getName());
        }
        return null;
    }
}
