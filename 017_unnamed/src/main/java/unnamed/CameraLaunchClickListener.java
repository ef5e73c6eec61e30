/*
 * Click handler that opens CameraMainActivity for a result, using request code 144 and the
 * load_from_third_app extra set to true.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.tencent.qphone.base.util.QLog;
import com.tencent.zebra.ui.DemoActivity;
import com.tencent.zebra.ui.camera.CameraMainActivity;

public class CameraLaunchClickListener implements View.OnClickListener {
	final DemoActivity activity;

	public CameraLaunchClickListener(DemoActivity activity){
		this.activity=activity;
	}

    @Override
    public void onClick(View v) {
        // 启动前将按钮的使能关闭，5秒后重新打开使能
        QLog.d(DemoActivity._access$000(), "CameraMainActivity onCreate onClick:");
        v.setClickable(false);
        // A Handler built with no arguments binds to the calling thread's looper, here the UI
        // thread that delivered the click, so the delayed re-enable runs on that thread too.
        Handler handler = new Handler();
        ClickReenableRunnable runn = new ClickReenableRunnable(this,v);
        handler.postDelayed(runn, 5000);
        Intent intent = new Intent();
        intent.setClass(DemoActivity._access$100(activity), CameraMainActivity.class);
        intent.putExtra("load_from_third_app", true);
        activity.startActivityForResult(intent, 144);
    }
}
