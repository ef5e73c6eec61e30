/*
 * Downloads one transfer, held in tar, into a local file with HTTP range requests, resuming after
 * whatever bytes the file already holds. run() calls downloadFile() up to four times, waiting
 * between attempts for the network. It stops early if the transfer is cancelled or the link falls
 * from wifi to mobile data. downloadFile() itself makes a second pass without the proxy when the
 * proxied pass fails. tar and owner must be set before run() starts; run() clears both and then
 * reports the result to owner.
 */
package unnamed;

import com.welveno.util.HttpDownload;
import com.welveno.util.HttpUtil;
import com.syteria.component.network.NetworkState;
import com.tencent.qphone.base.util.QLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class DownloadRunnable
  implements Runnable
{
  /**
   * Transfer state shared with the owner and its listeners: position advances as bytes are
   * written, and cancelled is read between attempts and before each request.
   */
  public HttpDownload.HttpTar tar;
  public HttpDownload owner;
  final HttpDownload download;
  
  private DownloadRunnable(HttpDownload download)
  {
    this.download = download;
  }
  
  public DownloadRunnable(HttpDownload download, ca accessMarker)
  {
    this(download);
  }
  
  @Override
  public void run()
  {
    boolean wasWifi = NetworkState.getInstance().isWifi();
    boolean success = false;
    int retries = 3;
    // retries starts at 3 and is checked only after a failure, so attempts run at retries 3, 2, 1
    // and 0, which makes four calls in all.
    retry: while (!this.tar.cancelled) {
      success = downloadFile();
      if (success) {
        break;
      }
      int remainingRetries = retries - 1;
      // Tests the old value, not remainingRetries, which is what allows the fourth attempt.
      if (retries <= 0 || this.tar.cancelled) {
        break;
      }
      int waitCount = 3;
      // Sleeps one second, then keeps sleeping while no network is available, up to four sleeps in
      // all: waitCount goes 3, 2, 1, 0 and stops at 0.
      while (true) {
        try {
          Thread.sleep(1000L);
          int nextWaitCount = waitCount - 1;
          // keep waiting while no network is available
          if (waitCount > 0 && !NetworkState.getInstance().isNetworkAvailable()) {
            waitCount = nextWaitCount;
            continue;
          }
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
        // give up when the connection dropped from wifi to mobile data
        if (wasWifi && !NetworkState.getInstance().isWifi()) {
          QLog.d("dlFileTransfer", 1, "downloader: network changed: wifi -> 3G. session =" + this.tar.key + ",offset=" + this.tar.position + ",length=" + this.tar.rangeEnd);
          // This break leaves only the wait loop; the break after it then ends the retries with
          // success still false.
          break;
        }
        retries = remainingRetries;
        continue retry;
      }
      break;
    }
    // The fields are cleared before the callback, so the runnable holds no transfer once the owner
    // is told the result.
    HttpDownload owner = this.owner;
    HttpDownload.HttpTar tar = this.tar;
    this.tar = null;
    this.owner = null;
    HttpDownload._access$000(owner, tar, success);
  }
  
  /**
   * Makes one HTTP download pass, or two when a proxy is configured and the first pass fails. It
   * returns true only when position ends exactly at tar.rangeEnd. Each labelled block below
   * catches one kind of failure and logs it; every path then reaches the proxy check at the
   * bottom.
   */
  public boolean downloadFile()
  {
    boolean success = false;
    boolean useProxy = HttpUtil.getProxy() != null;
    while (true) {
      attempt: {
        FileNotFoundException fileNotFoundException;
        fileNotFound: {
          IOException ioException;
          ioError: {
            Exception exception;
            otherError: {
              long totalLength;
              long startSecond;
              long startOffset;
              long finalOffset;
              try {
                HttpClient client = HttpUtil.createHttpClient(false, useProxy);
                File file = new File(this.tar.filePath);
                if (!file.exists()) {
                  file.createNewFile();
                }
                long length = file.length();
                totalLength = this.tar.rangeEnd;
                // A file shorter than the recorded position means the written bytes cannot be
                // trusted; this throws to the generic error path and the pass fails.
                if (length < this.tar.position) {
                  throw new Exception();
                }
                // resume after the bytes already written to disk
                if (length > this.tar.position) {
                  this.tar.position = length;
                }
                // Appends the offset with '&', so tar.url is expected to already carry a query
                // string.
                String url = String.format("%s&range=%d", this.tar.url, Long.valueOf(this.tar.position));
                HttpGet get = new HttpGet(url);
                // For example position 1000 and rangeEnd 5000 give "bytes=1000-4999"; a fresh
                // download at position 0 sends no Range header.
                if (this.tar.position != 0L) {
                  get.setHeader("Range", String.format("bytes=%d-%d", Long.valueOf(this.tar.position), Long.valueOf(this.tar.rangeEnd - 1L)));
                }
                // The request is published and cancelled is checked under the owner's
                // activeThreads lock, so cancelling code that takes the same lock either sees this
                // request or is seen here.
                synchronized (owner.activeThreads) {
                  this.tar.request = get;
                  if (this.tar.cancelled) {
                    throw new Exception();
                  }
                }
                if (NetworkState.getInstance().isWifi()) {
                  get.setHeader("Net-type", "Wifi");
                  QLog.d("dlFileTransfer", 1, "downloader: begin to download file through wifi. session =" + this.tar.key + ",offset=" + this.tar.position + ",length=" + this.tar.rangeEnd);
                } else {
                  get.setHeader("Net-type", "gprs");
                  QLog.d("dlFileTransfer", 1, "downloader: begin to download file through gprs. session =" + this.tar.key + ",offset=" + this.tar.position + ",length=" + this.tar.rangeEnd);
                }
                HttpResponse response;
                try {
                  response = client.execute(get);
                } catch (IOException caught) {
                  caught.printStackTrace();
                  QLog.d("dlFileTransfer", 1, "downloader: io error. session =" + this.tar.key + ",offset=" + this.tar.position + ",length=" + this.tar.rangeEnd);
                  // A cancelled transfer returns at once and skips the retry without the proxy.
                  if (this.tar.cancelled) {
                    return false;
                  }
                  break attempt;
                }
                long lastTick = System.currentTimeMillis() / 500L;
                startSecond = lastTick / 2L;
                startOffset = this.tar.position;
                StatusLine statusLine = response.getStatusLine();
                // Only 200 and 206 are accepted. Any other status closes the body and throws an
                // IOException, which the ioError catch below handles.
                if (statusLine.getStatusCode() != 200 && statusLine.getStatusCode() != 206) {
                  QLog.d("dlFileTransfer", 1, "downloader: http error '" + statusLine.getReasonPhrase() + "'. session =" + this.tar.key + ",offset=" + this.tar.position + ",length=" + this.tar.rangeEnd);
                  response.getEntity().getContent().close();
                  throw new IOException(statusLine.getReasonPhrase());
                }
                for (HttpDownload.HttpDownLoadListenerPack pack : (Set<HttpDownload.HttpDownLoadListenerPack>) (Set) this.tar.listenerPacks) {
                  pack.notifyStart();
                }
                // Opened in append mode, so new bytes land after the resumed offset.
                OutputStream stream = new FileOutputStream(this.tar.filePath, true);
                try {
                InputStream content = response.getEntity().getContent();
                try {
                byte[] buffer = new byte[1024];
                while (true) {
                  int read = content.read(buffer);
                  if (read <= 0) {
                    break;
                  }
                  stream.write(buffer, 0, read);
                  stream.flush();
                  // position advances only after the bytes are written and flushed, so it never
                  // runs ahead of the file on disk.
                  this.tar.position += (long) read;
                  // report progress at most every half second
                  long tick = System.currentTimeMillis() / 500L;
                  // Ticks count half-seconds, for example 1500 ms gives tick 3. Progress fires
                  // only when the tick changes, and each listener gets position / totalLength,
                  // such as 2500 / 10000 = 0.25.
                  if (tick != lastTick) {
                    long currentSecond = tick / 2L;
                    QLog.d("httpserver", 2, new StringBuilder().append("onProgress[RT], filename = ").append(this.tar.filePath).append("Speed = ").append((float) (this.tar.position - startOffset) / (currentSecond - startSecond) / 1024.0F).append("k/s").toString());
                    for (HttpDownload.HttpDownLoadListenerPack pack : (Set<HttpDownload.HttpDownLoadListenerPack>) (Set) this.tar.listenerPacks) {
                      pack.notifyProgress((float) this.tar.position / totalLength);
                    }
                    lastTick = tick;
                  }
                }
                } finally {
                  content.close();
                }
                } finally {
                  stream.close();
                }
                // Sent when the stream ends, before the length check below decides success.
                for (HttpDownload.HttpDownLoadListenerPack pack : (Set<HttpDownload.HttpDownLoadListenerPack>) (Set) this.tar.listenerPacks) {
                  pack.notifyProgress(1.0F);
                }
                finalOffset = this.tar.position;
              } catch (FileNotFoundException caught) {
                fileNotFoundException = caught;
                break fileNotFound;
              } catch (IOException caught) {
                ioException = caught;
                break ioError;
              } catch (Exception caught) {
                exception = caught;
                break otherError;
              }
              // A stream that ends short of rangeEnd counts as failure; run() may then resume from
              // the new position.
              if (finalOffset == totalLength) {
                success = true;
              } else {
                success = false;
              }
              if (success) {
                try {
                  long endSecond = System.currentTimeMillis() / 1000L;
                  QLog.d("dlFileTransfer", 1, "downloader: download done. session =" + this.tar.key + ",length=" + this.tar.rangeEnd + ",speed=" + (float) (this.tar.position - startOffset) / (endSecond - startSecond) / 1024.0F + "k/s");
                } catch (Exception caught) {
                  exception = caught;
                  break otherError;
                }
              }
              break attempt;
            }
            exception.printStackTrace();
            QLog.d("dlFileTransfer", 1, "downloader: error. session =" + this.tar.key + ",offset=" + this.tar.position + ",length=" + this.tar.rangeEnd);
            break attempt;
          }
          ioException.printStackTrace();
          QLog.d("dlFileTransfer", 1, "downloader: io error. session =" + this.tar.key + ",offset=" + this.tar.position + ",length=" + this.tar.rangeEnd);
          break attempt;
        }
        fileNotFoundException.printStackTrace();
        QLog.d("dlFileTransfer", 1, "downloader: file not found. session =" + this.tar.key + ",offset=" + this.tar.position + ",length=" + this.tar.rangeEnd);
      }
      // a failed attempt through the proxy is retried once without it
      if (!useProxy || success) {
        return success;
      }
      useProxy = false;
    }
  }
}
