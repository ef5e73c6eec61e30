/*
 * Thread-pool job that clears cached data: it sets mode 1 on the job context, calls
 * CacheManager._access$100 with the stored context, then deletes the directory at
 * DataLineConstants.FILE_DIR_DATALINE_CACHE_PATH.
 */
package unnamed;

import android.content.Context;

import com.welveno.util.widget.CacheManager;
import com.syteria.component.thread.ThreadPool$Job;
import com.syteria.component.thread.ThreadPool$JobContext;
import com.syteria.component.util.FileUtil;
import com.tencent.mobileqq.service.DataLineConstants;

public final class ClearCacheJob
  implements ThreadPool$Job<Object>
{
  final Context context;
  
  public ClearCacheJob(Context paramContext)
  {
    this.context = paramContext;
  }
  
  public Object run(ThreadPool$JobContext paramJobContext)
  {
    paramJobContext.setMode(1);
    CacheManager._access$100(this.context);
    FileUtil.delete(DataLineConstants.FILE_DIR_DATALINE_CACHE_PATH, true);
    // The job has no result, so callers get null.
    return null;
  }
}
