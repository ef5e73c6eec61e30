/*
 * Performs one of two discussion-icon jobs, chosen by the type given at construction. Type 1
 * splits a semicolon-separated uin list and asks for info on uins missing from the info cache. It
 * rate-limits each uin through a timestamp table shared with the helper. Type 2 has the app build
 * the icon from the list and then report it created; any other type does nothing.
 */
package unnamed;

import com.tencent.mobileqq.app.DiscussionIconHelper;
import com.tencent.qphone.base.util.QLog;

public class DiscussionIconTask
  implements Runnable
{
  public static final int TYPE_CHECK_ICON = 1;
  public static final int TYPE_CREATE_ICON = 2;
  final DiscussionIconHelper helper;
  private int type = 2;
  private String discussionUin;
  private String uinList;
  
  public DiscussionIconTask(DiscussionIconHelper helper, int paramInt, String paramString1, String paramString2)
  {
    this.helper = helper;
    this.type = paramInt;
    this.discussionUin = paramString1;
    this.uinList = paramString2;
  }
  
  public void run()
  {
    switch (this.type)
    {
    case 1: 
      if ((this.uinList != null) && (this.uinList.length() > 0))
      {
        long l1 = System.currentTimeMillis();
        String[] arrayOfString = this.uinList.split(";");
        if (arrayOfString != null) {
          for (String str : arrayOfString)
          {
            // The table belongs to the helper, so every task on the same helper reads and updates
            // the same timestamps.
            Long localLong = (Long)DiscussionIconHelper._access$100(this.helper).get(str);
            if (localLong == null) {
              // A uin never checked counts as time zero, so its first check always passes the
              // interval test.
              localLong = 0L;
            }
            // each uin is checked at most once every two minutes
            if (l1 - localLong > 120000L)
            {
              // Cached uins skip the request, but their timestamp is still refreshed below.
              if (!this.helper.app.infoCache.contains(str)) {
                this.helper.app.getInfoHandler().requestInfo(str, 0, null);
              }
              // All uins in one run get the time read before the loop. Example: read at 500000 ms,
              // a uin stamped 400000 is skipped, one stamped 300000 is requested and restamped to
              // 500000.
              DiscussionIconHelper._access$100(this.helper).put(str, l1);
            }
          }
        }
      }
      if (QLog.isColorLevel()) {
        QLog.d(DiscussionIconHelper.TAG, 2, "CheckDiscussion Done: " + this.discussionUin);
      }
      break;
    case 2: 
      this.helper.app.createDiscussionIcon(this.uinList, this.discussionUin);
      // Long.parseLong throws NumberFormatException for a non-decimal discussionUin, and by then
      // the icon has already been created.
      this.helper.app.onDiscussionIconCreated(Long.parseLong(this.discussionUin));
      if (QLog.isColorLevel()) {
        QLog.d(DiscussionIconHelper.TAG, 2, "CreateIcon Done: " + this.discussionUin);
      }
      break;
    default: 
      break;
    }
  }
}
