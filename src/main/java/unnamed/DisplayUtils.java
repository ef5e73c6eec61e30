package unnamed;

import android.content.Context;

/** dp to whole pixels, rounded, with the screen's density. */
public class DisplayUtils {
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5F);
	}
}
