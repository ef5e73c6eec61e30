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
  // A new download starts from zero: the state view, if attached, is refreshed and the bar is emptied.
  if (downloadListener.panel.downloadStateView != null) downloadListener.panel.downloadStateView.refresh();
  downloadListener.panel.progressBar.setProgress(0);
 }
}
