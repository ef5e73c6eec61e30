/*
 * Opens the theme download-and-set screen from the download-complete dialog, after checking that
 * themes are supported and an SD card is present.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.common.app.BaseApplicationImpl;
import com.tencent.mobileqq.R;
import com.tencent.mobileqq.activity.ThemeDownloadAndSetActivity;
import com.tencent.mobileqq.app.BaseActivity;
import com.tencent.mobileqq.util.Utils;
import com.tencent.mobileqq.utils.AlbumUtil;
import com.tencent.mobileqq.widget.QQToast;

class ThemeSettingsClickListener implements android.content.DialogInterface.OnClickListener {
    final AfterLastThemeDownloadRunnable runnable;
    final BaseActivity activity;

    ThemeSettingsClickListener(AfterLastThemeDownloadRunnable runnable, BaseActivity activity) {
        this.runnable = runnable;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If themes are unsupported, a toast explains why and the method returns before checking
        // storage.
        if (!BaseApplicationImpl.IS_SUPPORT_THEME) {
            QQToast.makeText(activity, activity.getString(R.string.theme_system_version_low), 0).show();
            return;
        }
        if (Utils.hasSDCard()) {
            Intent intent = new Intent(activity, ThemeDownloadAndSetActivity.class);
            // The extra tells the opened screen it was launched from the individuation settings
            // path.
            intent.putExtra("FromWhere", "FromIndividuationSet");
            activity.startActivity(intent);
            // The transition animation is applied right after startActivity on the same activity.
            AlbumUtil.anim(activity, false, true);
        } else {
            // Without an SD card, no screen opens and only a toast is shown.
            QQToast.makeText(activity, activity.getString(R.string.theme_sdcard_not_exists_msg), 0).show();
        }
    }
}
