/*
 * Click handler that closes the sync result screen: each click records a trace entry on the shared
 * trace logger and then finishes the activity given at construction.
 */
package unnamed;

import android.view.View;

import com.belnonor.activity.BelnoNorSyncResultActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

/**
 * 关闭同步结果页
 *
 */
public class BackupClickListener implements View.OnClickListener {
    
    /**
     * Held as a strong reference for as long as this listener exists.
     */
    final BelnoNorSyncResultActivity activity;
    
    public BackupClickListener(BelnoNorSyncResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PreciseLogCat_raven.getInstance().trace(this,
                "kxr0t13YyWrA+6yL0mKjfZ1OWAUOJKHW50iZrtVxADBR0YPbeIsUeLky/m0HJNoB3M5ob/ugu7y1sqO+9HLSp9dpryifDJf/Xlu8go1Cio+4dBxJfLbZZwuQX5N0LtgskKfzK3TYOwMKyldOg42gnw==");
        activity.finish();
    }

}
