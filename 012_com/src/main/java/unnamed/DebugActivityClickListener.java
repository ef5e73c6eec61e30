/*
 * Click handler for the debug screen. Each click writes one log entry through PreciseLogCat_raven,
 * then builds a fresh SmsRestoreComposer bound to the DebugActivity and calls its
 * loadExistingHashes. Nothing is kept between clicks.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.datatransfer.modules.SmsRestoreComposer;
import com.tencent.huanji.test.DebugActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

public class DebugActivityClickListener implements View.OnClickListener {

    final DebugActivity debugActivity;

    public DebugActivityClickListener(DebugActivity activity) {
        debugActivity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A1Aslkuz6JmU");
        new SmsRestoreComposer(debugActivity).loadExistingHashes();
    }
}
