/*
 * Collects per-group friend-list query results into a ForwardFriendListAdapter. Each completed
 * query's token is matched against the adapter's group ids, and the cursor becomes that group's
 * children. Row counts build up in the adapter's shared runningCount and countedGroups until the
 * last group's result arrives, and the sum is then copied into totalCount.
 */
package unnamed;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;

public final class FriendListQueryHandler extends AsyncQueryHandler {
    final ForwardFriendListAdapter adapter;

    public FriendListQueryHandler(ForwardFriendListAdapter adapter, Context context) {
        super(context.getContentResolver());
        this.adapter = adapter;
    }

    @Override
    public void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (cursor != null) {
            int groupCount = adapter.getGroupCount();
            // Id of the last group; its result closes the counting pass.
            int token2 = (int) adapter.getGroupId(groupCount - 1);
            for (int groupIndex = 0; groupIndex < groupCount; groupIndex++) {
                long groupId = adapter.getGroupId(groupIndex);
                if (groupId == ((long) token)) {
                    // A result for the first group starts a fresh counting pass.
                    if (groupIndex == 0) {
                        adapter.runningCount = 0;
                        adapter.countedGroups.clear();
                    }
                    // Each group counts once; the special group -1000 counts only when it is the
                    // sole group.
                    if ((groupId != -1000L || groupCount <= 1) && !adapter.countedGroups.containsKey(groupId)) {
                        adapter.runningCount += cursor.getCount();
                        adapter.countedGroups.put(groupId, true);
                    }
                    // For example, three groups with 4, 5 and 6 rows whose results arrive in order
                    // give a totalCount of 15.
                    if (groupId == ((long) token2)) {
                        adapter.totalCount = adapter.runningCount;
                        adapter.runningCount = 0;
                        adapter.countedGroups.clear();
                    }
                    adapter.cursors.put(groupIndex, cursor);
                    adapter.setChildrenCursor(groupIndex, cursor);
                    // Once the group at index 1 has its cursor, spell indexing runs on a new
                    // thread.
                    if (groupId == adapter.getGroupId(1) && cursor != null) {
                        new Thread(new FriendSpellIndexTask(this)).start();
                    }
                    return;
                }
            }
        }
    }

}
