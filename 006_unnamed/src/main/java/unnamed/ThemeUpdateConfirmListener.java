/*
 * Runs when the user confirms a theme update from the status 9 dialog. It repeats the SD card,
 * free space and network checks, showing a toast and returning on the first failure. When the
 * shared download queue is empty it starts the download at once, and otherwise it only appends the
 * entry. On a mobile network it asks again and passes the decision to ThemeUpdateDownloadListener.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;

import java.io.File;

class ThemeUpdateConfirmListener
  implements DialogInterface.OnClickListener
{
  /**
   * Item listener whose activity field supplies the context, the dialog host and the adapter to
   * refresh.
   */
  final ThemeItemClickListener clickListener;
  /**
   * Entry being updated, captured when the dialog was built. Its URL was checked as non-blank
   * before the dialog was shown, which is why it is not checked again here.
   */
  final ThemeDownloadAndSetActivity.ThemeInfo info;

  ThemeUpdateConfirmListener(ThemeItemClickListener paramListener, ThemeDownloadAndSetActivity.ThemeInfo paramThemeInfo)
  {
    this.clickListener = paramListener;
    this.info = paramThemeInfo;
  }
  
  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    if (!Utils.hasSDCard())
    {
      QQToast.makeText(this.clickListener.activity, this.clickListener.activity.getBaseContext().getString(R.string.theme_no_sdcard), 0).show();
      return;
    }
    long remainSize = Utils.getSDCardAvailableSpace();
    if (QLog.isColorLevel()) {
      QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("remainSize is:").append(remainSize).append(",pkgSize is:").append(this.info.pkgSize).toString());
    }
    // Uses the same margin as the item listener: pkgSize plus 5242880 bytes. For example, a
    // 2000000-byte package needs 7242880 bytes free.
    if (remainSize < this.info.pkgSize + 5242880L)
    {
      QQToast.makeText(this.clickListener.activity, this.clickListener.activity.getBaseContext().getString(R.string.theme_sdcard_full), 0).show();
      return;
    }
    if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
    {
      QQToast.makeText(this.clickListener.activity, this.clickListener.activity.getBaseContext().getString(R.string.theme_no_network), 0).show();
      return;
    }
    if (QLog.isColorLevel()) {
      QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("downloadQueue size is:").append(ThemeDownloadAndSetActivity.downloadQueue.size()).toString());
    }
    if (ThemeDownloadAndSetActivity.downloadQueue.size() == 0)
    {
      if (this.clickListener.activity.isMobileNetwork())
      {
        QQCustomDialog rootView = DialogUtil.createCustomDialog(this.clickListener.activity, 230);
        rootView.setMessageRes(R.string.theme_mobile_net_hint);
        rootView.setTitleText("温馨提示");
        rootView.setPositiveButtonRes(R.string.cancel, new NoopClickListener2(this));
        rootView.setNegativeButtonRes(R.string.chat_bubble_setting_ok, new ThemeUpdateDownloadListener(this));
        rootView.show();
      }
      else
      {
        String str = ThemeDownloadAndSetActivity.getCompressPkgPath(this.info.pkgMD5, this.info.version);
        File tmpCompressedPkg = new File(str);
        // Any old package file at the target path is removed before the update download begins.
        if (tmpCompressedPkg.exists())
        {
          if (QLog.isColorLevel()) {
            QLog.e("ThemeDownloadTrace", 2, new StringBuilder().append("unknown case occurs,when update,pkg exist,pkgPath is:").append(str).toString());
          }
          tmpCompressedPkg.delete();
        }
        // cleanWhenDiscoverUpdate runs only on this immediate-start path; when the queue already
        // holds items, the entry is appended below without it.
        ThemeDownloadAndSetActivity.cleanWhenDiscoverUpdate(this.info.pkgMD5, this.info.pkgUrl, this.info.version, this.info.coverMD5, this.info.coverUrl);
        // The entry is queued and the rows redrawn only when the start call reports success.
        if (ThemeDownloadAndSetActivity.startDownloadTheme(this.clickListener.activity, this.info.pkgMD5, this.info.pkgUrl, str, this.info.pkgSize, this.info.version, this.info.coverMD5, this.info.coverUrl))
        {
          this.clickListener.activity.addToDownloadQueue(this.info.pkgUrl, str, this.info.pkgSize, this.info.pkgMD5, this.info.themeName, this.info.version, this.info.coverUrl, this.info.coverMD5, System.currentTimeMillis());
          this.clickListener.activity.themeAdapter.notifyDataSetChanged();
        }
      }
    }
    else
    {
      String str = ThemeDownloadAndSetActivity.getCompressPkgPath(this.info.pkgMD5, this.info.version);
      this.clickListener.activity.addToDownloadQueue(this.info.pkgUrl, str, this.info.pkgSize, this.info.pkgMD5, this.info.themeName, this.info.version, this.info.coverUrl, this.info.coverMD5, System.currentTimeMillis());
      this.clickListener.activity.themeAdapter.notifyDataSetChanged();
    }
  }
}
