package unnamed;

import android.content.Context;

import com.syteria.business.image.ImageDownloader;
import com.syteria.business.image.ImageDownloader$DownloadRequest;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.Callable;

/**
 * Fetches a network image into the file cache (named from the request's cache key), telling the
 * listener its progress. A failed try is retried while the request allows; the last failure marks
 * the url so later requests try it once. Returns the result code: 0 on success, else the HTTP
 * status, or -1 when no response came or the file could not be written.
 */
public class NetworkDownloadTask implements Callable {
	private final ImageDownloader downloader;
	private final ImageDownloader$DownloadRequest request;

	public NetworkDownloadTask(ImageDownloader downloader, ImageDownloader$DownloadRequest request) {
		this.downloader = downloader;
		this.request = request;
	}

	@Override
	public Object call() {
		Context context = (Context) request.getContextRef().get();
		int retCode = -1;
		while (!request.isCancelled() && request.shouldRetry()) {
			long startTime = System.currentTimeMillis();
			retCode = fetch(context);
			downloader.reportResult(startTime, retCode, request);
			if (retCode == 0) {
				downloader.removeFailedUrl(request.url);
				downloader.recordSpeed(request.downloadedSize, System.currentTimeMillis() - startTime);
				downloader.onDownloadSuccess(request, null);
				return Integer.valueOf(0);
			}
		}
		downloader.markFailedUrl(request.url);
		downloader.onDownloadError(request);
		return Integer.valueOf(retCode);
	}

	private int fetch(Context context) {
		if (context == null) {
			return -1;
		}
		HttpResponse response = downloader.executeGet(context, request.url);
		if (response == null) {
			return -1;
		}
		int status = response.getStatusLine().getStatusCode();
		if (status != 200) {
			return status;
		}
		InputStream in = null;
		OutputStream out = null;
		try {
			HttpEntity entity = response.getEntity();
			File file = ImageDownloader.createFile(request.cacheKey, context);
			if (entity == null || file == null) {
				return -1;
			}
			request.originalSize = (int) entity.getContentLength();
			request.downloadedSize = 0;
			in = entity.getContent();
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				request.downloadedSize += n;
				ImageDownloader.updateDownloadProgress(request);
			}
			return 0;
		} catch (Exception e) {
			return -1;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
