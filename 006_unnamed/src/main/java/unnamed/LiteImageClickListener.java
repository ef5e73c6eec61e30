package unnamed;

import android.view.View;

import com.welveno.activities.LiteImageActivity;

// 轻图片页面点击监听器
public class LiteImageClickListener implements View.OnClickListener {
    final LiteImageActivity activity;

    public LiteImageClickListener(LiteImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every click is forwarded to the activity; the clicked view is not used. A back event it
        // leaves unhandled closes it, as BaseActivity does with the back key.
        if (!LiteImageActivity.access$000(this.activity)) {
            this.activity.finish();
        }
    }
}
