package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.mobileqq.activity.SplashActivity;
import com.tencent.mobileqq.app.PreloadDeclare;

/** PreloadDeclareActivity's answer: once the declaration is agreed to the app starts (its main window); refused, the start ends. */
public class PreloadCallback2 implements PreloadDeclare.Callback
{
	final Activity activity;

	public PreloadCallback2(Activity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onDeclareResult(boolean agreed)
	{
		if (agreed) {
			this.activity.startActivity(new Intent(this.activity, SplashActivity.class));
		}
		this.activity.finish();
	}
}
