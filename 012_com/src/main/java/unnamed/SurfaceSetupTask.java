/*
 * Runnable that acts only when the phone type is 2. It binds the hj_surface SurfaceView into the
 * ConnectActivity, hides the scan layout and shows the hint layout. If the surface is not yet
 * ready, it also makes the surface visible and registers the activity as its holder callback. Any
 * other phone type leaves the screen untouched.
 */
package unnamed;

import com.tencent.huanji.R;

import android.view.SurfaceView;
import android.view.View;

import com.tencent.huanji.activity.ConnectActivity;
import com.tencent.mobileqq.PreciseLogCat_raven;

// 设置画面
public class SurfaceSetupTask implements Runnable {

	final ConnectActivity activity;
	
	public SurfaceSetupTask(ConnectActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		PreciseLogCat_raven.getInstance().log(this, "+YOKDqVdCPHGqGVODJ0/LaBkyvRDB1s6V9Ra85fURPtOWMprlL2nWnlRbTLuJLIGV+dyVWc0TwteqrsTrF0M9fMjNRl3z0OasyyF8v8wM1gn/MN/WnIg4gv6G9SXCyk9jEIlydrvxmnS9AplM2n02g==");
		if (ConnectActivity.getPhoneType(this.activity) == 2) {
			ConnectActivity.setSurfaceView(this.activity,
					(SurfaceView) this.activity.findViewById(R.id.hj_surface));
			// Each layout is null-checked separately, so a missing layout is skipped without
			// stopping the rest of the setup.
			if (ConnectActivity.getScanLayout(activity) != null) {
				ConnectActivity.getScanLayout(this.activity).setVisibility(
						View.GONE);
			}
			if (ConnectActivity.getHintLayout(this.activity) != null) {
				ConnectActivity.getHintLayout(this.activity).setVisibility(
						View.VISIBLE);
			}
			// The callback is added only while isSurfaceReady is false. addCallback takes a
			// SurfaceHolder.Callback, so ConnectActivity must implement that interface.
			if ((ConnectActivity.getSurfaceView(this.activity) != null)
					&& (!ConnectActivity.isSurfaceReady(this.activity))) {
				ConnectActivity.getSurfaceView(this.activity).setVisibility(
						View.VISIBLE);
				ConnectActivity
						.setSurfaceHolder(this.activity,
								ConnectActivity.getSurfaceView(this.activity)
										.getHolder());
				ConnectActivity.getSurfaceHolder(this.activity).addCallback(
						this.activity);
			}
		}
	}
}
