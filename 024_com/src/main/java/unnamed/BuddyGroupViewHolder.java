/*
 * Caches the text and icon views of one buddy group row so the adapter need not look them up on
 * each bind.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mobileqq.adapter.BuddyListAdapter.ViewTag;

public class BuddyGroupViewHolder extends ViewTag {
    public TextView title;
    public TextView subtitle;
    public TextView statusText;
    public ImageView icon;
}
