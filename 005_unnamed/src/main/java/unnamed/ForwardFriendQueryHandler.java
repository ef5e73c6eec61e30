package unnamed;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;

/**
 * Receives one cursor per group and attaches it to the matching group in the adapter, while also
 * keeping a friend total.
 */
public final class ForwardFriendQueryHandler extends AsyncQueryHandler
{
    final ForwardFriendListAdapter adapter;
    
    public ForwardFriendQueryHandler(ForwardFriendListAdapter adapter, Context context)
    {
        super(context.getContentResolver());
        this.adapter = adapter;
    }

    @Override
    public void onQueryComplete(int token, Object cookie, Cursor cursor)
    {
        if (cursor == null) {
            return;
        }
        
        int groupCount, i, firstGroupId;
        long groupId = 0;
        groupCount = adapter.getGroupCount();
        // The id of the last group marks the final query of a round, even though the variable says
        // first.
        firstGroupId = (int) adapter.getGroupId(groupCount - 1);
        for (i = 0; i < groupCount; ++i) {
            groupId = adapter.getGroupId(i);
            // The query token carries the group id, and this loop finds that group's index.
            if (groupId == token) { /** match cursor to group */
                break;
            }
        }
        /** no group matches the query */
        if (i == groupCount) {
            return;
        }
        
        // Index 0 starts a new round, so the running count and the set of counted groups are
        // reset.
        if (i == 0) {/** first query */
            adapter.runningCount = 0;
            adapter.countedGroups.clear();
        }
        // Counts are added up for every group but the special group -1000, which counts only when
        // it is the sole group. Each group is counted at most once per round.
        if (groupId != -1000L || groupCount <= 1) {
            if (!adapter.countedGroups.containsKey(groupId)) {
                adapter.runningCount += cursor.getCount();
                adapter.countedGroups.put(groupId, true);
            }
        }
        // The last group publishes the total and clears the state for the next round.
        if (groupId == firstGroupId) /** last query */ {
            adapter.totalCount = adapter.runningCount;
            adapter.runningCount = 0;
            adapter.countedGroups.clear();
        }
        adapter.groupCursors.put(i, cursor);
        adapter.setChildrenCursor(i, cursor);
        // When group 1's cursor arrives, the pinyin index is built off the UI thread.
        if (groupId == adapter.getGroupId(1) && cursor != null) {
            new Thread(new FriendSpellIndexTask(this)).start();
        }
    }
}
