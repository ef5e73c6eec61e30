/*
 * Opens EditActivity with k_source set to 1 when the profile edit control is tapped. This happens
 * only while the object returned by _access$000 reports isActive() as false; otherwise the tap is
 * ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.mobileqq.activity.DetailProfileActivity;
import com.tencent.mobileqq.richstatus.EditActivity;

public class DetailProfileEditClickListener implements View.OnClickListener
{
	final DetailProfileActivity activity;

	public DetailProfileEditClickListener(DetailProfileActivity paramDetailProfileActivity)
	{
		this.activity = paramDetailProfileActivity;
	}

	public void onClick(View paramView)
	{
		if (!DetailProfileActivity._access$000(this.activity).isActive())
		{
			Intent localIntent = new Intent(this.activity.getActivity(), EditActivity.class);
			localIntent.putExtra("k_source", 1);
			this.activity.startActivity(localIntent);
		}
	}
}
