/*
 * Holds the results that MentionedRecordsLoader fills in, a page of records with its id bounds and
 * paging flags, before it posts this object to the activity's main handler.
 */
package unnamed;

import com.tencent.mobileqq.PreciseLogCat_raven;
import com.tencent.qqreadinjoy.Feeds.MentionedActivity;

import java.util.ArrayList;

public class MentionedLoadCallback
  implements Runnable
{
  final MentionedActivity activity;
  public boolean hasMore;
  public boolean hasNewer;
  /**
   * The largest and smallest _id among the loaded records; when no record is loaded they stay at
   * Long.MIN_VALUE and Long.MAX_VALUE.
   */
  public long maxId;
  public long minId;
  public ArrayList records;
  
  MentionedLoadCallback(MentionedActivity paramMentionedActivity)
  {
    this.activity = paramMentionedActivity;
  }
  
  @Override
  public void run()
  {
    PreciseLogCat_raven.getInstance().trace(this, "+YOKDqVdCPFaADGsUeAPmacNv2/EMM+cbWEH1vII0a0Se7YE3UkQzECXjADgN6yrYw2FIiaKzkssgx54OqS5CL7cv93sDS95GNQ9scUEtpDH/0RN7dzy6A==");
  }
}
