/*
 * Shows a download's progress as a whole percentage on the panel's progress bar.
 */
package unnamed;

import com.tencent.qphone.base.util.QLog;

class ProgressUpdateRunnable implements Runnable
{
 final int total;
 final int progress;
 final EmoticonDownloadProgressListener downloadListener;

 ProgressUpdateRunnable(EmoticonDownloadProgressListener emoticondownloadprogresslistener, int loaded, int ammount)
 {
  downloadListener = emoticondownloadprogresslistener;
  progress = loaded;
  total = ammount;
 }

 @Override
 public void run()
 {
  QLog.d("EmoticonPanel", "loaded:" + progress + "ammount:" + total);
  // The value is computed in float and then truncated. For example, 30 of 120 gives 25, and 119 of
  // 120 gives 99.
  int i = (int)(100.0F * progress / total);
  downloadListener.panel.progressBar.setProgress(i);
 }
}
