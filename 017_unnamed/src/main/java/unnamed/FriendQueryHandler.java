package unnamed;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import com.tencent.mobileqq.adapter.FriendListAdapter;

public final class FriendQueryHandler extends AsyncQueryHandler
{
  final FriendListAdapter adapter;
  
  public FriendQueryHandler(FriendListAdapter adapter, Context context)
  {
    super(context.getContentResolver());
    this.adapter = adapter;
  }
  
  @Override
  protected void onQueryComplete(int id, Object cookie, Cursor cursor)
  {
    if (cursor == null) return;
    switch (id)
    {
    // Token -1000 also records the special group's own count and keeps totalCount at least that
    // large.
    case -1000:
      this.adapter.specialGroupCount = cursor.getCount();
      adapter.totalCount = Math.max(this.adapter.specialGroupCount, this.adapter.totalCount);
      break;
    }
    int k = this.adapter.getGroupCount();
    int j = (int)this.adapter.getGroupId(-1 + this.adapter.getGroupCount());
    int i = 0;
    while (i < k)
    {
      long groupId = this.adapter.getGroupId(i);
      if (groupId == id)
      {
        if (i == 0)
        {
          adapter.runningCount = 0;
          this.adapter.countedGroups.clear();
        }
        // Group -1000 is added to the sum only when it is the sole group, and countedGroups stops
        // a repeated result from being counted twice.
        if (((groupId != -1000L) || (k <= 1)) && (!this.adapter.countedGroups.containsKey(groupId)))
        {
          FriendListAdapter localFriendListAdapter = this.adapter;
          localFriendListAdapter.runningCount += cursor.getCount();
          this.adapter.countedGroups.put(groupId, Boolean.valueOf(true));
        }
        if (groupId == j)
        {
          this.adapter.totalCount = this.adapter.runningCount;
          this.adapter.runningCount = 0;
          this.adapter.countedGroups.clear();
        }
        this.adapter.childCursors.put(i, cursor);
        this.adapter.setChildrenCursor(i, cursor);
        if ((groupId == this.adapter.getGroupId(1)) && (cursor != null))
        {
          new Thread(new FriendLoadTask(this)).start();
        }
        return;
      }
      i += 1;
    }
    cursor.close();
  }
  
}
