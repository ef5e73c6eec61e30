/*
 * Holds the output of one MentionedQueryTask: the records, their largest and smallest ids, whether
 * the load was for newer rows and whether more remain. Its run body is empty.
 */
package unnamed;

import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

import java.util.ArrayList;

public class MentionedQueryResult
        implements Runnable
{
    final MentionedActivity activity;
    public ArrayList records;

    public boolean isNewer;

    public long maxId;

    public long minId;

    public boolean hasMore;

    MentionedQueryResult(MentionedActivity paramMentionedActivity)
    {
        this.activity = paramMentionedActivity;
    }

    public void run()
    {
    }
}
