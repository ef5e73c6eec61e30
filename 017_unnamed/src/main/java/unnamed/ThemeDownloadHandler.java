/*
 * Routes file-transfer messages to the theme screen, and each message carries a FileMsg in obj.
 * Messages whose file path is outside the theme package directory are ignored. Cover-image
 * messages only refresh the list or log. Package messages are tied to a theme when its pkgUrl
 * equals fileUrl. On completion codes, the handler sets the theme's status on the object and saves
 * it under the theme's pkgMD5. On code 2002, it finds the visible row whose holder carries the
 * same URL and updates that row's progress text and bar.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.qphone.base.util.QLog;

import java.util.Iterator;
import java.util.List;

/**
 * 实现主题下载的HandleMessage
 */
public class ThemeDownloadHandler extends TransProcessorHandler{
    final ThemeDownloadAndSetActivity activity;

    public ThemeDownloadHandler(ThemeDownloadAndSetActivity themeActivity){
        activity=themeActivity;
    }

    @Override
    public void handleMessage(Message msg){
        FileMsg fileMsg = (FileMsg)msg.obj;

        if (!fileMsg.filePath.contains(AppConstants.THEME_PKG_DIR)) {
            return;
        }

        // Cover paths are checked before any theme matching, so a cover image inside the package
        // directory never affects a theme's status. Code 2003 is logged as success and refreshes
        // the list, and code 2005 is only logged as a failure.
        if (fileMsg.filePath.startsWith(AppConstants.THEME_PKG_COVER_DIR)) {
            if (msg.what == 2003) {
                QLog.d("ThemeDownloadTrace", "download pic success,filePath is:" + fileMsg.filePath);
               activity.themeAdapter.notifyDataSetChanged();
            } else if (msg.what == 2005) {
                QLog.d("ThemeDownloadTrace", "download pic failed,filePath is:" + fileMsg.filePath);
            }
            return;
        }

        List themeList = activity.themeAdapter.getThemeInfos();
        ThemeDownloadAndSetActivity.ThemeInfo matchedTheme = null;
        Iterator iterator = themeList.iterator();
        // the last theme whose package url matches wins
        while (iterator.hasNext()) {
            ThemeDownloadAndSetActivity.ThemeInfo theme = (ThemeDownloadAndSetActivity.ThemeInfo)iterator.next();
            if ((theme.pkgUrl == null) || (!theme.pkgUrl.equals(fileMsg.fileUrl)))
                continue;
            matchedTheme = theme;
        }
        QLog.d("ThemeDownloadTrace", "destTi is:" + matchedTheme + ",fileUrl is:" + fileMsg.fileUrl);
        // Progress messages (2002) are dropped for a matched theme whose saved status is 5. The
        // status is read from theme_download_pref under getStatusKey(pkgMD5), with -1 as the
        // default. When no theme matched, progress still updates any visible row with that URL.
        if ((matchedTheme != null) && (activity.getSharedPreferences("theme_download_pref", 0).getInt(ThemeDownloadAndSetActivity.getStatusKey(matchedTheme.pkgMD5), -1) == 5) && (msg.what == 2002)){
            return;
        }

        // Both completion codes need a matched theme. Code 2005 stores status 6 and code 2003
        // stores status 7. The assignment expression writes the value into the object and passes
        // the same value to saveStatus in one step.
        if (((msg.what == 2005) || (msg.what == 2003)) && (matchedTheme != null)) {
            if (msg.what == 2005) {
                ThemeDownloadAndSetActivity.saveStatus(activity, matchedTheme.pkgMD5, matchedTheme.status = 6);
                activity.themeAdapter.notifyDataSetChanged();
            } else if (msg.what == 2003) {
                ThemeDownloadAndSetActivity.saveStatus(activity, matchedTheme.pkgMD5, matchedTheme.status = 7);
                activity.themeAdapter.notifyDataSetChanged();
            }
        }

        if (msg.what == 2002) {
            ThemeItemHolder holder = null;
            // The search checks every visible child, starting at child 0. The holder stays null
            // unless a visible row's fileUrl equals the message's URL.
            for (int i = 0; i < activity.listView.getChildCount(); i++) {
                holder = (ThemeItemHolder)activity.listView.getChildAt(i).getTag();
                String holderUrl = holder.fileUrl;
                if (fileMsg.fileUrl.equals(holderUrl))
                    break;
                holder = null;
            }

            QLog.d("ThemeDownloadTrace", "handleMessage(),holder is:" + holder);
            if (holder != null) {
                // Shows "transferred/total", each formatted by convertByteToMB with 1. The bar is
                // scaled to its own maximum.
                String sizeText = ThemeDownloadAndSetActivity.convertByteToMB(fileMsg.transferredSize, 1);
                sizeText = sizeText + "/" + ThemeDownloadAndSetActivity.convertByteToMB(fileMsg.fileSize, 1);
                holder.progressText.setText(sizeText);
                int progress = ThemeDownloadAndSetActivity.calcProgress(fileMsg.transferredSize, fileMsg.fileSize, holder.progressBar.getMax());
                holder.progressBar.setProgress(progress);
            }
        }
    }




}
