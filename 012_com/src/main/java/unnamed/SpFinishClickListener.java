package unnamed;

import android.os.Bundle;
import android.view.View;

import com.tencent.huanji.link.IntentUtils;
import com.tencent.huanji.test.DebugActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 打开 tsp://sp_finish 页面
public class SpFinishClickListener implements View.OnClickListener {

    final /* synthetic */ DebugActivity activity;

    public SpFinishClickListener(DebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LbwO+aI/sfGSWDJR2YrZZESt/h4DYzC9UuKmB5NDN4jnArL+ark9THiQp/MrdNg7A+83AktCJBtp");
        // The Bundle is empty, so no extra parameters travel with the link.
        IntentUtils.forward(this.activity, "tsp://sp_finish", new Bundle());
    }
}
