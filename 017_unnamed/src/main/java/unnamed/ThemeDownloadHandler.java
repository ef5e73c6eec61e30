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

    public ThemeDownloadHandler(ThemeDownloadAndSetActivity paramThemeDownloadAndSetActivity){
        activity=paramThemeDownloadAndSetActivity;
    }

    /**
     * Receives messages for every transfer. Only paths containing THEME_PKG_DIR are handled, and
     * cover images are dealt with apart from theme packages.
     */
    @Override
    public void handleMessage(Message paramMessage){
        FileMsg localFileMsg = (FileMsg)paramMessage.obj;

        if (!localFileMsg.filePath.contains(AppConstants.THEME_PKG_DIR)) {
            return;
        }

        if (localFileMsg.filePath.startsWith(AppConstants.THEME_PKG_COVER_DIR)) {
            // For covers only 2003 redraws the list. 2005 is only logged, and other codes are
            // ignored.
            if (paramMessage.what == 2003) {
                QLog.d("ThemeDownloadTrace", "download pic success,filePath is:" + localFileMsg.filePath);
               activity.themeAdapter.notifyDataSetChanged();
            } else if (paramMessage.what == 2005) {
                QLog.d("ThemeDownloadTrace", "download pic failed,filePath is:" + localFileMsg.filePath);
            }
            return;
        }

        List themeList = activity.themeAdapter.getThemeInfos();
        ThemeDownloadAndSetActivity.ThemeInfo localThemeInfo1 = null;
        Iterator localIterator = themeList.iterator();
        // the last theme whose package url matches wins
        while (localIterator.hasNext()) {
            ThemeDownloadAndSetActivity.ThemeInfo localThemeInfo2 = (ThemeDownloadAndSetActivity.ThemeInfo)localIterator.next();
            if ((localThemeInfo2.pkgUrl == null) || (!localThemeInfo2.pkgUrl.equals(localFileMsg.fileUrl)))
                continue;
            localThemeInfo1 = localThemeInfo2;
        }
        QLog.d("ThemeDownloadTrace", "destTi is:" + localThemeInfo1 + ",fileUrl is:" + localFileMsg.fileUrl);
        // A 2002 message is dropped when the matched theme's stored status is 5. A theme with no
        // stored status reads as -1 and is not dropped.
        if ((localThemeInfo1 != null) && (activity.getSharedPreferences("theme_download_pref", 0).getInt(ThemeDownloadAndSetActivity.getStatusKey(localThemeInfo1.pkgMD5), -1) == 5) && (paramMessage.what == 2002)){
            return;
        }

        // Status changes need a matching theme: 2005 stores 6 and 2003 stores 7.
        if (((paramMessage.what == 2005) || (paramMessage.what == 2003)) && (localThemeInfo1 != null)) {
            if (paramMessage.what == 2005) {
                ThemeDownloadAndSetActivity.saveStatus(activity, localThemeInfo1.pkgMD5, localThemeInfo1.status = 6);
                activity.themeAdapter.notifyDataSetChanged();
            } else if (paramMessage.what == 2003) {
                ThemeDownloadAndSetActivity.saveStatus(activity, localThemeInfo1.pkgMD5, localThemeInfo1.status = 7);
                activity.themeAdapter.notifyDataSetChanged();
            }
        }

        if (paramMessage.what == 2002) {
            ThemeItemHolder localThemeItemHolder = null;
            // The search checks every visible child, starting at child 0. The holder stays null
            // unless a visible row's fileUrl equals the message's URL.
            for (int i = 0; i < activity.listView.getChildCount(); i++) {
                localThemeItemHolder = (ThemeItemHolder)activity.listView.getChildAt(i).getTag();
                String str2 = localThemeItemHolder.fileUrl;
                if (localFileMsg.fileUrl.equals(str2))
                    break;
                localThemeItemHolder = null;
            }

            QLog.d("ThemeDownloadTrace", "handleMessage(),holder is:" + localThemeItemHolder);
            if (localThemeItemHolder != null) {
                // Shows "transferred/total", each formatted by convertByteToMB with 1. The bar is
                // scaled to its own maximum.
                String str1 = ThemeDownloadAndSetActivity.convertByteToMB(localFileMsg.transferredSize, 1);
                str1 = str1 + "/" + ThemeDownloadAndSetActivity.convertByteToMB(localFileMsg.fileSize, 1);
                localThemeItemHolder.progressText.setText(str1);
                int j = ThemeDownloadAndSetActivity.calcProgress(localFileMsg.transferredSize, localFileMsg.fileSize, localThemeItemHolder.progressBar.getMax());
                localThemeItemHolder.progressBar.setProgress(j);
            }
        }
    }




}
