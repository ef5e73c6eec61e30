package unnamed;

import com.tencent.mobileqq.activity.SubAccountBindActivity;
import com.tencent.mobileqq.util.ImageLoader;

/** Puts a loaded avatar on its account row of SubAccountBindActivity (ImageLoader's own way: the image of the ImageView). */
public class AvatarResultConverter implements ImageLoader
{
	final SubAccountBindActivity activity;

	public AvatarResultConverter(SubAccountBindActivity activity)
	{
		this.activity = activity;
	}
}
