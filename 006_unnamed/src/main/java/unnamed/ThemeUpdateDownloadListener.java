/*
 * Runs the update download after the mobile-network prompt from ThemeUpdateConfirmListener, using
 * that listener's ThemeInfo and activity: it deletes any file already at the package path, calls
 * cleanWhenDiscoverUpdate, then starts the download and queues it only if the start succeeded.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

class ThemeUpdateDownloadListener
  implements DialogInterface.OnClickListener
{
  final ThemeUpdateConfirmListener confirmListener;

  ThemeUpdateDownloadListener(ThemeUpdateConfirmListener paramConfirmListener)
  {
    this.confirmListener = paramConfirmListener;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // The package path is derived from pkgMD5 and version, and the same path is passed to both
    // startDownloadTheme and addToDownloadQueue below.
    String str = ThemeDownloadAndSetActivity.getCompressPkgPath(this.confirmListener.info.pkgMD5, this.confirmListener.info.version);
    File tmpCompressedPkg = new File(str);
    if (tmpCompressedPkg.exists())
    {
      if (QLog.isColorLevel()) {
        QLog.e("ThemeDownloadTrace", 2, new StringBuilder().append("unknown case occurs,when update,pkg exist,pkgPath is:").append(str).toString());
      }
      tmpCompressedPkg.delete();
    }
    ThemeDownloadAndSetActivity.cleanWhenDiscoverUpdate(this.confirmListener.info.pkgMD5, this.confirmListener.info.pkgUrl, this.confirmListener.info.version, this.confirmListener.info.coverMD5, this.confirmListener.info.coverUrl);
    // The queue size is not checked again here; it was found empty when the prompt was built,
    // before the dialog was shown.
    if (ThemeDownloadAndSetActivity.startDownloadTheme(this.confirmListener.clickListener.activity, this.confirmListener.info.pkgMD5, this.confirmListener.info.pkgUrl, str, this.confirmListener.info.pkgSize, this.confirmListener.info.version, this.confirmListener.info.coverMD5, this.confirmListener.info.coverUrl))
    {
      this.confirmListener.clickListener.activity.addToDownloadQueue(this.confirmListener.info.pkgUrl, str, this.confirmListener.info.pkgSize, this.confirmListener.info.pkgMD5, this.confirmListener.info.themeName, this.confirmListener.info.version, this.confirmListener.info.coverUrl, this.confirmListener.info.coverMD5, System.currentTimeMillis());
      this.confirmListener.clickListener.activity.themeAdapter.notifyDataSetChanged();
    }
  }
}
