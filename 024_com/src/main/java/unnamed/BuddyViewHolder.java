/*
 * Caches the title and icon views of one buddy row for reuse by the adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.BuddyListAdapter.ViewTag;

public class BuddyViewHolder extends ViewTag {
    public TextView title;
    public ImageView icon;
}
