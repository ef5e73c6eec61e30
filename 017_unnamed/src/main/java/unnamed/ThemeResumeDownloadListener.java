/*
 * Resumes a theme download when its dialog button is clicked, using the package path supplied by
 * the caller rather than deriving one. It sets status 3 and redraws the list before asking the
 * transfer controller to download. The controller's boolean reply is ignored, so status 3 stays
 * even if the request is refused.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.qphone.base.util.QLog;

class ThemeResumeDownloadListener implements DialogInterface.OnClickListener {
    final ThemeItemClickListener host;
    final ThemeDownloadAndSetActivity.ThemeInfo themeInfo;
    final String pkgPath;

    ThemeResumeDownloadListener(ThemeItemClickListener paramThemeItemClickListener, ThemeDownloadAndSetActivity.ThemeInfo paramThemeInfo, String paramFileName) {
        host = paramThemeItemClickListener;
        themeInfo=paramThemeInfo;
        pkgPath=paramFileName;
    }


    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        host.activity.setThemeStatus(themeInfo.themeId, 3);
        host.activity.adapter.notifyDataSetChanged();
        ThemeDownloadAndSetActivity._access$700(host.activity).getTransFileController().downloadThemePkg(themeInfo.pkgUrl, pkgPath, themeInfo.pkgSize);
        QLog.d("ThemeDownloadTrace", "start download,pkgUrl is:" + themeInfo.pkgUrl + ",pkgPath is:" + pkgPath + ",pkgSize is:" + themeInfo.pkgSize);
    }
}
