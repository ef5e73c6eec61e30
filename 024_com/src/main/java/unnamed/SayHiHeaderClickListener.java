package unnamed;

import android.view.View;

import com.tencent.mobileqq.activity.SayHiActivity;

/** The line at the right of SayHiActivity's title bar: puts the cursor into the greeting box. */
public class SayHiHeaderClickListener implements View.OnClickListener
{
	final SayHiActivity activity;

	public SayHiHeaderClickListener(SayHiActivity activity)
	{
		this.activity = activity;
	}

	public void onClick(View v)
	{
		this.activity.messageInput.requestFocus();
	}
}
