/*
 * Holds the views of one theme list row. ThemeDownloadHandler finds the row to update by comparing
 * fileUrl with a download message's fileUrl.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ThemeItemHolder {
    ViewGroup container;
    ImageView iconView;
    ProgressBar progressBar;
    TextView progressText;
    TextView nameView;
    ImageView badgeView;
    ImageView thumbView;
    ImageView arrowView;
    String fileUrl;

    ThemeItemHolder() {}
}
