/*
 * Debug-screen click handler that writes a log tag and sends a request through a new
 * GetUpdateAppListEngine, passing a null Map.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.module.GetUpdateAppListEngine;
import com.tencent.huanji.test.DebugActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.util.Map;

// 请求更新应用列表（调试用）
public class UpdateAppListClickListener implements View.OnClickListener {

    final /* synthetic */ DebugActivity activity;

    public UpdateAppListClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A9hi7KMWFPmx");
        // A new engine is made on each click and no reference to it is kept, so no result is read
        // here.
        new GetUpdateAppListEngine().requestUpdateAppList((Map) null);
    }
}
