package unnamed;

import com.welveno.util.HttpUpload;
import com.welveno.util.HttpUpload$HttpTar;
import com.welveno.util.HttpUpload$HttpUploadListener;

import java.io.RandomAccessFile;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Runs one upload of HttpUpload on its own thread: posts the file's bytes from where the upload
 * stands, a chunk at a time (each names its range), telling the listeners the share sent, until
 * all is sent, the upload is cancelled or a post fails; then HttpUpload finishes it.
 */
public class UploadRunnable implements Runnable {
	public HttpUpload upload;
	public HttpUpload$HttpTar tar;

	public UploadRunnable(HttpUpload upload) {
		this.upload = upload;
	}

	public void run() {
		boolean ok = false;
		RandomAccessFile file = null;
		try {
			file = new RandomAccessFile(tar.path, "r");
			HttpClient client = new DefaultHttpClient();
			long chunk = tar.chunkSize > 0 ? tar.chunkSize : 5120;
			while (!tar.cancelled && tar.uploaded < tar.total) {
				int length = (int) Math.min(chunk, tar.total - tar.uploaded);
				byte[] data = new byte[length];
				file.seek(tar.uploaded);
				file.readFully(data);
				HttpPost post = new HttpPost(tar.url);
				post.setHeader("Content-Range", "bytes " + tar.uploaded + "-" + (tar.uploaded + length - 1) + "/" + tar.total);
				post.setEntity(new ByteArrayEntity(data));
				tar.request = post;
				HttpResponse response = client.execute(post);
				int status = response.getStatusLine().getStatusCode();
				if (response.getEntity() != null) {
					response.getEntity().consumeContent();
				}
				if (status / 100 != 2) {
					break;
				}
				tar.uploaded += length;
				for (Object listener : new ArrayList(tar.listeners)) {
					((HttpUpload$HttpUploadListener) listener).onProgress((float) tar.uploaded / tar.total);
				}
			}
			ok = !tar.cancelled && tar.uploaded >= tar.total;
		} catch (Exception e) {
			ok = false;
		} finally {
			try {
				if (file != null) {
					file.close();
				}
			} catch (Exception e) {
				// nothing left to close
			}
		}
		HttpUpload.access$000(upload, tar, ok);
	}
}
