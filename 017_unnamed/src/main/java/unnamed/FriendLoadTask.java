package unnamed;

import com.tencent.mobileqq.data.Friends;
import com.tencent.mobileqq.utils.ChnToSpell;

import java.util.List;

class FriendLoadTask implements Runnable {
	
  final FriendQueryHandler queryHandler;
  FriendLoadTask(FriendQueryHandler queryHandler) {
      this.queryHandler = queryHandler;
  }
  
  @Override
  public void run()
  {
    List localList = queryHandler.adapter.appInterface.getEntityManagerFactory().createEntityManager().query(Friends.class, false, "groupid>=?", new String[] { "0" }, null, null, "status,name", null);
	ChnToSpell.initChnToSpellDB(queryHandler.adapter.activity);
    int i = 0;
    while (localList != null)
    {
      if (i >= localList.size())
        break;
      ChnToSpell.MakeSpellCode(((Friends)localList.get(i)).name, 2);
      ChnToSpell.MakeSpellCode(((Friends)localList.get(i)).name, 1);
      ++i;
    }
    // The assignment runs on this worker thread and replaces friendList even when the query
    // returned null.
    queryHandler.adapter.friendList = localList;
  }
}
