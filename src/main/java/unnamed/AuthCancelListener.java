package unnamed;

import android.view.View;

import com.tencent.mobileqq.adp.AuthActivity;

/**
 * The cancel button of AuthActivity's ad prompt: closes the prompt.
 */
public class AuthCancelListener implements View.OnClickListener
{
	final AuthActivity activity;

	public AuthCancelListener(AuthActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
}
