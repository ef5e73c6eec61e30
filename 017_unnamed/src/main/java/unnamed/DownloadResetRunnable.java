/*
 * Posted when a package download starts. It refreshes the panel's download state view and sets its
 * progress bar back to 0.
 */
package unnamed;

class DownloadResetRunnable implements Runnable
{
 final EmoticonDownloadProgressListener downloadListener;

 DownloadResetRunnable(EmoticonDownloadProgressListener emoticondownloadprogresslistener)
 {
  downloadListener = emoticondownloadprogresslistener;
 }

 @Override
 public void run()
 {
  downloadListener.panel.downloadStateView.refresh();
  downloadListener.panel.progressBar.setProgress(0);
 }
}
