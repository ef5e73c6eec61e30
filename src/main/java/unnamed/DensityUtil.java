package unnamed;

import android.content.Context;

/** Converts density-independent pixels to pixels on a context's display. */
public class DensityUtil
{
	public static int dp2px(Context context, float dp)
	{
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
