/*
 * Runnable that loads a group cursor into the forward screen's friend list. On its first run it
 * builds the adapter, configures it and attaches it to the list view. Later runs only hand the new
 * cursor to the existing adapter.
 */
package unnamed;

import com.tencent.mobileqq.R;
import android.database.Cursor;

import com.tencent.mobileqq.activity.ForwardFileSelectionActivity;
import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;

public class ForwardFriendListRunnable
    implements Runnable
{
  final ForwardFileSelectionActivity activity;
  final Cursor cursor;

  public ForwardFriendListRunnable(ForwardFileSelectionActivity activity, Cursor cursor)
  {
    this.activity = activity;
    this.cursor = cursor;
  }

  @Override
  public void run()
  {
    // A null adapter means the list has not been populated yet.
    if (activity.friendAdapter == null)
    {
      activity.friendAdapter = new ForwardFriendListAdapter(activity, activity.app, null, cursor, R.layout.group_view, R.layout.contact_list_item_forward, null, false);
      activity.friendAdapter.setShowAll(false);
      activity.friendAdapter.setListView(activity.friendList);
      activity.friendList.setAdapter(activity.friendAdapter);
    }
    else
    {
      // Reusing the adapter keeps it attached to the list instead of building and attaching a new
      // one.
      activity.friendAdapter.setGroupCursor(cursor);
    }
  }
}
