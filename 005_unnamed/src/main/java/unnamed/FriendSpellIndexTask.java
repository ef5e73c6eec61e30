/*
 * Runs on its own thread after the query handler fills group index 1. It loads every Friends row
 * with groupid >= 0, ordered by status and then name, primes ChnToSpell with the adapter's
 * searchKey, converts each name in modes 2 and 1, and gives the list to the adapter.
 */
package unnamed;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.List;

class FriendSpellIndexTask implements Runnable
{
    final
    ForwardFriendQueryHandler handler;
    
    FriendSpellIndexTask(ForwardFriendQueryHandler handler)
    {
        this.handler = handler;
    }

    @Override
    public void run()
    {
        List friends = handler.adapter.appInterface.getEntityManagerFactory().createEntityManager()
                .query(Friends.class, false, "groupid>=?", 
                new String[]{"0"}, null, null, "status,name", null);
        ChnToSpell.prepare(handler.adapter.searchKey);
        if (friends != null) {
            for (int i = 0; i < friends.size(); ++i) {
                ChnToSpell.toSpell(((Friends) friends.get(i)).name, 2);
                ChnToSpell.toSpell(((Friends) friends.get(i)).name, 1);
            }
        }
        // Runs even when the query returned null, so the adapter may receive null.
        ForwardFriendListAdapter.setFriends(handler.adapter, friends);
    }
}
