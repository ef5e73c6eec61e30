package unnamed;

import android.content.res.Resources;

/** Converts density-independent pixels to pixels for given resources. */
public class DensityUtils
{
	public static int dp2px(float dp, Resources resources)
	{
		return (int) (dp * resources.getDisplayMetrics().density + 0.5F);
	}

	public static int dpToPx(float dp, Resources resources)
	{
		return dp2px(dp, resources);
	}
}
