/*
 * Image getter for Html text whose image sources are decimal resource ids, resolved against the
 * friend feed activity's resources.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.Html;

import com.syteria.activities.QZoneFriendFeedActivity;

public class HtmlImageGetter implements Html.ImageGetter {
    final QZoneFriendFeedActivity activity;

    public HtmlImageGetter(QZoneFriendFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public Drawable getDrawable(String str) {
        int resId;
        try {
            // A source such as "abc" prints the stack trace and yields null. An id that parses but
            // names no resource makes getDrawable throw.
            resId = Integer.parseInt(str);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
        Drawable drawable = this.activity.getResources().getDrawable(resId);
        if (drawable != null) {
            // Image spans draw at the drawable's bounds, so the bounds are set to its intrinsic
            // size.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        return drawable;
    }
}
