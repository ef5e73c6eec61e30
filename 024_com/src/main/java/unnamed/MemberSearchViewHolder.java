/*
 * Row holder for MemberSearchAdapter; it adds nameText to the avatar and uin it inherits from
 * ImageViewHolder.
 */
package unnamed;

import android.widget.TextView;

public class MemberSearchViewHolder extends ImageViewHolder {
    public TextView nameText;

    MemberSearchViewHolder() {
    }
}
