/*
 * Deletes rows with notifyType 11 or 12 whose _id is at most the stored read id from the feeds
 * message provider, limited to the current account through the uin query parameter.
 */
package unnamed;

import android.net.Uri;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qphone.base.util.BaseApplication;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;
import com.tencent.qqreadinjoy.common.ReadInJoyUtils;

import cooperation.readinjoy.content.ReadInJoyDataProvider;

public class MentionedClearReadTask
  implements Runnable
{
  final MentionedActivity activity;
  
  public MentionedClearReadTask(MentionedActivity paramMentionedActivity)
  {
    this.activity = paramMentionedActivity;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrC3RJy/S7t3IF3oOKcCR3Ej7lXefPPOFCQwPeMd+HzSa0UrXTHcO+N7V6vvQbQUNWzFGxyq7KRQ0=");
    // If the stored id is 57, rows with _id 57 or below are removed; if the config is absent, the
    // bound is 0 and only rows with _id of 0 or less match.
    long l = ReadInJoyUtils.getLongConfig("config_feeds_newcomment_leba_read_id", 0L);
    Uri.Builder localBuilder = ReadInJoyDataProvider.FEEDS_MSG_URI.buildUpon();
    localBuilder.appendQueryParameter("uin", this.activity.getAppInterface().getAccount());
    Uri localUri = localBuilder.build();
    String str = "_id <= " + l + " AND notifyType in (11,12)";
    BaseApplication.getContext().getContentResolver().delete(localUri, str, null);
  }
}
