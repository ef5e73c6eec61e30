/*
 * Plain holder of four views for one row: head image, comment text, post time and name. It can be
 * built only through the marker constructor.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

public class FeedDetailViewHolder {
   public ImageView head;
   public TextView commentText;
   public TextView postTime;
   public TextView name;

   private FeedDetailViewHolder() {
   }

   public FeedDetailViewHolder(SpanConstructorMarker marker) {
      this();
   }
}
