/*
 * Click handler that picks which connect screen to open based on SwitchPhoneActivity.isOldPhone.
 * The old-phone path opens ConnectActivity with phone_type_key 2, sets the global status to
 * OLD_PHONE and reports "02". Otherwise it opens NewPhoneConnectActivity with key 1, sets
 * NEW_PHONE and reports "01". Both paths report code 200 with an empty string.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.huanji.Global;
import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.huanji.activity.NewPhoneConnectActivity;
import com.tencent.huanji.activity.SwitchPhoneActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class SwitchPhoneClickListener implements View.OnClickListener {

    final SwitchPhoneActivity activity;

    public SwitchPhoneClickListener(SwitchPhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven logCat = PreciseLogCat_raven.getInstance();
        logCat.log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPu1kKl8ZLGLfZtcL/seD2nsk7jeq4wjoiL1XG5AUpng5lxc6JHGOUgO2DYTKVH6trUac5rBzijBmvhuoS71dLOo9mIJJRKwzIu8bpOc7D760i7CGq1gjpVH");
        // This check is the only input: exactly one of the two branches runs per click.
        if (SwitchPhoneActivity.isOldPhone(this.activity)) {
            Intent intent = new Intent();
            intent.putExtra("phone_type_key", 2);
            intent.setClass(this.activity, ConnectActivity.class);
            this.activity.startActivity(intent);
            // The global phone status is set after startActivity returns. The new screen is only
            // queued by then and has not run yet.
            Global.setPhoneStatus(Global.PhoneStatus.OLD_PHONE);
            SwitchPhoneActivity.reportST(this.activity, "02", 200, "");
            // This return keeps the old-phone path from falling through into the new-phone setup
            // below.
            return;
        }
        Intent connectIntent = new Intent(this.activity, NewPhoneConnectActivity.class);
        connectIntent.putExtra("phone_type_key", 1);
        this.activity.startActivity(connectIntent);
        Global.setPhoneStatus(Global.PhoneStatus.NEW_PHONE);
        SwitchPhoneActivity.reportST(this.activity, "01", 200, "");
    }
}
