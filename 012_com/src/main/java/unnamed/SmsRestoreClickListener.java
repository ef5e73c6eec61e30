/*
 * Debug-screen click handler that writes a log tag and hands SmsRestoreRunnable to
 * TemporaryThreadManager to run. That runnable calls clearAllSms and then posts
 * SmsRestoreDoneRunnable to the main handler.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.test.DebugActivity;
import com.tencent.huanji.utils.TemporaryThreadManager;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 在临时线程中执行 SmsRestoreComposer
public class SmsRestoreClickListener implements View.OnClickListener {

    final /* synthetic */ DebugActivity activity;

    public SmsRestoreClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7Ax/HGAqK401H");
        // The runnable reaches the activity through this listener, so the activity stays
        // referenced until that work ends.
        TemporaryThreadManager.getInstance().start(new SmsRestoreRunnable(this));
    }
}
