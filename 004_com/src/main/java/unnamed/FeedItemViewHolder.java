/*
 * Holds the title, source, time and image views of one feed list row so they are looked up only
 * once. Outside code builds it through the ConstructorMarker overload.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 自定义adapter的viewholder
 */
public class FeedItemViewHolder {
    public TextView titleView;
    public TextView sourceView;
    public ImageView imageView;
    public TextView timeView;

    private FeedItemViewHolder() {
    }

    public FeedItemViewHolder(ConstructorMarker paramConstructorMarker) {
        this();
    }
}
