/*
 * Listens for file-transfer messages and reacts only to files under the theme cover directory,
 * refreshing the list when a cover arrives.
 */
package unnamed;

import android.os.Message;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.app.AppConstants;
import com.tencent.mobileqq.transfile.FileMsg;
import com.tencent.mobileqq.transfile.TransProcessorHandler;
import com.tencent.qphone.base.util.QLog;

// ==================== class ThemeCoverDownloadHandler ====================

public class ThemeCoverDownloadHandler extends TransProcessorHandler {

    final ThemeDownloadAndSetActivity activity;

    public ThemeCoverDownloadHandler(ThemeDownloadAndSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must be a FileMsg with a non-null filePath, or the cast or startsWith fails.
        FileMsg fileMsg = (FileMsg) msg.obj;
        String filePath = fileMsg.filePath;
        // Transfers outside the cover directory are ignored entirely.
        if (filePath.startsWith(AppConstants.THEME_PKG_COVER_DIR)) {
            if (msg.what == 2003) // 下载封面成功
            {
                if (QLog.isColorLevel()) {
                    QLog.d("ThemeDownloadTrace", 2, "download pic success,filePath is:" + filePath);
                }
                // The refresh lets list rows pick up the newly saved cover.
                activity.themeAdapter.notifyDataSetChanged();
            } else if (msg.what == 2005) {
                if (QLog.isColorLevel()) {
                    QLog.d("ThemeDownloadTrace", 2, "download pic failed,filePath is:" + filePath);
                }
            }
        }
    }
}
