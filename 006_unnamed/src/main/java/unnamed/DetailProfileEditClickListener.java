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
		// The edit screen opens only while the status manager is not updating the status. It is
		// started with k_source set to 1.
		if (this.activity.mStatusManager == null || !this.activity.mStatusManager.isUpdating())
		{
			Intent localIntent = new Intent(this.activity.getActivity(), EditActivity.class);
			localIntent.putExtra("k_source", 1);
			this.activity.startActivity(localIntent);
		}
	}
}
