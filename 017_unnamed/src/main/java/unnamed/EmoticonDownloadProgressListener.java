/*
 * Relays package download events to the emoticon panel. An event is used only when its package's
 * epId matches the package of the panel's current category. The UI work is posted to the panel's
 * contentView, so it runs on that view's UI thread rather than inside the callback. A start resets
 * the state view and the bar, progress updates the bar, an end refreshes the state view, and a
 * finished file loads the cover.
 */
package unnamed;

import com.tencent.mobileqq.data.EmoticonPackage;
import com.tencent.mobileqq.emoticon.EmoticonPackageDownloadListener;
import com.tencent.mobileqq.emoticonview.EmoticonPanel;
import com.tencent.qphone.base.util.QLog;

public class EmoticonDownloadProgressListener implements EmoticonPackageDownloadListener
{
 final EmoticonPanel panel;

 public EmoticonDownloadProgressListener(EmoticonPanel emoticonpanel)
 {
  panel = emoticonpanel;
 }

 public void onPackageStart(EmoticonPackage emoticonpackage)
 {
  QLog.d("EmoticonPanel", "downloadListener:  onPackageStart: " + emoticonpackage.epId);
  if ((panel.categoryState != null) && (panel.categoryState.emoticonPackage.epId.equals(emoticonpackage.epId))) {
   panel.contentView.post(new DownloadResetRunnable(this));
  }
 }

 public void onPackageProgress(EmoticonPackage emoticonpackage, int ammount, int loaded)
 {
  if ((panel.categoryState != null) && (panel.categoryState.emoticonPackage.epId.equals(emoticonpackage.epId))) {
   panel.contentView.post(new ProgressUpdateRunnable(this, loaded, ammount));
  }
 }

 public void onPackageEnd(EmoticonPackage emoticonpackage, int result)
 {
  QLog.d("EmoticonPanel", "downloadListener:  onPackageEnd: " + emoticonpackage.epId);
  if ((panel.categoryState != null) && (emoticonpackage.epId.equals(panel.categoryState.emoticonPackage.epId))) {
   panel.contentView.post(new DownloadEndRunnable(this, result));
  }
 }

 public void onPackageInfoEnd(EmoticonPackage emoticonpackage, int paramInt)
 {
 }

 public void onPackageFileEnd(EmoticonPackage emoticonpackage, int fileType, int result)
 {
  // Only a file result of 0 loads the cover. Any other result is ignored, and so is every package
  // info event.
  if ((panel.categoryState != null) && (emoticonpackage.epId.equals(panel.categoryState.emoticonPackage.epId)) && (result == 0)) {
   panel.contentView.post(new CoverLoadRunnable(this, emoticonpackage));
  }
 }
}
