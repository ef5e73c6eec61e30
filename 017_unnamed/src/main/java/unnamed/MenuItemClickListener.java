/*
 * When its bubble menu entry is tapped, copies the value of the item last long-pressed in
 * AvatarLongClickListener. With no remembered tag, copyText receives null.
 */
package unnamed;

import android.view.View;

class MenuItemClickListener implements View.OnClickListener {
    final AvatarLongClickListener owner;

    MenuItemClickListener(AvatarLongClickListener avatarLongClickListener) {
        owner = avatarLongClickListener;
    }

    public void onClick(View view) {
        // selectedTag.value must be a String here, or the cast throws.
        String uin = owner.selectedTag != null ? (String) owner.selectedTag.value : null;
        owner.activity.copyText(uin);
    }
}
