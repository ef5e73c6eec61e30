/*
 * Posted when a package download ends. Whether status is 0 or not, it refreshes the panel's
 * download state view, and it does nothing when that view is null.
 */
package unnamed;

class DownloadEndRunnable implements Runnable
{
 final int status;
 final EmoticonDownloadProgressListener downloadListener;

 DownloadEndRunnable(EmoticonDownloadProgressListener emoticondownloadprogresslistener, int result)
 {
  downloadListener = emoticondownloadprogresslistener;
  status = result;
 }

 @Override
 public void run()
 {
  if (status == 0)
  {
   if (downloadListener.panel.downloadStateView != null) {
    downloadListener.panel.downloadStateView.refresh();
   }
  }
  else
  {
   if (downloadListener.panel.downloadStateView != null) {
    downloadListener.panel.downloadStateView.refresh();
   }
  }
 }
}
