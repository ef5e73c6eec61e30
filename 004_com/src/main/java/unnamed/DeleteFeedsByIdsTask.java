/*
 * Deletes many Feed rows in one statement by building a DELETE ... WHERE mFeedID IN (...) list
 * from the given ids.
 */
package unnamed;

import com.tencent.qqreadinjoy.engine.feeds.ReadInJoyFeedsManager;

import java.util.List;

public class DeleteFeedsByIdsTask
    implements Runnable
{

    public DeleteFeedsByIdsTask(ReadInJoyFeedsManager manager, List feedIds)
    {
        this.manager = manager;
    	this.feedIds = feedIds;
    }

    public void run()
    {
        StringBuilder sqlBuilder = new StringBuilder();
        sqlBuilder.append((new StringBuilder()).append("DELETE FROM ").append(com.tencent.qqreadinjoy.struct.Feed.class.getSimpleName()).append(" WHERE mFeedID IN (").toString());
        // The separator is added before every id but the first, so the list [5, 9] yields "DELETE
        // FROM Feed WHERE mFeedID IN (5, 9);".
        for(int i = 0; i < feedIds.size(); i++)
        {
            // Each element is cast to Long, so the list must hold Long values or the cast throws.
            Long id = (Long)feedIds.get(i);
            if(i > 0)
                sqlBuilder.append(", ");
            sqlBuilder.append(id);
        }

        sqlBuilder.append(");");
        String sqlStr = sqlBuilder.toString();
        ReadInJoyFeedsManager.getEntityManager(manager).execSQL(sqlStr);
    }

    final ReadInJoyFeedsManager manager;
    final List feedIds;
}
