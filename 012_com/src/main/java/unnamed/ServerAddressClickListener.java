/*
 * Debug-screen click handler that writes a log tag and opens ServerAdressSettingActivity through
 * an explicit Intent.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.huanji.test.DebugActivity;
import com.tencent.huanji.test.ServerAdressSettingActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 服务器地址设置页面
public class ServerAddressClickListener implements View.OnClickListener {

    /**
     * Serves both as the Context for the Intent and as the caller of startActivity, so the new
     * screen joins this activity's task.
     */
    final /* synthetic */ DebugActivity activity;

    public ServerAddressClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A2Ti16+WJLSh");
        this.activity.startActivity(new Intent(this.activity, ServerAdressSettingActivity.class));
    }
}
