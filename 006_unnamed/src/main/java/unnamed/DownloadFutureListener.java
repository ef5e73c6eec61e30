/*
 * Completion callback for a download job. It first removes the job's name from the downloader's
 * runningTasks. Then, unless the result says it was already handled, it fetches a collection for
 * that name through Downloader.access$200 and passes it to either the success or the failure
 * notice.
 */
package unnamed;

import com.syteria.component.network.downloader.DownloadResult;
import com.syteria.component.network.downloader.Downloader;
import com.syteria.component.thread.Future;
import com.syteria.component.thread.FutureListener;

import java.util.Collection;

public class DownloadFutureListener
  implements FutureListener<DownloadResult>
{
  final Downloader downloader;
  final DownloadJob job;

  public DownloadFutureListener(Downloader paramDownloader, DownloadJob paramDownloadJob)
  {
    this.downloader = paramDownloader;
    this.job = paramDownloadJob;
  }

  @Override
  public void onComplete(Future<DownloadResult> paramFuture)
  {
    String str = this.job.getName();
    // runningTasks is shared, so the removal is done under its own lock, and it happens before any
    // notice is sent.
    synchronized (this.downloader.runningTasks)
    {
      this.downloader.runningTasks.remove(str);
    }
    DownloadResult localDownloadResult = paramFuture.get();
    // A null result counts as unhandled, and because isSucceed is only checked on a non-null
    // result, it falls to the failure branch.
    if ((localDownloadResult == null) || (!localDownloadResult.isHandled()))
    {
      Collection localCollection = Downloader.access$200(this.downloader, str, true, null);
      if ((localDownloadResult != null) && (localDownloadResult.isSucceed()))
      {
        if (!paramFuture.isDone())
          this.downloader.notifyDownloadSucceed(localCollection, localDownloadResult);
      }
      else if (!paramFuture.isDone())
        Downloader.access$300(this.downloader, localCollection, localDownloadResult);
    }
  }
}
