/*
 * Handles a click by showing a progress dialog, passing the current login's uin and signature to
 * ReportLog, and then requesting a self log report through QLog. The report is requested when no
 * app interface exists, when the server config string is empty, or when its log_upload element
 * trims to "1". A non-empty config without a well-formed element sends nothing.
 */
package unnamed;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.view.View;

import com.syteria.activities.QZoneNotificationActivity;
import com.syteria.app.QZoneAppInterface;
import com.syteria.business.QZoneBusinessService;
import com.syteria.business.datamodel.LoginData;
import com.tencent.common.config.AppSetting;
import com.tencent.mobileqq.log.ReportLog;
import com.tencent.mobileqq.utils.DialogUtil;
import com.tencent.qphone.base.util.QLog;

import mqq.manager.ServerConfigManager;

public class LogUploadClickListener implements View.OnClickListener {

    final QZoneNotificationActivity activity;

    public LogUploadClickListener(QZoneNotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The dialog is shown before any upload starts. It is dismissed in both branches once the
        // upload has been requested.
        ProgressDialog localProgressDialog = DialogUtil.showProgressDialog(this.activity, this.activity.getResources().getDrawable(2130840073), 2131494823);
        localProgressDialog.setOnDismissListener(new ProgressDismissListener(this));
        ReportLog.setUserUin(LoginData.getInstance().getUin());
        // A null signature is passed as null; otherwise its bytes in the platform default charset
        // are passed.
        ReportLog.setSig(LoginData.getInstance().getSig() == null ? null : LoginData.getInstance().getSig().getBytes());
        QZoneAppInterface localQZoneAppInterface = QZoneBusinessService.getInstance().getAppInterface();
        if (localQZoneAppInterface == null) {
            QLog.doReportLogSelf(AppSetting.APP_ID, "CrashReport", "");
            localProgressDialog.dismiss();
        } else {
            ServerConfigManager mgr = (ServerConfigManager) localQZoneAppInterface.getManager("serverconfig.manager");
            String str = mgr.getServerConfig("0", ServerConfigManager.ConfigType.app);
            if (!TextUtils.isEmpty(str)) {
                // with a server config present, upload only when it contains <log_upload>1</log_upload>
                int i = str.indexOf("<log_upload>");
                int j = str.indexOf("</log_upload>");
                // j > i requires the closing tag after the opening one. For
                // "<log_upload>1</log_upload>", i=0 and j=13, so substring(12,13) gives "1".
                if (i >= 0 && j > i) {
                    String s = str.substring("<log_upload>".length() + i, j).trim();
                    // Only an exact "1" after trimming qualifies, so "true" or "01" send nothing.
                    if (s.equals("1"))
                        QLog.doReportLogSelf(AppSetting.APP_ID, "CrashReport", "");
                }
            } else
                QLog.doReportLogSelf(AppSetting.APP_ID, "CrashReport", "");
            // The dismiss runs whether or not a report was requested.
            localProgressDialog.dismiss();
        }
    }
}
