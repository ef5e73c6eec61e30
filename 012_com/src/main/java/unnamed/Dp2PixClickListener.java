/*
 * Debug-screen click handler that writes a log tag and starts the Dp2Pix activity with an explicit
 * Intent built from the held DebugActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.huanji.test.DebugActivity;
import com.tencent.huanji.test.Dp2Pix;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 打开 Dp2Pix 页面
public class Dp2PixClickListener implements View.OnClickListener {

    final /* synthetic */ DebugActivity activity;

    public Dp2PixClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A17p1v2AeUdi");
        // Because an Activity is the Context here, the new screen opens in the same task and needs
        // no FLAG_ACTIVITY_NEW_TASK.
        this.activity.startActivity(new Intent(this.activity, Dp2Pix.class));
    }
}
