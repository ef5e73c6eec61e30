/*
 * Loads every friend whose groupid is at least 0, ordered by status then name, makes spell codes
 * for each name in modes 2 and 1, and then stores the list on the adapter; it is started on its
 * own thread.
 */
package unnamed;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.List;

class FriendSpellIndexTask implements Runnable {
    final FriendListQueryHandler handler;

    FriendSpellIndexTask(FriendListQueryHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        List list = handler.adapter.app.getEntityManagerFactory().createEntityManager()
                .query(Friends.class, false, "groupid>=?", new String[]{"0"}, null, null, "status,name", null);
        // The spell database is initialised before any MakeSpellCode call uses it.
        ChnToSpell.initChnToSpellDB(handler.adapter.context);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                ChnToSpell.MakeSpellCode(((Friends) list.get(i)).name, 2);
                ChnToSpell.MakeSpellCode(((Friends) list.get(i)).name, 1);
            }
        }
        // Assigned only after all names are processed, and set to null when the query returned
        // nothing.
        handler.adapter.friendList = list;
    }
}
