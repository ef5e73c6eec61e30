/*
 * Reacts to spinner choices on ServerAdressSettingActivity. The chosen position is stored both in
 * the activity and in the Settings singleton as the server address index. The label is then
 * updated with Global's environment name, and the activity is asked to refresh. Clearing the
 * selection only logs.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.huanji.Global;
import com.tencent.huanji.Settings;
import com.tencent.huanji.test.ServerAdressSettingActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class ServerAddressSelectListener implements AdapterView.OnItemSelectedListener {

    final ServerAdressSettingActivity settingActivity;

    public ServerAddressSelectListener(ServerAdressSettingActivity activity) {
        settingActivity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSOfyV7OJFoecXd8KuPUF1wFQGybVDiRkYGPOoAYi2ahTkAOYwXTSW4HJv4m72dR8w7ec6UjxpbjHwVGSecNfZN0h/pkyhseMYG9QLSdlC6kErTHoCzk9B7ydBUeI1k6GrJ8U6zw3m7qXnxMX/TuQEFoMhTr1JqHyZPjs66O9pnz/5iJkWpPmXdQ==");
        Settings settings = Settings.getInstance();
        // savedIndex and the Settings value take the same pos, so the activity and the settings
        // agree.
        settingActivity.savedIndex = pos;
        settings.setServerAddress(pos);
        // The label is set after setServerAddress, so it reads Global.getEnvName once the new
        // index is stored.
        settingActivity.currentServerView.setText("当前：" + Global.getEnvName());
        settingActivity.sendRefreshMessage();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSOfyV7OJFoecXd8KuPUF1wFQGybVDiRkYGPOoAYi2ahTkAOYwXTSW4HJv4m72dR8w7ec6UjxpbjHwVGSecNfZN0h/pkyhseMYG9QLSdlC6kErTHoCzk9B740Zjzz6PrKH2u+SjI2a0hO+5xUenEy9DF6mx8TpgaNYzQHWKX55niA=");
    }
}
