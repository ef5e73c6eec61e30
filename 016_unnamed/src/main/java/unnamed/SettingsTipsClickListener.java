/*
 * Tip click handler that opens the general settings screen when VersionUtils.isNewerVersion is
 * true and the wireless settings screen otherwise.
 */
package unnamed;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.tencent.mobileqq.filemanager.util.FileManagerUtil;
import com.tencent.qlink.activity.QlinkLbsBaseActivity;
import com.tencent.util.VersionUtils;

/**
 * 点击提示时打开系统设置或无线网络设置界面
 */
public class SettingsTipsClickListener implements FileManagerUtil.TipsClickedInterface {
    final QlinkLbsBaseActivity activity;

    public SettingsTipsClickListener(QlinkLbsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTipsClicked(View view) {
        // Both branches start the settings screen from the activity, so the user returns to it by
        // pressing back.
        if (VersionUtils.isNewerVersion()) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        } else {
            activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }
}
