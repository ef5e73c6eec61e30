package unnamed;

import android.graphics.Bitmap;

import com.tencent.mobileqq.activity.NearPeopleActivity;
import com.tencent.mobileqq.richstatus.IIconListener;

/** A status icon came: the people-nearby rows that show it are drawn again. */
public class NearbyStatusIconListener implements IIconListener
{
	final NearPeopleActivity activity;

	public NearbyStatusIconListener(NearPeopleActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onGetIcon(int statusId, int size, Bitmap icon)
	{
		if (icon != null && this.activity.adapter != null)
			this.activity.adapter.notifyDataSetChanged();
	}
}
