/*
 * Copies the troop name and troop number, joined by a newline, to the clipboard on a click. Below
 * Honeycomb it uses the older text clipboard class, and from Honeycomb on it uses the content
 * clipboard class.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.ClipboardManager;
import android.view.View;

class CopyTroopInfoClickListener implements View.OnClickListener {
		final ChatOptionLongClickListener owner;
		CopyTroopInfoClickListener(ChatOptionLongClickListener owner){this.owner=owner;}
        @SuppressLint({"NewApi"})
        public void onClick(View v) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                 ((ClipboardManager) owner.activity.getSystemService("clipboard")).setText(owner.activity.troopInfo.troopname + "\n" + owner.activity.troopInfo.troopuin);
            } else {
                 ((android.content.ClipboardManager) owner.activity.getSystemService("clipboard")).setText(owner.activity.troopInfo.troopname + "\n" + owner.activity.troopInfo.troopuin);
            }
        }
}
