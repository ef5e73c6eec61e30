/*
 * When the bubble popup is dismissed, resets the holder activity's name and troop uin views to
 * opaque black (0xff000000 in ARGB).
 */
package unnamed;

import com.tencent.widget.BubblePopupWindow;

class ResetTextColorOnDismissListener
    implements BubblePopupWindow.OnDismissListener
{
    final ChatOptionLongClickListener holder;

    ResetTextColorOnDismissListener(
        ChatOptionLongClickListener listener)
    {
        super();
        holder = listener;
    }

    public void onDismiss()
    {
        holder.activity.nameView.setTextColor(0xff000000);
        holder.activity.troopUinView.setTextColor(0xff000000);
    }
}
