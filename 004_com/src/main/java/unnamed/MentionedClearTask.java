/*
 * Task that uses the content resolver to delete the feeds message rows of the activity's account
 * whose id is at most a stored read id and whose notifyType is 11 or 12.
 */
package unnamed;

import android.net.Uri;

import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;

import cooperation.readinjoy.content.ReadInJoyDataProvider;

/**
 * Mentioned清空
 */
public class MentionedClearTask implements Runnable
{
    final MentionedActivity activity;

    public MentionedClearTask(MentionedActivity paramMentionedActivity)
    {
        this.activity = paramMentionedActivity;
    }

    public void run()
    {
        // With no stored value the bound is 0, so only rows with an _id of 0 or below match.
        long l = ReadInJoyUtils.getLongConfig("config_feeds_newcomment_leba_read_id", 0L);
        Uri.Builder localBuilder = ReadInJoyDataProvider.FEEDS_MSG_URI.buildUpon();
        // The account is given as a uin query parameter on the provider URI, not in the selection.
        localBuilder.appendQueryParameter("uin", this.activity.getAppInterface().getAccount());
        Uri localUri = localBuilder.build();
        String str = "_id <= " + l + " AND notifyType in (11,12)";
        BaseApplication.getContext().getContentResolver().delete(localUri, str, null);
    }
}
