/*
 * On click, copies the troop name and troop uin, joined by a newline, to the system clipboard,
 * reaching the activity through the ChatOptionLongClickListener it holds.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.text.ClipboardManager;
import android.view.View;

class TroopInfoCopyClickListener implements View.OnClickListener
{
    final ChatOptionLongClickListener holder;

    TroopInfoCopyClickListener(
        ChatOptionLongClickListener listener)
    {
        super();
        holder = listener;
    }

    @SuppressLint("NewApi")
    public void onClick(View view)
    {
        // Below Honeycomb only android.text.ClipboardManager is available. From Honeycomb on, the
        // service is cast to android.content.ClipboardManager, and @SuppressLint silences the lint
        // API warning for that branch.
        if(android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.HONEYCOMB)
        {
            ((ClipboardManager)holder.activity.getSystemService("clipboard")).setText((new StringBuilder()).append(holder.activity.troopInfo.troopname).append("\n").append(holder.activity.troopInfo.troopuin).toString());
            return;
        } else
        {
            ((android.content.ClipboardManager)holder.activity.getSystemService("clipboard")).setText((new StringBuilder()).append(holder.activity.troopInfo.troopname).append("\n").append(holder.activity.troopInfo.troopuin).toString());
            return;
        }
    }
}
