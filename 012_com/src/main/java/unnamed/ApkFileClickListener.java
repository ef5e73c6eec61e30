/*
 * Debug-screen click handler that writes a log tag and then builds a File object for a fixed path
 * on external storage.
 */
package unnamed;

import android.view.View;

import com.tencent.huanji.test.DebugActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

import java.io.File;

public class ApkFileClickListener implements View.OnClickListener {

    final /* synthetic */ DebugActivity activity;

    public ApkFileClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The tag string goes to the PreciseLogCat_raven singleton unchanged, with this listener
        // as the source object.
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A1dp0lZLKIFE");
        // 仅创建 File 对象，不做其他操作
        new File("/sdcard/tencent/huanji/apk/channelid.apk");
    }
}
