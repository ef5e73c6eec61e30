/*
 * Confirm handler for the same checkbox dialog. It reports the confirm action, adds the shared
 * ticked-box action when the box is checked, and saves the checkbox state. It then applies the
 * confirmed setting to the app runtime, marks the setting confirmed in shared preferences, and
 * dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.service.QlinkProxyForQQ;
import com.tencent.qlink.util.QlinkUtil;

public class SettingsConfirmClickListener implements DialogInterface.OnClickListener
{
    final QlinkBaseActivity baseActivity;

    public SettingsConfirmClickListener(QlinkBaseActivity activity) {
        this.baseActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PreciseLogCat_raven.getInstance().log(
                this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0AEp5MMWLy5xnb2AomHS7cq0iAVfaH2QS/nBCMnTja+B+W9hQj8HaEM8V+Z5wsYJRcFx1gHM6Yqj2MTBJKk0VkaEoAlHYcab/NWKy1WKXUQTZUdzVgGOlN/Q7M/6yVu/95ZtPipEMiBr0CVQqbLzXAqG3q185CkdaKyFMWKwBM0OncFz/j810FcQO/Kd0N2T7R3/qIT9tz1A+y7zDZcp0Swff2PMgvz/+sFumC84zsiMnnB5JN/WiFBSJrSblzeYI=");
        // Unlike the cancel handler, this reports its own action before reading the checkbox; the
        // order does not change which counts are sent.
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004AF6", 1);
        boolean flag = baseActivity.checkBoxDialog.isChecked();
        if (flag)
        {
            QlinkProxyForQQ.getInstance().reportActionCount("0X8004AF7", 1);
        }
        QlinkSharedPref.getInstance().saveCheckBoxState(flag);
        // Runs before setConfirmed(true), so if applyConfirmedSetting throws, the confirmed flag
        // is not written and the dialog is not dismissed.
        QlinkUtil.applyConfirmedSetting(baseActivity.appInterface.getAppRuntime());
		QlinkSharedPref.getInstance().setConfirmed(true);
		baseActivity.dismissCheckBoxDialog();
    }
}
