package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holder for one row's avatar and three text views.
 */
public class FeedDetailViewHolder {
   public ImageView avatar;
   public TextView summaryView;
   public TextView timeView;
   public TextView titleView;

   private FeedDetailViewHolder() {
   }

   public FeedDetailViewHolder(SpanConstructorMarker marker) {
      this();
   }
}
