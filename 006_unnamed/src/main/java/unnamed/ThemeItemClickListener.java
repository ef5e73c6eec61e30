/*
 * Handles a tap on an entry in the theme list by choosing an action from the entry's status code.
 * Status 7 switches the skin: it raises the activity's switching flag so later taps are dropped,
 * then runs ThemeSwitchTask or ThemeUncompressTask behind a non-cancelable progress dialog.
 * Statuses 5, 6 and 2 check the package URL, SD card, free space and network, then either start a
 * download or append to the static download queue shared with the activity. Status 4 pauses a
 * running transfer and may start another queued item, and status 9 asks for confirmation through
 * ThemeUpdateConfirmListener. For any status other than 7, a tap on an entry at queue index 1 or
 * later removes it from the queue.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.view.View;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.transfile.HttpContinueDownloadFileProcessor;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.mobileqq.utils.NetworkUtil;
import com.tencent.mobileqq.utils.QQCustomDialog;
import com.tencent.mobileqq.widget.QQProgressDialog;
import com.tencent.mobileqq.widget.QQToast;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qphone.base.util.QLog;
import com.tencent.theme.SkinEngine;
import com.tencent.widget.AdapterView;

import java.io.File;

public class ThemeItemClickListener implements AdapterView.OnItemClickListener
{
  /**
   * Activity shared with the dialog listeners created here, which reach it through this field.
   * onItemClick reads and replaces its switching flag, progressDialog and themeAdapter.
   */
  final ThemeDownloadAndSetActivity activity;

  public ThemeItemClickListener(ThemeDownloadAndSetActivity themeActivity)
  {
    this.activity = themeActivity;
  }
  
  /**
   * Takes the tapped ThemeInfo by position from the adapter's themeInfos list, so the adapter must
   * be a ThemeListAdapter whose list order matches the rows. Most branches end with
   * notifyDataSetChanged so the rows redraw from the changed queue or status.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    ThemeListAdapter themeListAdapter = (ThemeListAdapter)parent.getAdapter();
    ThemeDownloadAndSetActivity.ThemeInfo themeInfo = themeListAdapter.themeInfos.get(position);
    String str = SkinEngine.getInstances().getSkinRootPath();
    // Strips one trailing separator, so "/sdcard/skin/" becomes "/sdcard/skin" before it is
    // logged, turned into a theme name or passed to the uncompress task. A null or blank path is
    // left as it is.
    if ((str != null) && (str.trim().length() != 0) && (str.charAt(str.length() - 1) == File.separatorChar)) {
      str = str.substring(0, str.length() - 1);
    }
    if (QLog.isColorLevel()) {
      QLog.d("ThemeDownloadTrace", 2, "onItemClick() is called");
    }
    if (QLog.isColorLevel()) {
      QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("current status is:").append(ThemeDownloadAndSetActivity.convertStatusToStr(themeInfo.status)).append(",pkgUrl is:").append(themeInfo.pkgUrl).toString());
    }
    // While a switch started below is in progress, every tap is ignored, including taps that would
    // start or pause downloads.
    if (this.activity.switching)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("is switching theme,currThemePath is:").append(str).append(",pkgUrl is:").append(themeInfo.pkgUrl).toString());
      }
      return;
    }
    // The cover check runs before the status dispatch, so it happens for every status that gets
    // past the switching guard. A cover counts as present only when the file exists and its byte
    // length equals coverSize, and any mismatch hands the whole theme list to the activity, not
    // just this entry.
    if ((themeInfo.coverMD5 != null) && (themeInfo.coverMD5.trim().length() > 0))
    {
      String str2 = ThemeDownloadAndSetActivity.getCoverPath(themeInfo.coverMD5, themeInfo.version);
      File coverFile = new File(str2);
      boolean isCoverOk = false;
      if ((coverFile.exists()) && (coverFile.length() == themeInfo.coverSize)) {
        isCoverOk = true;
      }
      if (!isCoverOk) {
        this.activity.downloadCoverIfNeeded2(themeListAdapter.getThemeInfos());
      }
    }
    // Status 7 leads to applying the theme; the other statuses below deal with its package
    // download.
    if (themeInfo.status == 7)
    {
      if (QLog.isColorLevel()) {
        QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("currThemePath is:").append(str).toString());
      }
      String str1 = null;
      // With no skin path set, a tap on position 0 does nothing and any other position goes on to
      // switch. With a path set, the theme name taken from it is compared with pkgMD5, and an
      // equal value means this theme is already applied, so the tap is dropped.
      if ((str == null) || (str.trim().length() == 0))
      {
        if (position == 0) {
          return;
        }
      }
      else
      {
        str1 = ThemeDownloadAndSetActivity.internalGetCurrThemeName(str);
        if ((themeInfo.pkgMD5 != null) && (themeInfo.pkgMD5.equals(str1))) {
          return;
        }
      }
      // Set before the task starts, so the guard above drops every tap until the flag is cleared
      // again.
      this.activity.switching = true;
      // A blank pkgMD5 routes to ThemeSwitchTask with an empty argument; otherwise
      // ThemeUncompressTask gets the entry and the trimmed skin path. Both branches first dismiss
      // any dialog still showing, so replacing the reference does not leave the old one on screen.
      if ((themeInfo.pkgMD5 == null) || (themeInfo.pkgMD5.trim().length() == 0))
      {
        if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
          this.activity.progressDialog.dismiss();
        }
        this.activity.progressDialog = new QQProgressDialog(this.activity, this.activity.getTitleBarHeight());
        // Not cancelable, so the user cannot dismiss the dialog while the task runs.
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setMessage(R.string.theme_switching);
        this.activity.progressDialog.show();
        themeListAdapter.notifyDataSetChanged();
        new ThemeSwitchTask(this, themeListAdapter, themeInfo).execute(new Object[] { "" });
      }
      else
      {
        if ((this.activity.progressDialog != null) && (this.activity.progressDialog.isShowing())) {
          this.activity.progressDialog.dismiss();
        }
        this.activity.progressDialog = new QQProgressDialog(this.activity, this.activity.getTitleBarHeight());
        this.activity.progressDialog.setCancelable(false);
        this.activity.progressDialog.setMessage(R.string.theme_switching);
        this.activity.progressDialog.show();
        themeListAdapter.notifyDataSetChanged();
        new ThemeUncompressTask(this, themeListAdapter).execute(new Object[] { themeInfo, str });
      }
    }
    else
    {
      // Position of this entry's URL in the static queue. A value of 1 or more means another item
      // is ahead of it, so the tap only removes it from the queue and touches no transfer.
      int clickItemIndex = ThemeDownloadAndSetActivity.indexOfByUrl(ThemeDownloadAndSetActivity.downloadQueue, themeInfo.pkgUrl);
      if (QLog.isColorLevel()) {
        QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("clickItemIndex is:").append(clickItemIndex).append(",pkgUrl is:").append(themeInfo.pkgUrl).append(",downloadQueue is:").append(ThemeDownloadAndSetActivity.downloadQueue).toString());
      }
      if (clickItemIndex >= 1)
      {
        ThemeDownloadAndSetActivity.removeFromQueueByUrl(ThemeDownloadAndSetActivity.downloadQueue, themeInfo.pkgUrl);
        this.activity.themeAdapter.notifyDataSetChanged();
      }
      else if (themeInfo.status == 4)
      {
        String key = themeInfo.pkgUrl;
        // The running transfer is looked up with the package URL as key. When none is found,
        // nothing further happens for this tap.
        HttpContinueDownloadFileProcessor p = (HttpContinueDownloadFileProcessor)ThemeDownloadAndSetActivity._access$100(this.activity).getTransFileController().findProcessor(key);
        if (QLog.isColorLevel()) {
          QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("p is:").append(p).toString());
        }
        if (p != null)
        {
          boolean pauseResult = p.pause();
          if (QLog.isColorLevel()) {
            QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("pauseResult is:").append(pauseResult).toString());
          }
          // The status and queue change only if the pause succeeded; otherwise both are left as
          // they were.
          if (pauseResult)
          {
            // The stored status for this package becomes 5, the status whose taps start a download
            // again further down.
            ThemeDownloadAndSetActivity.saveStatus(this.activity, themeInfo.pkgMD5, 5);
            int queueSize = ThemeDownloadAndSetActivity.downloadQueue.size();
            // An empty queue here is only logged. With exactly one item in the queue, no other
            // download is started before the paused entry is removed.
            if (queueSize < 1)
            {
              if (QLog.isColorLevel()) {
                QLog.e("ThemeDownloadTrace", 2, new StringBuilder().append("status is:").append(ThemeDownloadAndSetActivity.convertStatusToStr(themeInfo.status)).append(",can not find DownloadItem from downloadQueue,downloadQueue is:").append(ThemeDownloadAndSetActivity.downloadQueue).append(",pkgUrl is:").append(themeInfo.pkgUrl).toString());
              }
            }
            else if (queueSize != 1)
            {
              // start the item queued after the paused one
              ThemeDownloadAndSetActivity.DownloadItem nextItem = (ThemeDownloadAndSetActivity.DownloadItem)ThemeDownloadAndSetActivity.downloadQueue.get(clickItemIndex + 1);
              ThemeDownloadAndSetActivity.startDownloadTheme(this.activity, nextItem.pkgMD5, nextItem.pkgUrl, nextItem.filePath, nextItem.pkgSize, nextItem.version, nextItem.coverMD5, nextItem.coverUrl);
            }
            ThemeDownloadAndSetActivity.removeFromQueueByUrl(ThemeDownloadAndSetActivity.downloadQueue, themeInfo.pkgUrl);
            this.activity.themeAdapter.notifyDataSetChanged();
          }
        }
      }
      else if (themeInfo.status == 5)
      {
        // Status 5 is the value saved after a pause above. The URL, SD card, free space and
        // network are checked in that order, and the first failure shows a toast and returns,
        // leaving the queue unchanged.
        if ((themeInfo.pkgUrl == null) || (themeInfo.pkgUrl.trim().length() == 0))
        {
          QQToast.makeText(this.activity, "配置文件遭到破坏", 0).show();
          return;
        }
        if (!Utils.hasSDCard())
        {
          QQToast.makeText(this.activity, this.activity.getBaseContext().getString(R.string.theme_no_sdcard), 0).show();
          return;
        }
        long remainSize = Utils.getSDCardAvailableSpace();
        if (QLog.isColorLevel()) {
          QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("remainSize is:").append(remainSize).append(",pkgSize is:").append(themeInfo.pkgSize).toString());
        }
        // Requires pkgSize plus 5242880 bytes free. For example, a 3000000-byte package needs at
        // least 8242880 bytes available, or the tap is refused.
        if (remainSize < themeInfo.pkgSize + 5242880L)
        {
          QQToast.makeText(this.activity, this.activity.getBaseContext().getString(R.string.theme_sdcard_full), 0).show();
          return;
        }
        if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
        {
          QQToast.makeText(this.activity, this.activity.getBaseContext().getString(R.string.theme_no_network), 0).show();
          return;
        }
        if (QLog.isColorLevel()) {
          QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("downloadQueue size is:").append(ThemeDownloadAndSetActivity.downloadQueue.size()).toString());
        }
        // Only an empty queue starts a transfer at once; otherwise the entry is appended behind
        // the items already queued and is not started here.
        if (ThemeDownloadAndSetActivity.downloadQueue.size() == 0)
        {
          // On a mobile network the download waits for the dialog: the cancel button gets a no-op
          // listener and the confirm button gets ThemeDownloadClickListener with this entry.
          if (this.activity.isMobileNetwork())
          {
            QQCustomDialog rootView = DialogUtil.createCustomDialog(this.activity, 230);
            rootView.setMessageRes(R.string.theme_mobile_net_hint);
            rootView.setTitleText("温馨提示");
            rootView.setPositiveButtonRes(R.string.cancel, new ThemeDialogNoOpListener(this));
            rootView.setNegativeButtonRes(R.string.chat_bubble_setting_ok, new ThemeDownloadClickListener(this, themeInfo));
            rootView.show();
          }
          else
          {
            String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version);
            // The entry enters the queue only when the start call reports success, so a failed
            // start leaves the queue empty and the row unchanged.
            if (ThemeDownloadAndSetActivity.startDownloadTheme(this.activity, themeInfo.pkgMD5, themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.version, themeInfo.coverMD5, themeInfo.coverUrl))
            {
              this.activity.addToDownloadQueue(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.pkgMD5, themeInfo.themeName, themeInfo.version, themeInfo.coverUrl, themeInfo.coverMD5, System.currentTimeMillis());
              this.activity.themeAdapter.notifyDataSetChanged();
            }
          }
        }
        else
        {
          String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version);
          this.activity.addToDownloadQueue(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.pkgMD5, themeInfo.themeName, themeInfo.version, themeInfo.coverUrl, themeInfo.coverMD5, System.currentTimeMillis());
          this.activity.themeAdapter.notifyDataSetChanged();
        }
      }
      else if (themeInfo.status == 6)
      {
        // Status 6 repeats the status 5 checks and queue rules, with its own dialog listeners.
        if ((themeInfo.pkgUrl == null) || (themeInfo.pkgUrl.trim().length() == 0))
        {
          QQToast.makeText(this.activity, "配置文件遭到破坏", 0).show();
          return;
        }
        if (!Utils.hasSDCard())
        {
          QQToast.makeText(this.activity, this.activity.getBaseContext().getString(R.string.theme_no_sdcard), 0).show();
          return;
        }
        long remainSize = Utils.getSDCardAvailableSpace();
        if (QLog.isColorLevel()) {
          QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("remainSize is:").append(remainSize).append(",pkgSize is:").append(themeInfo.pkgSize).toString());
        }
        if (remainSize < themeInfo.pkgSize + 5242880L)
        {
          QQToast.makeText(this.activity, this.activity.getBaseContext().getString(R.string.theme_sdcard_full), 0).show();
          return;
        }
        if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
        {
          QQToast.makeText(this.activity, this.activity.getBaseContext().getString(R.string.theme_no_network), 0).show();
          return;
        }
        if (QLog.isColorLevel()) {
          QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("downloadQueue size is:").append(ThemeDownloadAndSetActivity.downloadQueue.size()).toString());
        }
        if (ThemeDownloadAndSetActivity.downloadQueue.size() == 0)
        {
          if (this.activity.isMobileNetwork())
          {
            QQCustomDialog rootView = DialogUtil.createCustomDialog(this.activity, 230);
            rootView.setMessageRes(R.string.theme_mobile_net_hint);
            rootView.setTitleText("温馨提示");
            rootView.setPositiveButtonRes(R.string.cancel, new ThemeDialogNoOpListener2(this));
            // Confirming on a mobile network hands this entry to ThemeRetryDownloadClickListener.
            rootView.setNegativeButtonRes(R.string.chat_bubble_setting_ok, new ThemeRetryDownloadClickListener(this, themeInfo));
            rootView.show();
          }
          else
          {
            String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version);
            if (ThemeDownloadAndSetActivity.startDownloadTheme(this.activity, themeInfo.pkgMD5, themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.version, themeInfo.coverMD5, themeInfo.coverUrl))
            {
              this.activity.addToDownloadQueue(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.pkgMD5, themeInfo.themeName, themeInfo.version, themeInfo.coverUrl, themeInfo.coverMD5, System.currentTimeMillis());
              this.activity.themeAdapter.notifyDataSetChanged();
            }
          }
        }
        else
        {
          String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version);
          this.activity.addToDownloadQueue(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.pkgMD5, themeInfo.themeName, themeInfo.version, themeInfo.coverUrl, themeInfo.coverMD5, System.currentTimeMillis());
          this.activity.themeAdapter.notifyDataSetChanged();
        }
      }
      else if (themeInfo.status == 2)
      {
        // Status 2 follows the same checks and queue rules as statuses 5 and 6.
        if ((themeInfo.pkgUrl == null) || (themeInfo.pkgUrl.trim().length() == 0))
        {
          QQToast.makeText(this.activity, "配置文件遭到破坏", 0).show();
          return;
        }
        if (!Utils.hasSDCard())
        {
          QQToast.makeText(this.activity, this.activity.getBaseContext().getString(R.string.theme_no_sdcard), 0).show();
          return;
        }
        long remainSize = Utils.getSDCardAvailableSpace();
        if (QLog.isColorLevel()) {
          QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("remainSize is:").append(remainSize).append(",pkgSize is:").append(themeInfo.pkgSize).toString());
        }
        if (remainSize < themeInfo.pkgSize + 5242880L)
        {
          QQToast.makeText(this.activity, this.activity.getBaseContext().getString(R.string.theme_sdcard_full), 0).show();
          return;
        }
        if (!NetworkUtil.isNetSupport(BaseApplication.getContext()))
        {
          QQToast.makeText(this.activity, this.activity.getBaseContext().getString(R.string.theme_no_network), 0).show();
          return;
        }
        if (QLog.isColorLevel()) {
          QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("downloadQueue size is:").append(ThemeDownloadAndSetActivity.downloadQueue.size()).toString());
        }
        if (ThemeDownloadAndSetActivity.downloadQueue.size() == 0)
        {
          if (this.activity.isMobileNetwork())
          {
            QQCustomDialog rootView = DialogUtil.createCustomDialog(this.activity, 230);
            rootView.setMessageRes(R.string.theme_mobile_net_hint);
            rootView.setTitleText("温馨提示");
            rootView.setPositiveButtonRes(R.string.cancel, new ThemeDialogNoOpListener3(this));
            // Confirming on a mobile network hands this entry to
            // ThemeOverwriteDownloadClickListener.
            rootView.setNegativeButtonRes(R.string.chat_bubble_setting_ok, new ThemeOverwriteDownloadClickListener(this, themeInfo));
            rootView.show();
          }
          else
          {
            String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version);
            File tmpCompressedPkg = new File(pkgPath);
            // Unlike statuses 5 and 6, an existing package file at the target path is logged as an
            // error and deleted before the download starts. This happens only on this
            // immediate-start path, not when the entry is merely queued.
            if (tmpCompressedPkg.exists())
            {
              if (QLog.isColorLevel()) {
                QLog.e("ThemeDownloadTrace", 2, new StringBuilder().append("unknown case occurs,when download,pkg exist,pkgPath is:").append(pkgPath).toString());
              }
              tmpCompressedPkg.delete();
            }
            if (ThemeDownloadAndSetActivity.startDownloadTheme(this.activity, themeInfo.pkgMD5, themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.version, themeInfo.coverMD5, themeInfo.coverUrl))
            {
              this.activity.addToDownloadQueue(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.pkgMD5, themeInfo.themeName, themeInfo.version, themeInfo.coverUrl, themeInfo.coverMD5, System.currentTimeMillis());
              this.activity.themeAdapter.notifyDataSetChanged();
            }
          }
        }
        else
        {
          String pkgPath = ThemeDownloadAndSetActivity.getCompressPkgPath(themeInfo.pkgMD5, themeInfo.version);
          this.activity.addToDownloadQueue(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize, themeInfo.pkgMD5, themeInfo.themeName, themeInfo.version, themeInfo.coverUrl, themeInfo.coverMD5, System.currentTimeMillis());
          this.activity.themeAdapter.notifyDataSetChanged();
        }
      }
      else if (themeInfo.status == 9)
      {
        // Status 9 checks only that the URL is present here. The SD card, space and network checks
        // run later, in ThemeUpdateConfirmListener, after the user confirms.
        if ((themeInfo.pkgUrl == null) || (themeInfo.pkgUrl.trim().length() == 0))
        {
          QQToast.makeText(this.activity, "配置文件遭到破坏", 0).show();
          return;
        }
        QQCustomDialog rootView = DialogUtil.createCustomDialog(this.activity, 230);
        rootView.setMessageRes(R.string.theme_update_hint);
        rootView.setTitleText("无法使用该主题");
        rootView.setPositiveButtonRes(R.string.cancel, new ThemeDialogNoOpListener4(this));
        rootView.setNegativeButtonRes(R.string.chat_bubble_setting_ok, new ThemeUpdateConfirmListener(this, themeInfo));
        rootView.show();
      }
      else if (QLog.isColorLevel()) {
        QLog.d("ThemeDownloadTrace", 2, new StringBuilder().append("status is unknown,status is:").append(themeInfo.status).append(",will not handle click event").toString());
      }
    }
  }
}
