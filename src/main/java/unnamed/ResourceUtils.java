package unnamed;

import com.tencent.qphone.base.util.BaseApplication;

/** Reads the app's resources where no context is at hand. */
public class ResourceUtils
{
	public static String getString(int resId)
	{
		return BaseApplication.getContext().getString(resId);
	}
}
