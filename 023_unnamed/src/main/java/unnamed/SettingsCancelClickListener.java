/*
 * Button handler for the activity's checkbox dialog. It reads the checkbox, reports one cancel
 * action and a second action when the box is ticked, stores the checkbox state in shared
 * preferences, and dismisses the dialog without applying or confirming any setting.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qlink.activity.base.QlinkBaseActivity;
import com.tencent.qlink.data.QlinkSharedPref;
import com.tencent.qlink.service.QlinkProxyForQQ;

public class SettingsCancelClickListener implements DialogInterface.OnClickListener
{
    final QlinkBaseActivity baseActivity;

    public SettingsCancelClickListener(QlinkBaseActivity activity) {
        this.baseActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        PreciseLogCat_raven.getInstance().log(this,
                "+YOKDqVdCPEMVawB4t4LPYeuzimz0Wq4frzgjx0CSj/F3OnnBmuhV+5q34KMjbSLjpDCKKM/Q+0AEp5MMWLy5xnb2AomHS7cq0iAVfaH2QS/nBCMnTja+B+W9hQj8HaEM8V+Z5wsYJRcFx1gHM6Yqj2MTBJKk0VkaEoAlHYcab/NWKy1WKXUQTZUdzVgGOlN/Q7M/6yVu/95ZtPipEMiBr0CVQqbLzXAqG3q185CkdaKyFMWKwBM0OncFz/j810FcQO/Kd0N2T7R3/qIT9tz1A+y7zDZcp0Swff2PMgvz/+sFumC84zsiMnnB5JN/WiF7YbEPLxSnLM=");
        boolean flag = baseActivity.checkBoxDialog.isChecked();
        QlinkProxyForQQ.getInstance().reportActionCount("0X8004AF5", 1);
        // This ticked-box action code is the same one the confirm handler sends, so ticks are
        // counted from either button.
        if (flag){
            QlinkProxyForQQ.getInstance().reportActionCount("0X8004AF7", 1);
        }

        // The state is saved whether or not the box is ticked, so an unticked box overwrites an
        // earlier ticked one.
        QlinkSharedPref.getInstance().saveCheckBoxState(flag);
        baseActivity.dismissCheckBoxDialog();
    }
}
