package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.adp.AdpUtils;
import com.tencent.mobileqq.adp.AuthActivity;

/**
 * The confirm button of AuthActivity's ad prompt: hands the advertised package and its wap page
 * (the extras the screen was started with) to InstallQqssoReceiver, which installs or opens it,
 * and closes the prompt.
 */
public class AuthConfirmListener implements View.OnClickListener
{
	final AuthActivity activity;

	public AuthConfirmListener(AuthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent started = activity.getIntent();
		Intent intent = new Intent(AdpUtils.INSTALL_ACTION);
		intent.putExtra("packname", started.getStringExtra("packname"));
		intent.putExtra("adWapUrl", started.getStringExtra("adWapUrl"));
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
