/*
 * Click listener for a permission row that briefly swaps the row's background and opens a main
 * page for the id stored on the row. The row's view holder, read from the view tag, supplies both
 * the temporary background and that id.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.syteria.activities.setting.ItemViewHolder;
import com.syteria.activities.setting.QZoneBasePermissionListActivity;
import com.syteria.util.JumpDetailUtil;

public class PermissionItemJumpListener
    implements android.view.View.OnClickListener
{

    final QZoneBasePermissionListActivity activity;

    public void onClick(View view)
    {
        ItemViewHolder itemviewholder = (ItemViewHolder)view.getTag();
        if(itemviewholder != null)
        {
            // The current background is kept so it can be passed, with the view, to the runnable
            // posted 200 ms later on the activity's handler.
            Drawable drawable = view.getBackground();
            view.setBackgroundResource(itemviewholder.backgroundResId);
            activity.getHandler().postDelayed(new RestoreBackgroundRunnable(this, view, drawable), 200L);
            // The jump happens only when the check icon's tag is a Long, which is passed as the
            // id; any other tag leaves only the background change.
            if(itemviewholder.checkIcon.getTag() != null && (itemviewholder.checkIcon.getTag() instanceof Long))
                JumpDetailUtil.JumpMainpage(activity, ((Long)itemviewholder.checkIcon.getTag()).longValue(), 2);
        }
    }

    public PermissionItemJumpListener(QZoneBasePermissionListActivity qzonebasepermissionlistactivity)
    {
        activity = qzonebasepermissionlistactivity;
    }
}
