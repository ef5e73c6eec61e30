/*
 * Reads the text colors and sizes that a standard platform notification uses for its title and
 * body, and keeps them for callers. The constructor reads display metrics, then probeStyles builds
 * a default notification whose title and text are marker strings, inflates it and walks the view
 * tree for the TextView showing each marker. Sizes are converted from pixels to scaled pixels; if
 * probing fails or a marker is not found, that size keeps its default of 14 or 16 and its color
 * stays null, so callers of the color getters must handle null.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.open.base.LogUtility;
import com.tencent.open.download.common.AppNotificationManager;

public class NotificationTextStyleProbe {
    final AppNotificationManager manager;
    private float textSize;
    private float titleSize;
    private Integer textColor;
    private Integer titleColor;
    private final String textKey;
    private final String titleKey;
    /**
     * Filled in the constructor; its scaledDensity turns pixel sizes back into sp.
     */
    private DisplayMetrics metrics;

    public NotificationTextStyleProbe(AppNotificationManager appNotificationManager, Context context) {
        this.manager = appNotificationManager;
        this.textSize = 14.0f;
        this.titleSize = 16.0f;
        this.textKey = "SearchForText";
        this.titleKey = "SearchForTitle";
        this.metrics = new DisplayMetrics();
        ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(this.metrics);
        probeStyles(context);
    }

    public Integer getTextColor() {
        return this.textColor;
    }

    public float getTextSize() {
        return this.textSize;
    }

    public Integer getTitleColor() {
        return this.titleColor;
    }

    public float getTitleSize() {
        return this.titleSize;
    }

    /**
     * Depth-first walk: children are checked in order, nested ViewGroups are searched recursively,
     * and the first TextView whose text equals the title marker wins and stops the search.
     */
    private boolean findTitleStyle(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) viewGroup.getChildAt(i);
                if ("SearchForTitle".equals(textView.getText().toString())) {
                    this.titleColor = textView.getTextColors().getDefaultColor();
                    this.titleSize = textView.getTextSize();
                    // getTextSize returns pixels; e.g. 48 px at a scaledDensity of 3.0 becomes 16
                    // sp.
                    this.titleSize = this.titleSize / this.metrics.scaledDensity;
                    return true;
                }
            } else if ((viewGroup.getChildAt(i) instanceof ViewGroup) && findTitleStyle((ViewGroup) viewGroup.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Same walk as findTitleStyle, but it matches the body marker and fills textColor and
     * textSize.
     */
    private boolean findTextStyle(ViewGroup viewGroup) {
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            if (viewGroup.getChildAt(i) instanceof TextView) {
                TextView textView = (TextView) viewGroup.getChildAt(i);
                if ("SearchForText".equals(textView.getText().toString())) {
                    this.textColor = textView.getTextColors().getDefaultColor();
                    this.textSize = textView.getTextSize();
                    this.textSize = this.textSize / this.metrics.scaledDensity;
                    return true;
                }
            } else if ((viewGroup.getChildAt(i) instanceof ViewGroup) && findTextStyle((ViewGroup) viewGroup.getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    // Inflates a default notification layout to read the system title and text styles.
    private void probeStyles(Context context) {
        if (this.textColor != null && this.titleColor != null) {
            return;
        }
        try {
            Notification notification = new Notification();
            // setLatestEventInfo builds the platform's default content view holding the two marker
            // strings that the searches look for.
            notification.setLatestEventInfo(context, "SearchForTitle", "SearchForText", null);
            LinearLayout linearLayout = new LinearLayout(context);
            // apply inflates the RemoteViews into a real view tree, using linearLayout as the
            // parent.
            ViewGroup viewGroup = (ViewGroup) notification.contentView.apply(context, linearLayout);
            findTitleStyle(viewGroup);
            findTextStyle(viewGroup);
            linearLayout.removeAllViews();
        } catch (Exception e) {
            LogUtility.e(AppNotificationManager.TAG, "" + e.getMessage());
        }
    }
}
