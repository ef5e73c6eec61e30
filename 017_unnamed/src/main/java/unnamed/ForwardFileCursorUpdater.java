/*
 * Runnable that binds a group cursor to the friend list. The first run builds a
 * ForwardFriendListAdapter and attaches it to the list view; each later run only swaps in the new
 * cursor.
 */
package unnamed;

import android.database.Cursor;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.app.GetHeadImageHelper;

public class ForwardFileCursorUpdater implements Runnable
{
   final ForwardFileSelectionActivity activity;
   final Cursor cursor;

   public ForwardFileCursorUpdater(ForwardFileSelectionActivity paramForwardFileSelectionActivity, Cursor cursor)
   {
      this.activity = paramForwardFileSelectionActivity;
      this.cursor = cursor;
   }
   
   @Override
   public void run()
   {
      // A null adapter marks the first run. The list's adapter and scroll listener are set only
      // here, so later cursors reuse them.
      if (activity.adapter == null)
      {
        activity.adapter = new ForwardFriendListAdapter(activity, ForwardFileSelectionActivity._access$000(activity), null, this.cursor, 2130903301, 2130903160, null);
        activity.adapter.setSelectMode(false);
        activity.listView.setAdapter(activity.adapter);
        // GetHeadImageHelper gets the same adapter the list uses and listens to the list's
        // scrolling.
        activity.listView.setOnScrollListener(new GetHeadImageHelper(ForwardFileSelectionActivity._access$100(activity), activity.adapter));
      }
      else
      {
        activity.adapter.setGroupCursor(this.cursor);
      }
   }
}
