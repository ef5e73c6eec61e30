/*
 * Turns a touch release on a pinned header into a group click. On ACTION_UP it looks up the packed
 * position under the pinned header and acts only for packed types 0 and 1. It takes the group from
 * that position and first offers the click, with the adapter's group id, to the header click
 * listener. The list's own group handling runs only if that listener is absent or returns false.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.widget.ExpandableListView;
import com.tencent.widget.PinnedHeaderExpandableListView;

public class PinnedHeaderTouchListener implements android.view.View.OnTouchListener
{
    final PinnedHeaderExpandableListView listView;

    public PinnedHeaderTouchListener(PinnedHeaderExpandableListView listView)
    {
        this.listView = listView;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        int positionType;
        long packedPosition;
        int groupPosition;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP)
        {
            // The row covered by the pinned header decides which group the release belongs to, not
            // the touch coordinates.
            packedPosition = listView.getPackedPositionAt(listView.getPinnedHeaderPosition());
            positionType = ExpandableListView.getPackedPositionType(packedPosition);
            if (positionType == 0 || positionType == 1)
            {
                groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                // A true result from the header listener means it handled the click, and the
                // default group handling is skipped.
                if (PinnedHeaderExpandableListView.getHeaderClickListener(listView) == null || !PinnedHeaderExpandableListView.getHeaderClickListener(listView).onHeaderGroupClick(listView, view, groupPosition, PinnedHeaderExpandableListView.getExpandableListAdapter(listView).getGroupId(groupPosition)))
                {
                    listView.handleGroupClick(groupPosition);
                }
            }
        }
        // Returning true for every action, including ACTION_DOWN, makes Android send the rest of
        // the gesture here, so the ACTION_UP arrives.
        return true;
    }
}
