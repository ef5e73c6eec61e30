/*
 * Replaces the manager's forbidden and hidden uin lists and its authority sequence with freshly
 * received values, changing each only when a new value is present.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

import java.util.List;

public class ReplaceCachedListsTask
    implements Runnable
{

    public ReplaceCachedListsTask(ReadInJoyFeedsManager manager, List forbiddenUins, List hiddenUins, int authoritySeq)
    {
        this.manager = manager;
        this.forbiddenUins = forbiddenUins;
        this.hiddenUins = hiddenUins;
        this.authoritySeq = authoritySeq;
    }

    public void run()
    {
        // A null or empty list leaves the current contents as they are, so this task cannot empty
        // a list; a non-empty one is copied in after clearing, keeping the manager's list object.
        if(forbiddenUins != null && forbiddenUins.size() != 0)
        {
            ReadInJoyFeedsManager.getForbiddenUinListRef(manager).clear();
            ReadInJoyFeedsManager.getForbiddenUinListRef(manager).addAll(forbiddenUins);
        }
        if(hiddenUins != null && hiddenUins.size() != 0)
        {
            ReadInJoyFeedsManager.getHiddenUinList(manager).clear();
            ReadInJoyFeedsManager.getHiddenUinList(manager).addAll(hiddenUins);
        }
        // -1 means no new sequence; any other value, including 0, is stored.
        if(authoritySeq != -1)
            ReadInJoyFeedsManager.setAuthoritySeq(manager, authoritySeq);
    }

    final List hiddenUins;
    final List forbiddenUins;
    final int authoritySeq;
    final ReadInJoyFeedsManager manager;
}
