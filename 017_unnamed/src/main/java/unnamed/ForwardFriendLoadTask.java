package unnamed;

import com.tencent.mobileqq.adapter.ForwardFriendListAdapter;
import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.persistence.EntityManager;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.List;

class ForwardFriendLoadTask implements Runnable {
	
  final ForwardFriendQueryHandler queryHandler;
  ForwardFriendLoadTask(ForwardFriendQueryHandler queryHandler) {
      this.queryHandler = queryHandler;
  }
  
  @Override
  public void run()
  {
    EntityManager entityManager = queryHandler.adapter.app.getEntityManagerFactory().createEntityManager();
    // Fetches every Friends row whose groupid is zero or more, ordered by status and then name.
    List localList = entityManager.query(Friends.class, false, "groupid>=?", new String[] { "0" }, null, null, "status,name", null);
    // The manager is closed right after the query, before the spell-code work.
    entityManager.close();
	// The spell database must be set up before any MakeSpellCode call.
	ChnToSpell.initChnToSpellDB(queryHandler.adapter.context);
    int i = 0;
    // A null result skips the loop, and setFriendList still receives null.
    while (localList != null)
    {
      if (i >= localList.size())
        break;
      ChnToSpell.MakeSpellCode(((Friends)localList.get(i)).name, 2);
      ChnToSpell.MakeSpellCode(((Friends)localList.get(i)).name, 1);
      ++i;
    }
    ForwardFriendListAdapter.setFriendList(queryHandler.adapter, localList);
  }
}
